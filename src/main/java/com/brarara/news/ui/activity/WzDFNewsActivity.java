/*
 * Activity subclass that declares nothing of its own.
 */
package com.brarara.news.ui.activity;

import android.app.Activity;

public class WzDFNewsActivity extends Activity {
}
