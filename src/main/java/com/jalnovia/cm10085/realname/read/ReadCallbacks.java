/*
 * Runs on the main looper: each read method sends onReading and starts the SDK read with this
 * Handler as its message target, and handleMessage turns the SDK's messages into onCardRead or
 * onReadFailed. The NFC helper and the OTG reader are kept in fields because later calls need
 * them: readNfc reuses the helper that nfc() created, and message 30000003 takes its card text
 * from otgReader. Every reader is pointed at the server address and port looked up from the vendor
 * App reports.
 */
package com.jalnovia.cm10085.realname.read;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.ralvivan.mediator.OTGCardReader;
import cn.com.ralvivan.model.IdentityCardZ;

import com.cmcc.nativepackage.BluetoothReaderHelper;
import com.cmcc.nativepackage.NFCReaderHelper;
import com.cmcc.nativepackage.ReaderCardTask;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.bean.IdCard;
import com.melrirex.result.core.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads ID cards with the reader SDK (NFC, Bluetooth or OTG) at the decoding server of the vendor
 * chosen in the settings, and tells the screen's ReadCallback what its messages say.
 */
public class ReadCallbacks extends Handler {

    /**
     * handleMessage calls these on the main thread, while the read methods call onReading on their
     * caller's thread.
     */
    public interface ReadCallback {
        void onReading();

        void onCardRead(IdCard card);

        void onReadFailed(String message);
    }

    private final Context context;
    private final ReadCallback callback;
    private NFCReaderHelper nfcHelper;
    private OTGCardReader otgReader;

    public ReadCallbacks(Context context, ReadCallback callback) {
        // With the main looper, SDK messages are handled on the UI thread whatever thread posts
        // them.
        super(Looper.getMainLooper());
        this.context = context;
        this.callback = callback;
    }

    /**
     * Looked up on each call, so a vendor change reaches the next reader that is set up.
     */
    static String serverAddress() {
        return App.getNfcIp(App.getNfcVendor());
    }

    static int serverPort() {
        return App.getNfcPort(App.getNfcVendor());
    }

    /**
     * Created once; its address and port are fixed at that moment, so later vendor changes do not
     * reach this helper.
     */
    public NFCReaderHelper nfc() {
        if (nfcHelper == null) {
            nfcHelper = new NFCReaderHelper(context, this);
            nfcHelper.setServerAddress(serverAddress());
            nfcHelper.setServerPort(serverPort());
        }
        return nfcHelper;
    }

    /** Reads the card of an NFC intent; false when the intent carries none. */
    public boolean readNfc(Intent intent) {
        // Calling nfc() here makes sure nfcHelper exists before ReaderCardTask receives it below.
        if (!nfc().isNFC(intent)) return false;
        callback.onReading();
        new ReaderCardTask(nfcHelper, intent, this).execute();
        return true;
    }

    public void readBluetooth(String address) {
        // A new helper for each read, so each Bluetooth read takes the current server settings.
        BluetoothReaderHelper helper = new BluetoothReaderHelper(context, this);
        helper.setServerAddress(serverAddress());
        helper.setServerPort(serverPort());
        callback.onReading();
        new ReaderCardTask(helper, address, this).execute();
    }

    public void readOtg() {
        // Replaces any earlier reader; message 30000003 reads from whichever reader was created
        // last.
        otgReader = new OTGCardReader(this, context);
        otgReader.setServerAddress(serverAddress());
        otgReader.setServerPort(serverPort());
        // On failure onReading is never sent, and the screen goes straight to its error state.
        if (!otgReader.registerOTGCard()) {
            callback.onReadFailed("未检测到OTG读卡器");
            return;
        }
        callback.onReading();
        otgReader.readCard();
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed are ignored, which leaves the screen in its reading state.
        switch (msg.what) {
            case 30000003: // the OTG reader's card, as JSON
                // Any exception here, from fetching or parsing the JSON, is reported as the
                // generic read failure.
                try {
                    callback.onCardRead(toIdCard(new ObjectMapper().readValue(otgReader.getCardInfo(), IdentityCardZ.class)));
                } catch (Exception e) {
                    callback.onReadFailed("读卡失败!");
                }
                break;
            case 30000004:
                // obj must be an IdentityCardZ, or the cast throws on the main thread.
                callback.onCardRead(toIdCard((IdentityCardZ) msg.obj));
                break;
            case 90000009:
                // arg1 picks the text: -1 gives server connection failed, 3 network timeout, 5
                // photo decode failed, and any other value the generic read failure; for example,
                // arg1 = 3 shows the timeout text.
                callback.onReadFailed(msg.arg1 == -1 ? "服务器连接失败!" : msg.arg1 == 3 ? "网络超时!"
                        : msg.arg1 == 5 ? "照片解码失败!" : "读卡失败!");
                break;
        }
    }

    /**
     * Copies each field into a new IdCard, the type the screens pass along as the Serializable
     * "card" extra.
     */
    static IdCard toIdCard(IdentityCardZ z) {
        IdCard card = new IdCard();
        card.setCardNo(z.cardNo);
        card.setName(z.name);
        card.setSex(z.sex);
        card.setEthnicity(z.ethnicity);
        card.setBirth(z.birth);
        card.setPeriod(z.period);
        card.setAuthority(z.authority);
        card.setAddress(z.address);
        card.setAvatar(z.avatar);
        card.setDn(z.dn);
        card.setUuid(z.Uuid);
        card.setTimeTag(z.TimeTag);
        card.setSignStr(z.SignStr);
        return card;
    }

    /** Lists the paired Bluetooth devices in list; a tap hands the device's address to onPick. */
    public static List<String> listBondedDevices(RecyclerView list, final Consumer<String> onPick) {
        // The adapter reads this same list, so row n is the n-th bonded device, and names holds
        // that row's label at the same index.
        final List<String> addresses = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the list stays empty, and BluetoothActivity then shows its no-device
        // view.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                // The label puts the name and address on two lines; an unnamed device shows "null"
                // on the first line, because of string concatenation.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String address = addresses.get(position);
                ((TextView) holder.itemView).setText(names.get(position));
                // address is captured for each row, so a tap passes the address bound to that row.
                holder.itemView.setOnClickListener(v -> onPick.accept(address));
            }

            @Override
            public int getItemCount() {
                return addresses.size();
            }
        });
        return addresses;
    }
}
