/*
 * Lists the saved calculations of one calculation type, loaded from DB_History, and lets the user
 * either reopen a row or select rows for deletion. A tap outside selection mode reads the row's
 * two shown "value unit" texts back into numbers and units. It then picks a unit system from the
 * unit pair, broadcasts a "filter_string" intent asking for a recalculation, and closes. A long
 * press starts an action mode in which multiselect_list collects the chosen beans and
 * refreshAdapter hands them to AdapterHistory for highlighting. The dialog's positive answer then
 * deletes those rows from both the shown list and the database.
 */
package com.solrolia.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolia.Adapter.AdapterHistory;
import com.solrolia.Bean.Bean_History;
import com.solrolia.DB_Helper.DB_History;
import com.solrolia.R;
import com.solrolia.Utils.AlertDialogHelper;
import com.solrolia.Utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements AlertDialogHelper.AlertDialogListener{
    RecyclerView rvHistory;
    DB_History dbh;
    ArrayList<Bean_History> historyArrayList;
    AdapterHistory adapterHistory;
    /**
     * Static, so the type last loaded by setAdapter is shared by every instance of this activity;
     * the clear-history action deletes by this value.
     */
    static String CalculationType ="";
    TextView tvEmpty;
    AlertDialogHelper alertDialogHelper;
    /**
     * Holds the same bean objects as historyArrayList, so contains and remove match by reference
     * unless Bean_History overrides equals.
     */
    ArrayList<Bean_History> multiselect_list = new ArrayList<>();
    Menu context_menu;
    /**
     * Set between a long press and onDestroyActionMode; while set, a tap toggles selection instead
     * of reopening the row.
     */
    boolean isMultiSelect = false;
    ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("History");

        loadAdView(getString(R.string.banner_history));

        dbh = new DB_History(HistoryActivity.this);
        alertDialogHelper = new AlertDialogHelper(this);

        tvEmpty = findViewById(R.id.history_tv_empty);

        rvHistory = findViewById(R.id.history_rv_history);
        rvHistory.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvHistory.setLayoutManager(layoutManager);
        // setAdapter must run before the touch listener is added, because the click callbacks
        // index historyArrayList and refreshAdapter uses adapterHistory.
        setAdapter();
        rvHistory.addOnItemTouchListener(new RecyclerItemClickListener(this, rvHistory, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect)
                    multi_select(position);
                else {
                    // The values come from the row's views, not from the bean, so they carry the
                    // adapter's three-decimal rounding and its unit labels.
                    TextView historyRowTvCalculationType = view.findViewById(R.id.history_row_tv_calculation_type);
                    TextView historyRowTvInputOne = view.findViewById(R.id.history_row_tv_input_one);
                    TextView historyRowTvInputTwo = view.findViewById(R.id.history_row_tv_input_two);

                    String calType = historyRowTvCalculationType.getText().toString().trim();

                    // Each input row reads "<value> <unit>"
                    String inValueOne = historyRowTvInputOne.getText().toString().trim() ;
                    // Splitting on one space gives [value, unit]; index 1 needs a unit after the
                    // value, and without one the lookup throws ArrayIndexOutOfBoundsException.
                    String[] inValueOneSplit = inValueOne.split(" ");
                    // getNumericalValue keeps only the sign, digits and dots. An empty result makes
                    // Double.valueOf throw.
                    String inValOne = getNumericalValue(inValueOneSplit[0].trim());
                    Double inputOne = Double.valueOf(inValOne);
                    String unitOne = inValueOneSplit[1].trim();

                    Log.d("abc:::1::","" + unitOne);

                    String inValueTwo = historyRowTvInputTwo.getText().toString().trim() ;
                    String[] inValueTwoSplit = inValueTwo.split(" ");
                    String inValTwo = getNumericalValue(inValueTwoSplit[0].trim());
                    Double inputTwo = Double.valueOf(inValTwo);
                    String unitTwo = inValueTwoSplit[1].trim();

                    Log.d("abc:::2::","" + unitTwo);

                    // The unit pair chooses the unit system the calculation screen is set to
                    // before recalculating: for example "bar(a)" with "°C" gives ENGINEERING and
                    // state 1. Branches are tried in order, so the first matching pair wins, and
                    // when no pair matches the stored unit system is left unchanged.
                    if(unitOne.equalsIgnoreCase("MPa(a)") && unitTwo.equalsIgnoreCase("K")  ||
                        unitOne.equalsIgnoreCase("K") && unitTwo.equalsIgnoreCase("MPa(a)")  ||
                        unitOne.equalsIgnoreCase("MPa(a)") && unitTwo.equalsIgnoreCase("%")  ||
                        unitOne.equalsIgnoreCase("K") && unitTwo.equalsIgnoreCase("%"))
                    {
                        // prefManager is reached as a static member of CalculationActivity, so it
                        // must already be non-null when a row is tapped.
                        CalculationActivity.prefManager.setUnitSystem("DEFAULT");
                        CalculationActivity.prefManager.setUnitState(0);
                    }
                    else if (unitOne.equalsIgnoreCase("bar(a)") && unitTwo.equalsIgnoreCase("°C")  ||
                            unitOne.equalsIgnoreCase("°C") && unitTwo.equalsIgnoreCase("bar(a)")  ||
                            unitOne.equalsIgnoreCase("bar(a)") && unitTwo.equalsIgnoreCase("%")  ||
                            unitOne.equalsIgnoreCase("°C") && unitTwo.equalsIgnoreCase("%"))
                    {
                        CalculationActivity.prefManager.setUnitSystem("ENGINEERING");
                        CalculationActivity.prefManager.setUnitState(1);
                    }
                    else if(unitOne.equalsIgnoreCase("Pa(a)") && unitTwo.equalsIgnoreCase("K")  ||
                            unitOne.equalsIgnoreCase("K") && unitTwo.equalsIgnoreCase("Pa(a)") ||
                            unitOne.equalsIgnoreCase("Pa(a)") && unitTwo.equalsIgnoreCase("%") ||
                            unitOne.equalsIgnoreCase("K") && unitTwo.equalsIgnoreCase("%"))
                    {
                        CalculationActivity.prefManager.setUnitSystem("SI");
                        CalculationActivity.prefManager.setUnitState(2);
                    }
                    else if (unitOne.equalsIgnoreCase("psi(a)") && unitTwo.equalsIgnoreCase("°F")  ||
                            unitOne.equalsIgnoreCase("°F") && unitTwo.equalsIgnoreCase("psi(a)")  ||
                            unitOne.equalsIgnoreCase("psi(a)") && unitTwo.equalsIgnoreCase("%")  ||
                            unitOne.equalsIgnoreCase("°F") && unitTwo.equalsIgnoreCase("%"))
                    {
                        CalculationActivity.prefManager.setUnitSystem("IMPERIAL");
                        CalculationActivity.prefManager.setUnitState(3);
                    }

                    // The action string and extra keys form the contract with the receiver
                    // registered for "filter_string"; the inputs go as Double and the units as
                    // String.
                    Intent intent = new Intent("filter_string");
                    intent.putExtra("History","reCalculate");
                    intent.putExtra("CalculationType", calType);
                    intent.putExtra("InputOne", inputOne);
                    intent.putExtra("InputTwo", inputTwo);
                    intent.putExtra("UnitOne", unitOne);
                    intent.putExtra("UnitTwo", unitTwo);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    // LocalBroadcastManager.sendBroadcast queues the intent and delivers it
                    // asynchronously, so delivery happens after this click handler returns and the
                    // activity starts finishing.
                    finish();
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
                if (!isMultiSelect) {
                    // A fresh list for each selection session; the adapter keeps pointing at the
                    // old list until refreshAdapter assigns this one.
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        // startActionMode calls onCreateActionMode, which inflates the delete
                        // menu; the null check prevents a second action mode from being started.
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }
                // The long-pressed row also becomes the first selected row.
                multi_select(position);
            }
        }));
    }
    // Keeps only the minus sign, digits and decimal points of the given text
    String getNumericalValue(String s)
    {
        // For "-12.5abc" this returns "-12.5". Minus signs and dots are kept wherever they appear,
        // so "1.2.3" passes through unchanged and Double.valueOf then rejects it.
        StringBuilder returnValue = new StringBuilder();
        for(int i = 0; i < s.length(); i++)
        {
            if (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.' || s.charAt(i) == '-')
            {
                returnValue.append(s.charAt(i));
            }
        }
        return returnValue.toString();
    }
    private void setAdapter()
    {
        // Re-reads the type from the launching intent on every call, so reloading after a clear
        // keeps showing the same type.
        CalculationType = getIntent().getStringExtra("CalculationType");
        historyArrayList = dbh.getHistory(CalculationType);
        // The empty-state text is shown only when the query returns no rows.
        if (historyArrayList.size() == 0)
        {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        else
        {
            tvEmpty.setVisibility(View.GONE);
        }
        // A new adapter is built on each call, so any selection the previous adapter held is
        // dropped.
        adapterHistory = new AdapterHistory(getApplicationContext(), historyArrayList);
        rvHistory.setAdapter(adapterHistory);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_history,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_clear_history:
                Toast.makeText(getApplicationContext(),"Clear",Toast.LENGTH_SHORT).show();
                // Deletes every stored row of the current type; setAdapter then reloads from the
                // database so the list and the empty-state text match.
                dbh.clearHis(CalculationType);
                setAdapter();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Drives selection mode: creating it shows the delete menu, and destroying it, by back or by
     * finish after a delete, clears the selection state and redraws the rows unhighlighted.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            context_menu = menu;
            return true;
        }
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu is not changed after it is created.
            return false;
        }
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Request code 1 routes the positive answer to the delete branch of
                    // onPositiveClick.
                    alertDialogHelper.showAlertDialog("", "Delete Contact","DELETE","CANCEL", 1, false);
                    return true;
            }
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            refreshAdapter();
        }
    };
    public void multi_select(int position) {
        // Selection changes only while an action mode is active. A row already selected is
        // removed, otherwise it is added. The title shows the count, for example "3", and is empty
        // at zero.
        if (mActionMode != null) {
            if (multiselect_list.contains(historyArrayList.get(position)))
                multiselect_list.remove(historyArrayList.get(position));
            else
                multiselect_list.add(historyArrayList.get(position));
            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");
            refreshAdapter();
        }
    }
    public void refreshAdapter()
    {
        // The adapter receives the same list objects, not copies, so later changes to them show
        // after the next notify.
        adapterHistory.selectedList = multiselect_list;
        adapterHistory.historyArrayList = historyArrayList;
        adapterHistory.notifyDataSetChanged();
    }
    @Override
    public void onPositiveClick(int from) {
        if (from == 1)
         {
            if(multiselect_list.size()>0)
            {
                // Each selected bean is removed from the shown list by equals and deleted from the
                // database by its ID.
                for(int i=0;i<multiselect_list.size();i++)
                {
                    historyArrayList.remove(multiselect_list.get(i));
                    dbh.deleteByID(multiselect_list.get(i).getHistoryID());
                }
                adapterHistory.notifyDataSetChanged();
                // Finishing the action mode runs onDestroyActionMode, which empties the selection
                // and refreshes the adapter again.
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                Toast.makeText(getApplicationContext(),"Delete",Toast.LENGTH_SHORT).show();
            }
        }
        else if(from==2)
         {
            // Code 2 ends selection mode and appends a new empty Bean_History to the shown list
            // without storing it.
            if (mActionMode != null) {
                mActionMode.finish();
            }
            Bean_History beanHistory = new Bean_History();
            historyArrayList.add(beanHistory);
            adapterHistory.notifyDataSetChanged();
        }
    }
    @Override
    public void onNegativeClick(int from) {
    }
    @Override
    public void onNeutralClick(int from) {
    }
}
