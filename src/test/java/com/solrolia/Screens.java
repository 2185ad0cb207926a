/*
 * Helpers that drive the app's screens through Robolectric as a user would. launch starts the
 * launcher screen and builds the calculation screen from the intent it queues. tab selects a tab
 * and finds its fragment's view, and type, click, text and error act on a view found inside a
 * given root. click and tab run the main looper after acting, so work posted by handlers is done
 * before a test reads the screen.
 */
package com.solrolia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Activities.StartActivity;
import com.solrolia.Fragment.FragmentP;
import com.solrolia.Fragment.FragmentPT;
import com.solrolia.Fragment.FragmentPX;
import com.solrolia.Fragment.FragmentT;
import com.solrolia.Fragment.FragmentTX;

import org.robolectric.Robolectric;

/** Drives the app's screens as a user would, for the tests. */
public final class Screens {
    /**
     * Fragment class for each tab index, 0 to 4, in the order P, T, P,T, P,X, T,X.
     */
    static final Class<?>[] TABS = {FragmentP.class, FragmentT.class, FragmentPT.class, FragmentPX.class, FragmentTX.class};

    private Screens() {
    }

    /** Starts the app through its launcher and returns the calculation screen it opens. */
    public static CalculationActivity launch() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // The launcher starts the calculation screen itself. Its queued intent is reused, so the
        // screen starts with the same intent as in the app.
        Intent next = shadowOf(start).getNextStartedActivity();
        CalculationActivity activity = Robolectric.buildActivity(CalculationActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /** Selects a tab and returns its fragment's view. */
    public static View tab(CalculationActivity activity, int index) {
        // Idling lets the pager create and attach the fragment for the new tab before the fragment
        // manager is searched by class.
        activity.viewPager.setCurrentItem(index);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TABS[index]) {
                return fragment.getView();
            }
        }
        // Reached when no attached fragment has the tab's class.
        throw new AssertionError("no fragment for tab " + index);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types each value into its field, then presses the button. */
    public static void calculate(View root, int[] fields, String[] values, int button) {
        for (int i = 0; i < fields.length; i++) {
            type(root, fields[i], values[i]);
        }
        click(root, button);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
