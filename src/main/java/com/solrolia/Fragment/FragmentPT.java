/*
 * Computes water properties from a pressure and a temperature entry by passing both to
 * CalculationActivity.cm.Cal_PT, which returns every value in one Bean_resultData. A calculate tap
 * validates both fields, shows the returned values through DisplayResult, and copies P, T, H and S
 * into CalculationActivity statics for the graph button. It also saves the input pair to history
 * as type "P,T", inserting or updating a row. On a failure, range messages from CheckLimit are
 * placed on the fields. When the screen opens from history, and on each "filter_string" local
 * broadcast, it rebuilds the shared IF97 and history helper and can refill both inputs.
 */
package com.solrolia.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentPT extends Fragment {
    View viewPT;
    Button btncalculatept, btngraphpt, btnhistorypt;
    /**
     * Static, so the static clear() and FragmentP-style callers can reach them. They hold the
     * widgets of the view inflated last.
     */
    public static EditText edPressurept, edTemperaturept;
    public static TextView tviptpress, tvipttemp;
    FrameLayout frmNativeAd;
    CheckLimit checkLimit;
    Bean[] beans;
    DisplayResult displayResult;
    Unitcheker unitChecker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPT = inflater.inflate(R.layout.fragment_pt, null);
        // Must follow the inflate, because initFragment finds every widget in viewPT and reads the
        // activity intent.
        initFragment();

        // The lambda parameter view is the tapped button; results are drawn into viewPT instead.
        btncalculatept.setOnClickListener(view -> {
            Bean_History bean_history1 = new Bean_History();
            try {

                // Pressure is checked first, so only one field without a number is flagged per tap.
                if(!checkLimit.isNumber(edPressurept.getText().toString())) {
                    edPressurept.setError("Enter Value");
                }
                else if(!checkLimit.isNumber(edTemperaturept.getText().toString())){
                    edTemperaturept.setError("Enter Value");
                }

                else {

                    // Either parse, or any exception from Cal_PT and the code after it, skips to
                    // the catch block.
                    CalculationActivity.P = Double.parseDouble(edPressurept.getText().toString());
                    CalculationActivity.T = Double.parseDouble(edTemperaturept.getText().toString());
                    bean_history1.setInputOne(CalculationActivity.P);
                    bean_history1.setInputTwo(CalculationActivity.T);

                    // Properties come back from Cal_PT in a single bean; H and S go on to the graph.
                    Bean_resultData bean_resultData = CalculationActivity.cm.Cal_PT(CalculationActivity.P, CalculationActivity.T);
                    // Only H and S of the result are copied into the statics, next to P and T from
                    // the input. The graph button reads just these four.
                    CalculationActivity.H = bean_resultData.getH();
                    CalculationActivity.S = bean_resultData.getS();
                    // Bound to viewPT. The catch block calls clearError on this same instance.
                    displayResult = new DisplayResult(viewPT);
                    displayResult.display(CalculationActivity.str,bean_resultData.getInputvalue(),bean_resultData.getT(),bean_resultData.getP(),
                            bean_resultData.getV(),bean_resultData.getH(),bean_resultData.getS(),bean_resultData.getCp(),bean_resultData.getCv(),
                            bean_resultData.getX(),bean_resultData.getRho(),bean_resultData.getU(),bean_resultData.getMue(),bean_resultData.getVsign(),
                            bean_resultData.getHsign(),bean_resultData.getSsign(),CalculationActivity.prefManager.getUnitSystem(),frmNativeAd);

                    bean_history1.setCreatedDate(CalculationActivity.getCurrentDate());
                    // "P,T" is the type that the history button and the receiver's filter also
                    // use.
                    bean_history1.setCalculationType("P,T");
                    bean_history1.setUnitSystem(CalculationActivity.prefManager.getUnitState());

                    // The same P, T and unit state go to both lookups. A result of 0 from
                    // checkHistoryPT inserts a new row; otherwise the row with the id from
                    // checkHistoryPTID is updated.
                    int ID = CalculationActivity.dbh.checkHistoryPT(CalculationActivity.P, CalculationActivity.T, CalculationActivity.prefManager.getUnitState());

                    if (ID == 0) {
                        CalculationActivity.dbh.insertHistory(bean_history1);
                    } else {
                        CalculationActivity.dbh.updateHistory(bean_history1, String.valueOf(CalculationActivity.dbh.checkHistoryPTID(CalculationActivity.P, CalculationActivity.T, CalculationActivity.prefManager.getUnitState())));
                    }
                    // Both fields may hold focus, so the keyboard is dismissed against each window
                    // token before clear() empties them.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edPressurept.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    imm.hideSoftInputFromWindow(edTemperaturept.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    clear();
                }

            } catch (Exception e) {
                e.printStackTrace();
                    // The inputs are parsed again here; both are numbers, as the try block flags
                    // any other text first.
                    CalculationActivity.P = Double.parseDouble(edPressurept.getText().toString());
                    CalculationActivity.T = Double.parseDouble(edTemperaturept.getText().toString());
                    // Both limit checks get the same pair, and each message goes to its own field.
                    // A single failure can therefore flag pressure, temperature or both.
                    String Pres = checkLimit.CheckLimitPTP(CalculationActivity.prefManager.getUnitSystem(), CalculationActivity.P, CalculationActivity.T);
                    String Temp = checkLimit.CheckLimitPTT(CalculationActivity.prefManager.getUnitSystem(), CalculationActivity.P, CalculationActivity.T);
                    if (!Pres.equalsIgnoreCase("")) {
                        edPressurept.setError(Pres);
                        edPressurept.setFocusable(true);
                    }
                    if (!Temp.equalsIgnoreCase("")) {
                        edTemperaturept.setError(Temp);
                        edTemperaturept.setFocusable(true);
                    }
                    // Runs whether or not any limit message was set.
                    displayResult.clearError(frmNativeAd);
            }
        });
        btngraphpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Graph data is read from the CalculationActivity statics set by the calculation
                // above.
                if(edPressurept.getError() ==null && edTemperaturept.getError() == null)
                {
                    // Both fields must be free of errors. After a successful calculation, clear()
                    // has removed both errors, so the statics written there are used.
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
        btnhistorypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the type extra is sent here, with no selectInputUnit extra.
                Intent i = new Intent(getActivity(), HistoryActivity.class);
                i.putExtra("CalculationType","P,T");
                getActivity().startActivity(i);
            }
        });
        return viewPT;
    }

    /**
     * Also replaces the CalculationActivity statics dbh and if97, which FragmentP replaces too.
     * The latest initialisation decides which instances both fragments share.
     */
    private void initFragment() {
        checkLimit = new CheckLimit();
        unitChecker = new Unitcheker();
        beans = new Bean[1];
        displayResult = new DisplayResult(viewPT);
        frmNativeAd = viewPT.findViewById(R.id.fl_adplaceholder);

        btngraphpt = viewPT.findViewById(R.id.sp_btn_pt_graph);
        btncalculatept = viewPT.findViewById(R.id.sp_btn_pt_calculate);
        btnhistorypt = viewPT.findViewById(R.id.sp_btn_pt_history);

        edPressurept = viewPT.findViewById(R.id.sp_ed_pt_pres);
        edTemperaturept = viewPT.findViewById(R.id.sp_ed_pt_temp);
        tviptpress = viewPT.findViewById(R.id.sp_tv_pt_presunit);
        tvipttemp = viewPT.findViewById(R.id.sp_tv_pt_tempunit);

        CalculationActivity.dbh = new DB_History(getContext());

        CalculationActivity.if97 = new IF97();

        // State 0 to 3 maps to DEFAULT, ENGINEERING, SI and IMPERIAL. selectInputUnit runs only
        // inside these branches, so any other state leaves both the unit system and the labels
        // unset here.
        if (CalculationActivity.prefManager.getUnitState() == 0) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
            selectInputUnit();
        } else if (CalculationActivity.prefManager.getUnitState() == 1) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
            selectInputUnit();
        } else if (CalculationActivity.prefManager.getUnitState() == 2) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
            selectInputUnit();
        } else if (CalculationActivity.prefManager.getUnitState() == 3) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
            selectInputUnit();
        }

        DisplayResult.setDefaultUnit();

        // Reads the intent that started the activity, not a broadcast. Its History extra must be
        // present, since equalsIgnoreCase is called on it.
        String History = getActivity().getIntent().getStringExtra("History");
        if(History.equalsIgnoreCase("reCalculate") && getActivity().getIntent().getStringExtra("CalculationType").equalsIgnoreCase("P,T"))
        {
            // Prefill uses raw double formatting, for example 1.0 shows as "1.0", as the broadcast
            // path below does.
            edPressurept.setText(""+getActivity().getIntent().getDoubleExtra("InputOne",0));
            // A missing InputTwo extra yields 0, which is shown as "0.0".
            edTemperaturept.setText(""+getActivity().getIntent().getDoubleExtra("InputTwo",0));
        }
    }

    // Resets the calculator and, for a history recalculation of type "P,T", refills the inputs
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilt on every broadcast, so a changed unit state applies to the next calculation.
            CalculationActivity.dbh = new DB_History(getContext());

            CalculationActivity.if97 = new IF97();

            if (CalculationActivity.prefManager.getUnitState() == 0) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
            } else if (CalculationActivity.prefManager.getUnitState() == 1) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
            } else if (CalculationActivity.prefManager.getUnitState() == 2) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
            } else if (CalculationActivity.prefManager.getUnitState() == 3) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
            }

            // Hides the result panel that the static DisplayResult.llresult refers to, even when
            // the broadcast is not of type "P,T".
            DisplayResult.llresult.setVisibility(View.GONE);
            String History = intent.getStringExtra("History");
            // The History extra must be present. Only a "reCalculate" broadcast of type "P,T"
            // refills the inputs, and FragmentP skips it because its type check differs.
            if (History.equalsIgnoreCase("reCalculate") && intent.getStringExtra("CalculationType").equalsIgnoreCase("P,T"))
            {
                // A missing extra defaults to 0, and String.valueOf turns it into "0.0".
                Double InputOne = intent.getDoubleExtra("InputOne",0);
                edPressurept.setText(String.valueOf(InputOne));
                Double InputTwo = intent.getDoubleExtra("InputTwo",0);
                edTemperaturept.setText(String.valueOf(InputTwo));
                // Writes FragmentP's static pressure label, not this fragment's tviptpress. That
                // field is set only once a FragmentP has built its view.
                FragmentP.tvippress.setText(""+intent.getStringExtra("UnitOne"));
                tvipttemp.setText(""+intent.getStringExtra("UnitTwo"));
                // Rewrites both of this fragment's labels when the unit system is one of the four
                // names. The UnitTwo text stays only otherwise.
                selectInputUnit();
                DisplayResult.setDefaultUnit();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same action as FragmentP, so one broadcast reaches both fragments. Each filters by
        // CalculationType.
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
     * Static: it acts on the fields of the most recently inflated view. Clearing both errors
     * re-enables the graph button.
     */
    public static void clear() {
        edTemperaturept.setText("");
        edPressurept.setText("");
        edPressurept.setError(null);
        edTemperaturept.setError(null);
    }

    /**
     * Matching ignores case. DEFAULT and SI use kelvin, ENGINEERING uses °C and IMPERIAL uses °F.
     * An unmatched name leaves both labels unchanged.
     */
    public void selectInputUnit() {
        if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("DEFAULT")) {
            tviptpress.setText("MPa(a)");
            tvipttemp.setText("K");
        } else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("ENGINEERING")) {
            tviptpress.setText("bar(a)");
            tvipttemp.setText("°C");
        } else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("SI")) {
            tviptpress.setText("Pa(a)");
            tvipttemp.setText("K");
        } else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("IMPERIAL")) {
            tviptpress.setText("psi(a)");
            tvipttemp.setText("°F");
        }
    }
}
