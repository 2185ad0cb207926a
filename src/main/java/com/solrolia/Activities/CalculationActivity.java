/*
 * Hosts the steam-table calculator: a ViewPager with five tabbed fragment pages, plus public
 * static fields (the IF97 solver, the history database helper, the preferences, the computed
 * property values and their labels) that other classes can reach through the class or through
 * getInstance(). onCreate inflates the layout, builds the pager and tabs in initView, then, when
 * started to recalculate a history entry, picks the matching tab and copies the stored inputs into
 * historyData. Switching tabs hides the result panel and resets the shared values and labels. The
 * options menu shares a screenshot, opens a settings dialog for decimals and unit system, or
 * starts other screens.
 */
package com.solrolia.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrolia.DB_Helper.DB_History;
import com.solrolia.Fragment.FragmentP;
import com.solrolia.Fragment.FragmentPT;
import com.solrolia.Fragment.FragmentPX;
import com.solrolia.Fragment.FragmentT;
import com.solrolia.Fragment.FragmentTX;
import com.solrolia.Graph.CalculateMethos;
import com.solrolia.Graph.GraphActivity;
import com.solrolia.R;
import com.solrolia.Utils.Advertise;
import com.solrolia.Utils.Constants;
import com.solrolia.Utils.DisplayResult;
import com.solrolia.Utils.PrefManager;
import com.google.android.material.tabs.TabLayout;
import com.hummeling.if97.IF97;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.hummeling.if97.IF97.UnitSystem.DEFAULT;
import static com.hummeling.if97.IF97.UnitSystem.ENGINEERING;
import static com.hummeling.if97.IF97.UnitSystem.IMPERIAL;
import static com.hummeling.if97.IF97.UnitSystem.SI;

public class CalculationActivity extends BaseActivity {
    /**
     * Shared helpers, created in initView; they stay null until this activity has run onCreate.
     */
    public static CalculateMethos cm;
    public static DB_History dbh;
    public static IF97 if97;
    /**
     * Assigned in initView and returned by getInstance(); it points at the latest created
     * instance.
     */
    public static CalculationActivity instance;
    /**
     * Time of the last back press; onBackPressed compares against it for the press-twice-to-exit
     * rule.
     */
    private static long time;
    DisplayResult dr;
    Bundle historyData;
    /**
     * Storage permissions that checkPermission tests one by one before a screenshot is written.
     */
    String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    View result;
    View rootView;
    public static PrefManager prefManager;
    public ViewPager viewPager;
    EditText edPressurep;
    /**
     * ST is reset to "States" on every tab change; opendecimal redraws the result only when ST
     * differs from that value.
     */
    public static String Ssign = "Entropy - (s)=", ST = "States";
    /**
     * Latest computed properties; null means no value, and every one is cleared when another tab
     * is selected.
     */
    public static Double P, T, H, S, Cp, Cv, V, U, X, Mue, Rho;
    public static String Hsign = "Enthalpy - (h)";
    public static String Vsign = "Volume - (v)";
    /**
     * Number pattern handed to DisplayResult.display; opendecimal rebuilds it as "#0." followed by
     * one zero per requested decimal, three when the field is empty.
     */
    public static String str = "0.000";
    public static Spanned inputvalue = Html.fromHtml("");
    private TabLayout tabLayout;

    public void clear() {
        edPressurep.setText("");
    }

    public static CalculationActivity getInstance() {
        return instance;
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Year first and a 24-hour clock, for example "2021/03/05 15:07:09", so that History's
        // "order by createdDate DESC" lists the newest first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return "" + sdf.format(c.getTime());
    }

    /**
     * Captures the whole window by taking the root of the given view; the bitmap is created while
     * the drawing cache is still enabled, and the cache is switched off afterwards.
     */
    public static Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Shows the full-screen ad only when the preference allows it.
     */
    void displayAd() {
        PrefManager prefManager = new PrefManager(this);
        if (prefManager.isFullscreenAd()) {
            Advertise.display(this);
        }
    }

