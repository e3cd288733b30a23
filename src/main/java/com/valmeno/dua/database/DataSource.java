/*
 * Base for the table classes: it wraps a DatabaseManager and hands out that helper's database
 * handle. getDatabase simply calls open, so each query fetches the same handle again.
 */
package com.valmeno.dua.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataSource {

	private DatabaseManager dbHelper;
	private SQLiteDatabase database;

	public DataSource(Context context) {
		dbHelper = new DatabaseManager(context);

	}

	public SQLiteDatabase open() throws SQLException {
		database = dbHelper.getDB();
		return database;
	}

	public void close() {
		dbHelper.close();
	}

	public SQLiteDatabase getDatabase() {
		return this.open();
	}

}
