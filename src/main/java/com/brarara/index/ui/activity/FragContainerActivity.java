/*
 * Activity subclass with no members beyond those it inherits.
 */
package com.brarara.index.ui.activity;

import android.app.Activity;

public class FragContainerActivity extends Activity {
}
