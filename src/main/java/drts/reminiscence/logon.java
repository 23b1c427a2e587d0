package drts.reminiscence;

/**
 * Logon module. Nothing in the app starts it, so it never has a current instance; main checks
 * mostCurrent among the visible activities and runs its process globals.
 */
public class logon {
	public static logon mostCurrent;

public static String  _process_globals() throws Exception{
return "";
}
}
