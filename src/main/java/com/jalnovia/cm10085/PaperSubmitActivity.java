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
import com.jalnovia.cm10085.kaihu.AgreementActivity;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;

import java.io.ByteArrayInputStream;
import java.io.File;

import net.welrelia.tongxinbang.R;

import util.FileBytes;

/**
 * Shows up to two certificate photos (extras "paperPath" and "paperPath2") and submits them with
 * the order for verification: the first as the certificate file, the second, if any, as the
 * extra photo stream. A photo is shot again by tapping it and removed with its operate control.
 */
public class PaperSubmitActivity extends BaseActivity2 {
    private static final String[] PATH_EXTRAS = {"paperPath", "paperPath2"};

    @BindView(R.id.title) public TextView mTitle;
    @BindView(R.id.submit) public Button mSubmit;
    private final Item[] items = {new Item(0), new Item(1)};

    /** One photo. */
    public class Item {
        private final int index;
        @BindView(R.id.image) public ImageView imageView;
        @BindView(R.id.operate) public View operate;

        Item(int index) {
            this.index = index;
        }

        @OnClick(R.id.image)
        void reshoot() {
            shootPaper(index);
        }

        @OnClick(R.id.operate)
        void remove() {
            String path = getIntent().getStringExtra(PATH_EXTRAS[index]);
            if (path != null) new File(path).delete();
            getIntent().removeExtra(PATH_EXTRAS[index]);
            showPapers();
        }

        void show(String path) {
            byte[] jpeg = null;
            try {
                if (path != null) jpeg = FileBytes.readFileSkippingPrefix(new File(path));
            } catch (Exception e) {
                jpeg = null;
            }
            imageView.setImageBitmap(jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            operate.setVisibility(jpeg == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_paper_submit);
        ButterKnife.bind(this);
        ButterKnife.bind(items[0], findViewById(R.id.paper_item1));
        ButterKnife.bind(items[1], findViewById(R.id.paper_item2));
        mTitle.setText("上传证件照");
        showPapers();
    }

    private void showPapers() {
        for (Item item : items) item.show(getIntent().getStringExtra(PATH_EXTRAS[item.index]));
        mSubmit.setEnabled(getIntent().getStringExtra(PATH_EXTRAS[0]) != null);
    }

    private void shootPaper(int index) {
        startActivityForResult(new Intent(this, PaperActivity.class), index);
    }

    @OnClick(R.id.paper_add)
    void addPaper() {
        shootPaper(getIntent().getStringExtra(PATH_EXTRAS[0]) == null ? 0 : 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode < PATH_EXTRAS.length && resultCode == RESULT_OK) {
            getIntent().putExtra(PATH_EXTRAS[requestCode], data.getStringExtra("path"));
            showPapers();
        }
    }

    @OnClick(R.id.paper_agreement)
    void showAgreement() {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @OnClick(R.id.submit)
    protected void submit() {
        String second = getIntent().getStringExtra(PATH_EXTRAS[1]);
        ByteArrayInputStream stream = null;
        try {
            if (second != null) stream = new ByteArrayInputStream(FileBytes.readFileSkippingPrefix(new File(second)));
        } catch (Exception e) {
            stream = null;
        }
        new PortraitVerifier(this).requestUploadInfo(stream, getIntent().getStringExtra(PATH_EXTRAS[0]));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
