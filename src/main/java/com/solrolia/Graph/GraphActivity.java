/*
 * Draws a steam chart, either pressure against enthalpy or temperature against entropy. It plots
 * saturation lines and constant vapour-fraction lines computed with the shared IF97 instance held
 * in CalculationActivity. On top of these it draws up to two state points the user enters, and it
 * shows the change in each property from the first point to the second. A spinner change calls
 * setSpGraphType or refreshGraph. These remove every series, clear the curve lists, refill them in
 * initPFH or initTFS, and then init turns each non-empty list into a GraphView series through
 * createScatterPlot and sortArray. The active unit system lives in
 * CalculationActivity.prefManager and is read again on every redraw, so it must be set before the
 * curves are computed.
 */
package com.solrolia.Graph;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolia.Activities.BaseActivity;
import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Bean.Bean;
import com.solrolia.R;
import com.solrolia.Utils.CheckLimit;
import com.solrolia.Utils.DisplayResult;
import com.solrolia.Utils.Unitcheker;
import com.hummeling.if97.IF97;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * All state lives in fields so that it survives between the edit dialogs, the spinner callbacks
 * and each full redraw of the graph.
 */
public class GraphActivity extends BaseActivity {


    private static final String TAG = "GraphActivity";
    GraphView mScatterPlot;
    Spinner spTypeGraph, spSetUnitSystem;
    /**
     * Series objects are rebuilt on every call to init. A field is only reassigned when its
     * matching list is non-empty, so a field whose list is empty keeps whatever series it held
     * before.
     */
    LineGraphSeries<DataPoint> xySeries1A, xySeries1B, xySeries1C, xySeries2A, xySeries2B, xySeries2C, xySeries3A,
            xySeries3B, xySeries3C, xySeries4A, xySeries4B, xySeries4C, xySeries5A, xySeries5B, xySeries5C,
            xySeries6A, xySeries6B, xySeries6C, xySeries7A, xySeries7B, xySeries7C, xySeries8A, xySeries8B,
            xySeries8C, xySeries9A, xySeries9B, xySeries9C, xySeries10A, xySeries10B, xySeries10C, xySeriesPoints;
    /**
     * Each digit names one curve, and A or B names the two parts that curve can be split into.
     * initPFH and initTFS fill these lists and clearArrayList empties them. xyValueArrayPoints
     * holds the user's entered points instead and is emptied separately.
     */
    private ArrayList<XYValue> xyValueArray1A, xyValueArray1B, xyValueArray1C, xyValueArray2A, xyValueArray2B,
            xyValueArray2C, xyValueArray3A, xyValueArray3B, xyValueArray3C, xyValueArray4A, xyValueArray4B, xyValueArray4C,
            xyValueArray5A, xyValueArray5B, xyValueArray5C, xyValueArray6A, xyValueArray6B, xyValueArray6C, xyValueArray7A,
            xyValueArray7B, xyValueArray7C, xyValueArray8A, xyValueArray8B, xyValueArray8C, xyValueArray9A, xyValueArray9B,
            xyValueArray9C, xyValueArray10A, xyValueArray10B, xyValueArray10C, xyValueArrayPoints;
    /**
     * Incremented after each successful P,X, T,X, P,H, P,S and H,S entry, but not after a P,T
     * entry.
     */
    int pointCounter = 0;
    CalculateMethos cm;
    Unitcheker uc;
    DisplayMetrics displayMetrics;
    /**
     * One label array exists per unit system. The Px/Py arrays label the P = f(H) graph and the
     * Tx/Ty arrays label the T = f(S) graph. An x array gives the horizontal labels and a y array
     * gives the vertical ones.
     */
    String[] PxDefault, PxEngineering, PxSI, PxImperial, TxDefault, TxEngineering, TxSI, TxImperial;
    String[] PyDefault, PyEngineering, PySI, PyImperial, TyDefault, TyEngineering, TySI, TyImperial;
    Button btnCalculate;
    TextView tvEditP1, tvEditP2, tvP1X, tvP2X, tvP1Y, tvP2Y;
    /**
     * These hold the raw numbers typed for point 1 and point 2, or the pressure and temperature
     * passed in the intent for point 1. Each stays null until that point has been accepted, and
     * whether it is null decides if br1 or br2 goes into pointsArray.
     */
    Double x1, x2, y1, y2;
    /**
     * Holds zero, one or two computed states. Point 1 always comes before point 2, which
     * openTransformationDialog relies on when it subtracts the first from the second.
     */
    ArrayList<Bean_resultData> pointsArray;
    /**
     * These hold the latest computed state for each point. They start empty and are only added to
     * pointsArray once the matching x/y pair is non-null.
     */
    Bean_resultData br1, br2;
    ProgressDialog pd;

    /**
     * Sets up the views, applies the saved unit system to IF97, optionally seeds point 1 from the
     * intent and wires the listeners. No graph is built directly in this method; every drawing
     * pass starts from the spinner listeners or from the point dialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Graph");
        loadAdView(getString(R.string.banner_graph));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        // The progress dialog is closed after a fixed 2000 ms delay, whether or not any graph work
        // has finished.
        pd = new ProgressDialog(GraphActivity.this);
        pd.setMessage("Please Wait...");
        pd.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd.isShowing())
                    pd.dismiss();
            }
        }, 2000);


        //* Point Array  *//
        pointsArray = new ArrayList<>();
        br1 = new Bean_resultData();
        br2 = new Bean_resultData();

        // The font is applied below to the two edit-point labels only.
        Typeface FontEdit = Typeface.createFromAsset(getAssets(), "MaterialFont.ttf");

        spTypeGraph = findViewById(R.id.activity_graph_sp_type_graph);
        spSetUnitSystem = findViewById(R.id.activity_graph_sp_set_unit_system);

        spTypeGraph.setDropDownVerticalOffset(100);
        spSetUnitSystem.setDropDownVerticalOffset(100);

        btnCalculate = findViewById(R.id.activity_graph_btn_calculate);
        tvEditP1 = findViewById(R.id.activity_graph_tv_Edit_p1);
        tvEditP2 = findViewById(R.id.activity_graph_tv_Edit_p2);
        tvP1X = findViewById(R.id.activity_graph_tv_p1_X);
        tvP1Y = findViewById(R.id.activity_graph_tv_p1_Y);
        tvP2X = findViewById(R.id.activity_graph_tv_p2_X);
        tvP2Y = findViewById(R.id.activity_graph_tv_p2_Y);

        mScatterPlot = findViewById(R.id.scatterPlot);
        // The minimum plot height is half the screen height in pixels, taken from the metrics
        // loaded above.
        mScatterPlot.setMinimumHeight(displayMetrics.heightPixels / 2);

        uc = new Unitcheker();
        cm = new CalculateMethos();

        //A. P VS H

