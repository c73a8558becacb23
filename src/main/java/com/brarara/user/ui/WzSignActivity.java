/*
 * Activity subclass with no code of its own.
 */
package com.brarara.user.ui;

import android.app.Activity;

public class WzSignActivity extends Activity {
}
