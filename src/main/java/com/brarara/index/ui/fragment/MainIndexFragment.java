/*
 * Factory that stores the tab index and targetId in the arguments Bundle, so both are restored
 * whenever the system rebuilds the fragment.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MainIndexFragment extends Fragment {
    public static MainIndexFragment newInstance(int index, String targetId) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("targetId", targetId);
        MainIndexFragment fragment = new MainIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
