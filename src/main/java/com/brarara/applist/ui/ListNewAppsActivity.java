/*
 * Activity subclass with no code of its own.
 */
package com.brarara.applist.ui;

import android.app.Activity;

public class ListNewAppsActivity extends Activity {
}
