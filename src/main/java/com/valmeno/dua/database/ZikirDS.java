/*
 * Data source for the zikir table of texts and default round sizes. It joins each row with its
 * user state from UserZikirDS. create inserts using bound parameters; getZikirList and
 * getZikirById build Zikir objects through cursorToZikir and attach the user row, which
 * UserZikirDS inserts when it is missing.
 */
package com.valmeno.dua.database;

import android.content.Context;
import android.database.Cursor;

import com.valmeno.dua.entity.Zikir;

import java.util.ArrayList;
import java.util.List;

public class ZikirDS extends DataSource {

    public static final String ZIKIRTABLENAME = "zikirtablename";

    public static final String CREATE_ZIKIR_TABLE =
            "CREATE TABLE " + ZIKIRTABLENAME + "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "zikirText TEXT, " +
                    "zikirCount INTEGER);";


    /**
     * Built with its own DatabaseManager, so it uses a separate connection from this object.
     */
    private UserZikirDS userZikirDS;

    public ZikirDS(Context context) {
        super(context);
        userZikirDS = new UserZikirDS(context);
    }

    public void create(Zikir zikir) {


        String sql = "INSERT INTO " + ZIKIRTABLENAME
                + " (zikirText, "
                + "zikirCount)"
                + " VALUES(?, ?);";

        // Bound arguments store quotes in the text as typed, and the text is trimmed. No user row
        // is made here; one is created on the first read.
        getDatabase().execSQL(sql, new Object[]{zikir.getZikirText().trim(), zikir.getZikirCount()});

    }

    /**
     * Removes only the zikir row; the user-table row with the same zikirid stays.
     */
    public void deleteZikir(int id) {
        String sql = "DELETE FROM " + ZIKIRTABLENAME + " WHERE id = " + id;
        getDatabase().execSQL(sql);
    }

    public void emptyZikirCustomCount(int id) {
        // The custom count is the user's round size, kept in the user table.
        userZikirDS.emptyUserCount(id);
    }


    /**
     * Runs one extra user-table query per zikir, and that query may also insert a row.
     */
    public List<Zikir> getZikirList() {

        List<Zikir> zikirList = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM " + ZIKIRTABLENAME, null);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                Zikir zikir = cursorToZikir(cursor);
                zikir.setUserZikir(userZikirDS.getUserZikirByZikirId(zikir.getId()));
                zikirList.add(zikir);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return zikirList;
    }


    private Zikir cursorToZikir(Cursor cursor) {
        Zikir zikir = new Zikir();

        zikir.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
        zikir.setZikirText((cursor.getString(cursor.getColumnIndex("zikirText"))));
        zikir.setZikirCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("zikirCount"))));

        return zikir;
    }

    /**
     * When no row matches, a blank Zikir with no user state is returned.
     */
    public Zikir getZikirById(int id) {

        Zikir zikir = new Zikir();
        Cursor cursor = null;

        try {
            cursor = getDatabase().rawQuery("SELECT * FROM " + ZIKIRTABLENAME + " WHERE id = " + id, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                zikir = cursorToZikir(cursor);
                zikir.setUserZikir(userZikirDS.getUserZikirByZikirId(zikir.getId()));
            }

        } finally {

            cursor.close();
        }
        return zikir;
    }


}
