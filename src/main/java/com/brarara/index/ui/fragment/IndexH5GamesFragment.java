/*
 * Creates the fragment with only its tab index stored in the arguments, so the value is restored
 * when the system recreates it.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class IndexH5GamesFragment extends Fragment {
    public static IndexH5GamesFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        IndexH5GamesFragment fragment = new IndexH5GamesFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
