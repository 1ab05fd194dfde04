package com.melvavio.licensefragment;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f01010b;
        public static final int lfLicenseBackgroundColor = 0x7f0100eb;
        public static final int lfLicenseChain = 0x7f0100e8;
        public static final int lfLicenseID = 0x7f0100e7;
        public static final int lfLicenseTextColor = 0x7f0100ec;
        public static final int lfTitleBackgroundColor = 0x7f0100e9;
        public static final int lfTitleTextColor = 0x7f0100ea;
        public static final int reverseLayout = 0x7f01010d;
        public static final int spanCount = 0x7f01010c;
        public static final int stackFromEnd = 0x7f01010e;
    }
    public static final class color {
        public static final int license_fragment_background = 0x7f0d003a;
        public static final int license_fragment_background_item = 0x7f0d003b;
        public static final int license_fragment_text_color = 0x7f0d003c;
        public static final int license_fragment_text_color_item = 0x7f0d003d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f08001b;
        public static final int activity_vertical_margin = 0x7f080053;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08007e;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08007f;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080080;
    }
    public static final class id {
        public static final int GSON = 0x7f0e003e;
        public static final int LICENSE_FRAGMENT = 0x7f0e003f;
        public static final int OKHTTP = 0x7f0e0040;
        public static final int OTTO = 0x7f0e0041;
        public static final int PICASSO = 0x7f0e0042;
        public static final int RETROFIT = 0x7f0e0043;
        public static final int item_touch_helper_previous_elevation = 0x7f0e0005;
        public static final int listView = 0x7f0e00d4;
        public static final int recyclerView = 0x7f0e00e5;
        public static final int scrollView = 0x7f0e0064;
        public static final int tvItemLicense = 0x7f0e011c;
        public static final int tvItemTitle = 0x7f0e011b;
        public static final int tvLicense = 0x7f0e00ea;
    }
    public static final class layout {
        public static final int fragment_list_view_license = 0x7f040047;
        public static final int fragment_recycler_view_license = 0x7f04004a;
        public static final int fragment_scroll_view_license = 0x7f04004c;
        public static final int layout_item_license = 0x7f040069;
    }
    public static final class raw {
        public static final int apache_license_v20 = 0x7f060000;
        public static final int bsd_2_clause = 0x7f060001;
        public static final int bsd_3_clause = 0x7f060002;
        public static final int epl_v10 = 0x7f060004;
        public static final int gpl_30 = 0x7f060005;
        public static final int mit_license = 0x7f060007;
    }
    public static final class string {
        public static final int license_fragment_library = 0x7f07004b;
    }
    public static final class styleable {
        public static final int[] LicenseFragment = { 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec };
        public static final int LicenseFragment_lfLicenseBackgroundColor = 4;
        public static final int LicenseFragment_lfLicenseChain = 1;
        public static final int LicenseFragment_lfLicenseID = 0;
        public static final int LicenseFragment_lfLicenseTextColor = 5;
        public static final int LicenseFragment_lfTitleBackgroundColor = 2;
        public static final int LicenseFragment_lfTitleTextColor = 3;
        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f01010b, 0x7f01010c, 0x7f01010d, 0x7f01010e };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