    @Override
    protected void onDestroy() {
        Advertise.disp_ad(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation);
        loadAdView(getString(R.string.banner_pressure));

        displayAd();
        initView();

        // Recalculation from history: tab indexes follow the order in setupViewPager (P=0, T=1,
        // P,T=2, P,X=3, T,X=4). InputOne is P for "P", "P,T", "P,X" and T for "T", "T,X"; InputTwo
        // is the second symbol. For example CalculationType "P,X" with InputOne 5 and InputTwo 0.8
        // selects tab 3 and stores P=5, X=0.8. Missing numeric extras read as 0, and an unknown
        // type leaves the tab and bundle untouched.
        if (getIntent().getStringExtra("History").equalsIgnoreCase("reCalculate")){
            String inputname = getIntent().getStringExtra("CalculationType");
            Double inputvalue1 = getIntent().getDoubleExtra("InputOne",0);
            Double inputvalue2 = getIntent().getDoubleExtra("InputTwo",0);

            historyData = new Bundle();
            if (inputname.equalsIgnoreCase("P")){
                viewPager.setCurrentItem(0);
                historyData.putDouble("P",inputvalue1);
            }else if (inputname.equalsIgnoreCase("T")){
                viewPager.setCurrentItem(1);
                historyData.putDouble("T",inputvalue1);
            }else if (inputname.equalsIgnoreCase("P,T")){
                viewPager.setCurrentItem(2);
                historyData.putDouble("P",inputvalue1);
                historyData.putDouble("T",inputvalue2);
            }else if (inputname.equalsIgnoreCase("P,X")){
                viewPager.setCurrentItem(3);
                historyData.putDouble("P",inputvalue1);
                historyData.putDouble("X",inputvalue2);
            }else if (inputname.equalsIgnoreCase("T,X")){
                viewPager.setCurrentItem(4);
                historyData.putDouble("T",inputvalue1);
                historyData.putDouble("X",inputvalue2);
            }
        }

        // Any tab change wipes the previous tab's result, so values and labels from one input mode
        // are never redrawn under another.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DisplayResult.llresult.setVisibility(View.GONE);
                P = null;
                T = null;
                H = S = Cp = Cv = V = X = Rho = Mue = U = null;
                Hsign = "Enthalpy - (h)";
                Vsign = "Volume - (v)";
                Ssign = "Entropy - (s)=";
                ST = "States";
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

        });
    }


    /**
     * The adapter is attached before setupWithViewPager so the tabs take their titles from
     * getPageTitle. Unit state 0 to 3 maps to DEFAULT, ENGINEERING, SI and IMPERIAL, the same
     * indexes opendecimal stores; any other stored value leaves the IF97 object with the unit
     * system it starts with.
     */
    private void initView() {
        result = getLayoutInflater().inflate(R.layout.result, null);
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        prefManager = new PrefManager(this);
        viewPager = findViewById(R.id.main_frame);
        // Keeps pages up to two positions from the current one alive instead of recreating them on
        // each swipe.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        instance = this;
        dbh = new DB_History(this);
        cm =new CalculateMethos();
        if97 = new IF97();
        if (prefManager.getUnitState() == 0) {
            if97.setUnitSystem(DEFAULT);
        } else if (prefManager.getUnitState() == 1) {
            if97.setUnitSystem(ENGINEERING);
        } else if (prefManager.getUnitState() == 2) {
            if97.setUnitSystem(SI);
        } else if (prefManager.getUnitState() == 3){
            if97.setUnitSystem(IMPERIAL);
        }
        dr = new DisplayResult(result);

    }

    @Override
    public void onBackPressed() {
        // Exits only when the previous press was under 2000 ms ago; time is updated on every
        // press. Example: a press at 10000 ms shows the toast, a press at 11500 ms exits because
        // 12000 > 11500, but a press at 12500 ms would show the toast again.
        if (time + 2000 > System.currentTimeMillis()){
            super.onBackPressed();
        }else {
            Toast.makeText(getApplicationContext(), "Press once again to exit", Toast.LENGTH_SHORT).show();
        }
        time = System.currentTimeMillis();
    }

    /**
     * Creates a fresh adapter with new fragment instances each call; the order of addFragment
     * calls fixes the tab indexes used in onCreate.
     */
    public void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentP(), getResources().getString(R.string.title_fragment_p));
        adapter.addFragment(new FragmentT(), getResources().getString(R.string.title_fragment_t));
        adapter.addFragment(new FragmentPT(), getResources().getString(R.string.title_fragment_pt));
        adapter.addFragment(new FragmentPX(), getResources().getString(R.string.title_fragment_px));
        adapter.addFragment(new FragmentTX(), getResources().getString(R.string.title_fragment_tx));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both so index i
     * gives the page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }



        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    int READ_EXTERNAL = grantResults[0];
                }
        }
    }

    /**
     * Gathers only the permissions not yet granted and asks for those with request code 100,
     * returning false; returns true only when all are granted. When a request is made, the share
     * action stops there and the user must choose share again once it is granted.
     */
    private boolean checkPermission() {
        List<String> listPermissionNeed = new ArrayList<>();
        for (String pms: permission) {
            if (!(ContextCompat.checkSelfPermission(CalculationActivity.this, pms) == PackageManager.PERMISSION_GRANTED)) {
                listPermissionNeed.add(pms);
            }
        }
        if (!listPermissionNeed.isEmpty()) {
            ActivityCompat.requestPermissions(CalculationActivity.this, listPermissionNeed.toArray(new String[listPermissionNeed.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Writes to a fixed name, Screenshots/SteamTable.png under external storage, so each share
     * replaces the previous picture. PNG is lossless, so the quality of 85 does not change the
     * output. Any failure prints the trace, shows a toast and returns null.
     */
    public File store(Bitmap bm) {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Screenshots";
        String fname = "SteamTable";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path + "/" + fname + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "External Storage permission is necessary", Toast.LENGTH_SHORT).show();
            return null;
        }
        return file;
    }


    /**
     * Sends the picture through the system chooser with empty subject and text; when no app can
     * take the intent a toast is shown instead.
     */
    private void shareImage(File file) {
        Uri uri = Uri.fromFile(file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Screenshort"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_steam_calculator, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            // The screenshot is taken before the permission result is used, but it is stored and
            // shared only when permission is already held.
            case R.id.action_share: {
                boolean perm = checkPermission();
                Bitmap bm = getScreenShot(rootView);
                if (perm) {
                    File file = store(bm);
                    // null when the picture could not be written
                    if (file != null)
                        shareImage(file);
                }
                return true;
            }
            case R.id.action_settings:
                opendecimal();
                return true;
            case R.id.action_devloper:
                Intent intent = new Intent(CalculationActivity.this, DeveloperActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_graph:
                Intent intent2 = new Intent(CalculationActivity.this, GraphActivity.class);
                startActivity(intent2);
                return true;
            // Shares the app's promotion text from Constants as plain text.
            case R.id.action_share_app:
                Intent intent1 = new Intent();
                intent1.setAction(android.content.Intent.ACTION_SEND);
                intent1.setType("text/plain");
                intent1.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_MESSAGE);
                startActivity(intent1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Settings dialog: the spinner is preselected from the stored unit state, so spinner position
     * i must match state i. On save the decimal pattern is rebuilt, for example input "2" gives
     * "#0.00" and an empty field gives "#0.000", then the chosen unit system is applied and
     * stored.
     */
    private void opendecimal() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.decimal);
        dialog.setTitle("Settings");

        final EditText edDecimal = dialog.findViewById(R.id.dec_ed_value);
        final Spinner spUnitSetting = dialog.findViewById(R.id.dec_sp_unit);
        Button btnSave = dialog.findViewById(R.id.dec_btn_ok);
        spUnitSetting.setSelection(prefManager.getUnitState());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str = "#0.";
                if (edDecimal.getText().toString().length() == 0) {
                    str = str + "000";
                } else {
                    int noofdac = Integer.parseInt(edDecimal.getText().toString());
                    for (int i = 1; i <= noofdac; i++) {
                        str = str + "0";
                    }
                    // Redraws the current result with the new pattern only when a result has set
                    // ST, passing the default labels and the spinner's unit name.
                    if (!ST.equalsIgnoreCase("States"))
                    DisplayResult.display(str, inputvalue, T, P, V, H, S, Cp, Cv, X, Rho,
                            U, Mue, "Volume - (v)", "Enthalpy - (h)", "Entropy - (s)",
                            spUnitSetting.getSelectedItem().toString(), null);
                }

                String name = spUnitSetting.getSelectedItem().toString();

                // Each branch sets the solver's units, stores both the name and the index that
                // initView reads on the next start, updates the unit labels and clears shown
                // errors.
                if (name.equalsIgnoreCase("DEFAULT")) {
                    if97.setUnitSystem(DEFAULT);
                    prefManager.setUnitSystem("DEFAULT");
                    prefManager.setUnitState(0);
                    DisplayResult.setDefaultUnit();
                    DisplayResult.clearError(null);
                } else if (name.equalsIgnoreCase("ENGINEERING")) {
                    if97.setUnitSystem(ENGINEERING);
                    prefManager.setUnitSystem("ENGINEERING");
                    DisplayResult.setEngineeringUnit();
                    prefManager.setUnitState(1);
                    DisplayResult.clearError(null);
                } else if (name.equalsIgnoreCase("SI")) {
                    if97.setUnitSystem(SI);
                    prefManager.setUnitSystem("SI");
                    DisplayResult.setSiUnit();
                    prefManager.setUnitState(2);
                    DisplayResult.clearError(null);
                } else if (name.equalsIgnoreCase("IMPERIAL")) {
                    if97.setUnitSystem(IMPERIAL);
                    prefManager.setUnitSystem("IMPERIAL");
                    DisplayResult.setImperialUnit();
                    prefManager.setUnitState(3);
                    DisplayResult.clearError(null);
                }

                // Hides the keyboard opened for the decimal field before the dialog closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edDecimal.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                dialog.dismiss();
                // Rebuilds the pager with new fragment instances after the settings have been
                // stored.
                setupViewPager(viewPager);
            }
        });

        dialog.show();

    }


}
