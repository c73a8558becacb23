/*
 * Creates the fragment with showBack and top in its arguments Bundle, so both values survive when
 * the system recreates the fragment.
 */
package com.brarara.user.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class WzSignTaskFragment extends Fragment {
    public static WzSignTaskFragment newInstance(boolean showBack, boolean top) {
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        args.putBoolean("top", top);
        WzSignTaskFragment fragment = new WzSignTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
