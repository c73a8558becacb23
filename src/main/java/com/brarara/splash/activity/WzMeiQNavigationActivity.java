package com.brarara.splash.activity;

import android.app.Activity;

/** Entry to the Meiqia customer-service chat. */
public class WzMeiQNavigationActivity extends Activity {
}
