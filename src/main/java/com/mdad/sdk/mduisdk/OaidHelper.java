/*
 * Runs the MdidSdkHelper OAID lookup off the caller's thread and reports through IdsListener;
 * isSupport is simply whether a non-null OAID came back.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Asks the OAID SDK for the device's OAID; as the SDK does, answers on its own thread, after the call. */
public class OaidHelper {

    public interface IdsListener {
        void onIdsAvailable(boolean isSupport, String oaid);
    }

    public void getDeviceIds(final Context context, final IdsListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = MdidSdkHelper.getOAID(context);
                listener.onIdsAvailable(oaid != null, oaid);
            }
        }).start();
    }
}
