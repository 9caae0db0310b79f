package com.jalnovia.cm10085;

/**
 * ID-card reader vendors, in the order of their codes (App.parseVendorCode).
 */
enum EnumVendor {
    YS, XT, SR, SYD;

    static CharSequence forCode(Integer vendor) {
        return values()[vendor].name();
    }
}
