/*
 * Takes a temperature, computes saturated water or steam properties on the chosen vapour or liquid
 * side, shows them, and saves the input to history. The calculate handler writes every result into
 * static fields of CalculationActivity; the graph button later reads T, P, H and S from those same
 * fields. The IF97 instance and the history database are also shared statics there, set up in
 * initFragment and again each time a broadcast arrives. A local broadcast on "filter_string"
 * resets the form and, for a recalculation of type "T", refills the temperature from history.
 */
package com.solrolia.Fragment;

import static com.solrolia.Activities.CalculationActivity.Hsign;
import static com.solrolia.Activities.CalculationActivity.Mue;
import static com.solrolia.Activities.CalculationActivity.ST;
import static com.solrolia.Activities.CalculationActivity.Ssign;
import static com.solrolia.Activities.CalculationActivity.Vsign;
import static com.solrolia.Activities.CalculationActivity.dbh;
import static com.solrolia.Activities.CalculationActivity.getCurrentDate;
import static com.solrolia.Activities.CalculationActivity.if97;
import static com.solrolia.Activities.CalculationActivity.inputvalue;
import static com.solrolia.Activities.CalculationActivity.prefManager;
import static com.solrolia.Activities.CalculationActivity.str;
import static com.solrolia.Utils.DisplayResult.llresult;
import static com.hummeling.if97.IF97.UnitSystem.DEFAULT;
import static com.hummeling.if97.IF97.UnitSystem.ENGINEERING;
import static com.hummeling.if97.IF97.UnitSystem.IMPERIAL;
import static com.hummeling.if97.IF97.UnitSystem.SI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Activities.HistoryActivity;
import com.solrolia.Bean.Bean;
import com.solrolia.Bean.Bean_History;
import com.solrolia.DB_Helper.DB_History;
import com.solrolia.Graph.Bean_resultData;
import com.solrolia.Graph.GraphActivity;
import com.solrolia.R;
import com.solrolia.Utils.CheckLimit;
import com.solrolia.Utils.DisplayResult;
import com.solrolia.Utils.Unitcheker;
import com.hummeling.if97.IF97;

public class FragmentT extends Fragment {
    View viewT;
    /**
     * Static so that the static clear() can reach it; it holds the views of whichever instance ran
     * initFragment last.
     */
    public static EditText edTemperaturet;
    public static TextView tvittemp;
    CheckLimit limitChecker;
    Unitcheker unitChecker;
    /**
     * Has one slot, refilled on each calculation with the unit labels for the current unit system.
     */
    Bean[] beanUnits;
    DisplayResult dr;
    FrameLayout frmNativeAd;

    Button btngrapht, btncalculatet, btnhistoryt;
    RadioButton rbtvapour, rbtliquid;

    //Receive value to calculate-------------
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            dbh = new DB_History(getContext());
            if97 = new IF97();
            // Unit state 0 to 3 maps to DEFAULT, ENGINEERING, SI and IMPERIAL. Any other value
            // keeps the unit system the new IF97 was built with.
            if (prefManager.getUnitState() == 0) {
                if97.setUnitSystem(DEFAULT);
            } else if (prefManager.getUnitState() == 1) {
                if97.setUnitSystem(ENGINEERING);
            } else if (prefManager.getUnitState() == 2) {
                if97.setUnitSystem(SI);
            } else if (prefManager.getUnitState() == 3) {
                if97.setUnitSystem(IMPERIAL);
            }
            rbtvapour.setChecked(true);
            llresult.setVisibility(View.GONE);

