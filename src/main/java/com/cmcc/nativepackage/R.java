package com.cmcc.nativepackage;

public final class R {
    public static final class color {
        public static final int colorAccent            = 0x7f10004f;
        public static final int colorPrimary           = 0x7f100050;
        public static final int colorPrimaryDark       = 0x7f100051;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b001d;
        public static final int activity_vertical_margin   = 0x7f0b005a;
    }
    public static final class mipmap {
        public static final int ic_launcher            = 0x7f030047;
    }
    public static final class string {
        public static final int app_name               = 0x7f090111;
    }
}
