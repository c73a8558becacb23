/*
 * Factory that stores showBack and top in the fragment's arguments, so both flags are restored
 * when the system recreates the fragment.
 */
package com.brarara.invite.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class InviteActFragment extends Fragment {
    public static InviteActFragment newInstance(boolean showBack, boolean top) {
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        args.putBoolean("top", top);
        InviteActFragment fragment = new InviteActFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
