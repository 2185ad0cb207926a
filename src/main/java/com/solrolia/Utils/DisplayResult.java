/*
 * Shows one computed set of thermodynamic properties in an Android result panel, and puts the
 * panel back to its placeholder state. The constructor looks up every view from a given root and
 * stores it in a static field. display, clearError and the unit setters therefore all need a
 * constructor call first. display hides the given frame, shows the result block and writes the
 * unit labels for the chosen system. It then builds each value line from the formatted number plus
 * the text it reads back from that value's unit label.
 */
package com.solrolia.Utils;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolia.R;

import java.text.DecimalFormat;

public class DisplayResult {
    /**
     * These fields are static, so all instances share one set of views. Each new constructor call
     * rebinds them to the latest root, and the static methods act on whichever layout was bound
     * last.
     */
    public static LinearLayout llresult;
    public static TextView tvresultID,tvippress,tviptpress,tvipxpress,tvittemp,tvipttemp,tvipxvf,tvitxtemp,tvitxvf,
            tvopress,tvovolu,tvoentr,tvocp,tvocv,tvox,tvorho,tvou,tvomue,tvoenth,tvotemp;
    public static TextView tvStates, tvTemp, tvPress, tvVolu, tvEnth, tvEntr,tvCp,tvCv,tvX,tvRho,tvU,tvMue;
    public static FrameLayout frmNativeAd;
    public static TextView tvrvolume,tvrenthalpy, tvrentropy;



    public DisplayResult(View view) {
        llresult = view.findViewById(R.id.sp_ll_result);
        tvresultID = view.findViewById(R.id.r_tv_resultID);
        tvStates = view.findViewById(R.id.r_tv_statesvalue);
        tvTemp = view.findViewById(R.id.r_tv_tempvalue);
        tvPress = view.findViewById(R.id.r_tv_pressvalue);
        tvVolu = view.findViewById(R.id.r_tv_svvalue);
        tvEnth = view.findViewById(R.id.r_tv_enthvalue);
        tvEntr = view.findViewById(R.id.r_tv_entrvalue);
        tvCp = view.findViewById(R.id.r_tv_cpvalue);
        tvCv = view.findViewById(R.id.r_tv_cvvalue);
        tvX = view.findViewById(R.id.r_tv_vfvalue);
        tvRho = view.findViewById(R.id.r_tv_densityvalue);
        tvU = view.findViewById(R.id.r_tv_ievalue);
        tvMue = view.findViewById(R.id.r_tv_dvvalue);
        tvippress=view.findViewById(R.id.sp_tv_p_presunit);
        tvittemp=view.findViewById(R.id.sp_tv_t_tempunit);
        tviptpress=view.findViewById(R.id.sp_tv_pt_presunit);
        tvipttemp=view.findViewById(R.id.sp_tv_pt_tempunit);
        tvipxpress=view.findViewById(R.id.sp_tv_px_presunit);
        tvipxvf=view.findViewById(R.id.sp_tv_px_vfunit);
        tvitxtemp=view.findViewById(R.id.sp_tv_tx_tempunit);
        tvitxvf=view.findViewById(R.id.sp_tv_tx_vfunit);
        tvotemp=view.findViewById(R.id.r_tv_tempunit);
        tvopress=view.findViewById(R.id.r_tv_pressunit);
        tvovolu=view.findViewById(R.id.r_tv_volumeunit);
        tvoenth=view.findViewById(R.id.r_tv_enthalpyunit);
        tvoentr=view.findViewById(R.id.r_tv_entropyunit);
        tvocp=view.findViewById(R.id.r_tv_cpunit);
        tvocv=view.findViewById(R.id.r_tv_cvunit);
        tvox=view.findViewById(R.id.r_tv_vfunit);
        tvorho=view.findViewById(R.id.r_tv_densityunit);
        tvou=view.findViewById(R.id.r_tv_ieunit);
        tvomue=view.findViewById(R.id.r_tv_dvunit);

        tvrvolume = view.findViewById(R.id.r_tv_svname);
        tvrenthalpy = view.findViewById(R.id.r_tv_enthname);
        tvrentropy = view.findViewById(R.id.r_tv_entrvaluename);




    }


