/*
 * Two factories build the same fragment: newCplInstance stores only showIndex and refresh, while
 * newInstance also adds the tab index and the page list.
 */
package com.brarara.index.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarara.splash.bean.PageBean;

import java.io.Serializable;
import java.util.List;

public class IndexGamesFragment extends Fragment {
    /**
     * No index key is written here, so a later getInt on it returns that call's default, which is
     * 0 unless another default is given.
     */
    public static IndexGamesFragment newCplInstance(String showIndex, String refresh) {
        Bundle args = new Bundle();
        args.putString("showIndex", showIndex);
        args.putString("refresh", refresh);
        IndexGamesFragment fragment = new IndexGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static IndexGamesFragment newInstance(int index, String showIndex, List<PageBean> pages, String refresh) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("showIndex", showIndex);
        // pages must be a Serializable List or the cast throws ClassCastException; a null list
        // passes the cast.
        args.putSerializable("pages", (Serializable) pages);
        args.putString("refresh", refresh);
        IndexGamesFragment fragment = new IndexGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
