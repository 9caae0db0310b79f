/*
 * Reads an identity card over NFC type B. It relays command bytes to the tag and feeds each reply
 * to the base client's onCardData, whose return value picks the next step. A return of 3 fetches
 * one more reply. A return of 5 fetches one more and schedules NfcReconnectTask, which reconnects
 * the tag every 60 ms while reconnecting is true. A return of 7 after an emptyMarker reply runs
 * the Base64-encoded stepNames commands in order. Transport errors become handleReply codes, and
 * returnResult closes the tag before passing the result on.
 */
package com.cyrelio.sdk.nfc;

import android.content.Context;
import android.content.IntentFilter;
import android.nfc.TagLostException;
import android.nfc.tech.NfcB;
import android.telephony.TelephonyManager;

import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;

public class NfcReadClient extends KaerReadClient
{
    private IntentFilter techFilter = new IntentFilter("android.nfc.action.TECH_DISCOVERED");

    /**
     * The tag every transceive goes through. It is set to null in returnResult for any card type
     * other than 1.
     */
    NfcB tag;
    Runnable reconnectTask;
    /**
     * Read by NfcReconnectTask. It is true only from a status-5 reply until the next sendBytes or
     * removeCallbacks.
     */
    boolean reconnecting;
    private String[][] techLists;
    private IntentFilter[] techFilters;


    private NfcReadClient() {
        IntentFilter[] intentfilters = new IntentFilter[1];
        intentfilters[0] = techFilter;
        techFilters = intentfilters;

        // The filter and tech list name NfcB as the only technology.
        techLists = new String[1][1];
        String[] astring = new String[1];
        astring[0] = NfcB.class.getName();
        techLists[0] = astring;

        reconnectTask = new NfcReconnectTask(this);
    }


    @Override protected void sendBytes(byte[] bytes)
    {
        try
        {
            // Clearing the flag first makes a pending reconnect task remove itself instead of
            // reconnecting during this exchange.
            reconnecting = false;
            byte[] pack = tag.transceive(bytes);
            if (pack == null){
                return ;
            }
            // Both the raw reply and a checksummed frame built from it go to onCardData.
            int m1 = onCardData(frameWithChecksum(pack), pack);
            if (m1 == 3) {
                // An empty command fetches the tag's next reply.
                byte[] data = tag.transceive(new byte[]{});
                onCardData(frameWithChecksum(data), data);
                return ;
            } else if (m1 == 5) {
                byte[] data = tag.transceive(new byte[]{});
                onCardData(frameWithChecksum(data), data);

                reconnecting = true;
                getHandler().postDelayed(this.reconnectTask, 60);
            } else {
                if (m1 != 7)
                    return ;

                // Stops the reconnect task before the step sequence so it cannot close the tag
                // between steps.
                removeCallbacks();
                int stepsLength = 0;
                if (Arrays.equals(emptyMarker, pack)) {
                    while (true) {
                        if (stepsLength < stepNames.length) {
                            pack = tag.transceive(Base64.decode(stepNames[stepsLength]));
                            byte[] data = Base64.decode(stepNames[stepsLength]);
                            // a read command whose answer has the wrong length is sent once more
                            if (data[0] == -128) {
                                if (data[1] == -80) {
                                    // Example: a command whose last byte is 16 expects a 19-byte
                                    // reply; any other reply length triggers one resend.
                                    if (data[data.length - 1] + 3 != pack.length) {
                                        pack = tag.transceive(data);
                                        LogUtils.error("重复一次命令");
                                    }
                                }
                            }
                            int status = onCardData(frameWithChecksum(pack), pack);
                            // Ends the sequence early. With 4 steps, for example, a return of 11
                            // stops it; otherwise the loop ends after the last step.
                            if (status == stepNames.length + 7){
                                return;
                            }

                        }else {
                            return;
                        }

                        stepsLength++;
                    }
                } else {
                    return;
                }
            }

        }
        catch (TagLostException tEx){
            // TagLostException is an IOException subclass, so it must be caught first to report
            // 209 rather than 3.
            tEx.printStackTrace();
            LogUtils.error("lost tag");
            handleReply(209, null);
        } catch (IOException ioExceptio){
            ioExceptio.printStackTrace();
            handleReply(3,null);
        } catch (NullPointerException nullEx){
            nullEx.printStackTrace();
            handleReply(209,null);
        }catch (Exception e)
        {
            e.printStackTrace();
            handleReply(209, null);
        }
    }


    @Override
    protected void returnResult(IDCardItem idcard)
    {
        // Dropping the reference first means only a type-1 result closes the tag here.
        if (idcard.cardType != 1)
            tag = null;

        //关闭底层
        if (tag != null && tag.isConnected()) {
            try {
                tag.close();
            } catch (IOException ioExce) {
                ioExce.printStackTrace();
            }
        }


        super.returnResult(idcard);
    }

    @Override
    protected int getStatusCode()
    {
        return 240;
    }


    @Override protected String getReaderMac() {
        // Returns the phone's telephony device ID in place of a reader MAC.
        TelephonyManager tm = (android.telephony.TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String MAC = tm.getDeviceId();
        return MAC;
    }


    @Override protected int getReaderType()
    {
        return 0;
    }

    public void removeCallbacks() {
        try
        {
            // Exceptions here are swallowed, so neither sendBytes nor the reconnect task fails
            // when the handler is unavailable.
            getHandler().removeCallbacks(reconnectTask);
            reconnecting = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
