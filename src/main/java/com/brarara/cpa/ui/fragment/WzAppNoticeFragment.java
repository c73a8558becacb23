/*
 * Empty Fragment subclass that adds no behaviour of its own.
 */
package com.brarara.cpa.ui.fragment;

import android.support.v4.app.Fragment;

public class WzAppNoticeFragment extends Fragment {
}
