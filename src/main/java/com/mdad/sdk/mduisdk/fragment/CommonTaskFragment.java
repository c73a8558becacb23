/*
 * newInstance stores the type under the "type" argument key, so it survives the system recreating
 * the fragment.
 */
package com.mdad.sdk.mduisdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The SDK's task list page; holds its type in its arguments. */
public class CommonTaskFragment extends Fragment {

    public static CommonTaskFragment newInstance(int type) {
        CommonTaskFragment fragment = new CommonTaskFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
