/*
 * SQLiteOpenHelper that opens the writable database in its constructor and keeps it in the public
 * db field. onCreate creates the zikir table and seeds it from ZikirProvider's built-in list, then
 * creates the user table, each only when it is missing. onUpgrade drops only the zikir table and
 * reruns onCreate, so counts and favourites in the user table survive while the zikir table is
 * rebuilt from the seed list.
 */
package com.valmeno.dua.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmeno.dua.entity.Zikir;
import com.valmeno.dua.entity.ZikirProvider;

import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {

	public SQLiteDatabase db;
	Context context;

	/**
	 * Raising this value makes onUpgrade run on the next open, which also drops zikirs the user
	 * added, because they live in the zikir table.
	 */
	public static int currentDBVersion = 1;

	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, currentDBVersion);
		// Opening here runs onCreate or onUpgrade when needed. Every DataSource builds its own
		// DatabaseManager, so each one holds its own connection.
		db = getWritableDatabase();
		this.context = context;
	}

	public static final String DATABASE_NAME = "zikirDatabaseName";

	@Override
	public void onCreate(final SQLiteDatabase db) {
		if (!checkForTableExists(db, ZikirDS.ZIKIRTABLENAME)) {
			db.execSQL(ZikirDS.CREATE_ZIKIR_TABLE);
			initZikirDetailTable(db);

		}
		// The user table is kept through an upgrade, so it is created only when it is absent too.
		if (!checkForTableExists(db, UserZikirDS.USER_ZIKIRTABLENAME)) {
			db.execSQL(UserZikirDS.CREATE_USER_ZIKIR_TABLE);
		}
	}


	public SQLiteDatabase getDB() {
		return db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + ZikirDS.ZIKIRTABLENAME);
		onCreate(db);
	}


	private boolean checkForTableExists(SQLiteDatabase db, String tableName) {
		String query = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
		Cursor c = db.rawQuery(query, null);

		// check if there is data in the cursor
		// if there is, then it means the table exists
		boolean exists = c.getCount() > 0;
		c.close();
		return exists;
	}

	private void initZikirDetailTable(final SQLiteDatabase database) {

		List<Zikir> zikirList = ZikirProvider.getZikirList();

		for (Zikir zikirItem : zikirList) {
			// The table is new at this point, so AUTOINCREMENT numbers the seeded rows from 1 in
			// list order, and rows the user adds later get higher ids.
			String sql = "INSERT INTO " + ZikirDS.ZIKIRTABLENAME + " (zikirText, zikirCount) VALUES" + "('" + zikirItem.getZikirText().trim() + "', " + zikirItem.getZikirCount()  + ");";
			database.execSQL(sql);

		}

	}

}
