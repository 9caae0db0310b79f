package com.jalnovia.cm10085;

import net.welrelia.tongxinbang.R;

/**
 * Attribute sets of this part's own views.
 */
public final class AppResources {
    public static final class Styleable {
        /** MenuBar: 0 labels array, 1 content text, 2 separator colour. */
        public static final int[] menuBar = R.styleable.MenuBar;
    }
}
