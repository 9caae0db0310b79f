/*
 * Listens for a broadcast; when one arrives, it clears the owning OtgReadClient's device info and
 * calls stopReading on it.
 */
package com.cyrelio.sdk.otg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UsbDetachReceiver extends BroadcastReceiver
{
    final OtgReadClient owner;

    UsbDetachReceiver(OtgReadClient client) {
        super();
        owner = client;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        owner.deviceInfo2 = null;
        owner.stopReading();
    }
}
