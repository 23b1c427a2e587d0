// Stand-in for the SQLCipher library the app imports: plain SQLite, it does not encrypt (no cipher is available on this host).
package anyhwheresoftware.b4a.objects.sqlcipher;

import anywheresoftware.b4a.sql.SQL;

public class SQLCipher {
	private final SQL db = new SQL();

	/**
	 * Opens dir/fileName read-write as a plain database; the password and the last argument are not used.
	 * A missing file (with create false) or a file that is no database throws.
	 */
	public void Initialize(String dir, String fileName, boolean create, String password, String unused) {
		db.Initialize(dir, fileName, create);
	}

	/** Closes the database; nothing happens when none is open. */
	public void Close() {
		db.Close();
	}

	/** Runs a statement with its ? placeholders bound to the list's items. */
	public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
		db.ExecNonQuery2(statement, args);
	}
}
