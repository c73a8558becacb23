/*
 * Creates the fragment with url, title and tab index in its arguments; url and title are stored as
 * given, null included, and come back after recreation.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class IndexWebViewFragment extends Fragment {
    public static IndexWebViewFragment newInstance(String url, String title, int index) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("index", index);
        IndexWebViewFragment fragment = new IndexWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
