/*
 * Exercises the calculation screen's five tabs through the Screens helpers. Each test launches the
 * app, picks a tab by index, types values and presses Calculate, then checks the result panel, the
 * field errors and the rows saved in the static history database. assertResult and onlyRow hold
 * the checks that the successful calculations share, and calculateThenFail runs a passing and then
 * a failing calculation on one tab. Later tests cover bad input, recalculation started from a
 * history entry, and the History and Graph buttons, which are checked through the intents they
 * start.
 */
package com.solrolia;

import static com.solrolia.Screens.click;
import static com.solrolia.Screens.error;
import static com.solrolia.Screens.tab;
import static com.solrolia.Screens.text;
import static com.solrolia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Activities.HistoryActivity;
import com.solrolia.Bean.Bean_History;
import com.solrolia.Graph.Bean_resultData;
import com.solrolia.Graph.GraphActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The five calculation tabs, used as a person would: type, Calculate, read the result and the History table. */
@RunWith(RobolectricTestRunner.class)
public class CalculationTabsTest {

    /**
     * Checks that the result panel is visible and that its four summary rows match. Each value is
     * compared as exact formatted text, so a change in decimals or unit wording fails the check.
     */
    private static void assertResult(View root, String states, String temperature, String pressure, String fraction) {
        assertEquals(View.VISIBLE, root.findViewById(R.id.sp_ll_result).getVisibility());
        assertEquals(states, text(root, R.id.r_tv_statesvalue));
        assertEquals(temperature, text(root, R.id.r_tv_tempvalue));
        assertEquals(pressure, text(root, R.id.r_tv_pressvalue));
        assertEquals(fraction, text(root, R.id.r_tv_vfvalue));
    }

