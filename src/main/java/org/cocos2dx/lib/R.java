package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int done = 2131558468;
        public static int go = 2131558490;
        public static int next = 2131558544;
        public static int search = 2131558563;
        public static int send = 2131558565;
    }
}
