/*
 * Empty Activity subclass that inherits all of its behaviour.
 */
package com.brarara.invite.ui;

import android.app.Activity;

public class WzInviteActActivity extends Activity {
}