            // Both extras must match. Any other broadcast only resets the unit system and the
            // vapour choice, and hides the results.
            if (intent.getStringExtra("History").equalsIgnoreCase("reCalculate") &&
                    intent.getStringExtra("CalculationType").equalsIgnoreCase("T")) {
                // Falls back to 0 when the extra is absent.
                Double d = intent.getDoubleExtra("InputOne", 0);
                // Shows the value as saved, with a decimal point in every locale.
                edTemperaturet.setText(String.valueOf(d));
                tvittemp.setText("" + intent.getStringExtra("UnitOne"));

                Log.d("abc:::3::", tvittemp.getText().toString() + "");

                // Runs after the label was set from the intent. For the four known unit system
                // names it replaces that label with the one for the current preference.
                selectInputUnit();
                DisplayResult.setDefaultUnit();

            }
        }
    };

    /**
     * Empties the input and drops any error mark. After a successful calculation this leaves
     * getError() null, which the graph button checks.
     */
    public static void clear() {
        edTemperaturet.setText("");
        edTemperaturet.setError(null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the returned view is handed back from this method.
        viewT = inflater.inflate(R.layout.fragment_t, null);
        initFragment();


        btncalculatet.setOnClickListener(v -> {
            Bean_History bean_t = new Bean_History();

            try {
                // Blank or non-numeric text stops here, and nothing is computed or saved.
                if (!limitChecker.isNumber(edTemperaturet.getText().toString())) {
                    edTemperaturet.setError("Enter Value");

                } else {
                    CalculationActivity.T = Double.parseDouble(edTemperaturet.getText().toString());

                    bean_t.setInputOne(CalculationActivity.T);

                    // On the saturation line, T fixes P, and every later call uses this pair.
                    CalculationActivity.P = if97.saturationPressureT(CalculationActivity.T);

                    bean_t.setInputTwo(CalculationActivity.P);
                    beanUnits[0] = unitChecker.check(prefManager.getUnitSystem());

                    Log.d("getunit1", beanUnits[0].getTemperature() + "");

                    if (rbtvapour.isChecked()) {
                        ST = "Vapour";
                        CalculationActivity.H = if97.specificEnthalpySaturatedVapourT(CalculationActivity.T);
                        CalculationActivity.S = if97.specificEntropySaturatedVapourT(CalculationActivity.T);
                        // H and S are from the chosen side, so Cp and Cv follow that side too.
                        CalculationActivity.Cp = if97.isobaricHeatCapacityHS(CalculationActivity.H, CalculationActivity.S);
                        CalculationActivity.Cv = if97.isochoricHeatCapacityHS(CalculationActivity.H, CalculationActivity.S);
                        CalculationActivity.V = if97.specificVolumeSaturatedVapourT(CalculationActivity.T);


                        Vsign = "Volume - (vg)";
                        Hsign = "Enthalpy - (hg)";
                        Ssign = "Entropy - (sg)";
                    } else {
                        ST = "Liquid";
                        CalculationActivity.H = if97.specificEnthalpySaturatedLiquidT(CalculationActivity.T);
                        CalculationActivity.S = if97.specificEntropySaturatedLiquidT(CalculationActivity.T);
                        CalculationActivity.Cp = if97.isobaricHeatCapacityHS(CalculationActivity.H, CalculationActivity.S);
                        CalculationActivity.Cv = if97.isochoricHeatCapacityHS(CalculationActivity.H, CalculationActivity.S);
                        CalculationActivity.V = if97.specificVolumeSaturatedLiquidT(CalculationActivity.T);

                        Vsign = "Volume - (vf)";
                        Hsign = "Enthalpy - (hf)";
                        Ssign = "Entropy - (sf)";
                    }
                    // The fraction is scaled to a percent. With saturated-vapour H it comes out
                    // near 1, giving about 100; with liquid H it is near 0.
                    CalculationActivity.X = if97.vapourFractionPH(CalculationActivity.P, CalculationActivity.H) * 100;
                    // Density, internal energy and viscosity follow the chosen side through H and V,
                    // since (P, T) on the saturation line does not fix the phase. IF97 gives no
                    // internal energy there, so u = h - p v, with p v in the enthalpy unit taken
                    // from (P, T).
                    CalculationActivity.Rho = if97.densityPH(CalculationActivity.P, CalculationActivity.H);
                    // At (P, T), h - u equals p v, so dividing by v gives p in enthalpy units per
                    // volume. With h - u = 10 and v = 0.5, p is 20; with V = 2 the term is 40, and
                    // U = H - 40.
                    CalculationActivity.U = CalculationActivity.H - (if97.specificEnthalpyPT(CalculationActivity.P, CalculationActivity.T) - if97.specificInternalEnergyPT(CalculationActivity.P, CalculationActivity.T)) * CalculationActivity.V / if97.specificVolumePT(CalculationActivity.P, CalculationActivity.T);
                    CalculationActivity.Mue = if97.dynamicViscosityPH(CalculationActivity.P, CalculationActivity.H);

                    // Builds, for example, "Temperature = 373.15 K , State = Vapour", with the
                    // value, unit and state in bold.
                    inputvalue = Html.fromHtml("Temperature = " + "<b>" + CalculationActivity.T + " " + beanUnits[0].getTemperature() + "</b> , " + "State = " + "<b>" + ST + "</b>");

                    dr = new DisplayResult(viewT);
                    DisplayResult.display(str, inputvalue, CalculationActivity.T, CalculationActivity.P, CalculationActivity.V,
                            CalculationActivity.H, CalculationActivity.S, CalculationActivity.Cp, CalculationActivity.Cv, CalculationActivity.X,
                            CalculationActivity.Rho, CalculationActivity.U, Mue, Vsign, Hsign, Ssign, prefManager.getUnitSystem(), frmNativeAd);


                    bean_t.setCreatedDate(getCurrentDate());
                    bean_t.setCalculationType("T");
                    bean_t.setUnitSystem(prefManager.getUnitState());
                    // One row is kept per temperature and unit state. Calculating the same T again
                    // in the same unit system updates that row's id instead of adding a second
                    // one.
                    if (dbh.checkHistoryT(CalculationActivity.T, prefManager.getUnitState()) == 0) {
                        dbh.insertHistory(bean_t);
                    } else {
                        dbh.updateHistory(bean_t, (String.valueOf(dbh.checkHistoryTID(CalculationActivity.T, prefManager.getUnitState()))));
                    }
                    // The keyboard hides before clear() empties the field. From then on, the input
                    // shows only in the result summary.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edTemperaturet.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The text is a number here, since the try block flags any other text first.
                CalculationActivity.T = Double.parseDouble(edTemperaturet.getText().toString());
                // An empty string means the value is within limits. The field then gets no error,
                // but the result area is still cleared.
                String cT = limitChecker.CheckLimitT(CalculationActivity.prefManager.getUnitSystem(), CalculationActivity.T);
                if (!cT.equalsIgnoreCase("")) {
                    edTemperaturet.setError(cT);
                    edTemperaturet.setFocusable(true);
                }
                DisplayResult.clearError(frmNativeAd);

            }
        });

        btngrapht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values sent come from the last successful calculation, because the fields
                // are static and are not reset when an error occurs.
                if (edTemperaturet.getError()==null) {

                    Bean_resultData resultData = new Bean_resultData();
                    resultData.setH(CalculationActivity.H);
                    resultData.setP(CalculationActivity.P);
                    resultData.setS(CalculationActivity.S);
                    resultData.setT(CalculationActivity.T);

                    Intent intent = new Intent(getActivity(), GraphActivity.class);
                    // Bean_resultData goes as a single extra under "PointData", so GraphActivity
                    // must read it by that key.
                    intent.putExtra("PointData", resultData);
                    getActivity().startActivity(intent);
                }
            }
        });

        btnhistoryt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                // Tells HistoryActivity to list only temperature entries.
                intent.putExtra("CalculationType", "T");
                getActivity().startActivity(intent);
            }
        });


        return viewT;
    }

    /**
     * Views must be found before the radio button is checked and selectInputUnit runs, since both
     * write to them.
     */
    private void initFragment() {

        limitChecker = new CheckLimit();
        unitChecker = new Unitcheker();
        beanUnits = new Bean[1];
        dr = new DisplayResult(viewT);
        frmNativeAd = viewT.findViewById(R.id.fl_adplaceholder);

        btngrapht = viewT.findViewById(R.id.sp_btn_t_graph);
        btncalculatet = viewT.findViewById(R.id.sp_btn_t_calculate);
        btnhistoryt = viewT.findViewById(R.id.sp_btn_t_history);
        rbtvapour = viewT.findViewById(R.id.r_rb_t_vapour);
        rbtliquid = viewT.findViewById(R.id.r_rb_t_liquid);
        edTemperaturet = viewT.findViewById(R.id.sp_ed_t_temp);
        tvittemp = viewT.findViewById(R.id.sp_tv_t_tempunit);


        // Repeats the receiver's setup, so a calculation made before any broadcast still has a
        // database and an IF97 in the current unit system.
        dbh = new DB_History(getContext());
        if97 = new IF97();
        if (prefManager.getUnitState() == 0) {
            if97.setUnitSystem(DEFAULT);
        } else if (prefManager.getUnitState() == 1) {
            if97.setUnitSystem(ENGINEERING);
        } else if (prefManager.getUnitState() == 2) {
            if97.setUnitSystem(SI);
        } else if (prefManager.getUnitState() == 3) {
            if97.setUnitSystem(IMPERIAL);
        }
        rbtvapour.setChecked(true);

        selectInputUnit();
        DisplayResult.setDefaultUnit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity's LocalBroadcastManager, so only broadcasts sent inside the app with
        // action "filter_string" arrive.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter("filter_string")
        );
    }

    @Override
    public void onDestroy() {
        // Registered in onCreate; a receiver left behind would reach this fragment after its
        // activity is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Reads the unit system by name, not by the numeric state used for IF97. DEFAULT and SI both
     * show K, ENGINEERING shows °C, and IMPERIAL shows °F. Any other name leaves the label as it
     * was.
     */
    public void selectInputUnit() {
        if (prefManager.getUnitSystem().equalsIgnoreCase("DEFAULT")) {
            tvittemp.setText("K");
        } else if (prefManager.getUnitSystem().equalsIgnoreCase("ENGINEERING")) {
            tvittemp.setText("\u00B0C");
        } else if (prefManager.getUnitSystem().equalsIgnoreCase("SI")) {
            tvittemp.setText("K");
        } else if (prefManager.getUnitSystem().equalsIgnoreCase("IMPERIAL")) {
            tvittemp.setText("\u00B0F");
        }
    }

}
