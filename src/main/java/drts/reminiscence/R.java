package drts.reminiscence;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    
    public static final class attr {
    }

    public static final class drawable {
        public static final int icon=0x7f020000;

    }

    
    public static final class string {
        public static final int library_android_database_sqlcipher_author=0x7f030000;

        public static final int library_android_database_sqlcipher_authorWebsite=0x7f030001;

        public static final int library_android_database_sqlcipher_isOpenSource=0x7f030002;

        public static final int library_android_database_sqlcipher_libraryDescription=0x7f030003;

        public static final int library_android_database_sqlcipher_libraryName=0x7f030004;

        public static final int library_android_database_sqlcipher_libraryVersion=0x7f030005;

        public static final int library_android_database_sqlcipher_libraryWebsite=0x7f030006;

        public static final int library_android_database_sqlcipher_licenseLink=0x7f030007;

        public static final int library_android_database_sqlcipher_repositoryLink=0x7f030008;

    }

}
