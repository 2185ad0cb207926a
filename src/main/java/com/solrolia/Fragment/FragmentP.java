/*
 * Computes the saturation properties of water from a single pressure entry, taking the saturated
 * liquid or saturated vapour side as the radio buttons select. A tap on calculate parses the
 * pressure and works out the properties with the shared IF97 instance. The results go into static
 * fields of CalculationActivity, where the graph button and other screens read them. The results
 * are shown through DisplayResult, and the input is saved to history by inserting or updating a
 * row. A local broadcast on "filter_string" rebuilds the shared IF97 and history helper, hides the
 * result panel, and can refill the input for a history recalculation.
 */
package com.solrolia.Fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentP extends BaseFragment {
    View view;
    Button btncalculatep,btngraphp,btnhistoryp;
    FrameLayout frmNativeAd;
    /**
     * Static, so the static clear() and other classes can reach it. It holds the field from
     * whichever FragmentP view was inflated last.
     */
    public static EditText edPressurep;
   public static TextView tvippress;
    RadioButton rbpvapour,rbpliquid;
    CheckLimit checkLimit;
    /**
     * Single slot: slot 0 is replaced on each calculation by unitChecker.check for the current
     * unit system. It supplies the pressure unit text used in the input summary.
     */
    Bean[] beans;
    DisplayResult displayResult;
    Unitcheker unitChecker;
    int calculationDone = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_p, null);

        // Must run after the inflate above, because initFragment looks up every widget and builds
        // DisplayResult in this view.
        initFragment();
        // The lambda parameter named view is the tapped button and shadows the field, so the root
        // layout is reached below as this.view.
        btncalculatep.setOnClickListener(view -> {
            Bean_History bean_history = new Bean_History();
            try
            {
                // Non-numeric text only sets a field error; nothing is computed, stored or saved,
                // and the catch block is not entered.
                if(!checkLimit.isNumber(edPressurep.getText().toString())){
                    edPressurep.setError("Enter Value");
                }
                else{
                    // Any exception from here on, whether from parsing or from an IF97 call, skips
                    // the rest and goes to the catch block below.
                    CalculationActivity.P = Double.parseDouble(edPressurep.getText().toString());
                    bean_history.setInputOne(CalculationActivity.P);
                    // Saturation temperature at P, in the unit system that initFragment or the
                    // receiver set on if97. It is saved as the second history input alongside the
                    // pressure.
                    CalculationActivity.T = CalculationActivity.if97.saturationTemperatureP(CalculationActivity.P);
                    bean_history.setInputTwo(CalculationActivity.T);
                    beans[0] = unitChecker.check(CalculationActivity.prefManager.getUnitSystem());
                    Log.d("getunit", ""+beans[0].getPressure());

                    // Any state other than a checked vapour button takes the liquid branch.
                    // initFragment and the receiver check vapour, so vapour is the starting side.
                    if(rbpvapour.isChecked()){
                        CalculationActivity.ST = "Vapour";
                        CalculationActivity.H = CalculationActivity.if97.specificEnthalpySaturatedVapourP(CalculationActivity.P);
                        CalculationActivity.S = CalculationActivity.if97.specificEntropySaturatedVapourP(CalculationActivity.P);
                        // Cp and Cv come from the (H, S) pair of the chosen side, so they follow
                        // the phase, unlike a lookup by (P, T_sat) alone.
                        CalculationActivity.Cp = CalculationActivity.if97.isobaricHeatCapacityHS(CalculationActivity.H,CalculationActivity.S);
                        CalculationActivity.Cv = CalculationActivity.if97.isochoricHeatCapacityHS(CalculationActivity.H,CalculationActivity.S);
                        CalculationActivity.V = CalculationActivity.if97.specificVolumeSaturatedVapourP(CalculationActivity.P);
                        CalculationActivity.Vsign = "Volume - (vg)";
                        CalculationActivity.Hsign = "Enthalpy - (hg)";
                        CalculationActivity.Ssign = "Entropy - (sg)";
                    }
                    else {
                        CalculationActivity.ST = "Liquid";
                        CalculationActivity.H = CalculationActivity.if97.specificEnthalpySaturatedLiquidP(CalculationActivity.P);
                        CalculationActivity.S = CalculationActivity.if97.specificEntropySaturatedLiquidP(CalculationActivity.P);
                        CalculationActivity.Cp = CalculationActivity.if97.isobaricHeatCapacityHS(CalculationActivity.H,CalculationActivity.S);
                        CalculationActivity.Cv = CalculationActivity.if97.isochoricHeatCapacityHS(CalculationActivity.H,CalculationActivity.S);
                        CalculationActivity.V = CalculationActivity.if97.specificVolumeSaturatedLiquidP(CalculationActivity.P);
                        CalculationActivity.Vsign = "Volume - (vf)";
                        CalculationActivity.Hsign = "Enthalpy - (hf)";
                        CalculationActivity.Ssign = "Entropy - (sf)";
                    }
                    // The vapour fraction is scaled to a percentage, so the vapour side gives
                    // about 100 and the liquid side about 0.
                    CalculationActivity.X = CalculationActivity.if97.vapourFractionPH(CalculationActivity.P,CalculationActivity.H) * 100;
                    // Density, internal energy and viscosity follow the chosen side through H and V,
                    // since (P, T_sat) alone does not fix the phase. IF97 gives no internal energy
                    // on the saturation line, so u = h - p v, with p v in the enthalpy unit taken
                    // from (P, T).
                    CalculationActivity.Rho = CalculationActivity.if97.densityPH(CalculationActivity.P, CalculationActivity.H);
                    // Since h − u = p·v holds at every state, the (P, T) ratio (h − u)/v equals p
                    // in the library's energy-per-volume scale, whichever phase it picks at T_sat.
                    // Multiplying by the saturated V gives p·v for the chosen side.
                    CalculationActivity.U = CalculationActivity.H - (CalculationActivity.if97.specificEnthalpyPT(CalculationActivity.P, CalculationActivity.T) - CalculationActivity.if97.specificInternalEnergyPT(CalculationActivity.P, CalculationActivity.T)) * CalculationActivity.V / CalculationActivity.if97.specificVolumePT(CalculationActivity.P, CalculationActivity.T);
                    CalculationActivity.Mue = CalculationActivity.if97.dynamicViscosityPH(CalculationActivity.P, CalculationActivity.H);
                    // Bold pressure with the unit from beans[0], then the state word. For the
                    // liquid side this gives "Pressure = <b>P unit</b> , State = <b>Liquid</b>".
                    CalculationActivity.inputvalue = Html.fromHtml("Pressure = <b>"+CalculationActivity.P +" "+beans[0].getPressure()+"</b> , State = <b>"+ CalculationActivity.ST+"</b>");
                    // Rebound to the fragment's root layout (this.view). The catch block calls
                    // clearError on this instance after a failed calculation.
                    displayResult = new DisplayResult(this.view);
                    displayResult.display(CalculationActivity.str,CalculationActivity.inputvalue,CalculationActivity.T,CalculationActivity.P,
                            CalculationActivity.V,CalculationActivity.H,CalculationActivity.S,CalculationActivity.Cp,CalculationActivity.Cv,
                            CalculationActivity.X,CalculationActivity.Rho,CalculationActivity.U,CalculationActivity.Mue,CalculationActivity.Vsign,
                            CalculationActivity.Hsign,CalculationActivity.Ssign,CalculationActivity.prefManager.getUnitSystem(),frmNativeAd);
                    bean_history.setCreatedDate(CalculationActivity.getCurrentDate());
                    bean_history.setCalculationType("P");
                    bean_history.setUnitSystem(CalculationActivity.prefManager.getUnitState());
                    // The same pressure and unit state go to both lookups. A result of 0 from
                    // checkHistoryP inserts a new row; otherwise the row whose id checkHistoryPID
                    // returns is updated with this bean.
                    int ID = CalculationActivity.dbh.checkHistoryP(CalculationActivity.P, CalculationActivity.prefManager.getUnitState());
                    if(ID==0)
                    {
                        CalculationActivity.dbh.insertHistory(bean_history);
                    }
                    else
                    {
                        CalculationActivity.dbh.updateHistory(bean_history,String.valueOf(CalculationActivity.dbh.checkHistoryPID(CalculationActivity.P,CalculationActivity.prefManager.getUnitState())));
                    }
                    // The keyboard is hidden before clear() empties the field and removes its
                    // error. The graph button then stays enabled and reads the statics just set.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edPressurep.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    clear();
                }

            }catch (Exception e) {
                e.printStackTrace();
                // CheckLimitP is given the unit system and whatever is stored in
                // CalculationActivity.P at this point. Its message is shown only if it is
                // non-empty.
                String Pres = checkLimit.CheckLimitP(CalculationActivity.prefManager.getUnitSystem(), CalculationActivity.P);
                Log.d("PressureP", CalculationActivity.prefManager.getUnitSystem().toString() + " - " + CalculationActivity.P);
                // An empty message leaves the field without an error. clearError on the shared
                // displayResult runs in both cases.
                if (!Pres.equalsIgnoreCase("")) {
                    edPressurep.setError(Pres);
                    edPressurep.setFocusable(true);
                } displayResult.clearError(frmNativeAd);
            }
        });
        btngraphp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the pressure field has no error. The point sent to GraphActivity
                // is built from the CalculationActivity statics, not from the field text.
                if(edPressurep.getError() ==null)
                {
                    Bean_resultData bean_resultData = new Bean_resultData();
                    bean_resultData.setH(CalculationActivity.H);
                    bean_resultData.setP(CalculationActivity.P);
                    bean_resultData.setS(CalculationActivity.S);
                    bean_resultData.setT(CalculationActivity.T);
                    Intent i = new Intent(getActivity(), GraphActivity.class);
                    i.putExtra("PointData", bean_resultData);
                    getActivity().startActivity(i);
                }
            }
        });
        btnhistoryp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), HistoryActivity.class);
                // The "P" type matches the calculationType saved with each history row here. The
                // selectInputUnit extra is sent as an empty string.
                i.putExtra("CalculationType", "P");
                i.putExtra("selectInputUnit","");
                getActivity().startActivity(i);
            }
        });
        return view;
    }


    /**
     * Builds helpers, finds the widgets and replaces the shared history helper and IF97 instance.
     * These are statics that FragmentPT also replaces, so the fragment that initialises last
     * decides which instance both use.
     */
    private void initFragment() {
        checkLimit = new CheckLimit();
        unitChecker = new Unitcheker();
        beans = new Bean[1];
        displayResult = new DisplayResult(view);
        frmNativeAd = view.findViewById(R.id.fl_adplaceholder);

        btngraphp=view.findViewById(R.id.sp_btn_p_graph);
        btncalculatep=view.findViewById(R.id.sp_btn_p_calculate);
        btnhistoryp=view.findViewById(R.id.sp_btn_p_history);
        rbpvapour=view.findViewById(R.id.r_rb_p_vapour);
        rbpliquid=view.findViewById(R.id.r_rb_p_liquid);
        edPressurep=view.findViewById(R.id.sp_ed_p_pres);
        tvippress=view.findViewById(R.id.sp_tv_p_presunit);

        CalculationActivity.dbh = new DB_History(getContext());

        CalculationActivity.if97= new IF97();

        // Unit state 0 to 3 maps to DEFAULT, ENGINEERING, SI and IMPERIAL. Any other value leaves
        // setUnitSystem uncalled on the new IF97.
        if(CalculationActivity.prefManager.getUnitState()==0)
        {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
        }
        else if(CalculationActivity.prefManager.getUnitState()==1)
        {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
        }
        else if(CalculationActivity.prefManager.getUnitState()==2)
        {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
        }
        else if(CalculationActivity.prefManager.getUnitState()==3)
        {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
        }

        rbpvapour.setChecked(true);

        // Sets the pressure label from the unit system name before DisplayResult's default units
        // are applied.
        selectInputUnit();
        DisplayResult.setDefaultUnit();
    }

    // Resets the calculator and, for a history recalculation of type "P", refills the input
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast resets the side to vapour, including one meant for another
            // calculation type.
            rbpvapour.setChecked(true);

            // Rebuilt as in initFragment, so a unit setting changed since then takes effect before
            // the next calculation.
            CalculationActivity.dbh = new DB_History(getContext());

            CalculationActivity.if97= new IF97();

            if(CalculationActivity.prefManager.getUnitState()==0)
            {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
            }
            else if(CalculationActivity.prefManager.getUnitState()==1)
            {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
            }
            else if(CalculationActivity.prefManager.getUnitState()==2)
            {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
            }
            else if(CalculationActivity.prefManager.getUnitState()==3)
            {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
            }

            // llresult is a static of DisplayResult, so this hides whichever result panel it
            // currently refers to.
            DisplayResult.llresult.setVisibility(View.GONE);
            String History = intent.getStringExtra("History");
            // The History extra must be present, since equalsIgnoreCase is called on it. Only a
            // "reCalculate" broadcast of type "P" refills the input.
            if (History.equalsIgnoreCase("reCalculate") && intent.getStringExtra("CalculationType").equalsIgnoreCase("P"))
            {
                // A missing InputOne extra yields 0.0, which is shown as "0.0".
                Double InputOne = intent.getDoubleExtra("InputOne",0);
                // The value is re-entered as saved, with a decimal point in every locale.
                edPressurep.setText(String.valueOf(InputOne));
                tvippress.setText(""+intent.getStringExtra("UnitOne"));
                // selectInputUnit rewrites the label whenever the unit system is one of its four
                // names. The UnitOne text therefore stays only when the unit system is none of
                // them.
                selectInputUnit();
                DisplayResult.setDefaultUnit();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FragmentPT registers for the same "filter_string" action, so each broadcast reaches both
        // fragments. Each one filters by CalculationType.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("filter_string"));
    }

    @Override
    public void onDestroy() {
        // Registered in onCreate; a receiver left behind would reach this fragment after its
        // activity is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Static, so callers need no instance. It acts on the field of the most recently inflated view
     * and removes the error that would otherwise block the graph button.
     */
    public static void clear()
    {
        edPressurep.setText("");
        edPressurep.setError(null);
    }
    /**
     * Matching ignores case: "engineering" gives "bar(a)". An unmatched name leaves the label's
     * current text.
     */
    public void selectInputUnit() {
        Log.d("unit2",""+CalculationActivity.prefManager.getUnitSystem());
        if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("DEFAULT"))
        {
            tvippress.setText("MPa(a)");
        }
        else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("ENGINEERING"))
        {
            tvippress.setText("bar(a)");
        }
        else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("SI"))
        {
            tvippress.setText("Pa(a)");
        }
        else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("IMPERIAL"))
        {
            tvippress.setText("psi(a)");
        }
    }

}
