/*
 * Factory that stores top and showBack as fragment arguments, so both flags survive when the
 * system recreates the fragment from saved state.
 */
package com.brarara.applist.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ListNewAppsFragment extends Fragment {
    public static ListNewAppsFragment newInstance(boolean top, boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("top", top);
        args.putBoolean("showBack", showBack);
        ListNewAppsFragment fragment = new ListNewAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
