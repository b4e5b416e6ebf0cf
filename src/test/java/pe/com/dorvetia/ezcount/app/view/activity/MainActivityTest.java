/*
 * Robolectric tests that drive MainActivity through its views, options menu, dialogs and drawer,
 * then check both the screen and the rows read back through the activity's countDao. Helpers idle
 * the main looper after each action so that posted work, such as dialog handling and list updates,
 * has run before any assertion. restartWith seeds rows and recreates the activity so it loads them
 * at start, and the log checks read ShadowLog for the lines BaseActivity writes.
 */
package pe.com.dorvetia.ezcount.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import pe.com.dorvetia.ezcount.app.R;
import pe.com.dorvetia.ezcount.app.bean.Count;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup runs create, start, resume and visible, so views are laid out and the menu exists
     * before each test.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Reassigned by restartWith, since recreate gives a new instance; helpers always read this
     * field.
     */
    private MainActivity activity = controller.get();

    private static void idle() {
        // Runs every task already posted to the main looper, including the AdView's failure
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void clickMenu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private static AlertDialog dialog() {
        // Still returns the last dialog after it is dismissed, which lets tests check isShowing.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void fillAndAccept(String title, String number, String comment) {
        ((TextView) dialog().findViewById(R.id.edtTitle)).setText(title);
        ((TextView) dialog().findViewById(R.id.edtNumber)).setText(number);
        ((TextView) dialog().findViewById(R.id.edtComment)).setText(comment);
        // All three fields are overwritten first, so a prefilled edit dialog ends up holding
        // exactly the given text.
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private void addCount(String title, String number) {
        click(R.id.btnAdd);
        fillAndAccept(title, number, "");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String shown(int id) {
        return text(activity.findViewById(id));
    }

    private String title() {
        // The activity shows the selected count's title here, or the app name when no count
        // exists.
        return activity.getSupportActionBar().getTitle().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The one stored count, read back from the database. */
    private Count stored() {
        List<Count> counts = activity.countDao.loadAll();
        // Exactly one row must exist, so this also fails if an action duplicated or removed the
        // count.
        assertEquals(1, counts.size());
        return counts.get(0);
    }

    private boolean menuShown(int id) {
        RoboMenu menu = new RoboMenu(activity);
        // The activity fills a fresh menu, showing which items it adds in its current state, for
        // example no menuMinus while nothing is stored.
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id) != null;
    }

    private static Count count(String title, long number, boolean check) {
        // The id stays 0 so Room assigns one on insert.
        Count count = new Count();
        count.setTitle(title);
        count.setNumber(number);
        count.setCheck(check);
        return count;
    }

    /** Stores counts through the app's own DAO and starts the activity again. */
    private void restartWith(Count... counts) {
        activity.countDao.insertAll(counts);
        // recreate destroys the old instance and closes its database; the new one reads the stored
        // rows as it starts.
        activity = controller.recreate().get();
        idle();
    }

    private View row(int position) {
        return ((RecyclerView) activity.findViewById(R.id.rcvNavLeft)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void swipe(int id, float fraction) {
        View button = activity.findViewById(id);
        float x = button.getWidth() * fraction;
        // A gesture starting at x=1, on the handle, then moving to and releasing at the given
        // fraction of the width. Fraction 1 clamps the handle to the end of the track, which
        // counts as reached. Fraction 0.4 ends short of 90% for any view less than 1.25 times as
        // tall as it is wide, so the handle springs back.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /** Taps the action-bar toggle and lets the slide finish, as drawing frames would. */
    private void toggleDrawer(DrawerLayout drawerLayout) {
        clickMenu(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is normally called while drawing; once the clock has passed the slide's
        // end, calling it by hand moves the drawer to its final position so its open or closed
        // callbacks run.
        drawerLayout.computeScroll();
        drawerLayout.computeScroll();
        idle();
    }

    private static boolean logged(String message) {
        // Whole-message match, so values appended by logEventCount must match in order and
        // spacing.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void startShowsEmptyStateThenTheCheckedCount() {
        assertEquals(activity.getString(R.string.app_name), title());
        assertEquals(activity.getString(R.string.info_empty), shown(R.id.txtInfo));
        // No swipe button shows while there is no count.
        assertEquals(View.GONE, visibility(R.id.swbLock));
        assertEquals(View.GONE, visibility(R.id.swbUnlock));
        assertFalse(menuShown(R.id.menuMinus));
        // Only Cups is checked, so the screen shows it rather than the first row.
        restartWith(count("Laps", 3, false), count("Cups", 9, true));
        assertEquals("Cups", title());
        assertEquals("9", shown(R.id.txtNumber));
        assertEquals(View.VISIBLE, visibility(R.id.swbLock));
    }

    @Test
    public void addStoresSelectsAndListsTheCount() {
        click(R.id.btnAdd);
        // "-" is not a number, and the count is stored with 0.
        fillAndAccept("Laps", "-", "pool");
        Count count = stored();
        assertEquals("Laps", count.getTitle());
        assertEquals(0, count.getNumber());
        assertEquals("pool", count.getComment());
        // A new count becomes the selected one.
        assertTrue(count.getCheck());
        assertEquals("Laps", title());
        assertEquals("0", shown(R.id.txtNumber));
        assertTrue(menuShown(R.id.menuMinus));
        assertEquals("Laps", text(row(0).findViewById(R.id.rdbTitle)));
    }

    @Test
    public void addRefusesAnEmptyTitle() {
        // With no counts, btnContent opens the same add dialog as btnAdd.
        click(R.id.btnContent);
        fillAndAccept("", "4", "");
        TextInputLayout tilTitle = dialog().findViewById(R.id.tilTitle);
        assertEquals(activity.getString(R.string.error_empty), tilTitle.getError());
        assertTrue(activity.countDao.loadAll().isEmpty());
        // The dialog stays open with what was typed, so the title can still be given.
        assertTrue(dialog().isShowing());
        assertEquals("4", text(dialog().findViewById(R.id.edtNumber)));
        ((TextView) dialog().findViewById(R.id.edtTitle)).setText("Laps");
        // Only the title is changed; the 4 typed earlier is still in its field.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertEquals(4, stored().getNumber());
    }

    @Test
    public void tapOnContentAddsOne() {
        addCount("Laps", "4");
        click(R.id.btnContent);
        // One tap adds one: 4 becomes 5 both on screen and in the row.
        assertEquals("5", shown(R.id.txtNumber));
        assertEquals(5, stored().getNumber());
    }

    @Test
    public void minusTakesOneAwayBelowZero() {
        addCount("Laps", "0");
        clickMenu(R.id.menuMinus);
        // There is no lower bound: 0 minus one gives -1.
        assertEquals("-1", shown(R.id.txtNumber));
        assertEquals(-1, stored().getNumber());
    }

    @Test
    public void editStoresTheChanges() {
        addCount("Laps", "4");
        clickMenu(R.id.menuEdit);
        // The edit dialog opens prefilled with the selected count.
        assertEquals("Laps", text(dialog().findViewById(R.id.edtTitle)));
        assertEquals("4", text(dialog().findViewById(R.id.edtNumber)));
        fillAndAccept("Lengths", "8", "sea");
        Count count = stored();
        assertEquals("Lengths", count.getTitle());
        assertEquals(8, count.getNumber());
        assertEquals("sea", count.getComment());
        assertEquals("Lengths", title());
    }

    @Test
    public void deleteAsksThenRemovesTheCount() {
        addCount("Laps", "4");
        clickMenu(R.id.menuDelete);
        // android.R.id.message is the TextView an AlertDialog uses for its message.
        assertEquals(activity.getString(R.string.question_delete), text(dialog().findViewById(android.R.id.message)));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancel must leave the row in place.
        stored();
        clickMenu(R.id.menuDelete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.countDao.loadAll().isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcvNavLeft)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.info_empty), shown(R.id.txtInfo));
    }

    @Test
    public void drawerListsAndSelectsCounts() {
        restartWith(count("Laps", 3, false), count("Cups", 9, true));
        assertEquals("Laps", text(row(0).findViewById(R.id.rdbTitle)));
        assertEquals("3", text(row(0).findViewById(R.id.txtNumber)));
        assertFalse(((Checkable) row(0).findViewById(R.id.rdbTitle)).isChecked());
        // A tap moves the check to Laps, and the title follows.
        row(0).performClick();
        idle();
        assertEquals("Laps", title());
        assertTrue(((Checkable) row(0).findViewById(R.id.rdbTitle)).isChecked());
        // A tap on the row that is already selected keeps it selected.
        row(0).performClick();
        idle();
        List<Count> counts = activity.countDao.loadAll();
        // Index 0 is read as Laps and 1 as Cups, in insertion order; Laps stays the only checked
        // row.
        assertTrue(counts.get(0).getCheck());
        assertFalse(counts.get(1).getCheck());
    }

    @Test
    public void toggleOpensAndClosesTheDrawer() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        toggleDrawer(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // Drawer events are matched by the exact text of their string resources.
        assertTrue(logged("btn_menu_left_open"));
        toggleDrawer(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(logged("btn_menu_left_close"));
    }

    @Test
    public void swipesLockAndUnlock() {
        addCount("Laps", "4");
        swipe(R.id.swbLock, 1f);
        assertEquals(View.GONE, visibility(R.id.swbLock));
        assertEquals(View.VISIBLE, visibility(R.id.swbUnlock));
        // While locked, neither the content tap nor minus changes the stored 4.
        click(R.id.btnContent);
        clickMenu(R.id.menuMinus);
        assertEquals(4, stored().getNumber());
        // A swipe to 0.4 of the width springs back, so the control stays locked.
        swipe(R.id.swbUnlock, 0.4f);
        assertEquals(View.VISIBLE, visibility(R.id.swbUnlock));
        swipe(R.id.swbUnlock, 1f);
        assertEquals(View.VISIBLE, visibility(R.id.swbLock));
        click(R.id.btnContent);
        assertEquals(5, stored().getNumber());
    }

    @Test
    public void bannerLogsTheFailedLoad() {
        // The AdView answers the load with ERROR_CODE_NO_FILL, which is 3, and the activity logs
        // its failed-load event with that code.
        assertTrue(logged("admob_intersticial_close_app_failed_load errorCode=3"));
    }

    @Test
    public void eventsAreLoggedWithTheirValues() {
        click(R.id.btnContent);
        fillAndAccept("Cups", "7", "tea");
        assertTrue(logged("btn_main_empty_add"));
        // Values follow the event text as space-separated title=, number= and comment= pairs.
        assertTrue(logged("btn_add_count_save title=Cups number=7 comment=tea"));
    }
}
