/*
 * Unit-level tests of the pieces behind the tabs: CheckLimit's range messages per unit system,
 * CalculateMethos state labels computed with IF97, DB_History's duplicate lookups and update,
 * PrefManager's interstitial counter and DisplayResult's formatting. Each message is matched word
 * for word, so any change of wording or number format breaks these tests. CheckLimit returns an
 * empty string when a value is within range.
 */
package com.solrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.hummeling.if97.IF97;
import com.hummeling.if97.OutOfRangeException;
import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Bean.Bean_History;
import com.solrolia.DB_Helper.DB_History;
import com.solrolia.Graph.Bean_resultData;
import com.solrolia.Graph.CalculateMethos;
import com.solrolia.Utils.CheckLimit;
import com.solrolia.Utils.DisplayResult;
import com.solrolia.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the calculation tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalculationRulesTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own
     * CheckLimit.
     */
    private final CheckLimit limits = new CheckLimit();

    @Test
    public void saturationLimitsFollowTheUnitSystem() {
        assertEquals("", limits.CheckLimitP("DEFAULT", 1));
        // Unit system names match regardless of case here: default behaves like DEFAULT.
        assertEquals("Pressure value should be higher than 0.000611213", limits.CheckLimitP("default", 0.0006));
        assertEquals("Pressure value should be lower then 22.0640", limits.CheckLimitP("DEFAULT", 22.1));
        assertEquals("Pressure value should be lower than 220.640", limits.CheckLimitP("ENGINEERING", 221));
        // 22.1 fails in DEFAULT but passes in ENGINEERING, whose pressure limit is ten times
        // larger, 220.640.
        assertEquals("", limits.CheckLimitP("ENGINEERING", 22.1));
        assertEquals("Pressure value should be higher than 611.213", limits.CheckLimitP("SI", 1));
        // The bound itself is rejected: 0.0886489 equals the IMPERIAL minimum yet still gets the
        // message, as does 705.103 for the temperature maximum.
        assertEquals("Pressure value should be higher than 0.0886489", limits.CheckLimitP("IMPERIAL", 0.0886489));
        assertEquals("", limits.CheckLimitP("IMPERIAL", 3200.11));

        assertEquals("Temperature value should be higher than 273.150", limits.CheckLimitT("SI", 273));
        assertEquals("Temperature value should be higher than 0.0", limits.CheckLimitT("ENGINEERING", -1));
        assertEquals("", limits.CheckLimitT("ENGINEERING", 373.946));
        assertEquals("Temperature value should be lower than 705.103", limits.CheckLimitT("IMPERIAL", 705.103));
        // An unknown unit system name yields no message at all, even for -1.
        assertEquals("", limits.CheckLimitT("unknown", -1));
    }

    @Test
    public void pressureTemperatureLimitsNarrowThePressureAboveTheHighTemperature() {
        assertEquals("", limits.CheckLimitPTP("DEFAULT", 100, 1073.15));
        // Above the high temperature the pressure ceiling drops: 100 at exactly 1073.15 is
        // accepted, while 60 at 1100 is refused with the narrower limit.
        assertEquals("if Tempreture value should be higher than 1073.15 then Pressure value should be lower than 50.",
                limits.CheckLimitPTP("DEFAULT", 60, 1100));
        assertEquals("Pressure value should be higher than 0.00000", limits.CheckLimitPTP("ENGINEERING", 0, 100));
        // SI pressures and limits are large, so the limit is printed in exponent form.
        assertEquals("Pressure value should be lower than 1.00000e+08", limits.CheckLimitPTP("SI", 1.1e8, 500));
        assertEquals("Pressure value should be lower than 14503.8", limits.CheckLimitPTP("IMPERIAL", 14503.8, 100));

        assertEquals("Temperature value should be lower than 2273.15", limits.CheckLimitPTT("DEFAULT", 1, 2300));
        assertEquals("Temperature value should be lower than 2000.00", limits.CheckLimitPTT("ENGINEERING", 1, 2001));
        assertEquals("Temperature value should be lower than 3632.00", limits.CheckLimitPTT("IMPERIAL", 1, 3632));
    }

    @Test
    public void enthalpyAndEntropyLimitsOfTheChartPoints() {
        assertEquals("if Enthalph value should be higher than 3715.19 then Pressure value should be lower than 50.",
                limits.CheckLimitPHP("DEFAULT", 60, 4000));
        assertEquals("Pressure value should be lower than 100", limits.CheckLimitPHP("DEFAULT", 101, 2000));
        assertEquals("Pressure value should be higher than 611.213", limits.CheckLimitPHP("SI", 600, 2000));
        assertEquals("Pressure value should be lower than 1000.00", limits.CheckLimitPSP("ENGINEERING", 1001, 6));
        // SI entropy limits are 1000 times the DEFAULT ones, as 6.04048 and 6040.48 show.
        assertEquals("Entropy value should be lower than 6.04048", limits.CheckLimitPSS("DEFAULT", 1, 6.1));
        assertEquals("Entropy value should be lower than 6040.48", limits.CheckLimitPSS("SI", 1, 6041));
        assertEquals("Entropy value should be higher than 0.0000807959", limits.CheckLimitPSS("IMPERIAL", 1, 0));
    }

    private static void assertState(Bean_resultData data, String state, String enthalpyLabel) {
        assertEquals(state, data.getST());
        assertEquals(enthalpyLabel, data.getHsign());
    }

    @Test
    public void calculateMethodsLabelLiquidVapourAndMixedStates() {
        // CalculateMethos is run with CalculationActivity's static prefManager and if97 set, as
        // they are on the screen.
        CalculationActivity.prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        CalculationActivity.if97 = new IF97();
        CalculateMethos methods = new CalculateMethos();

        assertState(methods.Cal_PT(1.0, 400.0), "Liquid", "Enthalpy - (hf)");
        assertState(methods.Cal_PT(1.0, 500.0), "Vapour", "Enthalpy - (hg)");
        assertState(methods.Cal_PX(1.0, 0.0), "Liquid", "Enthalpy - (hf)");
        assertState(methods.Cal_PX(1.0, 1.0), "Vapour", "Enthalpy - (hg)");
        Bean_resultData mixed = methods.Cal_PX(1.0, 0.4);
        assertState(mixed, "Mixed", "Enthalpy - (hfg)");
        // A quality of 0.4 is reported as the percentage 40.
        assertEquals(40.0, mixed.getX(), 1e-9);
        assertState(methods.Cal_PH(1.0, 400.0), "Liquid", "Enthalpy - (hf)");
        assertState(methods.Cal_PS(1.0, 6.5), "Mixed", "Enthalpy - (hfg)");
        assertState(methods.Cal_HS(2800.0, 6.5), "Vapour", "Enthalpy - (hg)");

        Bean_resultData first = methods.Cal_TX(400.0, 0.0);
        Bean_resultData second = methods.Cal_TX(400.0, 1.0);
        // Two calls must return separate result objects, so a result held from one call is not
        // overwritten by the next.
        assertNotSame(first, second);
        assertState(first, "Liquid", "Enthalpy - (hf)");
        assertState(second, "Vapour", "Enthalpy - (hg)");
        assertEquals(100.0, second.getX(), 0);
        try {
            // 200 MPa(a) lies above the 100 MPa(a) ceiling, so IF97 throws and Cal_PT must let the
            // exception through.
            methods.Cal_PT(200.0, 500.0);
            fail("a pressure above 100 MPa(a) is out of range");
        } catch (OutOfRangeException expected) {
            // handed on, so the tab and the chart dialog show their limit messages
        }
    }

    @Test
    public void historyDuplicatesMatchTypeInputsAndUnitSystem() {
        DB_History db = new DB_History(RuntimeEnvironment.getApplication());
        Bean_History row = new Bean_History();
        row.setCalculationType("P,X");
        row.setInputOne(1.0);
        row.setInputTwo(40.0);
        row.setUnitSystem(0);
        row.setCreatedDate("2020/01/01 10:00:00");
        db.insertHistory(row);

        // The row holds 40 as its second input, yet checkHistoryPX finds it when given 0.4, so
        // that lookup takes the quality as a fraction; a different unit system or lookup type
        // finds nothing.
        assertEquals(1, db.checkHistoryPX(1.0, 0.4, 0));
        assertEquals(0, db.checkHistoryPX(1.0, 0.4, 1));
        assertEquals(0, db.checkHistoryTX(1.0, 0.4, 0));
        assertEquals(0, db.checkHistoryP(1.0, 0));
        int id = db.checkHistoryPXID(1.0, 0.4, 0);
        assertTrue(id > 0);

        row.setCreatedDate("2020/01/02 11:00:00");
        row.setInputOne(9.0);
        // updateHistory changes the created date but leaves inputOne at 1.0 even though 9.0 was
        // set, and it adds no second row.
        db.updateHistory(row, String.valueOf(id));
        Bean_History stored = db.selectByID(id);
        assertEquals("2020/01/02 11:00:00", stored.getCreatedDate());
        assertEquals(1.0, stored.getInputOne(), 0);
        assertEquals(1, db.selectAllHistory().size());
    }

    @Test
    public void interstitialIsDueOnEveryFifthCall() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // Two rounds show that the counter restarts: four false answers, then true on the fifth
        // call.
        for (int round = 0; round < 2; round++) {
            for (int call = 1; call <= 4; call++) {
                assertFalse(prefs.isFullscreenAd());
            }
            assertTrue(prefs.isFullscreenAd());
        }
    }

    @Test
    public void resultShowsADashForAValueThatIsNotANumber() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.result, null);
        new DisplayResult(view);
        // Only one argument is NaN, and only the Cp field shows a dash; the other values keep
        // their format, with two decimals matching the leading 0.00 and IMPERIAL units such as °F.
        DisplayResult.display("0.00", Html.fromHtml("state"), 300.0, 1.0, 0.001, 100.0, 0.3, Double.NaN, 4.1,
                0.0, 1000.0, 99.0, 0.001, "Volume - (vf)", "Enthalpy - (hf)", "Entropy - (sf)", "IMPERIAL", null);

        assertEquals("-", Screens.text(view, R.id.r_tv_cpvalue));
        assertEquals("300.00 °F", Screens.text(view, R.id.r_tv_tempvalue));
        assertEquals("4.10 BTU/(lb·R)", Screens.text(view, R.id.r_tv_cvvalue));
        assertEquals("Enthalpy - (hf)", Screens.text(view, R.id.r_tv_enthname));
    }
}
