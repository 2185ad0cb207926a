/*
 * Reads a pressure and a vapour fraction in percent, computes the matching water/steam state
 * through CalculationActivity.cm.Cal_PX, shows it with DisplayResult and records the inputs in the
 * history database. Results and helpers are shared through static fields on CalculationActivity
 * (P, X, T, H, S, if97, dbh, prefManager), and this fragment's input views are static so clear()
 * and other classes can reach them. The views must be inflated before initFragment looks them up.
 * The broadcast receiver is live from onCreate to onDestroy; it reapplies the unit system and can
 * refill the inputs from a history entry. The graph button hands the last computed T, P, H and S
 * to GraphActivity.
 */
package com.solrolia.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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

public class FragmentPX extends Fragment {

    /**
     * Static, so they point at whichever instance inflated its view most recently.
     */
    public static SeekBar sbpxvf;
    public static EditText edPressurepx, edVapourFractionpx;
    Button btncalculatepx, btngraphpx, btnhistorypx;
    Bean[] beans;
    /**
     * Last seek bar position; it is copied into the text field only when a drag ends, and its
     * starting value of 50 seeds the field in initFragment.
     */
    int seekBarProgresspx = 50;
    CheckLimit checkLimit;
    DisplayResult dr;
    Unitcheker unitChecker;
    View view;
    FrameLayout frmNativeAd;

    public static TextView tvipxpress, tvipxvf;

    /**
     * Rebuilds DB_History and IF97 on each broadcast and maps unit state 0 to 3 onto an IF97 unit
     * system; any other state leaves the new IF97 on its own default. Every broadcast to this
     * filter must carry a History extra, because equalsIgnoreCase is called on it directly.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
            selectInputUnit();
            dr.setDefaultUnit();
            dr.llresult.setVisibility(View.GONE);
            if (intent.getStringExtra("History").equalsIgnoreCase("reCalculate")) {
                if (intent.getStringExtra("CalculationType").equalsIgnoreCase("P,X")) {
                    Double d = intent.getDoubleExtra("InputOne", 0);
                    edPressurepx.setText("" + d);
                    // History rows hold the fraction as the percent the user typed, and the text
                    // watcher parses with Integer.parseInt, so the value is truncated first: 37.0
                    // becomes "37".
                    edVapourFractionpx.setText("" + (int) intent.getDoubleExtra("InputTwo", 0));
                    // Writes into FragmentP's pressure label, not this fragment's; the
                    // selectInputUnit call that follows resets this fragment's own labels from
                    // preferences.
                    FragmentP.tvippress.setText("" + intent.getStringExtra("UnitOne"));
                    selectInputUnit();
                    dr.setDefaultUnit();
                }
            }

        }
    };

    /**
     * Leaves pressure empty and the fraction at 50 with errors cleared. Setting the text to "50"
     * already drives the text watcher to move the bar to 50.
     */
    public static void clear() {
        edPressurepx.setText("");
        edVapourFractionpx.setText("50");
        edPressurepx.setError(null);
        edVapourFractionpx.setError(null);
        sbpxvf.setProgress(50);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_px, null);
        // Must follow inflation because it looks views up in view, and the listeners below need
        // those fields to be non-null.
        initFragment();

