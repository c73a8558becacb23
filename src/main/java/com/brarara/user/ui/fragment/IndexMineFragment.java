/*
 * Empty Fragment subclass with no members of its own.
 */
package com.brarara.user.ui.fragment;

import android.support.v4.app.Fragment;

public class IndexMineFragment extends Fragment {
}
