/*
 * Captures a signature on a SignaturePad and hands it back to the caller as a file. The pad's
 * listener keeps the OK button in step with the pad: disabled when cleared, enabled once something
 * is signed. done writes the bitmap and finishes with RESULT_OK; back finishes with
 * RESULT_CANCELED, so the caller can tell the two apart.
 */
package com.jalnovia.cm10085.nopaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.OnSignedListener;
import com.agile.sign.SignaturePad;
import com.jalnovia.cm10085.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.welrelia.tongxinbang.R;

public class SignActivity extends Activity {

	@BindView(R.id.signView)
	SignaturePad mSignView;

	@BindView(R.id.ok)
	Button mOk;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.ic_settings_update);
		ButterKnife.bind(this);

		// Disabled from the start so an empty pad cannot be saved before onSigned fires.
		mOk.setEnabled(false);

		mSignView.setOnSignedListener(new OnSignedListener() {
			@Override
			public void onClear() {
				mOk.setEnabled(false);
			}

			@Override
			public void onSigned() {
				mOk.setEnabled(true);
			}

			@Override
			public void onStartSigning() {

			}
		});
	}

	@OnClick(R.id.sign_clear)
	void clear() {
		mSignView.clear();
	}

	/** The signature is saved as a PNG under App.getImageDir(); its path goes back as "path". */
	@OnClick(R.id.ok)
	void done() {
		// The millisecond timestamp in the name gives each signing its own file rather than
		// overwriting the last one.
		File file = new File(App.getImageDir(), "sign_" + System.currentTimeMillis() + ".png");
		// Creates the directory when missing; if that fails, opening the stream throws and the
		// catch below handles it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			mSignView.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// On a write failure no result is set and the screen stays open for another try.
			App.showToast("签名保存失败");
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
		finish();
	}

	@Override
	@OnClick(R.id.back)
	public void onBackPressed() {
		// RESULT_CANCELED lets NoPagerActivity keep any signature path it already holds.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}


}
