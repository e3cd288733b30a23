/*
 * Exercises ZikirPagerActivity as opened from a main-list row. It checks the tap counter and its
 * rounds, the save, reset, continue and delete-all dialog, the round-size dialog, favourites,
 * deleting an own zikir, the explanation dialog and navigation home. The pager is fed by the
 * shared Constants fields that the row click sets, so each test first starts MainActivity with the
 * full set. Helpers locate the visible page's fragment and press views on it or on the latest
 * dialog. Stored values are read back from the database through ZikirDS.
 */
package com.valmeno.dua.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmeno.dua.Constants;
import com.valmeno.dua.MainActivity;
import com.valmeno.dua.MainActivityTest;
import com.valmeno.dua.R;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.UserZikir;
import com.valmeno.dua.entity.Zikir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ZikirPagerActivityTest {

    private MainActivity main;
    private ActivityController<ZikirPagerActivity> controller;
    private ZikirPagerActivity pager;

    /**
     * ZIKIR_TYPE is static, so it is reset before the main list is built.
     */
    @Before
    public void allZikirs() {
        Constants.ZIKIR_TYPE = 1;
        main = MainActivityTest.start(null);
    }

    /** Opens the pager as a tap on that row of the main list does. */
    private void open(int row) {
        MainActivityTest.row(main, row).performClick();
        // Starts the pager from the intent the row click produced. The controller is kept so a
        // test can recreate the activity.
        controller = Robolectric.buildActivity(ZikirPagerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        pager = controller.get();
    }

    /**
     * Idles first so pending fragment transactions and page changes settle. ViewPager keeps
     * neighbouring pages alive, so the fragment whose position equals the current item is picked.
     * Every fragment is cast to ZikirFragment.
     */
    private View page() {
        shadowOf(Looper.getMainLooper()).idle();
        int current = ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (((ZikirFragment) fragment).position == current) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + current);
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        page().findViewById(id).performClick();
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            click(R.id.zikirFragmentZikirBtn);
        }
    }

    /**
     * Uses the most recent dialog, then idles so the click's posted work runs.
     */
    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(int button) {
        // The dialog may be a platform or an AppCompat AlertDialog. Both have getButton but share
        // no type, so the cast is chosen at run time.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads fresh from the database each time, so it reflects what the pager wrote.
     */
    private UserZikir stored(int zikirId) {
        return new ZikirDS(main).getZikirById(zikirId).getUserZikir();
    }

    /**
     * Row 2 opens page 1 of 23. With a round of 10, three taps give " % 30 ". The tenth tap gives
     * 100%, a 200 ms vibration and the save dialog. After the dialog closes, one more tap shows
     * 10%, so a new round began.
     */
    @Test
    public void counterRunsRoundsAndPagesLeadHome() throws Exception {
        open(2);
        assertEquals(" 1 / 23", text(R.id.zikirFragmentSizeInfo));
        tap(3);
        assertEquals("3", text(R.id.fragmentSaveBtn));
        assertEquals(" % 30 ", text(R.id.zikirFragmentZikirPercentage));
        assertNull(ShadowDialog.getLatestDialog());

        tap(7);
        assertEquals(" % 100", text(R.id.zikirFragmentZikirPercentage));
        assertEquals(200, shadowOf((Vibrator) pager.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(" KAYDET \n10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogSaveBtn)).getText().toString());
        clickInDialog(R.id.dialogCloseBtn);
        tap(1);
        assertEquals(" % 10 ", text(R.id.zikirFragmentZikirPercentage));

        // mScroller is private in ViewPager, so reflection is used. Both startScroll overloads
        // must give the same duration, and it must not be the 5000 requested.
        ViewPager viewPager = pager.findViewById(R.id.pager);
        Field scroller = ViewPager.class.getDeclaredField("mScroller");
        scroller.setAccessible(true);
        FixedSpeedScroller fixedSpeedScroller = (FixedSpeedScroller) scroller.get(viewPager);
        fixedSpeedScroller.startScroll(0, 0, 100, 0, 5000);
        int duration = fixedSpeedScroller.getDuration();
        fixedSpeedScroller.startScroll(0, 0, 100, 0);
        assertEquals(duration, fixedSpeedScroller.getDuration());
        assertTrue(duration != 5000);
        viewPager.setCurrentItem(1, true);
        assertEquals(" 2 / 23", text(R.id.zikirFragmentSizeInfo));
        // After recreation the pager must still show page 2 and that entry's text, padded with
        // spaces.
        pager = controller.recreate().get();
        assertEquals(" 2 / 23", text(R.id.zikirFragmentSizeInfo));
        assertEquals(" " + Constants.ZIKIR_LIST.get(1).getZikirText() + " ", text(R.id.zikirFragmentTitle));

        // Back must return to the main list at row 2, the row the pager was opened from, not row
        // 3, where the current page sits.
        click(R.id.fragmentBackToHome);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(pager).getNextStartedActivity().getFlags());
        pager.onBackPressed();
        Intent back = shadowOf(pager).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("scrollTo", -1));
    }

    /**
     * Three taps are saved, so stored and today counts are 3 and the counter returns to 0. Reset
     * drops 4 unsaved taps and keeps 3 stored. Continue resumes from 3, and 7 more reach 10.
     * Saving then stores 10, not 3 + 10 = 13, which is one round.
     */
    @Test
    public void saveDialogSavesResetsContinuesAndDeletes() {
        open(0);
        tap(3);
        click(R.id.fragmentSaveBtn);
        clickInDialog(R.id.dialogSaveBtn);
        assertEquals(3, stored(1).getUserCounted());
        assertEquals(3, stored(1).getTodayCounted());
        assertEquals(" Bugün 3 Defa ", text(R.id.fragmentCountTimesToday));
        assertEquals("0", text(R.id.fragmentSaveBtn));

        tap(4);
        click(R.id.fragmentSaveBtn);
        clickInDialog(R.id.dialogResetBtn);
        assertEquals("0", text(R.id.fragmentSaveBtn));
        assertEquals(3, stored(1).getUserCounted());

        click(R.id.fragmentSaveBtn);
        clickInDialog(R.id.dialogContiniueBtn);
        assertEquals("3", text(R.id.fragmentSaveBtn).trim());
        assertEquals(" % 30 ", text(R.id.zikirFragmentZikirPercentage));
        tap(7);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.dialogSaveBtn);
        assertEquals(10, stored(1).getUserCounted());
        assertEquals(" 1 Defa ", text(R.id.zikirFragmentCountTimesInfo));

        click(R.id.fragmentSaveBtn);
        Dialog countDialog = ShadowDialog.getLatestDialog();
        clickInDialog(R.id.dialogDeleteAllBtn);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // The count dialog closes even when deletion is declined, and nothing is removed. The
        // positive button clears both counts.
        assertFalse(countDialog.isShowing());
        assertEquals(10, stored(1).getUserCounted());

        click(R.id.fragmentSaveBtn);
        clickInDialog(R.id.dialogDeleteAllBtn);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stored(1).getUserCounted());
        assertEquals(0, stored(1).getTodayCounted());
        assertEquals(" 0 Defa ", text(R.id.zikirFragmentCountTimesInfo));
    }

    /**
     * Opens the round-size dialog, types the value and presses the given button.
     */
    private void roundSize(String count, int button) {
        click(R.id.fragmentEditCount);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.descriptionUserZikrCountTv)).setText(count);
        clickInDialog(button);
    }

    /**
     * The test expects: 33 is stored; 12345678901, beyond int's 2147483647, keeps the dialog open
     * and 33 stored; 0 shows 10; an empty field stores 0; reset closes the dialog and stores 0.
     * emptyZikirCustomCount clears the size directly.
     */
    @Test
    public void roundSizeDialogSavesAndResets() {
        open(0);
        roundSize("33", R.id.descriptionSaveBtn);
        assertEquals(33, stored(1).getUserCount());
        assertEquals(" 33 ", text(R.id.zikirFragmentZikirCount));
        roundSize("12345678901", R.id.descriptionSaveBtn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(33, stored(1).getUserCount());
        roundSize("0", R.id.descriptionSaveBtn);
        assertEquals(" 10 ", text(R.id.zikirFragmentZikirCount));
        roundSize("33", R.id.descriptionSaveBtn);
        roundSize("", R.id.descriptionSaveBtn);
        assertEquals(0, stored(1).getUserCount());

        roundSize("33", R.id.descriptionSaveBtn);
        roundSize("33", R.id.resetUserDescZikrCount);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, stored(1).getUserCount());
        assertEquals(" 10 ", text(R.id.zikirFragmentZikirCount));

        roundSize("33", R.id.descriptionSaveBtn);
        new ZikirDS(main).emptyZikirCustomCount(1);
        assertEquals(0, stored(1).getUserCount());
    }

    /**
     * Toggling stores 1 and then 0. A newly started main list shows the favourite icon on row 0.
     */
    @Test
    public void favouriteToggleIsStoredAndListed() {
        open(0);
        click(R.id.zikirFragmentFavoriteBtn);
        assertEquals(1, stored(1).getFavorited());
        View row = MainActivityTest.row(MainActivityTest.start(null), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.favoriteButtonListItem).getVisibility());

        click(R.id.zikirFragmentFavoriteBtn);
        assertEquals(0, stored(1).getFavorited());
    }

    /**
     * Seeded zikir 1 hides the delete button. Own zikir 26, at row 25, shows it. The test expects
     * the positive button to keep the zikir and the negative one to delete it and return to the
     * main list at row 25.
     */
    @Test
    public void ownZikirIsDeletedAfterConfirmation() {
        open(0);
        assertEquals(View.GONE, page().findViewById(R.id.zikirFragmentDeleteZikirBtn).getVisibility());

        new ZikirDS(main).create(new Zikir("Yâ Rahîm", 7));
        // Restarted so the new zikir is in the list and ZIKIR_LIST.
        main = MainActivityTest.start(null);
        open(25);
        click(R.id.zikirFragmentDeleteZikirBtn);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(26, new ZikirDS(main).getZikirById(26).getId());

        click(R.id.zikirFragmentDeleteZikirBtn);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, new ZikirDS(main).getZikirById(26).getId());
        Intent home = shadowOf(pager).getNextStartedActivity();
        assertEquals(25, home.getIntExtra("scrollTo", -1));
    }

    /**
     * The dialog must show the description string resource and be dismissed by its close view.
     */
    @Test
    public void explanationDialogShowsTextAndCloses() {
        open(0);
        click(R.id.zikirFragmentShowExplanationBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(pager.getString(R.string.description), ((TextView) dialog.findViewById(R.id.descriptionText)).getText().toString());
        dialog.findViewById(R.id.closeDescription).performClick();
        assertFalse(dialog.isShowing());
    }
}
