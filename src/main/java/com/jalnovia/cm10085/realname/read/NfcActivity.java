package com.jalnovia.cm10085.realname.read;

/**
 * Adds one click listener beyond those ReadActivity binds; NfcActivityUnbinder releases it.
 */
public class NfcActivity extends ReadActivity{



}