    /**
     * Reads the history saved for one calculation type and requires exactly one row, so a repeated
     * calculation of the same input must renew its row instead of adding a second one.
     */
    private static Bean_History onlyRow(String type) {
        List<Bean_History> rows = CalculationActivity.dbh.getHistory(type);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void pressureTabFollowsTheVapourOrLiquidChoiceAndRenewsItsHistoryRow() {
        CalculationActivity activity = Screens.launch();
        View p = tab(activity, 0);
        type(p, R.id.sp_ed_p_pres, "1");
        click(p, R.id.sp_btn_p_calculate);

        // 1 MPa with Vapour, the choice the tab starts with, gives a fraction of 100 % and the gas
        // enthalpy label (hg). The specific heat row shows "-".
        assertResult(p, "Pressure = 1.0 MPa(a) , State = Vapour", "453.036 K", "1.000 MPa(a)", "100.000 %");
        assertEquals("Enthalpy - (hg)", text(p, R.id.r_tv_enthname));
        assertEquals("5.145 kg/m³", text(p, R.id.r_tv_densityvalue));
        assertEquals("2582.771 kJ/kg", text(p, R.id.r_tv_ievalue));
        assertEquals("2777.120 kJ/kg", text(p, R.id.r_tv_enthvalue));
        assertEquals("-", text(p, R.id.r_tv_cpvalue));
        // Calculate empties the pressure field, which is why the pressure is typed again before
        // the second calculation.
        assertEquals("", text(p, R.id.sp_ed_p_pres));
        Bean_History row = onlyRow("P");
        // The P row stores the typed pressure as input one, the computed temperature as input two,
        // and unit system 0, the system whose MPa(a) the result shows.
        assertEquals(1.0, row.getInputOne(), 0);
        assertEquals(453.036, row.getInputTwo(), 1e-3);
        assertEquals(0, row.getUnitSystem());

        // Backdates the saved row so the later check can tell that recalculating the same pressure
        // rewrote its date.
        row.setCreatedDate("2020/01/01 10:00:00");
        CalculationActivity.dbh.updateHistory(row, String.valueOf(row.getHistoryID()));
        ((RadioButton) p.findViewById(R.id.r_rb_p_liquid)).setChecked(true);
        type(p, R.id.sp_ed_p_pres, "1");
        click(p, R.id.sp_btn_p_calculate);

        // The same pressure with Liquid checked keeps the temperature and pressure but drops the
        // fraction to 0 % and switches to the liquid enthalpy (hf).
        assertResult(p, "Pressure = 1.0 MPa(a) , State = Liquid", "453.036 K", "1.000 MPa(a)", "0.000 %");
        assertEquals("Enthalpy - (hf)", text(p, R.id.r_tv_enthname));
        assertEquals("762.683 kJ/kg", text(p, R.id.r_tv_enthvalue));
        assertEquals("887.127 kg/m³", text(p, R.id.r_tv_densityvalue));
        assertEquals("761.556 kJ/kg", text(p, R.id.r_tv_ievalue));
        // There is still one P row, now with a new date, so the second calculation renewed the
        // first row.
        assertNotEquals("2020/01/01 10:00:00", onlyRow("P").getCreatedDate());
    }

    @Test
    public void temperatureTabComputesTheSaturationPressure() {
        View t = tab(Screens.launch(), 1);
        type(t, R.id.sp_ed_t_temp, "373.15");
        click(t, R.id.sp_btn_t_calculate);

        // 373.15 K gives the saturation pressure, shown rounded to three places as 0.101 MPa(a),
        // while the row keeps 0.101418.
        assertResult(t, "Temperature = 373.15 K , State = Vapour", "373.150 K", "0.101 MPa(a)", "100.000 %");
        assertEquals("Volume - (vg)", text(t, R.id.r_tv_svname));
        // On the T tab the order flips: input one is the typed temperature and input two is the
        // computed pressure.
        Bean_History row = onlyRow("T");
        assertEquals(373.15, row.getInputOne(), 0);
        assertEquals(0.101418, row.getInputTwo(), 1e-6);
        assertEquals("0.598 kg/m³", text(t, R.id.r_tv_densityvalue));

        ((RadioButton) t.findViewById(R.id.r_rb_t_liquid)).setChecked(true);
        type(t, R.id.sp_ed_t_temp, "373.15");
        click(t, R.id.sp_btn_t_calculate);
        // Checking Liquid changes the state text, the density and the internal energy to liquid
        // values for the same temperature.
        assertEquals("Temperature = 373.15 K , State = Liquid", text(t, R.id.r_tv_statesvalue));
        assertEquals("958.354 kg/m³", text(t, R.id.r_tv_densityvalue));
        assertEquals("418.993 kJ/kg", text(t, R.id.r_tv_ievalue));
    }

    @Test
    public void pressureTemperatureTabComputesThroughCalPT() {
        View pt = tab(Screens.launch(), 2);
        type(pt, R.id.sp_ed_pt_pres, "1");
        type(pt, R.id.sp_ed_pt_temp, "500");
        click(pt, R.id.sp_btn_pt_calculate);

        // Both inputs are typed here, so the state line names both and the result echoes them.
        assertResult(pt, "Pressure = 1.0 MPa(a) , Temperature = 500.0 K , State = Vapour", "500.000 K", "1.000 MPa(a)", "100.000 %");
        assertEquals("2891.277 kJ/kg", text(pt, R.id.r_tv_enthvalue));
        // The P,T row keeps the typed temperature as input two, unchanged.
        Bean_History row = onlyRow("P,T");
        assertEquals(500.0, row.getInputTwo(), 0);
    }

    @Test
    public void pressureFractionTabKeepsFieldAndSeekBarInStep() {
        View px = tab(Screens.launch(), 3);
        SeekBar seekBar = px.findViewById(R.id.sp_sb_px_vf);
        // The bar spans 0 to 100, the same range as the percent in the fraction field.
        assertEquals(100, seekBar.getMax());
        // Typing into the field moves the bar to the same value.
        type(px, R.id.sp_ed_px_vf, "40");
        assertEquals(40, seekBar.getProgress());
        // setProgress alone never calls onStopTrackingTouch, so the test calls the listener
        // itself. The tab copies the bar's value into the field on that call.
        seekBar.setProgress(70);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("70", text(px, R.id.sp_ed_px_vf));

        // The fraction is typed again after the pressure because the bar test left 70 in the
        // field.
        type(px, R.id.sp_ed_px_pres, "1");
        type(px, R.id.sp_ed_px_vf, "40");
        click(px, R.id.sp_btn_px_calculate);

        // A fraction of 40 at 1 MPa gives the Mixed state at the same 453.036 K as the pure vapour
        // case, with the mixed enthalpy label (hfg).
        assertResult(px, "Pressure = 1.0 MPa(a) , VapourFraction = 40.0 , State = Mixed", "453.036 K", "1.000 MPa(a)", "40.000 %");
        assertEquals("Enthalpy - (hfg)", text(px, R.id.r_tv_enthname));
        assertEquals(40.0, onlyRow("P,X").getInputTwo(), 0);
        // After Calculate, the fraction field and the bar both read 50, not the 40 just used.
        assertEquals("50", text(px, R.id.sp_ed_px_vf));
        assertEquals(50, seekBar.getProgress());
    }

    @Test
    public void temperatureFractionTabComputesThroughCalTX() {
        View tx = tab(Screens.launch(), 4);
        type(tx, R.id.sp_ed_tx_temp, "400");
        type(tx, R.id.sp_ed_tx_vf, "40");
        // The T,X tab keeps its bar in step with its field too.
        assertEquals(40, ((SeekBar) tx.findViewById(R.id.sp_sb_tx_vf)).getProgress());
        click(tx, R.id.sp_btn_tx_calculate);

        // At 400 K and 40 %, the pressure of 0.246 MPa(a) is computed and the temperature is
        // echoed.
        assertResult(tx, "Temperature = 400.0 K , VapourFraction = 40.0 , State = Mixed", "400.000 K", "0.246 MPa(a)", "40.000 %");
        Bean_History row = onlyRow("T,X");
        // The T,X row stores the temperature and the fraction as typed.
        assertEquals(400.0, row.getInputOne(), 0);
        assertEquals(40.0, row.getInputTwo(), 0);
    }

    @Test
    public void emptyFieldsAskForAValue() {
        CalculationActivity activity = Screens.launch();
        View p = tab(activity, 0);
        // Pressing Calculate with the pressure field empty sets the field error instead of showing
        // a result.
        click(p, R.id.sp_btn_p_calculate);
        assertEquals("Enter Value", error(p, R.id.sp_ed_p_pres).toString());

        View t = tab(activity, 1);
        click(t, R.id.sp_btn_t_calculate);
        assertEquals("Enter Value", error(t, R.id.sp_ed_t_temp).toString());

        View pt = tab(activity, 2);
        // With the pressure given and the temperature empty, only the temperature field gets the
        // error and the filled field keeps none.
        type(pt, R.id.sp_ed_pt_pres, "1");
        click(pt, R.id.sp_btn_pt_calculate);
        assertNull(error(pt, R.id.sp_ed_pt_pres));
        assertEquals("Enter Value", error(pt, R.id.sp_ed_pt_temp).toString());

        View px = tab(activity, 3);
        click(px, R.id.sp_btn_px_calculate);
        assertEquals("Enter Value", error(px, R.id.sp_ed_px_pres).toString());

        View tx = tab(activity, 4);
        type(tx, R.id.sp_ed_tx_temp, "400");
        // Clears the fraction field explicitly so the temperature is valid and only the fraction
        // is missing.
        type(tx, R.id.sp_ed_tx_vf, "");
        click(tx, R.id.sp_btn_tx_calculate);
        assertEquals("Enter Value", error(tx, R.id.sp_ed_tx_vf).toString());
        // None of the failed attempts on the five tabs saved a history row.
        assertEquals(0, CalculationActivity.dbh.selectAllHistory().size());
    }

    @Test
    public void fieldsThatHoldNoNumberAskForAValue() {
        CalculationActivity activity = Screens.launch();
        View t = tab(activity, 1);
        // A lone dot is not empty but holds no number, and it gets the same Enter Value error as
        // an empty field.
        Screens.calculate(t, new int[]{R.id.sp_ed_t_temp}, new String[]{"."}, R.id.sp_btn_t_calculate);
        assertEquals("Enter Value", error(t, R.id.sp_ed_t_temp).toString());

        View pt = tab(activity, 2);
        Screens.calculate(pt, new int[]{R.id.sp_ed_pt_pres, R.id.sp_ed_pt_temp}, new String[]{"1", "."}, R.id.sp_btn_pt_calculate);
        assertNull(error(pt, R.id.sp_ed_pt_pres));
        assertEquals("Enter Value", error(pt, R.id.sp_ed_pt_temp).toString());

        View px = tab(activity, 3);
        Screens.calculate(px, new int[]{R.id.sp_ed_px_pres}, new String[]{"."}, R.id.sp_btn_px_calculate);
        assertEquals("Enter Value", error(px, R.id.sp_ed_px_pres).toString());

        View tx = tab(activity, 4);
        Screens.calculate(tx, new int[]{R.id.sp_ed_tx_temp}, new String[]{"."}, R.id.sp_btn_tx_calculate);
        assertEquals("Enter Value", error(tx, R.id.sp_ed_tx_temp).toString());
        // None of these attempts saved a row either.
        assertEquals(0, CalculationActivity.dbh.selectAllHistory().size());
    }

    /** A calculation screen started to recalculate a P,X or T,X entry shows the entry's inputs. */
    @Test
    public void recalculateStartFillsTheFractionTabs() {
        // Tab 3 + i is the P,X or T,X tab matching types[i], and each start uses the same inputs,
        // 400 and 40.
        String[] types = {"P,X", "T,X"};
        int[][] fields = {{R.id.sp_ed_px_pres, R.id.sp_ed_px_vf}, {R.id.sp_ed_tx_temp, R.id.sp_ed_tx_vf}};
        for (int i = 0; i < types.length; i++) {
            // The extras History = reCalculate, the calculation type and both inputs make the
            // screen fill that type's fields when it starts.
            Intent start = new Intent(RuntimeEnvironment.getApplication(), CalculationActivity.class).putExtra("History", "reCalculate")
                    .putExtra("CalculationType", types[i]).putExtra("InputOne", 400.0).putExtra("InputTwo", 40.0);
            CalculationActivity activity = Robolectric.buildActivity(CalculationActivity.class, start).setup().get();
            View view = tab(activity, 3 + i);
            // The first field shows 400.0 as a double, while the fraction field shows 40 without
            // decimals.
            assertEquals("400.0", text(view, fields[i][0]));
            assertEquals("40", text(view, fields[i][1]));
        }
    }

    /** Calculates with values in range, then with values out of range: the result must hide again. */
    private static void calculateThenFail(View tab, int button, int[] fields, String[] inRange, String[] outOfRange) {
        // The first call must show the result, so that the check after the second call proves a
        // failing calculation hides it.
        Screens.calculate(tab, fields, inRange, button);
        Screens.calculate(tab, fields, outOfRange, button);
        assertEquals(View.GONE, tab.findViewById(R.id.sp_ll_result).getVisibility());
    }

    @Test
    public void valuesOutOfRangeShowTheLimitMessageAndHideTheResult() {
        CalculationActivity activity = Screens.launch();
        View p = tab(activity, 0);
        // 30 is above the pressure limit named in the message.
        calculateThenFail(p, R.id.sp_btn_p_calculate, new int[]{R.id.sp_ed_p_pres}, new String[]{"1"}, new String[]{"30"});
        assertEquals("Pressure value should be lower then 22.0640", error(p, R.id.sp_ed_p_pres).toString());

        View t = tab(activity, 1);
        calculateThenFail(t, R.id.sp_btn_t_calculate, new int[]{R.id.sp_ed_t_temp}, new String[]{"400"}, new String[]{"700"});
        assertEquals("Temperature value should be lower than 647.096", error(t, R.id.sp_ed_t_temp).toString());

        View tx = tab(activity, 4);
        calculateThenFail(tx, R.id.sp_btn_tx_calculate, new int[]{R.id.sp_ed_tx_temp, R.id.sp_ed_tx_vf},
                new String[]{"400", "50"}, new String[]{"700", "50"});
        assertEquals("Temperature value should be lower than 647.096", error(tx, R.id.sp_ed_tx_temp).toString());

        // On P,T only the pressure of 200 exceeds its limit of 100, and the temperature 500 stays
        // without an error.
        View pt = tab(activity, 2);
        calculateThenFail(pt, R.id.sp_btn_pt_calculate, new int[]{R.id.sp_ed_pt_pres, R.id.sp_ed_pt_temp},
                new String[]{"1", "500"}, new String[]{"200", "500"});
        assertEquals("Pressure value should be lower than 100", error(pt, R.id.sp_ed_pt_pres).toString());
        assertNull(error(pt, R.id.sp_ed_pt_temp));

        View px = tab(activity, 3);
        // On P,X the pressure 1 is accepted and the fraction 150 fails the 0 to 100 range.
        calculateThenFail(px, R.id.sp_btn_px_calculate, new int[]{R.id.sp_ed_px_pres, R.id.sp_ed_px_vf},
                new String[]{"1", "50"}, new String[]{"1", "150"});
        assertNull(error(px, R.id.sp_ed_px_pres));
        assertEquals("Vapour fraction value should be higher than 0% and lower than 100%", error(px, R.id.sp_ed_px_vf).toString());
    }

    @Test
    public void historyAndGraphButtonsOpenTheirScreens() {
        CalculationActivity activity = Screens.launch();
        // The tab order matches these type names. Each History button starts the history screen
        // with its tab's type as CalculationType.
        String[] types = {"P", "T", "P,T", "P,X", "T,X"};
        int[] history = {R.id.sp_btn_p_history, R.id.sp_btn_t_history, R.id.sp_btn_pt_history, R.id.sp_btn_px_history, R.id.sp_btn_tx_history};
        for (int i = 0; i < types.length; i++) {
            click(tab(activity, i), history[i]);
            // getNextStartedActivity takes the intent off the queue, so each loop pass reads the
            // intent that its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("CalculationType"));
        }

        View p = tab(activity, 0);
        type(p, R.id.sp_ed_p_pres, "1");
        click(p, R.id.sp_btn_p_calculate);
        // Graph after a calculation hands the result on as PointData: 1 MPa and its computed
        // 453.036 K.
        click(p, R.id.sp_btn_p_graph);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), started.getComponent().getClassName());
        Bean_resultData point = (Bean_resultData) started.getSerializableExtra("PointData");
        assertEquals(1.0, point.getP(), 0);
        assertEquals(453.036, point.getT(), 1e-3);

