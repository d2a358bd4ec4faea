package com.qw.curtain.lib;

public final class R {
    private R() {}

    public static final class anim {
        public static int alpha_in = 0x7f01000c;
        public static int alpha_out = 0x7f01000d;
        private anim() {}
    }

    public static final class string {
        public static int app_name = 0x7f130057;
        private string() {}
    }

    public static final class style {
        public static int TransparentDialog = 0x7f14031d;
        public static int dialogWindowAnim = 0x7f1404ae;
        private style() {}
    }
}
