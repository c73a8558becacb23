/*
 * Empty Activity subclass relying entirely on the base Activity.
 */
package com.brarara.stepcount.ui;

import android.app.Activity;

public class WzWalkCountActivity extends Activity {
}