        // The P,T, P,X and T,X tabs hand on the enthalpy and entropy of their own calculation.
        int[][] fields = {{R.id.sp_ed_pt_pres, R.id.sp_ed_pt_temp}, {R.id.sp_ed_px_pres, R.id.sp_ed_px_vf}, {R.id.sp_ed_tx_temp, R.id.sp_ed_tx_vf}};
        int[][] buttons = {{R.id.sp_btn_pt_calculate, R.id.sp_btn_pt_graph}, {R.id.sp_btn_px_calculate, R.id.sp_btn_px_graph},
                {R.id.sp_btn_tx_calculate, R.id.sp_btn_tx_graph}};
        // Each row's pair is typed into the two fields of tab 2 + i, and the matching
        // enthalpyEntropy row holds the values expected back.
        String[][] inputs = {{"1", "500"}, {"1", "40"}, {"400", "0"}};
        double[][] enthalpyEntropy = {{2891.277, 6.825}, {1568.458, 3.917}, {532.947, 1.601}};
        for (int i = 0; i < fields.length; i++) {
            View view = tab(activity, 2 + i);
            Screens.calculate(view, fields[i], inputs[i], buttons[i][0]);
            click(view, buttons[i][1]);
            // Each Graph click starts a new intent whose PointData carries that tab's enthalpy and
            // entropy, compared to three places.
            point = (Bean_resultData) shadowOf(activity).getNextStartedActivity().getSerializableExtra("PointData");
            assertEquals(enthalpyEntropy[i][0], point.getH(), 1e-3);
            assertEquals(enthalpyEntropy[i][1], point.getS(), 1e-3);
        }
    }
}
