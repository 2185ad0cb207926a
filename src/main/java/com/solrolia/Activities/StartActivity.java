package com.solrolia.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the calculation screen on its first tab.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CalculationActivity.class);
        intent.putExtra("History", "start");
        startActivity(intent);
        finish();
    }
}
