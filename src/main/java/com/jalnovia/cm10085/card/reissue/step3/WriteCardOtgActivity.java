/*
 * OTG writer variant. prepare registers the plugged-in writer and reads the blank card's ICCID on
 * the calling thread, putting it into mInputSn. start hands the trimmed field and the reader's
 * writeSimCard to write. A new reader is created on every prepare, including each search tap.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.widget.EditText;
import android.os.Handler;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.ralvivan.mediator.OTGCardReader;

import com.jalnovia.cm10085.App;

import net.welrelia.tongxinbang.R;

public class WriteCardOtgActivity extends WriteCardActivity {

    @BindView(2131689702) EditText mInputSn;

    private OTGCardReader writer;

    /** The OTG writer plugged in reads the blank card's ICCID. */
    @Override
    protected void prepare() {
        show(mOtgPrepare);
        writer = new OTGCardReader(new Handler(), this);
        byte[] iccid = new byte[32];
        // A failed registration gives -1; otherwise the returned count is how many bytes of the
        // 32-byte buffer form the ICCID.
        int length = writer.registerOTGCard() ? writer.readSimICCID(iccid) : -1;
        if (length > 0) {
            mInputSn.setText(new String(iccid, 0, length));
        } else {
            // On failure the input field keeps its earlier text.
            App.showToast("未检测到OTG写卡器或白卡");
        }
    }

    @OnClick(R.id.write_start)
    void start() {
        write(mInputSn.getText().toString().trim(), writer::writeSimCard);
    }
}
