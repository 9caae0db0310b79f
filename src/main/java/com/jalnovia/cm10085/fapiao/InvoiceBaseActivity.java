/*
 * Abstract supertype of the invoice screens; it adds nothing to BaseActivity2.
 */
package com.jalnovia.cm10085.fapiao;

import com.jalnovia.cm10085.base.BaseActivity2;

public abstract class InvoiceBaseActivity extends BaseActivity2 {
}
