/*
 * Drives the chart screen, opened either from the calculation screen's options menu or from a
 * tab's Graph button, and checks the charts, the two editable points and the difference result.
 * open builds the chart screen from the intent the calculation screen started. editPoint walks the
 * point dialog as a user would: open it, pick an input pair, type two values and press Add Point.
 * Points are read back from the text views, from pointsArray, and from the red series that points
 * returns as the chart's last series. The unit test also checks that choosing a unit system on the
 * chart screen saves it in the shared preference manager.
 */
package com.solrolia.Graph;

import static com.solrolia.Screens.idle;
import static com.solrolia.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.solrolia.Activities.CalculationActivity;
import com.solrolia.R;
import com.solrolia.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chart screen, opened from the calculation screen's menu or a tab's Graph button. */
@RunWith(RobolectricTestRunner.class)
public class GraphActivityTest {
    /**
     * Positions of the input pairs in the point dialog's spinner, in the order P,T, P,X, T,X, P,H,
     * P,S and H,S. They also index the test's input tables.
     */
    private static final int P_T = 0, P_X = 1, T_X = 2, P_H = 3, P_S = 4, H_S = 5;

    private static GraphActivity open(CalculationActivity activity) {
        // Takes the intent the calculation screen queued and builds the chart screen from it, so
        // extras such as PointData reach it. The idle call then runs work the screen posted on
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        idle();
        return graph;
    }

    private static GraphActivity openFromMenu() {
        CalculationActivity activity = Screens.launch();
        // A RoboMenu is filled by onCreateOptionsMenu, so the graph item can be found and selected
        // directly.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_graph));
        return open(activity);
    }

    /** Opens Edit P1 or Edit P2, picks the input pair, types both values and presses Add Point. */
    private static AlertDialog editPoint(TextView edit, int input, String x, String y) {
        edit.performClick();
        // Idles after each step, so the dialog, the spinner's selection callback and the Add Point
        // handler have run before the next step reads their results.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.activity_graph_sp_xy)).setSelection(input);
        idle();
        ((EditText) dialog.findViewById(R.id.numX)).setText(x);
        ((EditText) dialog.findViewById(R.id.numY)).setText(y);
        dialog.findViewById(R.id.activity_graph_btn_AddPoint).performClick();
        idle();
        return dialog;
    }

    private static CharSequence error(Dialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getError();
    }

    @SuppressWarnings("unchecked")
    private static LineGraphSeries<?> points(GraphActivity graph) {
        // The user points are drawn as the last series, in red. Checking the colour makes sure the
        // series read is the points series and not a chart curve.
        LineGraphSeries<?> last = (LineGraphSeries<?>) graph.mScatterPlot.getSeries().get(graph.mScatterPlot.getSeries().size() - 1);
        assertEquals(Color.RED, last.getColor());
        return last;
    }

    @Test
    public void bothChartsDrawInEachUnitSystem() {
        GraphActivity graph = openFromMenu();
        String[][] titles = {
                {"Pressure - MPa(a)", "Enthalpy - kJ/kg", "Temperature - K", "Entropy - kJ/(kg·K)"},
                {"Pressure - bar(a)", "Enthalpy - kJ/kg", "Temperature - °C", "Entropy - kJ/(kg·K)"},
                {"Pressure - Pa(a)", "Enthalpy - J/kg", "Temperature - K", "Entropy - J/(kg·K)"},
                {"Pressure - psi(a)", "Enthalpy - BTU/lb", "Temperature - °F", "Entropy - BTU/(lb·R)"}};
        double[] highestEnthalpy = {2803.3, 2803.3, 2803.3e3, 1205.2};
        // Goes through the four unit systems, from 3 down to 0, and draws both chart types in
        // each.
        for (int unit = 3; unit >= 0; unit--) {
            graph.spSetUnitSystem.setSelection(unit);
            for (int chart = 0; chart < 2; chart++) {
                graph.spTypeGraph.setSelection(chart);
                idle();
                GridLabelRenderer labels = graph.mScatterPlot.getGridLabelRenderer();
                // Chart 0 puts pressure on the vertical axis and enthalpy across, and chart 1 puts
                // temperature and entropy, with unit names from the chosen system.
                assertEquals(titles[unit][chart * 2], labels.getVerticalAxisTitle());
                assertEquals(titles[unit][chart * 2 + 1], labels.getHorizontalAxisTitle());
                // The first chart draws 12 series in every unit system. The second draws 7 for
                // units 0 and 2 and 8 for units 1 and 3.
                assertEquals(chart == 0 ? 12 : (unit % 2 == 0 ? 7 : 8), graph.mScatterPlot.getSeries().size());
            }
            // Choosing a unit on the chart screen also saves its index and name in the calculation
            // screen's preferences.
            assertEquals(unit, CalculationActivity.prefManager.getUnitState());
            assertEquals(graph.spSetUnitSystem.getSelectedItem().toString(), CalculationActivity.prefManager.getUnitSystem());
            graph.spTypeGraph.setSelection(0);
            idle();
            // The first series' highest enthalpy must match within 1 %, for example 2803.3 ±
            // 28.033 kJ/kg for unit 0. Unit 2 gives the same value times 1000, in J/kg.
            assertEquals(highestEnthalpy[unit], graph.mScatterPlot.getSeries().get(0).getHighestValueX(), highestEnthalpy[unit] / 100);
        }
    }

