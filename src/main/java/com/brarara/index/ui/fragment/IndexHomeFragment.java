/*
 * Factory that puts the inContainer flag into the fragment's arguments, where it survives when the
 * system recreates the fragment.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class IndexHomeFragment extends Fragment {
    public static IndexHomeFragment newInstance(boolean inContainer) {
        Bundle args = new Bundle();
        args.putBoolean("inContainer", inContainer);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
