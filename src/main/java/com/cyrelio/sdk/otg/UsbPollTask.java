/*
 * Sends a zeroed 64-byte packet for OtgReadClient while polling is set and a USB connection
 * exists. Once polling is off, it cancels itself through newMessageEnvelope.
 */
package com.cyrelio.sdk.otg;

class UsbPollTask
        implements Runnable
{
    final OtgReadClient owner;

    UsbPollTask(OtgReadClient client)
    {
        owner = client;
    }

    @Override
    public void run()
    {
        if (!owner.polling) {
            owner.newMessageEnvelope();
            return;
        }
        try {
            if (owner.connection != null) {
                owner.sendBytes(new byte[0x40]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