        // The lambda parameter is the button and shadows the field, which is why the DisplayResult
        // below is built from this.view.
        btncalculatepx.setOnClickListener(view -> {
            Bean_History beanHistory = new Bean_History();
            try {
                // Pressure has to pass isNumber, but the fraction is only checked for being
                // non-empty; text that fails to parse lands in the catch block.
                if (!checkLimit.isNumber(edPressurepx.getText().toString())) {
                    edPressurepx.setError("Enter Value");
                } else if (edVapourFractionpx.getText().toString().length() == 0) {
                    edVapourFractionpx.setError("Enter Value");
                } else {
                    CalculationActivity.P = Double.parseDouble(edPressurepx.getText().toString());
                    // The percent is turned into a 0 to 1 quality before calculation, e.g. 25
                    // becomes 0.25.
                    CalculationActivity.X = Double.parseDouble(edVapourFractionpx.getText().toString()) / 100;
                    beanHistory.setInputOne(CalculationActivity.P);
                    // The raw percent is stored, not X, so the restore paths can put it straight
                    // back into the field.
                    beanHistory.setInputTwo(Double.parseDouble(edVapourFractionpx.getText().toString()));
                    Bean_resultData b = CalculationActivity.cm.Cal_PX(CalculationActivity.P, CalculationActivity.X);
                    CalculationActivity.T = b.getT();
                    CalculationActivity.H = b.getH();
                    CalculationActivity.S = b.getS();
                    dr = new DisplayResult(this.view);
                    dr.display(CalculationActivity.str, b.getInputvalue(),
                            b.getT(), b.getP(),
                            b.getV(), b.getH(),
                            b.getS(), b.getCp(), b.getCv(), b.getX(), b.getRho(), b.getU(), b.getMue(),
                            b.getVsign(), b.getHsign(), b.getSsign(), CalculationActivity.prefManager.getUnitSystem(),frmNativeAd);

                    beanHistory.setCalculationType("P,X");
                    beanHistory.setUnitSystem(CalculationActivity.prefManager.getUnitState());
                    beanHistory.setCreatedDate(CalculationActivity.getCurrentDate());
                    // A result of 0 means no row matches this P, X and unit state, so a new row is
                    // inserted; otherwise the matching row's id is looked up and that row is
                    // updated, so repeating the same inputs does not add duplicates.
                    if (CalculationActivity.dbh.checkHistoryPX(CalculationActivity.P, CalculationActivity.X, CalculationActivity.prefManager.getUnitState()) == 0) {
                        CalculationActivity.dbh.insertHistory(beanHistory);
                    } else {
                        CalculationActivity.dbh.updateHistory(beanHistory, String.valueOf(CalculationActivity.dbh.checkHistoryPXID(CalculationActivity.P, CalculationActivity.X, CalculationActivity.prefManager.getUnitState())));
                    }
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edPressurepx.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edVapourFractionpx.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Resets the inputs after saving; the graph button reads the static results,
                    // not these fields, so it still works after the reset.
                    clear();
                }
            } catch (Exception e) {
                // Any exception from validation, calculation or saving ends here, and the inputs
                // are checked again to explain the failure.
                e.printStackTrace();

                // These parses run again on the same text, which the try block has already
                // checked to be numbers.
                CalculationActivity.P = Double.parseDouble(edPressurepx.getText().toString());
                CalculationActivity.X = Double.parseDouble(edVapourFractionpx.getText().toString());
                // An empty string means the pressure is within the limits for the current unit
                // system; any other string is the message shown on the field.
                String s = checkLimit.CheckLimitP(CalculationActivity.prefManager.getUnitSystem(), CalculationActivity.P);
                if (!s.equalsIgnoreCase("")) {
                    edPressurepx.setError(s);
                    edPressurepx.setFocusable(true);
                }
                // X here is the raw percent, not the 0 to 1 value, hence the 0 to 100 range: 120
                // gets the message.
                if (!(CalculationActivity.X >= 0 && CalculationActivity.X <= 100)) {
                    edVapourFractionpx.setError("Vapour fraction value should be higher than 0% and lower than 100%");
                    edVapourFractionpx.setFocusable(true);
                }
                dr.clearError(frmNativeAd);
            }
        });

