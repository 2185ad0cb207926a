/*
 * Shows each saved calculation as one row. The calculation type picks the two input labels,
 * Unitchekerforhistory maps the row's unit system and type to a Bean_Unit whose unit names follow
 * the values, and the creation timestamp is split into day, month, year and time. Rows found in
 * selectedList get the selected background colour. The shown "value unit" texts are what
 * HistoryActivity parses back when a row is tapped, so they must stay a number, one space, then
 * the unit.
 */
package com.solrolia.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolia.Bean.Bean_History;
import com.solrolia.Bean.Bean_Unit;
import com.solrolia.R;
import com.solrolia.Utils.Unitchekerforhistory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Binds history rows. historyArrayList is the shown data and selectedList the rows drawn
 * highlighted; the activity replaces both fields directly. hList is never read here.
 */
public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.ViewHolder>{
    public ArrayList<Bean_History> hList;
    public ArrayList<Bean_History> selectedList = new ArrayList<>();
    public ArrayList<Bean_History> historyArrayList;
    private Context context;
    private Unitchekerforhistory u;
    /**
     * One checker instance is reused for all rows, and b is overwritten with that row's units on
     * every bind.
     */
    Bean_Unit b;
    DecimalFormat decimalF;

    /**
     * Looks up each row view once per holder, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout ll_listitem;
        private TextView
                tv_historyID,tv_unitSystemID,tv_calculationtype,tv_inputOneName,tv_inputTowName,tv_inputOne,
                tv_inputTow,tv_createdDate,tv_createdMonth,tv_createdYear,tv_createdTime,tv_input_type;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ll_listitem = itemView.findViewById(R.id.history_row_ll_root);
            tv_historyID = itemView.findViewById(R.id.history_row_tv_histori_id);
            tv_unitSystemID = itemView.findViewById(R.id.history_row_tv_unitsystem);
            // Must hold the plain type text, because HistoryActivity reads it back and sends it as
            // CalculationType.
            tv_calculationtype = itemView.findViewById(R.id.history_row_tv_calculation_type);
            tv_inputOneName = itemView.findViewById(R.id.history_row_tv_input_one_name);
            tv_inputTowName = itemView.findViewById(R.id.history_row_tv_input_two_name);
            // These two views hold the "value unit" text that HistoryActivity splits on a space.
            tv_inputOne = itemView.findViewById(R.id.history_row_tv_input_one);
            tv_inputTow = itemView.findViewById(R.id.history_row_tv_input_two);
            tv_createdDate = itemView.findViewById(R.id.history_row_tv_created_date);
            tv_createdMonth = itemView.findViewById(R.id.history_row_tv_created_month);
            tv_createdYear = itemView.findViewById(R.id.history_row_tv_created_year);
            tv_createdTime = itemView.findViewById(R.id.history_row_tv_created_time);
            tv_input_type = itemView.findViewById(R.id.history_row_tv_input_type);
        }
    }
    public AdapterHistory(Context ct, ArrayList<Bean_History>list)
    {
        historyArrayList = list;
        context = ct;
        u = new Unitchekerforhistory();
        b = new Bean_Unit();
        // "#.###" keeps at most three decimals and drops trailing zeros: 101.32500 shows
        // "101.325", 2.0 shows "2". The decimal point is the same in every locale, as
        // HistoryActivity reads the value back.
        decimalF = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
    }
    @NonNull
    @Override
    public AdapterHistory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.history_row,parent,false);
        return new AdapterHistory.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull AdapterHistory.ViewHolder holder, int position) {
        // Selection is checked with List.contains, that is, equals on the bean, against the list
        // the activity last assigned.
        if (selectedList.contains(historyArrayList.get(position)))
            holder.ll_listitem.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state));
        else
            holder.ll_listitem.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));

        String calculationType = historyArrayList.get(position).getCalculationType();
        holder.tv_historyID.setText(""+historyArrayList.get(position).getHistoryID());
        holder.tv_unitSystemID.setText(""+historyArrayList.get(position).getUnitSystem());
        // Unit labels depend on both the row's unit system and its calculation type.
        b = u.checkCalc(historyArrayList.get(position).getUnitSystem(),calculationType);
        Log.d("Ank", String.valueOf(historyArrayList.get(position).getUnitSystem()));
        Log.d("Ank1", String.valueOf(calculationType));
        // Type strings are matched ignoring case. A type outside these five leaves the row's label
        // and value views unset, so a recycled holder keeps the text of the row it showed before.
        if(calculationType.equalsIgnoreCase("P"))
        {
            holder.tv_calculationtype.setText("P");
            holder.tv_input_type.setText(Html.fromHtml("<b> P"));
            holder.tv_inputOneName.setText(Html.fromHtml("Pressure : "));
            holder.tv_inputTowName.setText(Html.fromHtml("Temperature : "));
            // Only the number is bold. For example, an input of 1.01325 with unit bar(a) shows
            // "1.013 bar(a)".
            holder.tv_inputOne.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputOne())+"</b>" +" "+b.getInputOne()));
            holder.tv_inputTow.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputTwo())+"</b>" +" "+b.getInputTwo()));
        }
        else if(calculationType.equalsIgnoreCase("T"))
        {
            holder.tv_calculationtype.setText("T");
            holder.tv_input_type.setText(Html.fromHtml("<b> T"));
            holder.tv_inputOneName.setText(Html.fromHtml("Temperature : "));
            holder.tv_inputTowName.setText(Html.fromHtml("Pressure    : "));
            holder.tv_inputOne.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputOne())+"</b>" +" "+b.getInputOne()));
            holder.tv_inputTow.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputTwo())+"</b>" +" "+b.getInputTwo()));
        }
        else if(calculationType.equalsIgnoreCase("P,T"))
        {
            holder.tv_calculationtype.setText("P,T");
            holder.tv_input_type.setText(Html.fromHtml("<b> PT"));
            holder.tv_inputOneName.setText(Html.fromHtml("Pressure : "));
            holder.tv_inputTowName.setText(Html.fromHtml("Temperature : "));
            holder.tv_inputOne.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputOne())+"</b>" +" "+b.getInputOne()));
            holder.tv_inputTow.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputTwo())+"</b>" +" "+b.getInputTwo()));
        }
        else if(calculationType.equalsIgnoreCase("P,X"))
        {
            holder.tv_calculationtype.setText("P,X");
            holder.tv_input_type.setText(Html.fromHtml("<b> PX"));
            holder.tv_inputOneName.setText(Html.fromHtml("Pressure : "));
            holder.tv_inputTowName.setText(Html.fromHtml("Vapour Fraction : "));
            holder.tv_inputOne.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputOne())+"</b>"+" "+b.getInputOne()));
            holder.tv_inputTow.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputTwo())+"</b>"+" "+b.getInputTwo()));
        }
        else if(calculationType.equalsIgnoreCase("T,X"))
        {
            holder.tv_calculationtype.setText("T,X");
            holder.tv_input_type.setText(Html.fromHtml("<b> TX"));
            holder.tv_inputOneName.setText(Html.fromHtml("Temperature : "));
            holder.tv_inputTowName.setText(Html.fromHtml("Vapour Fraction : "));
            holder.tv_inputOne.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputOne())+"</b>"+" "+b.getInputOne()));
            holder.tv_inputTow.setText(Html.fromHtml("<b>"+decimalF.format(historyArrayList.get(position).getInputTwo())+"</b>"+" "+b.getInputTwo()));
        }

        //-----------------------------------------------------------------------------------tvCreatedDate

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // If parsing fails, the stack trace is printed and this current time is shown instead.
        Date parsedDate = new Date();
        try
        {
            // The stored date must follow "yyyy/MM/dd HH:mm:ss", as CalculationActivity writes it.
            parsedDate = simpleDateFormat.parse(""+historyArrayList.get(position).getCreatedDate());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // The day is shown as two digits and the month as its abbreviated name, each in its own
        // view.
        holder.tv_createdDate.setText("" + DateFormat.format("dd", parsedDate));
        holder.tv_createdMonth.setText("" + DateFormat.format("MMM", parsedDate));
        holder.tv_createdYear.setText("" + DateFormat.format("yyyy", parsedDate));
        // The stored 24-hour time is shown on a 12-hour clock: a stored 14:05:00 appears as 02:05
        // followed by the locale's afternoon marker.
        holder.tv_createdTime.setText("" + DateFormat.format("hh:mm a", parsedDate));
    }

    @Override
    public int getItemCount() {
        // The count follows historyArrayList, so when the activity reassigns that field, the new
        // list takes effect at the next notify.
        return historyArrayList.size();
    }
}
