/*
 * Shows the about screen: it binds the title, version and update-date views, then fills them from
 * the package's version name. The update date is derived from that name. The back control on the
 * layout is wired to the normal back behaviour.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutActivity extends Activity {
	@BindView(R.id.title) TextView mTitle;
	@BindView(R.id.current_version) TextView currentVersion;
	@BindView(R.id.update_date) TextView updateDate;

	private void refreshVersionInfo() {
		currentVersion.setText(App.getPackageInfo().versionName);
		updateDate.setText(formatUpdateDate());
	}

	private String formatUpdateDate() {
		SimpleDateFormat src = new SimpleDateFormat("yyMMdd", Locale.CHINA);
		SimpleDateFormat dest = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		// Takes the first six consecutive digits of the version name and reads them as yyMMdd. For
		// example "2.1.180523" yields 180523, printed as 2018.05.23. With no such run, or a parse
		// failure, the field is left empty.
		Matcher matcher = Pattern.compile("(\\d{6})", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(App.getPackageInfo().versionName);
		if (matcher.find()) {
			try {
				return dest.format(src.parse(matcher.group()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@OnClick({R.id.back_guide})
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);

		refreshVersionInfo();
		mTitle.setText("关于");
	}
}
