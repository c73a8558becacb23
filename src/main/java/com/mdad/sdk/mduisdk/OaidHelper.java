package com.mdad.sdk.mduisdk;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Asks the OAID SDK for the device's OAID. */
public class OaidHelper {

    public interface IdsListener {
        void onIdsAvailable(boolean isSupport, String oaid);
    }

    public void getDeviceIds(Context context, IdsListener listener) {
        String oaid = MdidSdkHelper.getOAID(context);
        listener.onIdsAvailable(oaid != null, oaid);
    }
}
