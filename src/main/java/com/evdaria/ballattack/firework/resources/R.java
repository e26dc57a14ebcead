package com.evdaria.ballattack.firework.resources;

/**
 * Resource identifiers for the banner and notice layouts.
 */
public final class R {

    private R() {}

    public static final class id {
        public static final int ad_view_container = 0x7f080042;
        public static final int container = 0x7f080071;
        public static final int noticeBg = 0x7f0800d3;
        public static final int noticeMsg = 0x7f0800d4;

        private id() {}
    }

    public static final class layout {
        public static final int banner_layout = 0x7f0b001c;
        public static final int local_notice = 0x7f0b002f;

        private layout() {}
    }

}
