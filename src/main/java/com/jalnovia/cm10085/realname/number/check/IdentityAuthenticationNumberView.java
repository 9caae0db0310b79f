/*
 * Declares two ButterKnife-bound views, a title text and a telephone input, on a BasePresenter
 * typed with Object, which IdentityAuthenticationNumberViewUnbinder later clears.
 */
package com.jalnovia.cm10085.realname.number.check;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.melvera.framework.mvp.BasePresenter;

class IdentityAuthenticationNumberView extends BasePresenter<Object>{
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.telephone)
    EditText mTelephone;
}
