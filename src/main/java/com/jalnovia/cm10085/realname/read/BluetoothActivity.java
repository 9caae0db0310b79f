package com.jalnovia.cm10085.realname.read;

import java.util.ArrayList;
import java.util.List;

public class BluetoothActivity extends ReadActivity {

    /**
     * Each instance starts with its own empty list.
     */
    List<String> deviceAddresses = new ArrayList<>();

}
