package com.brarara.splash.activity;

import android.app.Activity;
import android.os.Bundle;

/** Entry to the Meiqia customer-service chat; holds the "source" extra it was opened with. */
public class WzMeiQNavigationActivity extends Activity {
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getStringExtra("source");
    }
}
