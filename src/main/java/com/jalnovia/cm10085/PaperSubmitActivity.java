package com.jalnovia.cm10085;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;

import java.io.File;

import net.welrelia.tongxinbang.R;

import util.FileBytes;

/**
 * Shows the certificate photo ("paperPath") and submits it with the order for verification; the
 * photo can be shot again or removed.
 */
public class PaperSubmitActivity extends BaseActivity2 {
    private static final int REQUEST_PAPER = 1;

    @BindView(R.id.title) public TextView mTitle;
    @BindView(R.id.submit) public Button mSubmit;
    private final Item item = new Item();

    /** The photo row. */
    public class Item {
        @BindView(R.id.image) public ImageView imageView;
        @BindView(R.id.operate) public View operate;

        @OnClick(R.id.image)
        void reshoot() {
            shootPaper();
        }

        @OnClick(R.id.operate)
        void remove() {
            String path = getIntent().getStringExtra("paperPath");
            if (path != null) new File(path).delete();
            getIntent().removeExtra("paperPath");
            showPaper();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_paper_submit);
        ButterKnife.bind(this);
        ButterKnife.bind(item, this);
        mTitle.setText("上传证件照");
        showPaper();
    }

    private void showPaper() {
        String path = getIntent().getStringExtra("paperPath");
        boolean shown = path != null && new File(path).exists();
        if (shown) {
            try {
                byte[] jpeg = FileBytes.readFileSkippingPrefix(new File(path));
                item.imageView.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            } catch (Exception e) {
                shown = false;
            }
        }
        if (!shown) item.imageView.setImageDrawable(null);
        item.operate.setVisibility(shown ? View.VISIBLE : View.GONE);
        mSubmit.setEnabled(shown);
    }

    @OnClick({R.id.shoot_paper, R.id.redo})
    void shootPaper() {
        startActivityForResult(new Intent(this, PaperActivity.class), REQUEST_PAPER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAPER && resultCode == RESULT_OK) {
            getIntent().putExtra("paperPath", data.getStringExtra("path"));
            showPaper();
        }
    }

    @OnClick(R.id.submit)
    void submit() {
        new PortraitVerifier(this).requestUploadInfo(null, getIntent().getStringExtra("paperPath"));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
