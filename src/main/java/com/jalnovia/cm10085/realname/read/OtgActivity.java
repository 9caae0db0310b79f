package com.jalnovia.cm10085.realname.read;

/**
 * Uses only the views and callback defined in ReadActivity.
 */
public class OtgActivity extends ReadActivity {

}
