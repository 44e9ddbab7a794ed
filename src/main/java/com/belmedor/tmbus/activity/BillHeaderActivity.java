/*
 * Shows the activity_bill_header layout only; no views are bound and no input is handled.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belmedor.tmbus.R;

public class BillHeaderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_header);
    }
}
