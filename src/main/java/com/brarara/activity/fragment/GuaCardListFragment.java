/*
 * Builds the fragment with its showBack flag in the arguments Bundle, which the system keeps when
 * it recreates the fragment; constructor parameters would be lost.
 */
package com.brarara.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class GuaCardListFragment extends Fragment {
    public static GuaCardListFragment newInstance(boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        GuaCardListFragment fragment = new GuaCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
