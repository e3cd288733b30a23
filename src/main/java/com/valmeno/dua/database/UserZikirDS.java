/*
 * Reads and updates each zikir's user state, keyed by zikirid: round size (usercount), running
 * total (usercounted), today's total together with the day it belongs to, and a favourite flag.
 * Updates are plain UPDATE statements, so they change nothing for a zikir that has no row;
 * getUserZikirByZikirId creates the row when a lookup finds none. Every read goes through
 * cursorToUserZikir, which reports todaycounted as 0 when the stored day differs from
 * CalendarHelper.getToday(). addUserCounted and addTodayCounted read the current value first and
 * then write the sum.
 */
package com.valmeno.dua.database;

import android.content.Context;
import android.database.Cursor;

import com.valmeno.dua.entity.UserZikir;
import com.valmeno.dua.helper.CalendarHelper;

import java.util.ArrayList;
import java.util.List;

public class UserZikirDS extends DataSource {

    public static final String USER_ZIKIRTABLENAME = "userzikirtablename";

    /**
     * No column has a default, so createUserZikir writes every column explicitly.
     */
    public static final String CREATE_USER_ZIKIR_TABLE =
            "CREATE TABLE " + USER_ZIKIRTABLENAME + "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "zikirid INTEGER, " +
                    "usercount INTEGER, " +
                    "usercounted INTEGER,  " +
                    "today INTEGER, " +
                    "todaycounted INTEGER, " +
                    "favorited INTEGER);";

    public UserZikirDS(Context context) {
        super(context);
    }

    /**
     * Favourite-flag lookups, 1 and 0 respectively.
     */
    public List<UserZikir> getFavoritedList() {
        return getByFavorited(1);
    }

    public List<UserZikir> getNotFavoritedList() {
        return getByFavorited(0);
    }

