package com.quarimex.aal.ads.amazon;

public final class R {

    public static final class id {
        public static final int backgroundContainer = 0x7f0a0045;
        public static final int button1 = 0x7f0a0042;
        public static final int button2 = 0x7f0a0043;
        public static final int button3 = 0x7f0a0044;
        public static final int buttonLayout = 0x7f0a004b;
        public static final int content = 0x7f0a0047;
        public static final int message = 0x7f0a0041;
        public static final int negativeButton = 0x7f0a004e;
        public static final int neutralButton = 0x7f0a004d;
        public static final int positiveButton = 0x7f0a004c;
        public static final int progress = 0x7f0a0048;
        public static final int scrollView1 = 0x7f0a0049;
        public static final int title = 0x7f0a0029;
        public static final int view1 = 0x7f0a004a;
        public static final int view2 = 0x7f0a0046;
    }
    public static final class layout {
        public static final int custom_dialog_layout = 0x7f030017;
        public static final int dialog_layout = 0x7f030018;
    }
    public static final class style {
        public static final int Dialog = 0x7f0d0062;
    }
}
