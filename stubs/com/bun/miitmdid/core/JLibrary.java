// Stand-in for the MSA OAID SDK's JLibrary (the real SDK can't be had); records the context it was given.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context;
    }
}
