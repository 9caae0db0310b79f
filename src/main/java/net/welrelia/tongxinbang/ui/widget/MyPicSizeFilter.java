package net.welrelia.tongxinbang.ui.widget;

public class MyPicSizeFilter {
}