        // Progress is tracked on every change but written to the field only when the touch ends,
        // so the text is not rewritten at each step of a drag. That write triggers the text
        // watcher, which sets the bar to the same value again.
        sbpxvf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarProgresspx = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                edVapourFractionpx.setText("" + seekBarProgresspx);
            }
        });

        edVapourFractionpx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field moves the bar to 0. A value over 100 gets an error but is still
                // passed to setProgress, which clamps it to the bar's maximum.
                if (edVapourFractionpx.getText().length() > 0) {
                    // The field takes whole numbers only, and initFragment() restores a saved
                    // fraction as one.
                    if (Integer.parseInt(edVapourFractionpx.getText().toString()) > 100) {
                        edVapourFractionpx.setError("Value must be 0 to 100");
                    }
                    sbpxvf.setProgress(Integer.parseInt(edVapourFractionpx.getText().toString()));
                } else {
                    sbpxvf.setProgress(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btngraphpx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the graph only while neither field shows an error, using the static T, P,
                // H and S from the last calculation.
                if (edPressurepx.getError() == null && edVapourFractionpx.getError() == null) {
                    Bean_resultData data = new Bean_resultData();
                    data.setH(CalculationActivity.H);
                    data.setP(CalculationActivity.P);
                    data.setS(CalculationActivity.S);
                    data.setT(CalculationActivity.T);
                    Intent i = new Intent(getActivity(), GraphActivity.class);
                    i.putExtra("PointData", data);
                    getActivity().startActivity(i);
                }
            }
        });
        btnhistorypx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), HistoryActivity.class);
                // Uses the same "P,X" type string that is stored with each history row.
                i.putExtra("CalculationType", "P,X");
                getActivity().startActivity(i);
            }
        });

        return view;
    }

    private void initFragment() {

        checkLimit = new CheckLimit();
        unitChecker = new Unitcheker();
        beans = new Bean[1];
        dr = new DisplayResult(view);
        sbpxvf = view.findViewById(R.id.sp_sb_px_vf);
        frmNativeAd = view.findViewById(R.id.fl_adplaceholder);
        btngraphpx = view.findViewById(R.id.sp_btn_px_graph);
        btncalculatepx = view.findViewById(R.id.sp_btn_px_calculate);
        btnhistorypx = view.findViewById(R.id.sp_btn_px_history);
        edPressurepx = view.findViewById(R.id.sp_ed_px_pres);
        edVapourFractionpx = view.findViewById(R.id.sp_ed_px_vf);
        tvipxpress = view.findViewById(R.id.sp_tv_px_presunit);
        tvipxvf = view.findViewById(R.id.sp_tv_px_vfunit);

        CalculationActivity.dbh = new DB_History(getContext());
        // The text watcher is attached only after initFragment returns, so setting this text does
        // not move the bar, and the bar is set explicitly below.
        edVapourFractionpx.setText("" + seekBarProgresspx);
        sbpxvf.setProgress(50);

        CalculationActivity.if97 = new IF97();
        // Same mapping from unit state to IF97 unit system as in the receiver.
        if (CalculationActivity.prefManager.getUnitState() == 0) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);

        } else if (CalculationActivity.prefManager.getUnitState() == 1) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
        } else if (CalculationActivity.prefManager.getUnitState() == 2) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
        } else if (CalculationActivity.prefManager.getUnitState() == 3) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
        }
        selectInputUnit();
        dr.setDefaultUnit();
        // The hosting activity's intent must carry a History extra; with "reCalculate" and type
        // "P,X" the saved inputs are put back into the fields.
        if (getActivity().getIntent().getStringExtra("History").equalsIgnoreCase("reCalculate")) {
            if (getActivity().getIntent().getStringExtra("CalculationType").equalsIgnoreCase("P,X")) {
                edPressurepx.setText("" + getActivity().getIntent().getDoubleExtra("InputOne", 0));
                edVapourFractionpx.setText("" + (int) getActivity().getIntent().getDoubleExtra("InputTwo", 0));
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with LocalBroadcastManager under the "filter_string" action, so only
        // broadcasts sent through it inside this app reach the receiver.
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
     * Sets the pressure unit label from the unit system name; the vapour fraction label is "-" for
     * each of the four names, and an unrecognised name leaves both labels as they were.
     */
    public void selectInputUnit() {
        if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("DEFAULT")) {
            tvipxpress.setText("MPa(a)");
            tvipxvf.setText("-");
        } else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("ENGINEERING")) {
            tvipxpress.setText("bar(a)");
            tvipxvf.setText("-");
        } else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("SI")) {
            tvipxpress.setText("Pa(a)");
            tvipxvf.setText("-");
        } else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("IMPERIAL")) {
            tvipxpress.setText("psi(a)");
            tvipxvf.setText("-");
        }
    }
}
