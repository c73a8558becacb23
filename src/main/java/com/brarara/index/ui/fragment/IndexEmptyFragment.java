/*
 * Fragment subclass with no code of its own, so it inherits the base Fragment's null view.
 */
package com.brarara.index.ui.fragment;

import android.support.v4.app.Fragment;

public class IndexEmptyFragment extends Fragment {
}