        PxDefault = new String[]{"0", "2K", "3K"};
        PxEngineering = new String[]{"0", "500", "1K", "1.5K", "2K", "2.5K", "3K", "3.5K"};
        PxSI = new String[]{"0", "500K", "1M", "1.5M", "2M", "2.5M", "3M",};
        PxImperial = new String[]{"0", "200", "400", "600", "800", "1K", "1.2K", "1.4K",};

        //B. T VS S

        TxDefault = new String[]{"0", "2", "4", "6", "8", "10"};
        TxEngineering = new String[]{"0", "2", "4", "6", "8", "10"};
        TxSI = new String[]{"0", "2K", "4K", "6K", "8K", "10K"};
        TxImperial = new String[]{"0", "0.5", "1.0", "1.5", "2.0", "2.5"};

        //P

        PyDefault = new String[]{"0", "5", "10", "15", "20", "25", "30"};
        PyEngineering = new String[]{"0", "50", "100", "150", "200", "250", "300"};
        PySI = new String[]{"0", "5M", "10M", "15M", "20M", "25M"};
        PyImperial = new String[]{"0", "500", "1K", "1.5K", "2K", "2.5K", "3K", "3.5K"};

        //T

        TyDefault = new String[]{"0", "400", "600"};
        TyEngineering = new String[]{"0", "100", "200", "300", "400"};
        TySI = new String[]{"0", "400", "600"};
        TyImperial = new String[]{"0", "200", "400", "600", "800"};


        //Initiate Objects

        xyValueArray1A = new ArrayList<>();
        xyValueArray1B = new ArrayList<>();
        xyValueArray1C = new ArrayList<>();
        xyValueArray2A = new ArrayList<>();
        xyValueArray2B = new ArrayList<>();
        xyValueArray2C = new ArrayList<>();
        xyValueArray3A = new ArrayList<>();
        xyValueArray3B = new ArrayList<>();
        xyValueArray3C = new ArrayList<>();
        xyValueArray4A = new ArrayList<>();
        xyValueArray4B = new ArrayList<>();
        xyValueArray4C = new ArrayList<>();
        xyValueArray5A = new ArrayList<>();
        xyValueArray5B = new ArrayList<>();
        xyValueArray5C = new ArrayList<>();
        xyValueArray6A = new ArrayList<>();
        xyValueArray6B = new ArrayList<>();
        xyValueArray6C = new ArrayList<>();
        xyValueArray7A = new ArrayList<>();
        xyValueArray7B = new ArrayList<>();
        xyValueArray7C = new ArrayList<>();
        xyValueArray8A = new ArrayList<>();
        xyValueArray8B = new ArrayList<>();
        xyValueArray8C = new ArrayList<>();
        xyValueArray9A = new ArrayList<>();
        xyValueArray9B = new ArrayList<>();
        xyValueArray9C = new ArrayList<>();
        xyValueArray10A = new ArrayList<>();
        xyValueArray10B = new ArrayList<>();
        xyValueArray10C = new ArrayList<>();
        xyValueArrayPoints = new ArrayList<>();

        tvEditP1.setTypeface(FontEdit);
        tvEditP2.setTypeface(FontEdit);

