package com.jalnovia.cm10085.realname.portrait;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Declares no members, so its unbinder only releases click listeners.
 */
public class IdentityAuthenticationFrontActivity extends BaseActivity2 {
}
