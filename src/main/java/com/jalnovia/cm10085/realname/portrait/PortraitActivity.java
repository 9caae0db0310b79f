/*
 * The camera screen IdentityAuthenticationPortraitActivity opens; its only change to ShootActivity
 * is the layout id it returns.
 */
package com.jalnovia.cm10085.realname.portrait;

import com.jalnovia.cm10085.ShootActivity;

import net.welrelia.tongxinbang.R;

public class PortraitActivity extends ShootActivity {

    @Override
    protected int getLayoutResId() {
        return R.mipmap.ic_pay_way_3;
    }
}
