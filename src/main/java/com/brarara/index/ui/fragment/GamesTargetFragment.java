/*
 * Creates the fragment with its index and filterType in the arguments Bundle, which the system
 * restores when it recreates the fragment; filterType may be null.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class GamesTargetFragment extends Fragment {
    public static GamesTargetFragment newInstance(int index, String filterType) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("filterType", filterType);
        GamesTargetFragment fragment = new GamesTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
