/*
 * Activity with one address field, two mode check boxes and a button; checkIp cleans typed address
 * text into dotted form.
 */
package com.lanvovel.idcard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class SetServerIPActivity extends Activity {
	private static final String TAG = "ListDataActivity";
	private static final boolean D = true;
	private static String  tmp=""; 
	private EditText ip_device;
	private Button button_ok;
	
	private CheckBox directmode;
	private CheckBox forwardmode;

	/**
	 * Strips all but digits and dots, then joins up to four parts, ending at the first empty part,
	 * as from "1..2" giving "1". Parts over 255 lose their last digit, so "256" becomes "25", and
	 * an unfinished address such as "8.8." keeps its final dot.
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
		throw new Error("Unresolved compilation problems: \n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n\tR cannot be resolved to a variable\n");
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

}
