// Stand-in for the B4A runtime's SQL library on android.database.sqlite (written from this app's calls).
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
	private SQLiteDatabase db;

	/**
	 * Opens dir/fileName read-write (created when create is true) and reads its schema, so a missing
	 * file (create false) or a file that is no database throws here. A file that is no database is
	 * left as it is (the default handler would delete it).
	 */
	public void Initialize(String dir, String fileName, boolean create) {
		java.io.File file = new java.io.File(dir, fileName);
		if (!create && !file.isFile()) throw new SQLiteCantOpenDatabaseException("Database file not found: " + file);
		int flags = SQLiteDatabase.OPEN_READWRITE | (create ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		SQLiteDatabase opened = SQLiteDatabase.openDatabase(file.getPath(), null, flags, db -> { });
		try {
			opened.rawQuery("SELECT count(*) FROM sqlite_master", null).close();
		} catch (RuntimeException e) {
			opened.close();
			throw e;
		}
		db = opened;
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	public Cursor ExecQuery2(String query, String[] args) {
		return db.rawQuery(query, args);
	}

	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}

	/** Runs a statement with its ? placeholders bound to the list's items. */
	public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
		db.execSQL(statement, args.getObject().toArray());
	}

	public void Close() {
		if (db != null) db.close();
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}

		/** The named column of the current row; an unknown column throws IllegalArgumentException. */
		public String GetString(String column) {
			Cursor c = getObject();
			return c.getString(c.getColumnIndexOrThrow(column));
		}

		public int GetInt(String column) {
			Cursor c = getObject();
			return c.getInt(c.getColumnIndexOrThrow(column));
		}

		/** Closes the cursor; closing it again does nothing. */
		public void Close() {
			if (!getObject().isClosed()) getObject().close();
		}
	}
}
