/*
 * Drives MainActivity under Robolectric and checks several things: the rows it lists, that tapping
 * a row opens the pager and fills the shared Constants fields, the scrollTo extra, switching sets
 * from the popup menu, and adding a zikir. Each test starts fresh activities through the static
 * helpers start, row and rows, which the other test classes also use. Constants fields are static
 * and live across tests, so ZIKIR_TYPE is reset before each one.
 */
package com.valmeno.dua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeno.dua.activity.NewZikirActivity;
import com.valmeno.dua.database.UserZikirDS;
import com.valmeno.dua.database.ZikirDS;
import com.valmeno.dua.entity.Zikir;
import com.valmeno.dua.fragment.ZikirPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Without this, a test that leaves the app in the own-zikir set would make later tests see
     * only ids above 25.
     */
    @Before
    public void allZikirs() {
        Constants.ZIKIR_TYPE = 1;
    }

    /**
     * Runs the activity through create, start and resume, then drains the main looper so posted
     * layout work finishes. A null intent leaves the scrollTo extra at 0.
     */
    public static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Scrolls first and idles, because findViewHolderForAdapterPosition returns null for rows that
     * are not laid out.
     */
    public static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.mainRecyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items rather than child views, so off-screen rows are included.
     */
    static int rows(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.mainRecyclerView)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The test expects 25 counted on zikir 1 to show " % 50" with no favourite icon. Zikir 2 has
     * no count, so its percentage and progress bar are gone, and it is a favourite, so its icon
     * shows.
     */
    @Test
    public void listsSeededZikirsWithRoundProgressAndFavourites() {
        UserZikirDS userZikirDS = new UserZikirDS(start(null));
        userZikirDS.addUserCounted(1, 25);
        userZikirDS.addFavorite(2);
        // Started a second time because the list is read only in onCreate, after the rows above
        // were written.
        MainActivity main = start(null);

        assertEquals(25, rows(main));
        View first = row(main, 0);
        assertEquals(" 1", text(first, R.id.cardviewNumber));
        assertEquals("Bismillâhirrahmânirrahim", text(first, R.id.zikirTitle));
        assertEquals(" % 50", text(first, R.id.cardviewPercentage));
        assertEquals(View.GONE, first.findViewById(R.id.favoriteButtonListItem).getVisibility());
        View second = row(main, 1);
        assertEquals(View.GONE, second.findViewById(R.id.cardviewPercentage).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.cardviewProgressBar).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.favoriteButtonListItem).getVisibility());
    }

    /**
     * Row 2 holds zikir 3. The pager gets that zikir, CLICKED_FROM becomes 2, and ZIKIR_LIST is
     * cut to the tail from that row, 25 - 2 = 23 entries starting at id 3.
     */
    @Test
    public void rowAndItsIconOpenThePagerFromThatZikir() {
        MainActivity main = start(null);
        row(main, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ZikirPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((Zikir) intent.getSerializableExtra("selectedZikir")).getId());
        assertEquals(2, Constants.CLICKED_FROM);
        assertEquals(23, Constants.ZIKIR_LIST.size());
        assertEquals(3, Constants.ZIKIR_LIST.get(0).getId());

        // A new start is needed because the click replaced ZIKIR_LIST with the 23-entry tail. The
        // last row's icon leaves a tail of 25 - 24 = 1.
        main = start(null);
        row(main, 24).findViewById(R.id.cardviewGoToIcon).performClick();
        assertEquals(25, ((Zikir) shadowOf(main).getNextStartedActivity().getSerializableExtra("selectedZikir")).getId());
        assertEquals(1, Constants.ZIKIR_LIST.size());
    }

    @Test
    public void scrollToExtraScrollsTheList() {
        // An extra of 10 must make row 10 the first visible one.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("scrollTo", 10));
        RecyclerView list = main.findViewById(R.id.mainRecyclerView);
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(10, layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Taps the menu button, runs the chosen item on the latest popup, and returns the activity it
     * started, or null if none.
     */
    private static Intent choose(MainActivity main, int itemId) {
        main.findViewById(R.id.mainMenuBtn).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Before any own zikir exists, the detail item starts nothing and shows a toast. After one is
     * added, the own set has 1 row, the full set has 26, and the detail item opens the pager over
     * just that zikir.
     */
    @Test
    public void menuSwitchesBetweenOwnAndAllZikirs() {
        MainActivity main = start(null);
        assertNull(choose(main, R.id.menuMyZikirlerDetay));
        assertEquals("ZİKİR EKLEMEDİNİZ", ShadowToast.getTextOfLatestToast());

        // The new row gets id 26, the first id above the 25 seeded ones, so MainActivity's
        // own-zikir filter keeps it.
        new ZikirDS(main).create(new Zikir("Yâ Rahîm", 7));
        MainActivity own = start(choose(main, R.id.menuMyZikirler));
        assertEquals(1, rows(own));
        assertEquals("Yâ Rahîm", text(row(own, 0), R.id.zikirTitle));
        assertEquals(26, rows(start(choose(own, R.id.menuHepsi))));

        // The first screen's menu still works here. Its detail item now finds zikir 26 and sets
        // ZIKIR_LIST to it.
        Intent pager = choose(main, R.id.menuMyZikirlerDetay);
        assertEquals(ZikirPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, Constants.ZIKIR_LIST.size());
        assertEquals(26, Constants.ZIKIR_LIST.get(0).getId());
    }

    /**
     * Saves three times: first with text but no count, then with count 0, then with 99. Only the
     * last save may store the zikir and return to the main screen.
     */
    @Test
    public void newZikirIsStoredAndListed() {
        MainActivity main = start(null);
        main.findViewById(R.id.mainNewZikirBtn).performClick();
        NewZikirActivity add = Robolectric.buildActivity(NewZikirActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.newZikirText)).setText(" Yâ Vedûd ");
        // The count field is still empty on this first save.
        add.findViewById(R.id.saveNewZikir).performClick();
        ((EditText) add.findViewById(R.id.newZikirCount)).setText("0");
        add.findViewById(R.id.saveNewZikir).performClick();
        assertNull(shadowOf(add).getNextStartedActivity());
        // getZikirById(26) returning id 0 is how the test sees that nothing was stored.
        assertEquals(0, new ZikirDS(main).getZikirById(26).getId());
        ((EditText) add.findViewById(R.id.newZikirCount)).setText("99");
        add.findViewById(R.id.saveNewZikir).performClick();

        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP. The title must come back trimmed of
        // the spaces typed around it.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        main = start(back);
        assertEquals(26, rows(main));
        assertEquals("Yâ Vedûd", text(row(main, 25), R.id.zikirTitle));
        assertEquals(99, new ZikirDS(main).getZikirById(26).getZikirCount());
    }
}
