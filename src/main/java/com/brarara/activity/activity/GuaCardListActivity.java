/*
 * Empty Activity subclass that adds no behaviour beyond the platform's Activity.
 */
package com.brarara.activity.activity;

import android.app.Activity;

public class GuaCardListActivity extends Activity {
}
