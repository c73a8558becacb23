/*
 * Factory that packs the tab index, showIndex and page list into the fragment's arguments.
 */
package com.brarara.cpa.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarara.splash.bean.PageBean;

import java.io.Serializable;
import java.util.List;

public class WzTaskAppsFragment extends Fragment {
    public static WzTaskAppsFragment newInstance(int index, String showIndex, List<PageBean> pages) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("showIndex", showIndex);
        // The cast needs pages to be a Serializable List such as ArrayList; PageBean is
        // Serializable, so its elements, son_page included, can be stored.
        args.putSerializable("pages", (Serializable) pages);
        WzTaskAppsFragment fragment = new WzTaskAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
