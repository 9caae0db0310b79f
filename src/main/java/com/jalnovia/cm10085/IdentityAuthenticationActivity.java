package com.jalnovia.cm10085;

import com.jalnovia.cm10085.base.BaseActivity2;

public class IdentityAuthenticationActivity extends BaseActivity2 {

    /**
     * Process-wide static reference to one activity instance.
     */
    public static  IdentityAuthenticationActivity instance;
}
