/*
 * Factory that stores showBack and top as fragment arguments, so the flags come back when the
 * system rebuilds the fragment.
 */
package com.brarara.stepcount.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class WzWalkCountFragment extends Fragment {
    public static WzWalkCountFragment newInstance(boolean showBack, boolean top) {
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        args.putBoolean("top", top);
        WzWalkCountFragment fragment = new WzWalkCountFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
