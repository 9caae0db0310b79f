package com.jalnovia.cm10085.kaihu.step2;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Declares no bound views, so its unbinder detaches only listeners.
 */
public class KaihuPortraitActivity extends BaseActivity2 {

}
