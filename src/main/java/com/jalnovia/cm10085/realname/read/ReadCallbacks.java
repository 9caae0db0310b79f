package com.jalnovia.cm10085.realname.read;

public class ReadCallbacks {

    /**
     * Declares no methods, so any empty anonymous class implements it.
     */
    public interface ReadCallback {
    }
}
