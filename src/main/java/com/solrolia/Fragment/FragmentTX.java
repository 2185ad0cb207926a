/*
 * Runs the T,X steam calculation: it takes a temperature and a vapour fraction in percent, calls
 * the shared calculator in CalculationActivity, shows the result and saves the input pair to
 * history. Most shared state sits in static fields of CalculationActivity: the calculator, the
 * history helper, the IF97 object, the preference manager and the last T, X, P, H and S values,
 * which the graph button later reads. The percent field and the seek bar keep each other in step
 * through a text watcher and a seek-bar listener. Inputs and unit labels are set when the view is
 * created, from the launching intent, and again when a local broadcast on "filter_string" arrives,
 * which also rebuilds the IF97 unit system from the saved unit state.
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

public class FragmentTX extends Fragment {

    View view;
    /**
     * Static so that the static clear() can reach them; each new view built by initFragment
     * replaces them.
     */
    public static EditText edTemperaturetx, edVapourFractiontx;
    public static TextView tvitxtemp, tvitxvf;
    Button btncalculatetx, btnhistorytx,btngraphtx;
    public static SeekBar sbtxvf;
    Bean[] beans = null;
    Unitcheker unitChecker;
    CheckLimit checkLimit;
    DisplayResult dr;
    FrameLayout frmPlaceHolder;
    /**
     * Holds the bar position while it is dragged; it is copied to the percent field only when the
     * drag ends. Its starting value of 50 is also the field's first text.
     */
    int seekBarProgresstx = 50;

    /**
     * Resets the inputs after a successful calculation. Setting the fraction text to 50 fires the
     * text watcher, which moves the bar there before the explicit setProgress runs.
     */
    public static void clear() {
        edTemperaturetx.setText("");
        edVapourFractiontx.setText("50");
        edTemperaturetx.setError(null);
        edVapourFractiontx.setError(null);
        sbtxvf.setProgress(50);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragment depends on this view, because it finds every widget in it and builds
        // DisplayResult from it.
        view = inflater.inflate(R.layout.fragment_tx, null);
        initFragment();
        btncalculatetx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bean_History bh = new Bean_History();
                try {

                    // The temperature must pass isNumber, but the fraction is only checked for
                    // being non-empty before it is parsed below.
                    if (!checkLimit.isNumber(edTemperaturetx.getText().toString())) {
                        edTemperaturetx.setError("Enter Value");
                    } else if (edVapourFractiontx.getText().toString().length() == 0) {
                        edVapourFractiontx.setError("Enter Value");
                    } else {
                        CalculationActivity.T = Double.parseDouble(edTemperaturetx.getText().toString());
                        // The field holds a percentage, and dividing by 100 gives the fraction the
                        // calculation takes, e.g. 50 becomes 0.5.
                        CalculationActivity.X = Double.parseDouble(edVapourFractiontx.getText().toString()) / 100;

                        bh.setInputOne(CalculationActivity.T);
                        // History keeps the raw percentage (50, not 0.5), which the recalculate
                        // paths write back into the field as an int.
                        bh.setInputTwo(Double.parseDouble(edVapourFractiontx.getText().toString()));

                        Bean_resultData rd = CalculationActivity.cm.Cal_TX(CalculationActivity.T,CalculationActivity.X);
                        // P, H and S are copied back to CalculationActivity for the graph button.
                        CalculationActivity.P = rd.getP();
                        CalculationActivity.H = rd.getH();
                        CalculationActivity.S = rd.getS();

                        dr = new DisplayResult(view);
                        dr.display(CalculationActivity.str, rd.getInputvalue(), rd.getT(),
                                rd.getP(), rd.getV(), rd.getH(), rd.getS(), rd.getCp(), rd.getCv(),
                                rd.getX(), rd.getRho(), rd.getU(), rd.getMue(), rd.getVsign(),
                                rd.getHsign(), rd.getSsign(), CalculationActivity.prefManager.getUnitSystem(),
                                frmPlaceHolder);

                        bh.setCreatedDate(CalculationActivity.getCurrentDate());
                        bh.setCalculationType("T,X");
                        bh.setUnitSystem(CalculationActivity.prefManager.getUnitState());

                        // A count of 0 means no stored T,X row matches this temperature, fraction
                        // and unit state, so a new row is inserted. Otherwise the row whose id is
                        // found with the same three keys is overwritten with bh.
                        if (CalculationActivity.dbh.checkHistoryTX(CalculationActivity.T,CalculationActivity.X, CalculationActivity.prefManager.getUnitState()) == 0) {
                            CalculationActivity.dbh.insertHistory(bh);
                        } else {
                            CalculationActivity.dbh.updateHistory(bh, String.valueOf(CalculationActivity.dbh.checkHistoryTXID(CalculationActivity.T,CalculationActivity.X, CalculationActivity.prefManager.getUnitState())));
                        }
                        // Hides the keyboard for both fields; getContext() must return the
                        // attached context here.
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(edTemperaturetx.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        inputMethodManager.hideSoftInputFromWindow(edVapourFractiontx.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // Runs only after the result is shown and the history row is saved, so the
                        // displayed result stays while the inputs reset.
                        clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This runs for a failed calculation; the try block has already checked that
                    // both fields hold numbers.
                    CalculationActivity.T = Double.parseDouble(edTemperaturetx.getText().toString());
                    // Unlike the try block, X here stays a percentage with no division, so the
                    // range check below compares the typed value: 120 fails and 50 passes.
                    CalculationActivity.X = Double.parseDouble(edVapourFractiontx.getText().toString());

                    // An empty string from CheckLimitT means the temperature is in range for the
                    // current unit system; any other text becomes the field's error.
                    String tLimit = checkLimit.CheckLimitT(CalculationActivity.prefManager.getUnitSystem(), CalculationActivity.T);
                    if (!(tLimit.equalsIgnoreCase(""))) {
                        edTemperaturetx.setError(tLimit);
                        edTemperaturetx.setFocusable(true);
                    }

                    if (!(CalculationActivity.X >= 0 && CalculationActivity.X <= 100)) {
                        edVapourFractiontx.setError("Vapour fraction value should be higher than 0% and lower than 100%");
                        edVapourFractiontx.setFocusable(true);
                    }

                    // Runs whether or not either field received an error above.
                    dr.clearError(frmPlaceHolder);
                }
            }
        });
        sbtxvf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarProgresstx = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writing the text fires the text watcher, which sets the bar to the same value.
                edVapourFractiontx.setText(seekBarProgresstx + "");
            }
        });

        edVapourFractiontx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text drops the bar to 0. Otherwise the text is parsed as an int and the
                // bar is set to it; values above 100 also get an error, which blocks the graph
                // button.
                if (edVapourFractiontx.getText().length() > 0) {
                    // The field takes whole numbers only; the recalculate paths write the saved
                    // fraction as one.
                    if (Integer.parseInt(edVapourFractiontx.getText().toString()) > 100) {
                        edVapourFractiontx.setError("Value must be 0 to 100");
                    }
                    sbtxvf.setProgress(Integer.parseInt(edVapourFractiontx.getText().toString()));
                } else {
                    sbtxvf.setProgress(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btngraphtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either field's error blocks the graph. The point comes from the static T, P, H
                // and S last written to CalculationActivity, not from the current field text.
                if (edTemperaturetx.getError()==null && edVapourFractiontx.getError()==null){
                    Bean_resultData rd = new Bean_resultData();

                    rd.setH(CalculationActivity.H);
                    rd.setP(CalculationActivity.P);
                    rd.setS(CalculationActivity.S);
                    rd.setT(CalculationActivity.T);

                    Intent intent = new Intent(getActivity(), GraphActivity.class);
                    intent.putExtra("PointData",rd);
                    getActivity().startActivity(intent);
                }
            }
        });

        btnhistorytx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                // Asks HistoryActivity for T,X entries, the same type string that is saved with
                // each row.
                intent.putExtra("CalculationType", "T,X");
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Finds the widgets, rebuilds the shared history helper and IF97 object, sets the unit labels
     * and, for a recalculate launch, fills in the inputs. dr must be created after view is set,
     * because it reads from that view.
     */
    private void initFragment() {
        checkLimit = new CheckLimit();
        unitChecker = new Unitcheker();
        beans = new Bean[1];

        dr = new DisplayResult(view);
        frmPlaceHolder = view.findViewById(R.id.fl_adplaceholder);

        sbtxvf = view.findViewById(R.id.sp_sb_tx_vf);
        btngraphtx=view.findViewById(R.id.sp_btn_tx_graph);
        btncalculatetx = view.findViewById(R.id.sp_btn_tx_calculate);
        btnhistorytx = view.findViewById(R.id.sp_btn_tx_history);

        edTemperaturetx = view.findViewById(R.id.sp_ed_tx_temp);
        edVapourFractiontx = view.findViewById(R.id.sp_ed_tx_vf);

        tvitxtemp = view.findViewById(R.id.sp_tv_tx_tempunit);
        tvitxvf = view.findViewById(R.id.sp_tv_tx_vfunit);

        CalculationActivity.dbh = new DB_History(getContext());

        edVapourFractiontx.setText(seekBarProgresstx + "");
        sbtxvf.setProgress(50);

        // Unit state 0 to 3 maps to DEFAULT, ENGINEERING, SI and IMPERIAL; any other value leaves
        // the new IF97 object on its own default.
        CalculationActivity.if97 = new IF97();
        if (CalculationActivity.prefManager.getUnitState()==0) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
        }else if (CalculationActivity.prefManager.getUnitState()==1) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
        }else if (CalculationActivity.prefManager.getUnitState()==2) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
        }else if (CalculationActivity.prefManager.getUnitState()==3) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
        }

        selectInputUnit();
        dr.setDefaultUnit();

        // The inputs are filled only when the activity was started to recalculate a T,X history
        // entry. Both string extras are dereferenced, so the launching intent has to carry
        // "History" and "CalculationType".
        if (getActivity().getIntent().getStringExtra("History").equalsIgnoreCase("reCalculate") && getActivity().getIntent().getStringExtra("CalculationType").equalsIgnoreCase("T,X")) {
            edTemperaturetx.setText(getActivity().getIntent().getDoubleExtra("InputOne",0.0)+"");
            // The cast truncates the saved percentage, e.g. 37.9 becomes 37.
            edVapourFractiontx.setText(((int) getActivity().getIntent().getDoubleExtra("InputTwo",0.0))+"");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the local action "filter_string" from here until onDestroy.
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
     * On each broadcast it rebuilds the history helper and IF97 unit system from the current
     * preferences and refreshes the labels. It refills the inputs only when the intent asks to
     * recalculate a T,X entry.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            CalculationActivity.dbh = new DB_History(getContext());
            CalculationActivity.if97 = new IF97();

            if (CalculationActivity.prefManager.getUnitState()==0) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
            }else if (CalculationActivity.prefManager.getUnitState()==1) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
            }else if (CalculationActivity.prefManager.getUnitState()==2) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
            }else if (CalculationActivity.prefManager.getUnitState()==3) {
                CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
            }

            selectInputUnit();
            dr.setDefaultUnit();
            // Hides the result panel, so a result shown before the broadcast is no longer visible.
            dr.llresult.setVisibility(View.GONE);

            if (intent.getStringExtra("History").equalsIgnoreCase("reCalculate") && intent.getStringExtra("CalculationType").equalsIgnoreCase("T,X")) {
                Double inputone = intent.getDoubleExtra("InputOne",0.0);
                // The temperature is shown as saved, with a decimal point in every locale. The
                // vapour fraction is cast to int so the TextWatcher's Integer.parseInt can read it.
                edTemperaturetx.setText(String.valueOf(inputone));
                edVapourFractiontx.setText(((int)intent.getDoubleExtra("InputTwo",0.0))+"");
                // selectInputUnit on the next line rewrites this label whenever the saved unit
                // system is one of its four names.
                tvitxtemp.setText("" + intent.getStringExtra("UnitOne"));
                selectInputUnit();
                dr.setDefaultUnit();
            }
        }
    };

    /**
     * Sets the temperature label from the unit-system name: K for DEFAULT and SI, °C for
     * ENGINEERING and °F for IMPERIAL. The fraction label is "-" in all four cases, and an
     * unmatched name leaves both labels as they were.
     */
    public void selectInputUnit(){
        if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("DEFAULT")) {
            tvitxtemp.setText("K");
            tvitxvf.setText("-");
        }else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("ENGINEERING")) {
            tvitxtemp.setText("°C");
            tvitxvf.setText("-");
        }else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("SI")) {
            tvitxtemp.setText("K");
            tvitxvf.setText("-");
        }else if (CalculationActivity.prefManager.getUnitSystem().equalsIgnoreCase("IMPERIAL")) {
            tvitxtemp.setText("°F");
            tvitxvf.setText("-");
        }
    }
}
