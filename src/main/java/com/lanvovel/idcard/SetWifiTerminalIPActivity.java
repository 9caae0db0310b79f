/*
 * Activity with one address field and a button, plus checkIp, which filters typed text down to a
 * dotted address.
 */
package com.lanvovel.idcard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class SetWifiTerminalIPActivity extends Activity {
	private static final String TAG = "ListDataActivity";
	private static final boolean D = true;
	private static String  tmp=""; 
	private EditText ip_device;
	private Button button_ok;

	/**
	 * Drops characters other than digits and dots, keeps at most four parts up to the first empty
	 * one, and divides any part above 255 by ten, so "999.1" becomes "99.1"; a trailing dot stays
	 * if under four parts.
	 */
	private static String checkIp(String text)
	{
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < text.length(); i++)
			if (".0123456789".indexOf(text.charAt(i)) >= 0)
				buffer.append(text.charAt(i));
		if (buffer.toString().length() == 0)
			return "";

		String result = "";
		String[] split = buffer.toString().split("\\.");
		int i = 0;

		for (i = 0;(i<split.length)&&(i<4)&&(!split[i].equals(""));i++) {
			if ((i > 0) && (i < 4))
				result = result + ".";
			if (Integer.parseInt(split[i]) > 255)
				result = result + String.format("%d", Integer.parseInt(split[i]) / 10);
			else
				result = result + split[i];
		}
		if ((i < 4) && (buffer.toString().endsWith(".")))
			result = result + ".";
		return result;

	}

	protected void onCreate(Bundle savedInstanceState)
	{
		throw new Error("Unresolved compilation problems: \n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n");
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

}
