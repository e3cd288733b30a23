/*
 * Checks ZikirProvider's favourite, continue and read-today lists, the database upgrade path, and
 * the daily counter in UserZikirDS. Each test starts MainActivity for a Context and writes user
 * rows through UserZikirDS before querying.
 */
package com.valmeno.dua.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmeno.dua.MainActivity;
import com.valmeno.dua.MainActivityTest;
import com.valmeno.dua.database.DatabaseManager;
import com.valmeno.dua.database.UserZikirDS;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.helper.CalendarHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZikirProviderTest {

    private MainActivity main;
    private UserZikirDS userZikirDS;

    @Before
    public void startApp() {
        main = MainActivityTest.start(null);
        userZikirDS = new UserZikirDS(main);
    }

    /**
     * Lists are compared by id, so only order and membership matter.
     */
    private static List<Integer> ids(List<Zikir> zikirs) {
        List<Integer> ids = new ArrayList<>();
        for (Zikir zikir : zikirs) {
            ids.add(zikir.getId());
        }
        return ids;
    }

    /**
     * Favourites added as 3 then 1 come back as [1, 3] from both methods, so results follow id
     * order, not insertion order.
     */
    @Test
    public void favouritesAreListedFromBothTables() {
        userZikirDS.addFavorite(3);
        userZikirDS.addFavorite(1);
        assertEquals(List.of(1, 3), ids(ZikirProvider.getFavorites(main)));
        assertEquals(List.of(1, 3), ids(ZikirProvider.getFavoritesX(main)));
    }

    /**
     * Raising the static version makes the next open take the upgrade path. The test expects 25
     * zikirs afterwards and the favourite on 3 kept. The finally block restores version 1 so later
     * tests are unaffected.
     */
    @Test
    public void upgradeReseedsZikirsAndKeepsUserRows() {
        userZikirDS.addFavorite(3);
        DatabaseManager.currentDBVersion = 2;
        try {
            assertEquals(25, new ZikirDS(main).getZikirList().size());
            assertEquals(List.of(3), ids(ZikirProvider.getFavorites(main)));
        } finally {
            DatabaseManager.currentDBVersion = 1;
        }
    }

    /**
     * Zikir 5 has a round size of 33, so its 30 counts are unfinished and it is listed. Zikir 4,
     * also at 30 counts, is not listed.
     */
    @Test
    public void unfinishedRoundsAndTodaysReadingsFollowTheRoundSize() {
        userZikirDS.addUserCounted(2, 25);
        userZikirDS.addUserCounted(4, 30);
        userZikirDS.addUserCount(5, 33);
        userZikirDS.addUserCounted(5, 30);
        assertEquals(List.of(2, 5), ids(ZikirProvider.getContiniueList(main)));

        // Only zikir 4 drops out, leaving 24 of 25. Zikir 5 stays because 30 of its 33 are done
        // today.
        userZikirDS.addTodayCounted(2, 7);
        userZikirDS.addTodayCounted(4, 10);
        userZikirDS.addTodayCounted(5, 30);
        List<Integer> toRead = ids(ZikirProvider.getToReadTodayList(main));
        assertEquals(24, toRead.size());
        assertTrue(toRead.contains(2));
        assertTrue(toRead.contains(5));
        assertFalse(toRead.contains(4));
    }

    @Test
    public void todaysCountRestartsOnAnotherDay() {
        userZikirDS.addTodayCounted(2, 7);
        assertEquals(7, userZikirDS.getUserZikirByZikirId(2).getTodayCounted());
        // For any non-negative day x, x % 31 + 1 differs from x and stays in 1..31. For example,
        // 31 gives 1 and 5 gives 6. This forces a stored day that is not today.
        userZikirDS.getDatabase().execSQL("UPDATE " + UserZikirDS.USER_ZIKIRTABLENAME + " SET today = ? WHERE zikirid = ?",
                new Object[]{CalendarHelper.getToday() % 31 + 1, 2});
        assertEquals(0, userZikirDS.getUserZikirByZikirId(2).getTodayCounted());

        // After the day change, counting restarts at 4 instead of adding to 7, and today's day is
        // stored again.
        userZikirDS.addTodayCounted(2, 4);
        UserZikir userZikir = userZikirDS.getUserZikirByZikirId(2);
        assertEquals(4, userZikir.getTodayCounted());
        assertEquals(CalendarHelper.getToday(), userZikir.getToday());
    }
}
