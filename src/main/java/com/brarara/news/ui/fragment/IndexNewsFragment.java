/*
 * Creates the fragment with showTitle and showBack in its arguments Bundle, which, unlike
 * constructor fields, survives the system recreating the fragment.
 */
package com.brarara.news.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class IndexNewsFragment extends Fragment {
    public static IndexNewsFragment newInstance(boolean showTitle, boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("showTitle", showTitle);
        args.putBoolean("showBack", showBack);
        IndexNewsFragment fragment = new IndexNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
