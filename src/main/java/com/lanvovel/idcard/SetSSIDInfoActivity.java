/*
 * Activity holding text fields, a DHCP check box and a button, with a static checkIp that reduces
 * typed text to a dotted IPv4-like string.
 */
package com.lanvovel.idcard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class SetSSIDInfoActivity extends Activity {
	// Debugging
	private static final String TAG = "ListDataActivity";
	private static final boolean D = true;
	private static String  tmp=""; 

	
	private EditText ssidtext;

	private EditText nametext;

	private EditText wifipasswdtext;

	private EditText innet1;
	private EditText innet2;
	private EditText innet3;
	private CheckBox DHCP;
	private Button button_ok;
	private String tname = "";

	/**
	 * Keeps only digits and dots, then rebuilds at most four dot-separated parts, stopping at the
	 * first empty one; a part above 255 is divided by ten once, so "10.0.300" gives "10.0.30". A
	 * trailing dot survives while fewer than four parts exist, so "12." stays "12.", and a leading
	 * dot yields "".
	 */
	private static String checkIp(String text) {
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
		throw new Error("Unresolved compilation problems: \n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n");
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}

}
