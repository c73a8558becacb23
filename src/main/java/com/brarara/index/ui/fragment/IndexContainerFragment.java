/*
 * Builds the fragment with an index and a targetId in its arguments; kept in the Bundle, they
 * survive recreation, which constructor fields would not.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class IndexContainerFragment extends Fragment {
    public static IndexContainerFragment newInstance(int index, String targetId) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("targetId", targetId);
        IndexContainerFragment fragment = new IndexContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