    /**
     * rfixedValue is a DecimalFormat pattern applied to all eleven numbers, and each Double must
     * be non-null because DecimalFormat cannot format null. frameLayout may be null, in which case
     * only the result block changes visibility.
     */
    public static void display(String rfixedValue, Spanned finalStates,
                               Double resultTemp, Double resultPress, Double resultVolu,
                               Double resultEnth, Double resultEntr,Double cp,Double cv, Double vapourFraction, Double
                                       density, Double internalEnergy, Double dynamicViscosity,
                               String volumelbl, String enthalpylbl, String entropylbl, String unit, FrameLayout frameLayout) {
        DecimalFormat df = new DecimalFormat(rfixedValue);
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        llresult.setVisibility(View.VISIBLE);
        tvStates.setText(finalStates);

        // The labels must be set before the value lines below, because each line reads its unit
        // from the label's current text. A name that matches none of the four branches leaves the
        // labels with the text they already held, and a null unit throws.
        if (unit.equalsIgnoreCase("DEFAULT")){
            setDefaultUnit();
        }else if (unit.equalsIgnoreCase("ENGINEERING")){
            setEngineeringUnit();
        }else if (unit.equalsIgnoreCase("SI")){
            setSiUnit();
        }else if (unit.equalsIgnoreCase("IMPERIAL")){
            setImperialUnit();
        }

        // NaNReplace sees only the number, "</b> " and the unit, and "<b>" is added outside it.
        // With pattern "0.00" and 373.15 under DEFAULT, this gives "<b>373.15</b> K", a bold
        // number followed by its unit. When the formatted number ends in NaN, the whole tail is
        // replaced, which leaves "<b>-": a bold dash with no unit. All eleven lines below follow
        // this layout.
        tvTemp.setText(Html.fromHtml("<b>"+NaNReplace(df.format(resultTemp)+"</b> "+tvotemp.getText().toString())));
        tvPress.setText(Html.fromHtml("<b>"+NaNReplace(df.format(resultPress)+"</b> "+tvopress.getText().toString())));
        tvVolu.setText(Html.fromHtml("<b>"+NaNReplace(df.format(resultVolu)+"</b> "+tvovolu.getText().toString())));
        tvEnth.setText(Html.fromHtml("<b>"+NaNReplace(df.format(resultEnth)+"</b> "+tvoenth.getText().toString())));
        tvEntr.setText(Html.fromHtml("<b>"+NaNReplace(df.format(resultEntr)+"</b> "+tvoentr.getText().toString())));
        tvCp.setText(Html.fromHtml("<b>"+NaNReplace(df.format(cp)+"</b> "+tvocp.getText().toString())));
        tvCv.setText(Html.fromHtml("<b>"+NaNReplace(df.format(cv)+"</b> "+tvocv.getText().toString())));
        tvX.setText(Html.fromHtml("<b>"+NaNReplace(df.format(vapourFraction)+"</b> "+tvox.getText().toString())));
        tvRho.setText(Html.fromHtml("<b>"+NaNReplace(df.format(density)+"</b> "+tvorho.getText().toString())));
        tvU.setText(Html.fromHtml("<b>"+NaNReplace(df.format(internalEnergy)+"</b> "+tvou.getText().toString())));
        tvMue.setText(Html.fromHtml("<b>"+NaNReplace(df.format(dynamicViscosity)+"</b> "+tvomue.getText().toString())));
        // The property names come from the caller here, and clearError restores their fixed text.
        tvrvolume.setText(volumelbl);
        tvrenthalpy.setText(enthalpylbl);
        tvrentropy.setText(entropylbl);
    }


    /**
     * It matches "NaN</b>" rather than "NaN" because the caller passes the number followed by the
     * closing tag, so unit text alone cannot trigger it. On a match, the unit is dropped together
     * with the number.
     */
    public static String NaNReplace(String value){
        if (value.contains("NaN</b>")){
            return "-";
        }else {
            return value;
        }
    }

    /**
     * Each of the four setters writes the same eleven unit labels for one system, and display
     * reads them back straight after. The strings equal those Unitcheker.check returns for the
     * same name, so a change to one set needs the same change in the other.
     */
    public static void setImperialUnit(){
        tvotemp.setText("°F");
        tvopress.setText("psi(a)");
        tvoenth.setText("BTU/lb");
        tvoentr.setText("BTU/(lb·R)");
        tvovolu.setText("ft\u00B3/lb");
        tvocp.setText("BTU/(lb·R)");
        tvocv.setText("BTU/(lb·R)");
        tvox.setText("%");
        tvorho.setText("lb/ft\u00B3");
        tvou.setText("BTU/lb");
        tvomue.setText("cP");
    }
    /**
     * SI keeps K like the default set, but drops the kilo and mega prefixes: Pa(a), J/kg and
     * J/(kg·K).
     */
    public static void setSiUnit(){
        tvotemp.setText("K");
        tvopress.setText("Pa(a)");
        tvoenth.setText("J/kg");
        tvoentr.setText("J/(kg·K)");
        tvovolu.setText("m\u00B3/kg");
        tvocp.setText("J/(kg·K)");
        tvocv.setText("J/(kg·K)");
        tvox.setText("%");
        tvorho.setText("kg/m\u00B3");
        tvou.setText("J/kg");
        tvomue.setText("Pa.s");
    }

    /**
     * Differs from the default set only in temperature (°C) and pressure (bar(a)).
     */
    public static void setEngineeringUnit(){
        tvotemp.setText("°C");
        tvopress.setText("bar(a)");
        tvoenth.setText("kJ/kg");
        tvoentr.setText("kJ/(kg·K)");
        tvovolu.setText("m\u00B3/kg");
        tvocp.setText("kJ/(kg·K)");
        tvocv.setText("kJ/(kg·K)");
        tvox.setText("%");
        tvorho.setText("kg/m\u00B3");
        tvou.setText("kJ/kg");
        tvomue.setText("Pa.s");
    }

    public static void setDefaultUnit(){
        tvotemp.setText("K");
        tvopress.setText("MPa(a)");
        tvoenth.setText("kJ/kg");
        tvoentr.setText("kJ/(kg·K)");
        tvovolu.setText("m\u00B3/kg");
        tvocp.setText("kJ/(kg·K)");
        tvocv.setText("kJ/(kg·K)");
        tvox.setText("%");
        tvorho.setText("kg/m\u00B3");
        tvou.setText("kJ/kg");
        tvomue.setText("Pa.s");
    }
    /**
     * Shows the frame again when one is given, hides the result block and puts a placeholder word
     * in each value view. The unit label views keep their last text.
     */
    public static void clearError(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        llresult.setVisibility(View.GONE);
        tvStates.setText("");
        tvTemp.setText("Tempreture");
        tvPress.setText("Pressure");
        tvVolu.setText("Volume");
        tvEnth.setText("Enthalpy");
        tvEntr.setText("Entropy");
        tvCp.setText("isobaric heat capacity");
        tvCv.setText("isochoric heat capacity");
        tvrvolume.setText("Volume (v)");
        tvrenthalpy.setText("Enthalpy (h)");
        tvrentropy.setText("Entropy (s)");
        tvX.setText("Vapour Fraction");
        tvRho.setText("Density");
        tvU.setText("Internal Energy");
        tvMue.setText("Dynamic Viscosity");
    }

}