    @Test
    public void twoPointsGiveTheirDifferences() {
        GraphActivity graph = openFromMenu();
        assertEquals("Edit P1", graph.tvEditP1.getText().toString());
        assertEquals("Edit P2", graph.tvEditP2.getText().toString());
        assertEquals("MaterialFont.ttf", shadowOf(graph.tvEditP1.getTypeface()).getFontDescription().getFamilyName());

        // Calculate with no point yet only shows a toast.
        graph.btnCalculate.performClick();
        assertEquals("Enter Both Point", ShadowToast.getTextOfLatestToast());

        AlertDialog first = editPoint(graph.tvEditP1, P_T, "1", "500");
        assertFalse(first.isShowing());
        assertEquals("P = 1.0 MPa(a)", graph.tvP1X.getText().toString());
        assertEquals("T = 500.0 K", graph.tvP1Y.getText().toString());
        // On chart 0 the point's Y is its pressure of 1. After switching to chart 1 its Y is the
        // temperature 500, and switching back restores 1.
        assertEquals(1, points(graph).getHighestValueY(), 0);
        graph.spTypeGraph.setSelection(1);
        idle();
        assertEquals(500, points(graph).getLowestValueY(), 0);
        graph.spTypeGraph.setSelection(0);
        idle();
        assertEquals(1, points(graph).getLowestValueY(), 0);
        // One point is still not enough for Calculate.
        graph.btnCalculate.performClick();
        assertEquals("Enter Both Point", ShadowToast.getTextOfLatestToast());

        editPoint(graph.tvEditP2, P_X, "1", "50");
        assertEquals("X = 50.0 %", graph.tvP2Y.getText().toString());
        // The second point, 50 % at 1 MPa, brings the lower enthalpy, so the red series now spans
        // 1769.901 to 2891.277 kJ/kg.
        assertEquals(2891.277, points(graph).getHighestValueX(), 1e-3);
        assertEquals(1769.901, points(graph).getLowestValueX(), 1e-3);

        graph.btnCalculate.performClick();
        idle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        View content = result.findViewById(R.id.sp_ll_result);
        assertEquals("Transformation", text(content, R.id.r_tv_statesvalue));
        // Differences are point two minus point one: 453.036 − 500 = −46.964 K, and 1 − 1 shows as
        // 0 MPa(a). 1769.901 − 2891.277 shows as −1121.375 because the unrounded values are
        // subtracted.
        assertEquals("-46.964 K", text(content, R.id.r_tv_tempvalue));
        assertEquals("0 MPa(a)", text(content, R.id.r_tv_pressvalue));
        assertEquals("-1121.375 kJ/kg", text(content, R.id.r_tv_enthvalue));
        // The vapour fraction row is hidden in the difference result.
        assertEquals(View.GONE, content.findViewById(R.id.sp_ll_result_X).getVisibility());
    }

