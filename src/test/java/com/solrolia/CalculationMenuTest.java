/*
 * Robolectric tests that choose menu items by building the menu into a RoboMenu and passing the
 * found item to onOptionsItemSelected. They then check the resulting dialogs, started intents,
 * stored files and toasts. CalculationActivity's static prefManager and dbh are read directly to
 * see what a setting or a calculation stored.
 */
package com.solrolia;

import static com.solrolia.Screens.click;
import static com.solrolia.Screens.idle;
import static com.solrolia.Screens.tab;
import static com.solrolia.Screens.text;
import static com.solrolia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Activities.DeveloperActivity;
import com.solrolia.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The calculation screen's options menu and its back key. */
@RunWith(RobolectricTestRunner.class)
public class CalculationMenuTest {

    /**
     * findItem only sees items that onCreateOptionsMenu inflated, so the menu is built on the
     * activity before the item is chosen.
     */
    private static void select(CalculationActivity activity, int item) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(item));
        idle();
    }

    private static void saveSettings(CalculationActivity activity, int unitSystem, String decimals) {
        select(activity, R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.dec_sp_unit)).setSelection(unitSystem);
        ((EditText) dialog.findViewById(R.id.dec_ed_value)).setText(decimals);
        // OK must close the dialog; the check after idling shows the entries were accepted.
        dialog.findViewById(R.id.dec_btn_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsSwitchUnitsAndDecimalsForTheNextCalculation() {
        CalculationActivity activity = Screens.launch();
        // State 2 is stored first, so the spinner can be seen opening on the saved state.
        CalculationActivity.prefManager.setUnitState(2);
        select(activity, R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.dec_sp_unit)).getSelectedItemPosition());
        dialog.dismiss();

        // Position 1 stores ENGINEERING and state 1: pressure switches to bar(a), results switch
        // to two decimals as in 10.00 bar(a), and the saved row keeps unit system 1.
        saveSettings(activity, 1, "2");
        assertEquals("ENGINEERING", CalculationActivity.prefManager.getUnitSystem());
        assertEquals(1, CalculationActivity.prefManager.getUnitState());
        View p = tab(activity, 0);
        assertEquals("bar(a)", text(p, R.id.sp_tv_p_presunit));
        type(p, R.id.sp_ed_p_pres, "10");
        click(p, R.id.sp_btn_p_calculate);
        assertEquals("179.89 °C", text(p, R.id.r_tv_tempvalue));
        assertEquals("10.00 bar(a)", text(p, R.id.r_tv_pressvalue));
        assertEquals(1, CalculationActivity.dbh.getHistory("P").get(0).getUnitSystem());

        // Position 3 with an empty decimals field: the P-T result then shows three decimals,
        // 400.000 °F, so the earlier 2 is not kept.
        saveSettings(activity, 3, "");
        View pt = tab(activity, 2);
        assertEquals("psi(a)", text(pt, R.id.sp_tv_pt_presunit));
        assertEquals("°F", text(pt, R.id.sp_tv_pt_tempunit));
        type(pt, R.id.sp_ed_pt_pres, "100");
        type(pt, R.id.sp_ed_pt_temp, "400");
        click(pt, R.id.sp_btn_pt_calculate);
        assertEquals("400.000 °F", text(pt, R.id.r_tv_tempvalue));
    }

    @Test
    public void shareScreenshotStoresThePictureAndOpensAChooser() {
        CalculationActivity activity = Screens.launch();
        // With both storage permissions granted, the share writes the PNG and starts the chooser
        // instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(activity, R.id.action_share);

        File png = new File(Environment.getExternalStorageDirectory(), "Screenshots/SteamTable.png");
        assertTrue(png.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(png), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareScreenshotWithoutPermissionsAsksForThem() {
        CalculationActivity activity = Screens.launch();
        select(activity, R.id.action_share);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without permissions, the request uses code 100 for two permissions. The shadow logs it
        // as a started activity with the permission action, nothing follows it, and no picture is
        // written.
        assertEquals(100, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Screenshots/SteamTable.png").exists());
    }

    @Test
    public void shareAppSendsTheShareMessage() {
        CalculationActivity activity = Screens.launch();
        select(activity, R.id.action_share_app);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(Constants.SHARE_MESSAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void developerScreenShowsTheContactAndCloses() {
        CalculationActivity activity = Screens.launch();
        select(activity, R.id.action_devloper);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The menu item starts DeveloperActivity by explicit component; that screen is then built
        // from the same intent to check its texts and its up arrow.
        assertEquals(DeveloperActivity.class.getName(), intent.getComponent().getClassName());

        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, intent).setup().get();
        assertEquals(Constants.ASWDCEmailAddress, text(developer.getWindow().getDecorView(), R.id.developer_tv_email));
        assertEquals(Constants.AdminMobileNo, text(developer.getWindow().getDecorView(), R.id.developer_tv_mobile));
        developer.onOptionsItemSelected(new RoboMenu(developer).add(0, android.R.id.home, 0, "Up"));
        assertTrue(developer.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        CalculationActivity activity = Screens.launch();
        // The first press only shows a toast; the second follows with no clock advance, well
        // inside two seconds, and finishes the activity.
        activity.onBackPressed();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