    /**
     * Changes every row with this zikirid; if there is no such row, nothing changes.
     */
    public void addFavorite(int zikirId) {

        String sql = "UPDATE " + USER_ZIKIRTABLENAME + " SET favorited = 1" +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sql);
    }

    public void deleteFavorite(int zikirId) {
        String sql = "UPDATE " + USER_ZIKIRTABLENAME + " SET favorited = 0" +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sql);
    }

    /**
     * The read creates the row when it is missing, so the UPDATE always hits a row. For example, a
     * stored 30 plus 3 writes 33.
     */
    public void addUserCounted(int zikirId, int userCounted) {
        int currentCount = getUserZikirByZikirId(zikirId).getUserCounted();
        String sql = "UPDATE " + USER_ZIKIRTABLENAME + " SET usercounted = " + (currentCount + userCounted) +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sql);
    }

    /*Bugün yapılan tesbihleri ekle*/
    public void addTodayCounted(int zikirId, int todayCounted) {

        // If the stored day is not today, the total restarts from 0 and the day is rewritten, so
        // later reads stop zeroing it. For example, with 10 stored for an earlier day, adding 5
        // stores 5 and today's day.
        UserZikir userZikir = getUserZikirByZikirId(zikirId);

        int currentTodayCounted = userZikir.getTodayCounted();

        if (userZikir.getToday() != CalendarHelper.getToday()) {
            currentTodayCounted = 0;
            String sqlToday = "UPDATE " + USER_ZIKIRTABLENAME + " SET today = " + CalendarHelper.getToday() +
                    " WHERE zikirid = " + zikirId;
            getDatabase().execSQL(sqlToday);
        }

        String sql = "UPDATE " + USER_ZIKIRTABLENAME + " SET todaycounted = " + (currentTodayCounted + todayCounted) +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sql);
    }


    /**
     * Zeroes both the running total and today's total; the round size, favourite flag and stored
     * day are kept.
     */
    public void emptyUserCounted(int zikirId) {
        int currentCount = 0;
        String sqlUserCounted = "UPDATE " + USER_ZIKIRTABLENAME + " SET usercounted = " + currentCount +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sqlUserCounted);


        String sqlToday = "UPDATE " + USER_ZIKIRTABLENAME + " SET todaycounted = " + currentCount +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sqlToday);
    }

    /**
     * Overwrites usercount with the given value rather than adding to it.
     */
    public void addUserCount(int zikirId, int userCount) {

        String sql = "UPDATE " + USER_ZIKIRTABLENAME + " SET usercount = " + userCount +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sql);
    }


    /**
     * Matches the row's own id, not zikirid.
     */
    public void deleteZikir(int id) {
        String sql = "DELETE FROM " + USER_ZIKIRTABLENAME + " WHERE id = " + id;
        getDatabase().execSQL(sql);
    }

    public void emptyUserCount(int zikirId) {
        String sql = "UPDATE " + USER_ZIKIRTABLENAME + " SET usercount = " + 0 +
                " WHERE zikirid = " + zikirId;
        getDatabase().execSQL(sql);
    }

    /**
     * The new row holds the values a freshly constructed UserZikir carries, apart from zikirId.
     * Its id is then read from sqlite_sequence and cast to int.
     */
    public UserZikir createUserZikir(int zikirId) {
        UserZikir userZikir = new UserZikir();
        userZikir.setZikirId(zikirId);

        String sql = "INSERT INTO " + USER_ZIKIRTABLENAME
                + " (zikirid, "
                + "usercount, "
                + "usercounted, "
                + "today, "
                + "todaycounted, "
                + "favorited) "
                + "VALUES("
                + userZikir.getZikirId() + ", "
                + userZikir.getUserCount() + ", "
                + userZikir.getUserCounted() + ", "
                + userZikir.getToday() + ", "
                + userZikir.getTodayCounted() + ", "
                + userZikir.getFavorited() + ");";
        getDatabase().execSQL(sql);

        long id = getLastInsertId();
        userZikir.setId((int) id);

        return userZikir;
    }


    /**
     * Calling moveToFirst before the count check is harmless; an empty table yields an empty list.
     */
    public List<UserZikir> getUserZikirList() {

        List<UserZikir> userZikirList = new ArrayList<>();
        Cursor c = getDatabase().rawQuery("SELECT * FROM " + USER_ZIKIRTABLENAME, null);

        c.moveToFirst();
        if (c.getCount() > 0) {
            do {
                UserZikir userZikir = cursorToUserZikir(c);
                userZikirList.add(userZikir);

            } while (c.moveToNext());
        }
        c.close();
        return userZikirList;
    }

    private UserZikir cursorToUserZikir(Cursor c) {
        UserZikir userZikir = new UserZikir();


        // Every column is read as a string and parsed to int.
        userZikir.setId(Integer.parseInt(c.getString(c.getColumnIndex("id"))));
        userZikir.setZikirId(Integer.parseInt(c.getString(c.getColumnIndex("zikirid"))));
        userZikir.setUserCount(Integer.parseInt(c.getString(c.getColumnIndex("usercount"))));
        userZikir.setUserCounted(Integer.parseInt(c.getString(c.getColumnIndex("usercounted"))));
        userZikir.setToday(Integer.parseInt(c.getString(c.getColumnIndex("today"))));
        userZikir.setTodayCounted(Integer.parseInt(c.getString(c.getColumnIndex("todaycounted"))));
        userZikir.setFavorited(Integer.parseInt(c.getString(c.getColumnIndex("favorited"))));


        // The reset applies only to the returned object; the stored values change only when
        // addTodayCounted runs.
        if (userZikir.getToday() != CalendarHelper.getToday()) {
            userZikir.setTodayCounted(0);
        }


        return userZikir;
    }

    /**
     * Never returns null. An existing row is returned; otherwise, or when the row's ids are not
     * positive, a new row is inserted. Because of this, a read can write, and ZikirDS.getZikirList
     * creates a user row for each zikir that lacks one.
     */
    public UserZikir getUserZikirByZikirId(int zikirId) {
        UserZikir userZikir = null;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM " + USER_ZIKIRTABLENAME + " WHERE zikirid = " + zikirId, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                userZikir = cursorToUserZikir(cursor);
            }

        } finally {
            cursor.close();
        }

        if (userZikir == null || (userZikir != null && (userZikir.getId() <= 0 || userZikir.getZikirId() <= 0))) {
            userZikir = createUserZikir(zikirId);
        }
        return userZikir;
    }

    /**
     * Unlike the lookup by zikirid, a missing id returns a blank UserZikir and nothing is
     * inserted.
     */
    public UserZikir getUserZikirById(int id) {
        UserZikir userZikir = new UserZikir();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM " + USER_ZIKIRTABLENAME + " WHERE id = " + id, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                userZikir = cursorToUserZikir(cursor);
            }

        } finally {
            cursor.close();
        }

        return userZikir;
    }


    /**
     * Matches the flag exactly, so only rows holding 1 or 0 come back from the two wrappers.
     */
    public List<UserZikir> getByFavorited(int favorited) {

        List<UserZikir> userZikirList = new ArrayList<>();
        String sql = "SELECT * FROM " + USER_ZIKIRTABLENAME + " WHERE favorited =" + favorited;
        Cursor c = getDatabase().rawQuery(sql, null);
        c.moveToFirst();

        if (c != null && c.getCount() > 0) {
            do {
                UserZikir userZikir = cursorToUserZikir(c);
                userZikirList.add(userZikir);
            } while (c.moveToNext());
        }
        c.close();


        return userZikirList;
    }

    /**
     * sqlite_sequence keeps the highest id AUTOINCREMENT has issued for the table; the result is 0
     * when the table has no entry there.
     */
    public long getLastInsertId() {
        Cursor cursor = getDatabase().query("sqlite_sequence", new String[]{"seq"}, "name = ?", new String[]{USER_ZIKIRTABLENAME}, null, null, null, null);
        long lastId = 0L;
        if (cursor.moveToFirst()) {
            lastId = cursor.getLong(cursor.getColumnIndex("seq"));
        }
        cursor.close();
        return lastId;
    }
}
