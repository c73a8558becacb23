/*
 * Creates the fragment with the top flag in its arguments, leaving the no-argument constructor for
 * the system to use when it recreates it.
 */
package com.brarara.applist.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class YuYueZhuanFragment extends Fragment {
    public static YuYueZhuanFragment newInstance(boolean top) {
        Bundle args = new Bundle();
        args.putBoolean("top", top);
        YuYueZhuanFragment fragment = new YuYueZhuanFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
