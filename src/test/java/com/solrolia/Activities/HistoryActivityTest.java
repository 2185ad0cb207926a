/*
 * Robolectric tests of the History screen. Each test fills history through real tab calculations
 * or direct writes to CalculationActivity's static dbh, opens the screen from the intent that the
 * tab's History button starts, and checks rows, taps, selection and deletion. Several tests read
 * the static prefManager afterwards to see what a tapped row restored. openHistory and touch below
 * carry that flow: the first launches the captured intent, and the second sends synthetic finger
 * events to one row.
 */
package com.solrolia.Activities;

import static com.solrolia.Screens.calculate;
import static com.solrolia.Screens.click;
import static com.solrolia.Screens.idle;
import static com.solrolia.Screens.tab;
import static com.solrolia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolia.R;
import com.solrolia.Screens;
import com.solrolia.Bean.Bean_History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** The History screen, opened from a tab's History button after calculations on that tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Each call saves one P row, which is how the tests below get two or three rows on the first
     * tab.
     */
    private static void calculateP(CalculationActivity activity, String pressure) {
        calculate(tab(activity, 0), new int[]{R.id.sp_ed_p_pres}, new String[]{pressure}, R.id.sp_btn_p_calculate);
    }

    /** Opens the History screen the way the tab's History button does. */
    private static HistoryActivity openHistory(CalculationActivity activity, int tabIndex, int historyButton) {
        click(tab(activity, tabIndex), historyButton);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the start instead of launching it, so the screen is built from that
        // intent; setup takes it through create, start and resume, so the list has laid out its
        // rows.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        idle();
        return history;
    }

    private static RecyclerView list(HistoryActivity history) {
        return history.findViewById(R.id.history_rv_history);
    }

    /** A finger on a row: a tap, or a long press when held. */
    private static void touch(RecyclerView list, int row, boolean hold) {
        View child = list.getChildAt(row);
        // The point is the row's centre in the RecyclerView's coordinates, since getLeft and
        // getTop are relative to the list, which is what findChildViewUnder expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Advancing the main looper past twice the long-press timeout lets the
            // GestureDetector's pending long-press fire while the finger is still down; without it
            // the up follows at once and counts as a tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Rewrites the stored date under the row's own id, so the test controls both the newest-first
     * order and the shown date fields.
     */
    private static void setDate(Bean_History row, String date) {
        row.setCreatedDate(date);
        CalculationActivity.dbh.updateHistory(row, String.valueOf(row.getHistoryID()));
    }

    @Test
    public void listsRowsOfTheTypeNewestFirstWithUnitsAndDate() {
        CalculationActivity activity = Screens.launch();
        calculateP(activity, "1");
        calculateP(activity, "2");
        calculate(tab(activity, 1), new int[]{R.id.sp_ed_t_temp}, new String[]{"400"}, R.id.sp_btn_t_calculate);
        List<Bean_History> rows = CalculationActivity.dbh.getHistory("P");
        for (Bean_History row : rows) {
            // The 2 MPa row gets the later date and is expected on top.
            setDate(row, row.getInputOne() == 1.0 ? "2026/11/18 21:05:00" : "2026/12/05 10:30:00");
        }

        HistoryActivity history = openHistory(activity, 0, R.id.sp_btn_p_history);
        RecyclerView list = list(history);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, history.findViewById(R.id.history_tv_empty).getVisibility());
        View newest = list.getChildAt(0);
        assertEquals("2 MPa(a)", text(newest, R.id.history_row_tv_input_one));
        assertEquals("485.535 K", text(newest, R.id.history_row_tv_input_two));
        assertEquals("Pressure : ", text(newest, R.id.history_row_tv_input_one_name));
        // The date is split into day, month abbreviation, year and 12-hour time: 2026/12/05
        // 10:30:00 shows as 05, Dec, 2026 and 10:30 AM, and 21:05 shows as 09:05 PM.
        assertEquals("05", text(newest, R.id.history_row_tv_created_date));
        assertEquals("Dec", text(newest, R.id.history_row_tv_created_month));
        assertEquals("2026", text(newest, R.id.history_row_tv_created_year));
        assertEquals("10:30 AM", text(newest, R.id.history_row_tv_created_time));
        assertEquals("1 MPa(a)", text(list.getChildAt(1), R.id.history_row_tv_input_one));
        assertEquals("09:05 PM", text(list.getChildAt(1), R.id.history_row_tv_created_time));

        // A menu item with android.R.id.home is how the up arrow's press reaches
        // onOptionsItemSelected.
        history.onOptionsItemSelected(new RoboMenu(history).add(0, android.R.id.home, 0, "Up"));
        assertTrue(history.isFinishing());

        // Tab 4 had no calculation, so its list is empty and the empty-state text shows instead of
        // rows.
        HistoryActivity empty = openHistory(activity, 4, R.id.sp_btn_tx_history);
        assertEquals(0, list(empty).getChildCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.history_tv_empty).getVisibility());
    }

    @Test
    public void tappingARowSetsItsUnitSystemAndRefillsOnlyItsTab() {
        CalculationActivity activity = Screens.launch();
        View pt = tab(activity, 2);
        calculate(pt, new int[]{R.id.sp_ed_pt_pres, R.id.sp_ed_pt_temp}, new String[]{"1", "500"}, R.id.sp_btn_pt_calculate);
        // The preferences are changed after the row was saved with state 0, so the tap must put
        // back DEFAULT and 0.
        CalculationActivity.prefManager.setUnitSystem("SI");
        CalculationActivity.prefManager.setUnitState(2);

        HistoryActivity history = openHistory(activity, 2, R.id.sp_btn_pt_history);
        touch(list(history), 0, false);

        assertTrue(history.isFinishing());
        assertEquals("DEFAULT", CalculationActivity.prefManager.getUnitSystem());
        assertEquals(0, CalculationActivity.prefManager.getUnitState());
        // Refilled fields hold the double's string form, so 1 shows as 1.0; the other tabs stay
        // blank.
        assertEquals("1.0", text(pt, R.id.sp_ed_pt_pres));
        assertEquals("500.0", text(pt, R.id.sp_ed_pt_temp));
        assertEquals("MPa(a)", text(pt, R.id.sp_tv_pt_presunit));
        assertEquals("", text(tab(activity, 0), R.id.sp_ed_p_pres));
        assertEquals("", text(tab(activity, 1), R.id.sp_ed_t_temp));
    }

    /** A tapped row refills its tab with the value as saved, also where numbers are written with a comma. */
    @Test
    public void tappedRowsRefillTheirExactValuesInAGermanLocale() {
        // Set before launch, so the screens are created under German number formatting, which
        // writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY);
        CalculationActivity activity = Screens.launch();
        int[][] fields = {{R.id.sp_ed_p_pres}, {R.id.sp_ed_t_temp}, {R.id.sp_ed_pt_pres, R.id.sp_ed_pt_temp},
                {R.id.sp_ed_px_pres, R.id.sp_ed_px_vf}, {R.id.sp_ed_tx_temp, R.id.sp_ed_tx_vf}};
        int[][] buttons = {{R.id.sp_btn_p_calculate, R.id.sp_btn_p_history}, {R.id.sp_btn_t_calculate, R.id.sp_btn_t_history},
                {R.id.sp_btn_pt_calculate, R.id.sp_btn_pt_history}, {R.id.sp_btn_px_calculate, R.id.sp_btn_px_history},
                {R.id.sp_btn_tx_calculate, R.id.sp_btn_tx_history}};
        // Tabs run in index order P, T, P-T, P-X, T-X, matching the fields and buttons tables; the
        // fractional inputs are the ones a comma would change.
        String[][] inputs = {{"0.005"}, {"373.15"}, {"0.5", "400.5"}, {"0.125", "40"}, {"400.25", "40"}};
        for (int i = 0; i < fields.length; i++) {
            View view = tab(activity, i);
            calculate(view, fields[i], inputs[i], buttons[i][0]);
            touch(list(openHistory(activity, i, buttons[i][1])), 0, false);
            for (int f = 0; f < fields[i].length; f++) {
                // Double.parseDouble accepts only a dot, so the refilled text must stay in dot
                // form and equal the typed value exactly.
                assertEquals(Double.parseDouble(inputs[i][f]), Double.parseDouble(text(view, fields[i][f])), 0);
            }
            click(view, buttons[i][0]);
            assertEquals(View.VISIBLE, view.findViewById(R.id.sp_ll_result).getVisibility());
        }
    }

    /** The unit pair of the tapped row decides the saved unit system. */
    @Test
    public void rowUnitsChooseTheUnitSystem() {
        CalculationActivity activity = Screens.launch();
        String[] names = {"DEFAULT", "ENGINEERING", "SI", "IMPERIAL"};
        // Before each tap the saved state is set to something else, 3 when the row holds 0 and 0
        // otherwise, so every pass shows that the tap changed it.
        for (int state = 3; state >= 0; state--) {
            CalculationActivity.dbh.clearHis("P,T");
            Bean_History row = new Bean_History();
            row.setCalculationType("P,T");
            row.setInputOne(10.0);
            row.setInputTwo(300.0);
            row.setUnitSystem(state);
            row.setCreatedDate(CalculationActivity.getCurrentDate());
            CalculationActivity.dbh.insertHistory(row);
            CalculationActivity.prefManager.setUnitState(state == 0 ? 3 : 0);

            touch(list(openHistory(activity, 2, R.id.sp_btn_pt_history)), 0, false);

            assertEquals(names[state], CalculationActivity.prefManager.getUnitSystem());
            assertEquals(state, CalculationActivity.prefManager.getUnitState());
        }
    }

    @Test
    public void longPressSelectsRowsAndDeleteAsksFirst() {
        CalculationActivity activity = Screens.launch();
        calculateP(activity, "1");
        calculateP(activity, "2");
        calculateP(activity, "3");
        HistoryActivity history = openHistory(activity, 0, R.id.sp_btn_p_history);
        RecyclerView list = list(history);

        // A long press on row 0 starts the action mode with that row chosen; later plain taps
        // toggle rows in and out while it lasts.
        touch(list, 0, true);
        touch(list, 1, false);
        // The title counts the selection: rows 0 and 1 give 2, and tapping row 1 again gives 1.
        assertEquals("2", history.mActionMode.getTitle().toString());
        int selected = ContextCompat.getColor(history, R.color.list_item_selected_state);
        // The selected colour is on the row's inner root layout, while an unselected row keeps the
        // normal colour on its item view.
        assertEquals(selected, ((ColorDrawable) list.getChildAt(1).findViewById(R.id.history_row_ll_root).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(history, R.color.list_item_normal_state),
                ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
        touch(list, 1, false);
        assertEquals("1", history.mActionMode.getTitle().toString());
        touch(list, 2, false);
        // Rows 0 and 2 are now selected, so row 1 should survive the delete.
        String kept = text(list.getChildAt(1), R.id.history_row_tv_input_one);

        history.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Contact", shadowOf(ask).getMessage().toString());
        // The negative button only closes the dialog: all three rows stay, and the action mode
        // stays open for the second try.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, CalculationActivity.dbh.getHistory("P").size());

        history.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DELETE", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        List<Bean_History> left = CalculationActivity.dbh.getHistory("P");
        assertEquals(1, left.size());
        assertEquals(1, list.getChildCount());
        assertEquals(kept, text(list.getChildAt(0), R.id.history_row_tv_input_one));
        // The survivor's stored inputOne, written as an integer with the unit, must match the row
        // that was left unselected.
        assertEquals(kept, (int) left.get(0).getInputOne() + " MPa(a)");
        assertNull(history.mActionMode);
    }

    @Test
    public void clearRemovesEveryRowOfTheType() {
        CalculationActivity activity = Screens.launch();
        calculateP(activity, "1");
        calculateP(activity, "2");
        calculate(tab(activity, 1), new int[]{R.id.sp_ed_t_temp}, new String[]{"400"}, R.id.sp_btn_t_calculate);
        HistoryActivity history = openHistory(activity, 0, R.id.sp_btn_p_history);

        RoboMenu menu = new RoboMenu(history);
        // findItem only finds items the activity has inflated into the menu, so
        // onCreateOptionsMenu runs first.
        history.onCreateOptionsMenu(menu);
        history.onOptionsItemSelected(menu.findItem(R.id.action_clear_history));
        idle();

        assertEquals(0, CalculationActivity.dbh.getHistory("P").size());
        // Only rows of type P go; the T row from the second tab remains.
        assertEquals(1, CalculationActivity.dbh.getHistory("T").size());
        assertEquals(0, list(history).getChildCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_tv_empty).getVisibility());
    }

    /** A calculation screen opened again after the first one closed still takes a tapped row. */
    @Test
    public void aReopenedCalculationScreenTakesTheTappedRow() {
        // The first screen is built from the launcher's start intent and run through pause, stop
        // and destroy; the row it saved must still refill the second screen's first tab.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CalculationActivity.class).putExtra("History", "start");
        ActivityController<CalculationActivity> first = Robolectric.buildActivity(CalculationActivity.class, start).setup();
        idle();
        calculateP(first.get(), "1");
        first.pause().stop().destroy();
        idle();

        CalculationActivity again = Screens.launch();
        touch(list(openHistory(again, 0, R.id.sp_btn_p_history)), 0, false);

        assertEquals("1.0", text(tab(again, 0), R.id.sp_ed_p_pres));
    }
}