    /** Every input pair of the point dialog computes its point through CalculateMethos. */
    @Test
    public void eachInputPairComputesItsPoint() {
        GraphActivity graph = openFromMenu();
        // Holds one pair of typed values per input pair, indexed by the constants above. pressures
        // holds the pressure each point should come to.
        String[][] inputs = {{"1", "500"}, {"1", "50"}, {"400", "50"}, {"1", "2000"}, {"1", "6.5"}, {"2800", "6.5"}};
        String[] labels = {"P = 1.0 MPa(a)", "P = 1.0 MPa(a)", "T = 400.0 K", "P = 1.0 MPa(a)", "P = 1.0 MPa(a)", "H = 2800.0 kJ/kg"};
        double[] pressures = {1, 1, 0.24575, 1, 1, 1.37101};
        // Only Edit P2 is used, and pointsArray.get(0) must show each new pressure, so every edit
        // replaces the earlier point instead of adding one after it.
        for (int input = P_T; input <= H_S; input++) {
            AlertDialog dialog = editPoint(graph.tvEditP2, input, inputs[input][0], inputs[input][1]);
            assertFalse(dialog.isShowing());
            assertEquals(labels[input], graph.tvP2X.getText().toString());
            assertEquals(pressures[input], graph.pointsArray.get(0).getP(), 1e-5);
            assertEquals(pressures[input], points(graph).getHighestValueY(), 1e-5);
        }
    }

    @Test
    public void badPointInputKeepsTheDialogOpenWithItsMessage() {
        GraphActivity graph = openFromMenu();
        // An empty first field is reported on numX. Once numX is filled, the empty numY gets the
        // error.
        AlertDialog dialog = editPoint(graph.tvEditP1, P_T, "", "");
        assertEquals("Enter Value", error(dialog, R.id.numX).toString());
        dialog = editPoint(graph.tvEditP1, P_T, "1", "");
        assertEquals("Enter Value", error(dialog, R.id.numY).toString());

        // A lone minus sign or dot counts as no value, the same as an empty field.
        dialog = editPoint(graph.tvEditP1, P_T, "-", "500");
        assertEquals("Enter Value", error(dialog, R.id.numX).toString());
        dialog = editPoint(graph.tvEditP1, P_X, "1", ".");
        assertEquals("Enter Value", error(dialog, R.id.numY).toString());

        // An out-of-range value leaves the dialog showing, with the limit message on the field at
        // fault only.
        dialog = editPoint(graph.tvEditP1, P_T, "200", "500");
        assertTrue(dialog.isShowing());
        assertEquals("Pressure value should be lower than 100", error(dialog, R.id.numX).toString());
        assertNull(error(dialog, R.id.numY));
        dialog = editPoint(graph.tvEditP1, P_X, "1", "150");
        assertEquals("Vapour fraction value should be higher than 0% and lower than 100%", error(dialog, R.id.numY).toString());
        dialog = editPoint(graph.tvEditP1, T_X, "700", "50");
        assertEquals("Temperature value should be lower than 647.096", error(dialog, R.id.numX).toString());
        dialog = editPoint(graph.tvEditP1, P_H, "200", "2000");
        assertEquals("Pressure value should be lower than 100", error(dialog, R.id.numX).toString());
        dialog = editPoint(graph.tvEditP1, P_S, "200", "6");
        assertEquals("Pressure value should be lower than 100", error(dialog, R.id.numX).toString());
        assertTrue(dialog.isShowing());
        // After only failed edits, no point was added and P1 shows no label.
        assertEquals(0, graph.pointsArray.size());
        assertEquals("", graph.tvP1X.getText().toString());
    }

    @Test
    public void graphButtonBringsTheLastResultAsPointOne() {
        CalculationActivity activity = Screens.launch();
        View p = Screens.tab(activity, 0);
        Screens.type(p, R.id.sp_ed_p_pres, "1");
        Screens.click(p, R.id.sp_btn_p_calculate);
        // Graph on the P tab after calculating 1 MPa passes its result, which the chart screen
        // takes as point one.
        Screens.click(p, R.id.sp_btn_p_graph);
        GraphActivity graph = open(activity);

        assertEquals("P = 1.0 MPa(a)", graph.tvP1X.getText().toString());
        // Only the start of the temperature is compared, so its further decimals are left free.
        assertTrue(graph.tvP1Y.getText().toString().startsWith("T = 453.03"));
        assertEquals(1, graph.pointsArray.size());
        assertEquals(1.0, points(graph).getHighestValueY(), 0);
    }
}
