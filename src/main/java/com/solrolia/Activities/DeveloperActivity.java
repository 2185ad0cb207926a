/*
 * Fills the developer contact screen: its two text views get the email address and mobile number
 * from Constants, and the action bar's up arrow finishes the screen.
 */
package com.solrolia.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.solrolia.R;
import com.solrolia.Utils.Constants;

public class DeveloperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        // getSupportActionBar() returns null when the theme has no action bar, so these calls need
        // a theme that supplies one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Developer");

        TextView tvEmail = findViewById(R.id.developer_tv_email);
        TextView tvMobile = findViewById(R.id.developer_tv_mobile);
        tvEmail.setText(Constants.ASWDCEmailAddress);
        tvMobile.setText(Constants.AdminMobileNo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