        // Unit state 0 to 3 maps to DEFAULT, ENGINEERING, SI and IMPERIAL. Any other value leaves
        // the IF97 unit system as it already was.
        if (CalculationActivity.prefManager.getUnitState() == 0) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
        } else if (CalculationActivity.prefManager.getUnitState() == 1) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
        } else if (CalculationActivity.prefManager.getUnitState() == 2) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
        } else if (CalculationActivity.prefManager.getUnitState() == 3) {
            CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
        }

        // A "PointData" extra becomes point 1, but only when its temperature is present. If the
        // extra is missing, prePrData is null and dereferencing it here throws, so callers must
        // supply it whenever they pass extras.
        if (getIntent().getExtras() != null) {

            Bean_resultData prePrData = (Bean_resultData) getIntent().getSerializableExtra("PointData");
            if (prePrData.getT() != null) {

                // bUnit supplies the unit suffixes for the current system, used in the two labels
                // below.
                Bean bUnit = uc.check(CalculationActivity.prefManager.getUnitSystem());

                // The state is recomputed from the passed pressure and temperature with Cal_PT
                // rather than taken over as is, so every property matches the current unit system.
                Bean_resultData rpPTData = cm.Cal_PT(prePrData.getP(), prePrData.getT());
                pointsArray.add(rpPTData);
                br1 = rpPTData;

                // Setting x1 and y1 makes the edit dialog prefill these values. It also keeps br1
                // in pointsArray when the list is rebuilt after point 2 is entered.
                x1 = prePrData.getP();
                y1 = prePrData.getT();
                tvP1X.setText("P = " + prePrData.getP() + " " + bUnit.getPressure());
                tvP1Y.setText("T = " + prePrData.getT() + " " + bUnit.getTemperature());

            }
        }

        // Both edit labels open the same dialog. Only the "P1" or "P2" tag decides which fields it
        // reads and writes.
        tvEditP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditPointDialog("P1");
            }
        });

        tvEditP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditPointDialog("P2");
            }
        });


        // Restores the unit spinner from the saved integer state, so spinner positions must follow
        // the same 0 to 3 order as the mapping above.
        spSetUnitSystem.setSelection(CalculationActivity.prefManager.getUnitState());


        // Position 0 of the graph-type spinner is the default graph.
        spTypeGraph.setSelection(0);

        // Any graph-type choice rebuilds the whole graph from scratch.
        spTypeGraph.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setSpGraphType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });


        // Matches the selected item text rather than its position. It sets IF97, saves both the
        // integer state and the name, then redraws. Text that matches none of the four names
        // changes nothing and does not redraw.
        spSetUnitSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectItem = spSetUnitSystem.getSelectedItem().toString();

                if (selectItem.equalsIgnoreCase("DEFAULT")) {

                    CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.DEFAULT);
                    // The integer and the name are saved together because onCreate reads the
                    // integer, while the init and limit methods read the name.
                    CalculationActivity.prefManager.setUnitState(0);
                    CalculationActivity.prefManager.setUnitSystem("DEFAULT");

                    refreshGraph();

                } else if (selectItem.equalsIgnoreCase("ENGINEERING")) {

                    CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.ENGINEERING);
                    CalculationActivity.prefManager.setUnitState(1);
                    CalculationActivity.prefManager.setUnitSystem("ENGINEERING");

                    refreshGraph();
                } else if (selectItem.equalsIgnoreCase("SI")) {

                    CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.SI);
                    CalculationActivity.prefManager.setUnitState(2);
                    CalculationActivity.prefManager.setUnitSystem("SI");

                    refreshGraph();

                } else if (selectItem.equalsIgnoreCase("IMPERIAL")) {

                    CalculationActivity.if97.setUnitSystem(IF97.UnitSystem.IMPERIAL);
                    CalculationActivity.prefManager.setUnitState(3);
                    CalculationActivity.prefManager.setUnitSystem("IMPERIAL");

                    refreshGraph();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // The difference dialog needs exactly two points. With zero or one point, the user only
        // gets a toast.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pointsArray.size() == 2) {
                    openTransformationDialog(pointsArray);
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Both Point", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // A screen left within the two seconds takes its progress dialog with it.
        if (pd.isShowing())
            pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes this screen. The call still falls through to the
        // superclass method.
        if (item.getItemId() == android.R.id.home) {
            GraphActivity.this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills curves 1 to 6 for the pressure-against-enthalpy graph and sets the viewport and axis
     * labels for the current unit system. Each data point is stored as enthalpy for X and pressure
     * for Y.
     */
    private void initPFH() {
        // If the unit name matches none of the four branches, a stays 0 and the viewport keeps the
        // bounds from the previous draw.
        String UnitState = CalculationActivity.prefManager.getUnitSystem();
        mScatterPlot.getViewport().setMinX(0);
        mScatterPlot.getViewport().setMinY(0);

        // a scales the pressure thresholds below to the current unit. For example, the vapour-line
        // split at a * 5 becomes 5 in DEFAULT, 50 in ENGINEERING, 5,000,000 in SI and 700 in
        // IMPERIAL.
        int a = 0;
        if (UnitState.equalsIgnoreCase("DEFAULT")) {

            a = 1;
            mScatterPlot.getViewport().setMaxY(30);
            mScatterPlot.getViewport().setMaxX(3500);

            // StaticLabelsFormatter replaces the computed axis numbers with the fixed label
            // strings of the current unit system.
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(PxDefault);
            staticLabelsFormatter.setVerticalLabels(PyDefault);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Enthalpy - kJ/kg");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Pressure - MPa(a)");


        } else if (UnitState.equalsIgnoreCase("ENGINEERING")) {
            a = 10;
            mScatterPlot.getViewport().setMaxY(300);
            mScatterPlot.getViewport().setMaxX(3500);
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(PxEngineering);
            staticLabelsFormatter.setVerticalLabels(PyEngineering);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Enthalpy - kJ/kg");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Pressure - bar(a)");

        } else if (UnitState.equalsIgnoreCase("SI")) {
            a = 1000000;
            mScatterPlot.getViewport().setMaxY(25000000);
            mScatterPlot.getViewport().setMaxX(3000000);
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(PxSI);
            staticLabelsFormatter.setVerticalLabels(PySI);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Enthalpy - J/kg");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Pressure - Pa(a)");

        } else if (UnitState.equalsIgnoreCase("IMPERIAL")) {
            a = 140;
            mScatterPlot.getViewport().setMaxY(3500);
            mScatterPlot.getViewport().setMaxX(1500);
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(PxImperial);
            staticLabelsFormatter.setVerticalLabels(PyImperial);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Enthalpy - BTU/lb");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Pressure - psi(a)");

        }


        // The pressure range sampled below comes from GetLimit for the same unit name, so the
        // curves stay within the range that IF97 is asked to handle.
        GetLimit gl = new GetLimit();
        double Pmin = gl.getLimitPmin(UnitState);
        double Pmax = gl.getLimitPmax(UnitState);

        // The loop takes 100 evenly spaced samples that start at Pmin and step by one hundredth of
        // the range. The last sample is Pmin + 99 * rl, so Pmax itself is never computed. For a
        // range from 0 to 100, the samples would be 0, 1, …, 99.
        double rl = (Pmax - Pmin) / 100, sampledPressure = Pmin;
        int insertCount = 100;


        double Pi, higi, hvgi, hlgt01p, hlgt09p, hlgt02p, hlgt08p, hlgt03p, hlgt07p, hlgt04p, hlgt06p, hlgt05p;

        for (int i = 0; i < insertCount; i++) {

            Pi = sampledPressure;
            // Saturated-liquid points always go to list 1A.
            higi = CalculationActivity.if97.specificEnthalpySaturatedLiquidP(sampledPressure);
            xyValueArray1A.add(new XYValue(higi, Pi));

            hvgi = CalculationActivity.if97.specificEnthalpySaturatedVapourP(sampledPressure);

            if (sampledPressure > a * 5)
                xyValueArray1A.add(new XYValue(hvgi, Pi));
            else
                xyValueArray1B.add(new XYValue(hvgi, Pi));

            // Each curve pairs a low and a high vapour fraction: 0.1 with 0.9, 0.2 with 0.8, 0.3
            // with 0.7 and 0.4 with 0.6. The low fraction always goes to the A list, and the high
            // fraction joins it only above its own threshold, which ranges from a * 7.8 to a * 11.
            hlgt01p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .1);
            xyValueArray2A.add(new XYValue(hlgt01p, Pi));

            hlgt09p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .9);
            if (sampledPressure > a * 8)
                xyValueArray2A.add(new XYValue(hlgt09p, Pi));
            else
                xyValueArray2B.add(new XYValue(hlgt09p, Pi));

            hlgt02p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .2);
            xyValueArray3A.add(new XYValue(hlgt02p, Pi));

            hlgt08p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .8);
            if (sampledPressure > a * 10)
                xyValueArray3A.add(new XYValue(hlgt08p, Pi));
            else
                xyValueArray3B.add(new XYValue(hlgt08p, Pi));


            hlgt03p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .3);
            xyValueArray4A.add(new XYValue(hlgt03p, Pi));

            hlgt07p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .7);
            if (sampledPressure > a * 7.8)
                xyValueArray4A.add(new XYValue(hlgt07p, Pi));
            else
                xyValueArray4B.add(new XYValue(hlgt07p, Pi));


            hlgt04p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .4);
            xyValueArray5A.add(new XYValue(hlgt04p, Pi));

            hlgt06p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .6);
            if (sampledPressure > a * 11)
                xyValueArray5A.add(new XYValue(hlgt06p, Pi));
            else
                xyValueArray5B.add(new XYValue(hlgt06p, Pi));


            // The 0.5 line has no partner fraction, so all of its points go to 6A above a * 15 and
            // to 6B below it.
            hlgt05p = CalculationActivity.if97.specificEnthalpyPX(sampledPressure, .5);
            if (sampledPressure > a * 15)
                xyValueArray6A.add(new XYValue(hlgt05p, Pi));
            else
                xyValueArray6B.add(new XYValue(hlgt05p, Pi));

            // The pressure advances only at the end of the loop, so every curve in one pass uses
            // the same pressure value Pi.
            sampledPressure += rl;
        }

    }

    /**
     * Fills the curves for the temperature-against-entropy graph. Each point is stored as entropy
     * for X and temperature for Y, and the temperatures are sampled between the GetLimit bounds.
     */
    private void initTFS() {
        String UnitState = CalculationActivity.prefManager.getUnitSystem();

        double a = 0;
        mScatterPlot.getViewport().setMinX(0);
        if (UnitState.equalsIgnoreCase("DEFAULT")) {
            // The lower Y bound depends on the temperature scale: 275 for DEFAULT and SI, 0 for
            // ENGINEERING and 35 for IMPERIAL.
            mScatterPlot.getViewport().setMinY(275);
            mScatterPlot.getViewport().setMaxY(700);
            mScatterPlot.getViewport().setMaxX(10);

            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(TxDefault);
            staticLabelsFormatter.setVerticalLabels(TyDefault);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Entropy - kJ/(kg·K)");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Temperature - K");


            // a scales the two temperature thresholds used further down. It is 3.38 for DEFAULT
            // and SI, 1 for ENGINEERING and 2.1 for IMPERIAL, and it stays 0 for an unknown unit
            // name.
            a = 3.38;
        } else if (UnitState.equalsIgnoreCase("ENGINEERING")) {
            mScatterPlot.getViewport().setMinY(0);
            mScatterPlot.getViewport().setMaxY(400);
            mScatterPlot.getViewport().setMaxX(10);
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(TxEngineering);
            staticLabelsFormatter.setVerticalLabels(TyEngineering);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Entropy - kJ/(kg·K)");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Temperature - °C");

            a = 1;
        } else if (UnitState.equalsIgnoreCase("SI")) {
            mScatterPlot.getViewport().setMinY(275);
            mScatterPlot.getViewport().setMaxY(700);
            mScatterPlot.getViewport().setMaxX(10000);
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(TxSI);
            staticLabelsFormatter.setVerticalLabels(TySI);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);


            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Entropy - J/(kg·K)");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Temperature - K");

            a = 3.38;
        } else if (UnitState.equalsIgnoreCase("IMPERIAL")) {
            mScatterPlot.getViewport().setMinY(35);
            mScatterPlot.getViewport().setMaxY(750);
            mScatterPlot.getViewport().setMaxX(2.5);
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(mScatterPlot);
            staticLabelsFormatter.setHorizontalLabels(TxImperial);
            staticLabelsFormatter.setVerticalLabels(TyImperial);
            mScatterPlot.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

            mScatterPlot.getGridLabelRenderer().setHorizontalAxisTitle("Entropy - BTU/(lb·R)");
            mScatterPlot.getGridLabelRenderer().setVerticalAxisTitle("Temperature - °F");

            a = 2.1;
        }

        GetLimit gl = new GetLimit();
        double Tmin = gl.getLimitTmin(UnitState);
        double Tmax = gl.getLimitTmax(UnitState);

        // The sampling works as in initPFH: 100 equal steps starting at Tmin, with Tmax itself
        // never reached.
        double rlT = (Tmax - Tmin) / 100, sampledTemperature = Tmin;
        int insertCountT = 100;


        double Ti, sif, sig;


        for (int i1 = 0; i1 < insertCountT; i1++) {

            Ti = sampledTemperature;

            // Both the saturated-liquid and the saturated-vapour entropy go into 1A for every
            // temperature, so after sorting, 1A holds 200 points drawn as one line.
            sif = CalculationActivity.if97.specificEntropySaturatedLiquidT(sampledTemperature);
            xyValueArray1A.add(new XYValue(sif, Ti));

            sig = CalculationActivity.if97.specificEntropySaturatedVapourT(sampledTemperature);
            xyValueArray1A.add(new XYValue(sig, Ti));


            // sig is reused for every constant-fraction result. Each value is added to its list
            // before the next call overwrites it.
            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.1);
            xyValueArray2A.add(new XYValue(sig, Ti));
            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.9);
            xyValueArray2A.add(new XYValue(sig, Ti));


            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.2);
            xyValueArray3A.add(new XYValue(sig, Ti));
            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.8);
            xyValueArray3A.add(new XYValue(sig, Ti));


            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.3);
            xyValueArray4A.add(new XYValue(sig, Ti));
            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.7);
            xyValueArray4A.add(new XYValue(sig, Ti));


            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.4);
            // Only the 0.4 and 0.5 lines are split. For example, with a = 3.38 the 0.4 split falls
            // at 101.062 and the 0.5 split at 392.08. With a = 2.1 they fall at 62.79 and 243.6.
            if (sampledTemperature > 29.9 * a)
                xyValueArray5A.add(new XYValue(sig, Ti));
            else
                xyValueArray5B.add(new XYValue(sig, Ti));

            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.6);
            xyValueArray5A.add(new XYValue(sig, Ti));

            sig = CalculationActivity.if97.specificEntropyTX(sampledTemperature, 0.5);
            if (sampledTemperature > 116 * a)
                xyValueArray6A.add(new XYValue(sig, Ti));
            else
                xyValueArray6B.add(new XYValue(sig, Ti));

            sampledTemperature += rlT;
        }


    }


    /**
     * Turns the filled lists into drawn series. It first copies the user's points into
     * xyValueArrayPoints, using the axes of the selected graph type. Any exception while reading
     * the points is swallowed, leaving whatever was added before it.
     */
    private void init() {

        try {
            for (int i = 0; i < pointsArray.size(); i++) {
                // Each point is plotted as enthalpy against pressure for "P = f(H)", and as
                // entropy against temperature for any other selection.
                if (spTypeGraph.getSelectedItem().toString().equalsIgnoreCase("P = f(H)"))
                    xyValueArrayPoints.add(new XYValue(pointsArray.get(i).getH(), pointsArray.get(i).getP()));
                else
                    xyValueArrayPoints.add(new XYValue(pointsArray.get(i).getS(), pointsArray.get(i).getT()));
            }
        } catch (Exception e) {

        }

        // Empty lists get no series, so curves that a graph type never fills are simply skipped.
        if (xyValueArray1A.size() != 0) {
            xySeries1A = new LineGraphSeries<>();
            // Only curve 1 is drawn thicker, at 7, while the other curves use the library's
            // default line thickness.
            xySeries1A.setThickness(7);
            createScatterPlot(xyValueArray1A, xySeries1A, Color.BLUE);
        }
        if (xyValueArray1B.size() != 0) {
            xySeries1B = new LineGraphSeries<>();
            xySeries1B.setThickness(7);
            createScatterPlot(xyValueArray1B, xySeries1B, Color.BLUE);
        }


        if (xyValueArray2A.size() != 0) {
            xySeries2A = new LineGraphSeries<>();
            createScatterPlot(xyValueArray2A, xySeries2A, Color.BLUE);
        }
        if (xyValueArray2B.size() != 0) {
            xySeries2B = new LineGraphSeries<>();
            createScatterPlot(xyValueArray2B, xySeries2B, Color.BLUE);
        }


        if (xyValueArray3A.size() != 0) {
            xySeries3A = new LineGraphSeries<>();
            createScatterPlot(xyValueArray3A, xySeries3A, Color.BLUE);
        }
        if (xyValueArray3B.size() != 0) {
            xySeries3B = new LineGraphSeries<>();
            createScatterPlot(xyValueArray3B, xySeries3B, Color.BLUE);
        }

        if (xyValueArray4A.size() != 0) {
            xySeries4A = new LineGraphSeries<>();
            createScatterPlot(xyValueArray4A, xySeries4A, Color.BLUE);
        }
        if (xyValueArray4B.size() != 0) {
            xySeries4B = new LineGraphSeries<>();
            createScatterPlot(xyValueArray4B, xySeries4B, Color.BLUE);
        }

        if (xyValueArray5A.size() != 0) {
            xySeries5A = new LineGraphSeries<>();
            createScatterPlot(xyValueArray5A, xySeries5A, Color.BLUE);
        }
        if (xyValueArray5B.size() != 0) {
            xySeries5B = new LineGraphSeries<>();
            createScatterPlot(xyValueArray5B, xySeries5B, Color.BLUE);
        }

        if (xyValueArray6A.size() != 0) {
            xySeries6A = new LineGraphSeries<>();
            createScatterPlot(xyValueArray6A, xySeries6A, Color.BLUE);
        }
        if (xyValueArray6B.size() != 0) {
            xySeries6B = new LineGraphSeries<>();
            createScatterPlot(xyValueArray6B, xySeries6B, Color.BLUE);
        }

        // The user points are drawn last, in red, with visible markers of radius 10, so they sit
        // above the blue curves.
        if (xyValueArrayPoints.size() != 0) {
            xySeriesPoints = new LineGraphSeries<>();
            createScatterPlot(xyValueArrayPoints, xySeriesPoints, Color.RED);
            xySeriesPoints.setDataPointsRadius(10);
            xySeriesPoints.setDrawDataPoints(true);

        }

    }

    /**
     * Sorts the list by X, appends every point to the given series, applies the color and the
     * shared viewport and label settings, and adds the series to the plot.
     */
    private void createScatterPlot(ArrayList<XYValue> xyValueArray, LineGraphSeries<DataPoint> xySeries, int color) {
        // sortArray reorders the list it is given and returns that same list, so the caller's list
        // ends up sorted as well.
        ArrayList<XYValue> xyValueArray1 = sortArray(xyValueArray);

        for (int i = 0; i < xyValueArray1.size(); i++) {
            // appendData is called with scrollToEnd set to true and a limit of 1000 points. No
            // list built here holds more than 200 points, so the limit is never reached. Any point
            // the series rejects with IllegalArgumentException is skipped, and the remaining
            // points are still appended.
            try {
                double x = xyValueArray1.get(i).getX();
                double y = xyValueArray1.get(i).getY();
                xySeries.appendData(new DataPoint(x, y), true, 1000);
            } catch (IllegalArgumentException e) {

            }
        }

        xySeries.setColor(color);
        // These viewport and label settings are applied again for every series added. They all
        // apply to the same graph object, so repeating them does no harm.
        mScatterPlot.getViewport().setScalable(true);
        mScatterPlot.getViewport().setScalableY(true);

        mScatterPlot.getViewport().setScrollable(true);
        mScatterPlot.getViewport().setScrollableY(true);

        GridLabelRenderer gridLabelRenderer = mScatterPlot.getGridLabelRenderer();
        gridLabelRenderer.setHumanRounding(true);
        gridLabelRenderer.setHorizontalLabelsAngle(0);
        gridLabelRenderer.setLabelsSpace(5);
        gridLabelRenderer.setHorizontalAxisTitleColor(getResources().getColor(R.color.black));
        gridLabelRenderer.setPadding(0);

        // Manual bounds keep the minimum and maximum set by initPFH or initTFS, instead of letting
        // the graph fit itself to the data.
        mScatterPlot.getViewport().setYAxisBoundsManual(true);
        mScatterPlot.getViewport().setXAxisBoundsManual(true);

        mScatterPlot.addSeries(xySeries);
    }

    /**
     * Orders the list by ascending X in place by swapping neighbouring entries. Each step compares
     * element i-1 with element i, walking i downward and wrapping back to the end once i reaches
     * 0. The loop stops after size² comparisons found the pair in order; swaps do not reset this
     * count.
     */
    private ArrayList<XYValue> sortArray(ArrayList<XYValue> array) {
        // factor is size squared. For 2 entries it is 4; for 100 entries it is 10,000.
        int factor = array.size() * array.size();
        int i = array.size() - 1;
        int it = 0;
        while (true) {
            // For three entries, i visits 1, 2, 1, 2 and so on, alternating between the pairs
            // (0,1) and (1,2). For two entries, it always compares the pair (0,1).
            i = i - 1;
            if (i <= 0) {
                i = array.size() - 1;
            }
            try {
                double tempY = array.get(i - 1).getY();
                double tempX = array.get(i - 1).getX();
                // A swap exchanges the X and Y values of the two XYValue objects rather than the
                // objects themselves. Any outside reference to one of those objects therefore sees
                // its values change.
                if (tempX > array.get(i).getX()) {
                    array.get(i - 1).setY(array.get(i).getY());
                    array.get(i).setY(tempY);

                    array.get(i - 1).setX(array.get(i).getX());
                    array.get(i).setX(tempX);
                } else if (tempX == array.get(i).getX() || array.get(i).getX() > array.get(i - 1).getX())
                    it++;

                // Once the count of in-order comparisons reaches factor, the sort ends.
                if (it == factor)
                    break;
            } catch (IndexOutOfBoundsException e) {
                // An index error also ends the sort, and the list is returned as it stands.
                break;
            }
        }

        return array;
    }

    private void toastMessage(String message) {
        Toast.makeText(GraphActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties every curve list and the user's points before the init methods fill them again,
     * because those methods only append.
     */
    private void clearArrayList() {
        xyValueArrayPoints.clear();
        xyValueArray1A.clear();
        xyValueArray1B.clear();
        xyValueArray1C.clear();

        xyValueArray2A.clear();
        xyValueArray2B.clear();
        xyValueArray2C.clear();

        xyValueArray3A.clear();
        xyValueArray3B.clear();
        xyValueArray3C.clear();

        xyValueArray4A.clear();
        xyValueArray4B.clear();
        xyValueArray4C.clear();

        xyValueArray5A.clear();
        xyValueArray5B.clear();
        xyValueArray5C.clear();

        xyValueArray6A.clear();
        xyValueArray6B.clear();
        xyValueArray6C.clear();

        xyValueArray7A.clear();
        xyValueArray7B.clear();
        xyValueArray7C.clear();

        xyValueArray8A.clear();
        xyValueArray8B.clear();
        xyValueArray8C.clear();

        xyValueArray9A.clear();
        xyValueArray9B.clear();
        xyValueArray9C.clear();

        xyValueArray10A.clear();
        xyValueArray10B.clear();
        xyValueArray10C.clear();

    }

    /**
     * Called from the unit spinner. It does the same work as setSpGraphType so that the curves are
     * recomputed in the new unit system.
     */
    private void refreshGraph() {

        String selectGraphTypeValue = spTypeGraph.getSelectedItem().toString();

        if (selectGraphTypeValue.equalsIgnoreCase("P = f(H)")) {

            // The old series are removed and the lists cleared before refilling. Without this,
            // each redraw would stack new curves and points on top of the old ones.
            mScatterPlot.removeAllSeries();
            clearArrayList();
            initPFH();
            init();

        } else if (selectGraphTypeValue.equalsIgnoreCase("T = f(S)")) {

            mScatterPlot.removeAllSeries();
            clearArrayList();
            initTFS();
            init();
        }
    }

    /**
     * Shows the change in every property from the first of the last two states in n to the second.
     * The caller guarantees that n has exactly two entries.
     */
    private void openTransformationDialog(ArrayList<Bean_resultData> n) {
        final Dialog dialog = new Dialog(GraphActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.result);

        LinearLayout ll_result = dialog.findViewById(R.id.sp_ll_result);
        LinearLayout ll_result_X = dialog.findViewById(R.id.sp_ll_result_X);
        LinearLayout ll_result_Mue = dialog.findViewById(R.id.sp_ll_result_Mue);
        TextView ResultID = dialog.findViewById(R.id.r_tv_resultID);
        TextView States = dialog.findViewById(R.id.r_tv_statesvalue);
        TextView Temp = dialog.findViewById(R.id.r_tv_tempvalue);
        TextView Pressure = dialog.findViewById(R.id.r_tv_pressvalue);
        TextView SVolume = dialog.findViewById(R.id.r_tv_svvalue);
        TextView Enthalpy = dialog.findViewById(R.id.r_tv_enthvalue);
        TextView Entropy = dialog.findViewById(R.id.r_tv_entrvalue);
        TextView SCP = dialog.findViewById(R.id.r_tv_cpvalue);
        TextView SCV = dialog.findViewById(R.id.r_tv_cvvalue);
        TextView VFrac = dialog.findViewById(R.id.r_tv_vfvalue);
        TextView Density = dialog.findViewById(R.id.r_tv_densityvalue);
        TextView IEnergy = dialog.findViewById(R.id.r_tv_ievalue);
        TextView DVis = dialog.findViewById(R.id.r_tv_dvvalue);

        TextView SvolumeName = dialog.findViewById(R.id.r_tv_svname);
        TextView EnthalpyName = dialog.findViewById(R.id.r_tv_enthname);
        TextView EntropyName = dialog.findViewById(R.id.r_tv_entrvaluename);

        ll_result.setPadding(0, 35, 0, 0);

        Bean_resultData diffResult = new Bean_resultData();

        // These local copies come from the list passed in, not from the br1 and br2 fields. The
        // order in the list decides the sign of every difference.
        Bean_resultData br1 = n.get(n.size() - 2);
        Bean_resultData br2 = n.get(n.size() - 1);


        // Each result is the second point minus the first. For example, temperatures of 100 and
        // 150 give 50, and in the reverse order they give -50.
        diffResult.setT(br2.getT() - br1.getT());
        diffResult.setP(br2.getP() - br1.getP());
        diffResult.setH(br2.getH() - br1.getH());
        diffResult.setS(br2.getS() - br1.getS());
        diffResult.setCp(br2.getCp() - br1.getCp());
        diffResult.setCv(br2.getCv() - br1.getCv());
        diffResult.setV(br2.getV() - br1.getV());
        diffResult.setX(br2.getX() - br1.getX());
        diffResult.setRho(br2.getRho() - br1.getRho());
        diffResult.setU(br2.getU() - br1.getU());
        diffResult.setMue(br2.getMue() - br1.getMue());

        String Status = "Transformation";

        Unitcheker uc = new Unitcheker();
        Bean bUnit = uc.check(CalculationActivity.prefManager.getUnitSystem());
        // Differences are shown with at most three decimals, so 12.34567 displays as 12.346 and
        // 5.0 displays as 5.
        DecimalFormat df = new DecimalFormat("#.###");

        ll_result.setVisibility(View.VISIBLE);
        States.setText(Html.fromHtml(Status));
        // NaNReplace receives the formatted number together with the closing bold tag and the
        // unit. Html.fromHtml then renders the number in bold.
        Temp.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getT()) + "</b> " + bUnit.getTemperature())));
        Pressure.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getP()) + "</b> " + bUnit.getPressure())));
        SVolume.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getV()) + "</b> " + bUnit.getVolume())));
        Enthalpy.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getH()) + "</b> " + bUnit.getEnthalpy())));
        Entropy.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getS()) + "</b> " + bUnit.getEntropy())));
        SCP.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getCp()) + "</b> " + bUnit.getCp())));
        SCV.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getCv()) + "</b> " + bUnit.getCv())));
        VFrac.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getX()) + "</b> " + bUnit.getVapourFraction())));
        Density.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getRho()) + "</b> " + bUnit.getDensity())));
        IEnergy.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getU()) + "</b> " + bUnit.getInternalEnergy())));
        DVis.setText(Html.fromHtml("<b>" + DisplayResult.NaNReplace(df.format(diffResult.getMue()) + "</b> " + bUnit.getDynamicViscosity())));

        // The symbol labels for volume, enthalpy and entropy come from static fields on
        // CalculationActivity.
        SvolumeName.setText(CalculationActivity.Vsign);
        EnthalpyName.setText(CalculationActivity.Hsign);
        EntropyName.setText(CalculationActivity.Ssign);
        // Two result rows are hidden, although their values were still computed and set above.
        ll_result_X.setVisibility(View.GONE);
        ll_result_Mue.setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Opens the input dialog for point "P1" or point "P2". On a successful entry it stores the
     * computed state and the typed values, updates that point's labels and rebuilds pointsArray.
     * Every click ends with a redraw.
     */
    private void openEditPointDialog(String P) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(GraphActivity.this);
        // The views are looked up only after show(), because the layout given to setView is
        // inflated when the dialog is shown.
        final AlertDialog ad = builderSingle.setView(R.layout.add_point).create();
        ad.show();

        final Spinner spXYInput = ad.findViewById(R.id.activity_graph_sp_xy);
        final EditText numX = ad.findViewById(R.id.numX);
        final EditText numY = ad.findViewById(R.id.numY);
        Button btnAddPoint = ad.findViewById(R.id.activity_graph_btn_AddPoint);
        final TextView tvXInput = ad.findViewById(R.id.activity_graph_tv_x);
        final TextView tvYInput = ad.findViewById(R.id.activity_graph_tv_y);
        final TextView tvXInputUnit = ad.findViewById(R.id.activity_graph_tv_x_unit);
        final TextView tvYInputUnit = ad.findViewById(R.id.activity_graph_tv_y_unit);

        final TextView pointNo = ad.findViewById(R.id.activity_graph_tv_point);

        final LinearLayout ll_TxSx = ad.findViewById(R.id.activity_graph_ll_input_x);
        final LinearLayout ll_DVx = ad.findViewById(R.id.activity_graph_ll_input_y);

        // Each spinner position 0 to 7 relabels the two input fields and their unit suffixes. The
        // click handler below chooses the calculation by the item text, so the spinner's entries
        // must stay in the same order as these cases.
        spXYInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                int position_new = spXYInput.getSelectedItemPosition();
                // Units are fetched again on every selection, so the suffixes always follow the
                // unit system that is currently saved.
                Bean bUnit = uc.check(CalculationActivity.prefManager.getUnitSystem());
                switch (position_new) {
                    case 0:
                        tvXInput.setText("Pressure");
                        tvYInput.setText("Temperature");
                        tvXInputUnit.setText(bUnit.getPressure());
                        tvYInputUnit.setText(bUnit.getTemperature());
                        break;
                    case 1:
                        tvXInput.setText("Pressure");
                        tvYInput.setText("Vapor\u00a0fraction");
                        tvXInputUnit.setText(bUnit.getPressure());
                        tvYInputUnit.setText(bUnit.getVapourFraction());
                        break;
                    case 2:
                        tvXInput.setText("Temperature");
                        tvYInput.setText("Vapor\u00a0fraction");
                        tvXInputUnit.setText(bUnit.getTemperature());
                        tvYInputUnit.setText(bUnit.getVapourFraction());
                        break;
                    case 3:
                        tvXInput.setText("Pressure");
                        tvYInput.setText("Enthalpy");
                        tvXInputUnit.setText(bUnit.getPressure());
                        tvYInputUnit.setText(bUnit.getEnthalpy());
                        break;
                    case 4:
                        tvXInput.setText("Pressure");
                        tvYInput.setText("Entropy");
                        tvXInputUnit.setText(bUnit.getPressure());
                        tvYInputUnit.setText(bUnit.getEntropy());
                        break;
                    case 5:
                        tvXInput.setText("Enthalpy");
                        tvYInput.setText("Entropy");
                        tvXInputUnit.setText(bUnit.getEnthalpy());
                        tvYInputUnit.setText(bUnit.getEntropy());
                        break;
                    case 6:
                        tvXInput.setText("Internal\u00a0energy");
                        tvYInput.setText("Volume");
                        tvXInputUnit.setText(bUnit.getInternalEnergy());
                        tvYInputUnit.setText(bUnit.getVolume());
                        break;
                    case 7:
                        tvXInput.setText("Enthalpy");
                        tvYInput.setText("Volume");
                        tvXInputUnit.setText(bUnit.getEnthalpy());
                        tvYInputUnit.setText(bUnit.getVolume());
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any value is treated as P2 unless it equals "P1". The fields are prefilled only when
        // both previous numbers of that point exist.
        if (P.equalsIgnoreCase("P1")){
            pointNo.setText(" Enter Point P1 :");
            if (x1 != null && y1 != null) {
                numX.setText(x1 + "");
                numY.setText(y1 + "");
            }
        }else{
            pointNo.setText(" Enter Point P2 :");
            if (x2 != null && y2 != null) {
                numX.setText(x2 + "");
                numY.setText(y2 + "");
            }
        }

        btnAddPoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckLimit cl = new CheckLimit();

                // Both fields must hold a number before any calculation runs. Only the first field
                // without one gets the error message, so the catch blocks below parse numbers.
                if (!cl.isNumber(numX.getText().toString())) {
                    numX.setError("Enter Value");
                } else if (!cl.isNumber(numY.getText().toString())) {
                    numY.setError("Enter Value");
                } else {

                    //2. P,T

                    String selectItem = spXYInput.getSelectedItem().toString();
                    // set when the entered values could not be calculated
                    boolean isException = false;
                    // The branch is chosen by the selected text, "P, T", "P, X" and so on,
                    // compared without regard to case.
                    if (selectItem.equalsIgnoreCase("P, T")) {

                        try {
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double t = Double.parseDouble(numY.getText().toString());

                            // Only the br1 or br2 field is updated here. pointsArray is rebuilt
                            // from both fields further down, once the input has been accepted.
                            Bean_resultData rpPTData = cm.Cal_PT(p, t);
                            if (P.equalsIgnoreCase("P1"))
                                br1 = rpPTData;
                            else
                                br2 = rpPTData;

                            Log.d("Robin", String.valueOf(pointsArray.size()));

                            isException = false;

                        } catch (Exception e) {
                            // When the calculation fails, the values are parsed again and checked
                            // against the limits. A message is placed on each field whose check
                            // returns a non-empty string, and an empty string means that value is
                            // within limits.
                            isException = true;
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double t = Double.parseDouble(numY.getText().toString());

                            String limitMessageP = cl.CheckLimitPTP(CalculationActivity.prefManager.getUnitSystem(), p, t);
                            String limitMessageT = cl.CheckLimitPTT(CalculationActivity.prefManager.getUnitSystem(), p, t);

                            if (!limitMessageP.equalsIgnoreCase("")) {
                                numX.setError(limitMessageP);
                                numX.setFocusable(true);
                            }
                            if (!limitMessageT.equalsIgnoreCase("")) {
                                numY.setError(limitMessageT);
                                numY.setFocusable(true);
                            }
                        }
                    } //3. P, X

                    else if (selectItem.equalsIgnoreCase("P, X")) {
                        try {
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double x = Double.parseDouble(numY.getText().toString());
                            // The vapour fraction is typed as a percentage and passed as a
                            // fraction, so 50 becomes 0.5.
                            x = x / 100;

                            if (P.equalsIgnoreCase("P1"))
                                br1 = cm.Cal_PX(p, x);
                            else
                                br2 = cm.Cal_PX(p, x);

                            pointCounter++;
                            isException = false;

                        } catch (Exception e) {
                            isException = true;
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double x = Double.parseDouble(numY.getText().toString());

                            String limitMessageP = cl.CheckLimitP(CalculationActivity.prefManager.getUnitSystem(), p);

                            if (!limitMessageP.equalsIgnoreCase("")) {
                                numX.setError(limitMessageP);
                                numX.setFocusable(true);
                            }
                            // The vapour-fraction error is shown when the typed value is outside
                            // 0 to 100.
                            if (!(x >= 0 && x <= 100)) {
                                numY.setError("Vapour fraction value should be higher than 0% and lower than 100%");
                                numY.setFocusable(true);
                            }

                        }
                    }

                    //4. T, X

                    else if (selectItem.equalsIgnoreCase("T, X")) {
                        try {
                            Double t = Double.parseDouble(numX.getText().toString());
                            Double x = Double.parseDouble(numY.getText().toString());
                            x = x / 100;

                            if (P.equalsIgnoreCase("P1"))
                                br1 = cm.Cal_TX(t, x);
                            else
                                br2 = cm.Cal_TX(t, x);


                            pointCounter++;
                            isException = false;

                        } catch (Exception e) {
                            isException = true;
                            Double t = Double.parseDouble(numX.getText().toString());
                            Double x = Double.parseDouble(numY.getText().toString());
                            String limitMessageT = cl.CheckLimitT(CalculationActivity.prefManager.getUnitSystem(), t);

                            if (!limitMessageT.equalsIgnoreCase("")) {
                                numX.setError(limitMessageT);
                                numX.setFocusable(true);
                            }
                            if (!(x >= 0 && x <= 100)) {
                                numY.setError("Vapour fraction value should be higher than 0% and lower than 100%");
                                numY.setFocusable(true);
                            }
                        }
                    }

                    //5. P, h

                    else if (selectItem.equalsIgnoreCase("P, H")) {
                        try {
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double h = Double.parseDouble(numY.getText().toString());

                            if (P.equalsIgnoreCase("P1"))
                                br1 = cm.Cal_PH(p, h);
                            else
                                br2 = cm.Cal_PH(p, h);

                            pointCounter++;
                            isException = false;

                        } catch (Exception e) {
                            isException = true;
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double h = Double.parseDouble(numY.getText().toString());
                            String limitMessageP = cl.CheckLimitPHP(CalculationActivity.prefManager.getUnitSystem(), p, h);

                            if (!limitMessageP.equalsIgnoreCase("")) {
                                numX.setError(limitMessageP);
                                numX.setFocusable(true);
                            }
                        }
                    }

                    //6. P, S

                    else if (selectItem.equalsIgnoreCase("P, S")) {
                        try {
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double s = Double.parseDouble(numY.getText().toString());

                            if (P.equalsIgnoreCase("P1"))
                                br1 = cm.Cal_PS(p, s);
                            else
                                br2 = cm.Cal_PS(p, s);

                            pointCounter++;
                            isException = false;

                        } catch (Exception e) {
                            isException = true;
                            Double p = Double.parseDouble(numX.getText().toString());
                            Double s = Double.parseDouble(numY.getText().toString());

                            String limitMessageP = cl.CheckLimitPSP(CalculationActivity.prefManager.getUnitSystem(), p, s);
                            String limitMessageS = cl.CheckLimitPSS(CalculationActivity.prefManager.getUnitSystem(), p, s);
                            if (!limitMessageP.equalsIgnoreCase("")) {
                                numX.setError(limitMessageP);
                                numX.setFocusable(true);
                            }
                            if (!limitMessageS.equalsIgnoreCase("")) {
                                numY.setError(limitMessageS);
                                numY.setFocusable(true);
                            }
                        }
                    }//7. H, S
                    else if (selectItem.equalsIgnoreCase("H, S")) {
                        try {
                            Double h = Double.parseDouble(numX.getText().toString());
                            Double s = Double.parseDouble(numY.getText().toString());

                            if (P.equalsIgnoreCase("P1"))
                                br1 = cm.Cal_HS(h, s);
                            else
                                br2 = cm.Cal_HS(h, s);


                            pointCounter++;
                            isException = false;

                        } catch (Exception e) {
                            // A failed H,S calculation puts no message on either field. It still
                            // sets the flag that keeps the dialog open.
                            isException = true;
                        }
                    }
                    // Only a successful calculation stores the typed values, rebuilds the points,
                    // updates the labels and closes the dialog.
                    if (!isException){
                        if (P.equalsIgnoreCase("P1")){
                            // The values stored are the typed pair for whatever input type was
                            // chosen, such as a pressure and a vapour-fraction percentage. These
                            // are the values the next prefill shows.
                            x1 = Double.valueOf(numX.getText().toString());
                            y1 = Double.valueOf(numY.getText().toString());
                        }else{
                            x2 = Double.valueOf(numX.getText().toString());
                            y2 = Double.valueOf(numY.getText().toString());
                        }
                        // The list is rebuilt from scratch so that it never holds duplicates and
                        // point 1 always comes before point 2. If P2 is entered first, it becomes
                        // the only entry until P1 follows.
                        pointsArray.clear();
                        if (x1 != null && y1 != null) {
                            pointsArray.add(br1);
                        }
                        if (x2 != null  && y2 != null){
                            pointsArray.add(br2);
                        }

                        // The soft keyboard is hidden for both input fields before the dialog
                        // closes.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(numX.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        imm.hideSoftInputFromWindow(numY.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // The two label names come from the spinner text split at the comma, so
                        // "P, H" gives "P" and "H". Every item passed to this split must contain a
                        // comma.
                        String [] ss = spXYInput.getSelectedItem().toString().split(",");
                        String s1 = ss[0].trim();
                        String s2 = ss[1].trim();
                        if (P.equalsIgnoreCase("P1")) {
                            tvP1X.setText(s1 + " = " + x1 + " " + tvXInputUnit.getText().toString());
                            tvP1Y.setText(s2 + " = " + y1 + " " +tvYInputUnit.getText().toString()) ;
                        }else {
                            tvP2X.setText(s1 + " = " + x2 + " " + tvXInputUnit.getText().toString());
                            tvP2Y.setText(s2 + " = " + y2  + " "+tvYInputUnit.getText().toString()) ;
                        }

                        // The dialog closes only after a successful entry, so after a failure the
                        // user can correct the values shown with errors.
                        ad.dismiss();
                    }
                }
                // This runs on every click, including a failed one. The whole graph, the point
                // list included, is rebuilt from the current pointsArray.
                setSpGraphType();
            }
        });
    }

    /**
     * Rebuilds the graph for the selected type by removing all series, clearing the lists,
     * computing the curves and drawing them. A type text matching neither branch leaves the
     * current graph unchanged.
     */
    private void setSpGraphType(){
        String selectGraphTypeValue = spTypeGraph.getSelectedItem().toString();

        if (selectGraphTypeValue.equalsIgnoreCase("P = f(H)")) {

            // The order matters: the lists must be cleared before initPFH appends to them, and
            // init must run last because it reads the filled lists.
            mScatterPlot.removeAllSeries();
            clearArrayList();
            initPFH();
            init();

        } else if (selectGraphTypeValue.equalsIgnoreCase("T = f(S)")) {

            mScatterPlot.removeAllSeries();
            clearArrayList();
            initTFS();
            init();
        }
    }

}
