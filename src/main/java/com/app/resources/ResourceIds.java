/*
 * Holds integer constants in two nested holder classes: one dimension id, plus small index values
 * next to int arrays of ids. Nothing here computes anything. The class is final and has only
 * static members, so callers read the values directly. Each int constant has a constant
 * initializer, so the compiler copies its value into calling code, and callers must be recompiled
 * after a change; the arrays are objects and are not copied this way.
 */
package com.app.resources;

public final class ResourceIds {

    /**
     * Holds a single dimension id that callers read as DimenIds.dimenDefaultHeight.
     */
    public static final class DimenIds {
        public static final int dimenDefaultHeight = 2131623938;
    }

    /**
     * Pairs small int constants with int arrays. Several constants share a value: intValue1F and
     * intValue1i are both 1, and intValue2E and intValue2n are both 2, so two names can pick the
     * same position. The largest is intValue17t at 17. That value is in range only for arrays with
     * at least 18 entries, which here are ActionBar, MenuItemCompat and Toolbar.
     */
    public static final class StyleableIds {
        public static final int intValue16A = 16;
        public static final int intValue14B = 14;
        public static final int intValue15C = 15;
        public static final int intValue11D = 11;
        public static final int intValue2E = 2;
        public static final int intValue1F = 1;
        public static final int intValue3G = 3;
        public static final int intValue7g = 7;
        public static final int intValue6h = 6;
        public static final int intValue1i = 1;
        public static final int intValue5j = 5;
        public static final int intValue0k = 0;
        public static final int intValue9l = 9;
        public static final int intValue8m = 8;
        public static final int intValue2n = 2;
        public static final int intValue3o = 3;
        public static final int intValue11p = 11;
        public static final int intValue10q = 10;
        public static final int intValue12r = 12;
        public static final int intValue4s = 4;
        public static final int intValue17t = 17;
        public static final int intValue0u = 0;
        public static final int intValue6v = 6;
        public static final int intValue4w = 4;
        public static final int intValue12x = 12;
        public static final int intValue7y = 7;
        public static final int intValue10z = 10;
        /**
         * Has 29 ids in ascending order, so valid positions run from 0 to 28; every array in this
         * class is likewise sorted in ascending order.
         */
        public static final int[] ActionBar = new int[]{2130771978, 2130771980, 2130771981, 2130771982, 2130771983,
                2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991,
                2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999,
                2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772073};
        /**
         * Holds a single id, so only position 0 is valid; LinearLayoutCompat_Layout begins with
         * the same id.
         */
        public static final int[] ActionBarLayout = new int[]{16842931};
        public static final int[] ActionMenuItemView = new int[]{16843071};
        /**
         * Has length 0, so reading any position from it throws ArrayIndexOutOfBoundsException.
         */
        public static final int[] ActionMenuView = new int[0];
        /**
         * Five of these six ids also appear in ActionBar. The arrays are separate objects, so
         * changing an entry in one leaves the other as it is.
         */
        public static final int[] ActionMode = new int[]{2130771978, 2130771984, 2130771985, 2130771989, 2130771991,
                2130772007};
        public static final int[] ActivityChooserView = new int[]{2130772008, 2130772009};
        public static final int[] AlertDialog = new int[]{16842994, 2130772010, 2130772011, 2130772012, 2130772013,
                2130772014, 2130772015};
        public static final int[] AppCompatTextView = new int[]{16842804, 2130772025};
        public static final int[] ButtonCompat = new int[]{2130772150, 2130772151, 2130772152, 2130772153,
                2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161,
                2130772162};
        public static final int[] DrawerArrowToggle = new int[]{2130772223, 2130772224, 2130772225, 2130772226,
                2130772227, 2130772228, 2130772229, 2130772230};
        public static final int[] LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048,
                2130771988, 2130772255, 2130772256, 2130772257};
        public static final int[] LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
        public static final int[] ListPopupWindow = new int[]{16843436, 16843437};
        public static final int[] MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231,
                16843232};
        /**
         * Has 17 entries, so positions run from 0 to 16.
         */
        public static final int[] MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
                16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772280, 2130772281,
                2130772282, 2130772283};
        public static final int[] MenuItemCompat = new int[]{2130772259, 2130772260, 2130772261, 2130772262,
                2130772263, 2130772264, 2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270,
                2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276};
        public static final int[] MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
                16843057, 2130772284, 2130772285};
        public static final int[] PopupWindow = new int[]{16843126, 16843465, 2130772294};
        public static final int[] PopupWindowBackgroundState = new int[]{2130772295};
        public static final int[] SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130772346,
                2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354,
                2130772355, 2130772356, 2130772357, 2130772358};
        public static final int[] Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130772006};
        public static final int[] SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130772373, 2130772374,
                2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382,
                2130772383};
        public static final int[] TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906,
                16843105, 16843106, 16843107, 16843108, 2130772025};
        /**
         * Also has 29 entries and shares several ids with ActionBar, but at other positions:
         * ActionBar[1] and Toolbar[2] are both 2130771980, so a position that is valid for one
         * array cannot be reused for the other.
         */
        public static final int[] Toolbar = new int[]{16842927, 16843072, 2130771980, 2130771983, 2130771987,
                2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772006, 2130772415,
                2130772416, 2130772417, 2130772418, 2130772419, 2130772420, 2130772421, 2130772422, 2130772423,
                2130772424, 2130772425, 2130772426, 2130772427, 2130772428, 2130772429, 2130772430, 2130772431};
        /**
         * Has five entries, and its second id, 16842970, is also the first id of SearchView.
         */
        public static final int[] View = new int[]{16842752, 16842970, 2130772432, 2130772433, 2130772434};
        public static final int[] ViewStubCompat = new int[]{16842960, 16842994, 16842995};

    }

}
