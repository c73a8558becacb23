/*
 * Empty Activity subclass; everything it does comes from the base Activity.
 */
package com.brarara.applist.ui;

import android.app.Activity;

public class XWGameListActivity extends Activity {
}
