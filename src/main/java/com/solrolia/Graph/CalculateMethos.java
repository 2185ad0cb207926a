/*
 * Turns two known properties into a filled Bean_resultData, with one method for each input pair:
 * PT, PX, TX, PH, PS and HS. Each method reads the unit-system preference and reassigns b from
 * u.check with it. It then asks the shared CalculationActivity.if97 object for the remaining
 * properties, stores the vapour fraction as a percentage, names the phase and builds a styled
 * summary. CalculationActivity.prefManager and CalculationActivity.if97 must be set before any
 * call, because every method reads them without a null check. The fields b and brd_TX hold only
 * the values of the latest call.
 */
package com.solrolia.Graph;

import android.text.Html;

import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Bean.Bean;
import com.solrolia.Utils.DisplayResult;
import com.solrolia.Utils.Unitcheker;

public class CalculateMethos {
    DisplayResult dr;
    /**
     * Reassigned at the top of each Cal_* method, so its unit names match the preference read by
     * the latest call. The summaries read getPressure, getTemperature, getEnthalpy or getEntropy
     * from it.
     */
    Bean b = new Bean();
    Unitcheker u = new Unitcheker();
    /**
     * The last Cal_TX result; each Cal_TX call starts a new bean, so earlier results keep their
     * values.
     */
    Bean_resultData brd_TX = new Bean_resultData();
    /**
     * Treats P and T as independent inputs and takes every other property directly from the
     * library at (P, T). The one exception is X, which comes from the pressure and the enthalpy
     * just computed.
     */
    public Bean_resultData Cal_PT(Double P, Double T) {
        Bean_resultData brd_PT = new Bean_resultData();
        try {
            b = u.check(CalculationActivity.prefManager.getUnitSystem());
            brd_PT.setP(P);
            brd_PT.setT(T);
            brd_PT.setH(CalculationActivity.if97.specificEnthalpyPT(P, T));
            brd_PT.setS(CalculationActivity.if97.specificEntropyPT(P, T));
            brd_PT.setCp(CalculationActivity.if97.isobaricHeatCapacityPT(P, T));
            brd_PT.setCv(CalculationActivity.if97.isochoricHeatCapacityPT(P, T));
            brd_PT.setV(CalculationActivity.if97.specificVolumePT(P, T));
            // Must follow setH; placed any earlier, it would pass a null H. A library fraction of
            // 0.4 is stored here as 40.0.
            brd_PT.setX(CalculationActivity.if97.vapourFractionPH(P, brd_PT.getH()) * 100);
            brd_PT.setRho(CalculationActivity.if97.densityPT(P, T));
            brd_PT.setU(CalculationActivity.if97.specificInternalEnergyPT(P, T));
            brd_PT.setMue(CalculationActivity.if97.dynamicViscosityPT(P, T));
            // X is stored as a percentage
            if (brd_PT.getX() == 0) {
                brd_PT.setST("Liquid");
                brd_PT.setVsign("Volume - (vf)");
                brd_PT.setHsign("Enthalpy - (hf)");
                brd_PT.setSsign("Entropy - (sf)");

            } else if (brd_PT.getX() == 100) {
                brd_PT.setST("Vapour");
                brd_PT.setVsign("Volume - (vg)");
                brd_PT.setHsign("Enthalpy - (hg)");
                brd_PT.setSsign("Entropy - (sg)");
            } else {
                // Any X strictly between the two ends lands here, including a value such as
                // 99.99999 that misses 100 by rounding, because both tests use exact equality.
                brd_PT.setST("Mixed");
                brd_PT.setVsign("Volume - (vfg)");
                brd_PT.setHsign("Enthalpy - (hfg)");
                brd_PT.setSsign("Entropy - (sfg)");
            }
            // The whole body sits in a try block; a library exception is handed on to the caller,
            // which shows the limit messages.
            brd_PT.setInputvalue(Html.fromHtml("Pressure = <b>" + brd_PT.getP() + " " + b.getPressure() + "</b> , Temperature = <b>" + brd_PT.getT() + " " + b.getTemperature() + "</b> , State = <b>" + brd_PT.getST() + "</br>"));
            return brd_PT;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Here X is the fraction itself, from 0 to 1, and the phase is picked from the input before
     * any library call. Exactly 0.0 gives Liquid, exactly 1.0 gives Vapour, and anything else,
     * such as 0.5, gives Mixed. A null X throws NullPointerException when the first comparison
     * unboxes it.
     */
    public Bean_resultData Cal_PX(Double P, Double X) {

        Bean_resultData brd_PX = new Bean_resultData();
        b = u.check(CalculationActivity.prefManager.getUnitSystem());

        if (X == 0.0 || X == 1.0) {
            if (X == 0.0) {
                brd_PX.setST("Liquid");
                brd_PX.setVsign("Volume - (vf)");
                brd_PX.setHsign("Enthalpy - (hf)");
                brd_PX.setSsign("Entropy - (sf)");
            } else if (X == 1.0) {
                brd_PX.setST("Vapour");
                brd_PX.setVsign("Volume - (vg)");
                brd_PX.setHsign("Enthalpy - (hg)");
                brd_PX.setSsign("Entropy - (sg)");
            }

        } else {
            brd_PX.setST("Mixed");
            brd_PX.setVsign("Volume - (vfg)");
            brd_PX.setHsign("Enthalpy - (hfg)");
            brd_PX.setSsign("Entropy - (sfg)");
        }

        brd_PX.setP(P);
        // Must run before the Cp, Cv, Rho, U and Mue lines, which read getT().
        brd_PX.setT(CalculationActivity.if97.saturationTemperatureP(P));
        brd_PX.setH(CalculationActivity.if97.specificEnthalpyPX(P, X));
        brd_PX.setS(CalculationActivity.if97.specificEntropyPX(P, X));
        // These five are evaluated only at P and the saturation temperature, so they come out the
        // same for every X; H, S and V are the only values that use X.
        brd_PX.setCp(CalculationActivity.if97.isobaricHeatCapacityPT(P, brd_PX.getT()));
        brd_PX.setCv(CalculationActivity.if97.isochoricHeatCapacityPT(P, brd_PX.getT()));
        brd_PX.setV(CalculationActivity.if97.specificVolumePX(P, X));
        brd_PX.setX(X * 100);
        brd_PX.setRho(CalculationActivity.if97.densityPT(P, brd_PX.getT()));
        brd_PX.setU(CalculationActivity.if97.specificInternalEnergyPT(P, brd_PX.getT()));
        brd_PX.setMue(CalculationActivity.if97.dynamicViscosityPT(P, brd_PX.getT()));
        // The fraction appears as a percentage with no unit, for example 60.0 for an input of 0.6.
        brd_PX.setInputvalue(Html.fromHtml("Pressure = <b>" + brd_PX.getP() + " " + b.getPressure() + "</b> , VapourFraction = <b>" + brd_PX.getX() + "</b> , State = <b>" + brd_PX.getST() + "</b>"));
        return brd_PX;
    }

    /**
     * Mirrors Cal_PX with temperature as the known value. The pressure is the saturation pressure
     * at T, and the phase again comes from comparing the input exactly against 0.0 and 1.0.
     */
    public Bean_resultData Cal_TX(Double T, Double X) {
        brd_TX = new Bean_resultData();
        b = u.check(CalculationActivity.prefManager.getUnitSystem());

        if (X == 0.0 || X == 1.0) {
            if (X == 0.0) {
                brd_TX.setST("Liquid");
                brd_TX.setVsign("Volume - (vf)");
                brd_TX.setHsign("Enthalpy - (hf)");
                brd_TX.setSsign("Entropy - (sf)");
            } else if (X == 1.0) {
                brd_TX.setST("Vapour");
                brd_TX.setVsign("Volume - (vg)");
                brd_TX.setHsign("Enthalpy - (hg)");
                brd_TX.setSsign("Entropy - (sg)");
            }

        } else {
            brd_TX.setST("Mixed");
            brd_TX.setVsign("Volume - (vfg)");
            brd_TX.setHsign("Enthalpy - (hfg)");
            brd_TX.setSsign("Entropy - (sfg)");
        }

        // Set first because Cp, Cv, Rho, U and Mue below read getP().
        brd_TX.setP(CalculationActivity.if97.saturationPressureT(T));
        brd_TX.setT(T);
        brd_TX.setH(CalculationActivity.if97.specificEnthalpyTX(T, X));
        brd_TX.setS(CalculationActivity.if97.specificEntropyTX(T, X));
        brd_TX.setCp(CalculationActivity.if97.isobaricHeatCapacityPT(brd_TX.getP(), T));
        brd_TX.setCv(CalculationActivity.if97.isochoricHeatCapacityPT(brd_TX.getP(), T));
        brd_TX.setV(CalculationActivity.if97.specificVolumeTX(T, X));
        // Stored as a percentage, as in Cal_PX: 0.25 becomes 25.0.
        brd_TX.setX(X * 100);
        brd_TX.setRho(CalculationActivity.if97.densityPT(brd_TX.getP(), T));
        brd_TX.setU(CalculationActivity.if97.specificInternalEnergyPT(brd_TX.getP(), T));
        brd_TX.setMue(CalculationActivity.if97.dynamicViscosityPT(brd_TX.getP(), T));
        brd_TX.setInputvalue(Html.fromHtml("Temperature = <b>" + brd_TX.getT() + " " + b.getTemperature() + "</b> , VapourFraction = <b>" + brd_TX.getX() + "</b> , State = <b>" + brd_TX.getST() + "</b>"));
        return brd_TX;
    }
    /**
     * Every derived value, X included, comes from the library at (P, H), so unlike Cal_PT no step
     * depends on an earlier setter. No try block wraps this body, so a library exception reaches
     * the caller unchanged.
     */
    public Bean_resultData Cal_PH(Double P, Double H) {
        Bean_resultData brd_PH = new Bean_resultData();
        b = u.check(CalculationActivity.prefManager.getUnitSystem());

        brd_PH.setP(P);
        brd_PH.setT(CalculationActivity.if97.temperaturePH(P, H));
        brd_PH.setH(H);
        brd_PH.setS(CalculationActivity.if97.specificEntropyPH(P, H));
        brd_PH.setCp(CalculationActivity.if97.isobaricHeatCapacityPH(P, H));
        brd_PH.setCv(CalculationActivity.if97.isochoricHeatCapacityPH(P, H));
        brd_PH.setV(CalculationActivity.if97.specificVolumePH(P, H));
        brd_PH.setX(CalculationActivity.if97.vapourFractionPH(P, H) * 100);
        brd_PH.setRho(CalculationActivity.if97.densityPH(P, H));
        brd_PH.setU(CalculationActivity.if97.specificInternalEnergyPH(P, H));
        brd_PH.setMue(CalculationActivity.if97.dynamicViscosityPH(P, H));

        // Exact equality on the stored percentage: a library fraction of 1.0 becomes 100.0 and
        // Vapour, 0.0 stays 0.0 and gives Liquid, and anything else gives Mixed.
        if (brd_PH.getX() == 0) {
            brd_PH.setST("Liquid");
            brd_PH.setVsign("Volume - (vf)");
            brd_PH.setHsign("Enthalpy - (hf)");
            brd_PH.setSsign("Entropy - (sf)");

        } else if (brd_PH.getX() == 100) {
            brd_PH.setST("Vapour");
            brd_PH.setVsign("Volume - (vg)");
            brd_PH.setHsign("Enthalpy - (hg)");
            brd_PH.setSsign("Entropy - (sg)");
        } else {
            brd_PH.setST("Mixed");
            brd_PH.setVsign("Volume - (vfg)");
            brd_PH.setHsign("Enthalpy - (hfg)");
            brd_PH.setSsign("Entropy - (sfg)");
        }

        // Shows the enthalpy with the unit name from b.getEnthalpy(), beside the pressure and the
        // phase.
        brd_PH.setInputvalue(Html.fromHtml("Pressure = <b>" + brd_PH.getP() + " " + b.getPressure() + "</b> , Enthalpy = <b>" + brd_PH.getH() + " " + b.getEnthalpy() + "</b> , State = <b>" + brd_PH.getST() + "</br>"));
        return brd_PH;
    }

    /**
     * Same pattern as Cal_PH, with entropy as the second input; every derived value comes from the
     * library at (P, S).
     */
    public Bean_resultData Cal_PS(Double P, Double S) {
        Bean_resultData brd_PS = new Bean_resultData();
        b = u.check(CalculationActivity.prefManager.getUnitSystem());
        brd_PS.setP(P);
        brd_PS.setT(CalculationActivity.if97.temperaturePS(P, S));
        brd_PS.setH(CalculationActivity.if97.specificEnthalpyPS(P, S));
        brd_PS.setS(S);
        brd_PS.setCp(CalculationActivity.if97.isobaricHeatCapacityPS(P, S));
        brd_PS.setCv(CalculationActivity.if97.isochoricHeatCapacityPS(P, S));
        brd_PS.setV(CalculationActivity.if97.specificVolumePS(P, S));
        brd_PS.setX(CalculationActivity.if97.vapourFractionPS(P, S) * 100);
        brd_PS.setRho(CalculationActivity.if97.densityPS(P, S));
        brd_PS.setU(CalculationActivity.if97.specificInternalEnergyPS(P, S));
        brd_PS.setMue(CalculationActivity.if97.dynamicViscosityPS(P, S));

        // The phase follows the library vapour fraction: for example, 0.0 stays 0.0 and gives
        // Liquid, while 0.3 becomes 30.0 and gives Mixed.
        if (brd_PS.getX() == 0) {
            brd_PS.setST("Liquid");
            brd_PS.setVsign("Volume - (vf)");
            brd_PS.setHsign("Enthalpy - (hf)");
            brd_PS.setSsign("Entropy - (sf)");

        } else if (brd_PS.getX() == 100) {
            brd_PS.setST("Vapour");
            brd_PS.setVsign("Volume - (vg)");
            brd_PS.setHsign("Enthalpy - (hg)");
            brd_PS.setSsign("Entropy - (sg)");
        } else {
            brd_PS.setST("Mixed");
            brd_PS.setVsign("Volume - (vfg)");
            brd_PS.setHsign("Enthalpy - (hfg)");
            brd_PS.setSsign("Entropy - (sfg)");
        }
        brd_PS.setInputvalue(Html.fromHtml("Pressure = <b>" + brd_PS.getP() + " " + b.getPressure() + "</b> , Entropy = <b>" + brd_PS.getS() + " " + b.getEntropy() + "</b> , State = <b>" + brd_PS.getST() + "</br>"));
        return brd_PS;
    }

    /**
     * Pressure and temperature are both outputs here; only H and S are given, and every other
     * value is a library call on that pair.
     */
    public Bean_resultData Cal_HS(Double H, Double S) {
        Bean_resultData brd_HS = new Bean_resultData();
        b = u.check(CalculationActivity.prefManager.getUnitSystem());
        brd_HS.setP(CalculationActivity.if97.pressureHS(H, S));
        brd_HS.setT(CalculationActivity.if97.temperatureHS(H, S));
        brd_HS.setH(H);
        brd_HS.setS(S);
        brd_HS.setCp(CalculationActivity.if97.isobaricHeatCapacityHS(H, S));
        brd_HS.setCv(CalculationActivity.if97.isochoricHeatCapacityHS(H, S));
        brd_HS.setV(CalculationActivity.if97.specificVolumeHS(H, S));
        brd_HS.setX(CalculationActivity.if97.vapourFractionHS(H, S) * 100);
        brd_HS.setRho(CalculationActivity.if97.densityHS(H, S));
        brd_HS.setU(CalculationActivity.if97.specificInternalEnergyHS(H, S));
        brd_HS.setMue(CalculationActivity.if97.dynamicViscosityHS(H, S));

        // Same exact-equality test on the stored percentage as in the other methods that take the
        // fraction from the library.
        if (brd_HS.getX() == 0) {
            brd_HS.setST("Liquid");
            brd_HS.setVsign("Volume - (vf)");
            brd_HS.setHsign("Enthalpy - (hf)");
            brd_HS.setSsign("Entropy - (sf)");

        } else if (brd_HS.getX() == 100) {
            brd_HS.setST("Vapour");
            brd_HS.setVsign("Volume - (vg)");
            brd_HS.setHsign("Enthalpy - (hg)");
            brd_HS.setSsign("Entropy - (sg)");
        } else {
            brd_HS.setST("Mixed");
            brd_HS.setVsign("Volume - (vfg)");
            brd_HS.setHsign("Enthalpy - (hfg)");
            brd_HS.setSsign("Entropy - (sfg)");
        }

        // The only summary that has no pressure or temperature in it, since neither was an input.
        brd_HS.setInputvalue(Html.fromHtml("Enthalpy = <b>" + brd_HS.getH() + " " + b.getEnthalpy() + "</b> , Entropy = <b>" + brd_HS.getS() + " " + b.getEntropy() + "</b> , State = <b>" + brd_HS.getST() + "</br>"));
        return brd_HS;
    }

}
