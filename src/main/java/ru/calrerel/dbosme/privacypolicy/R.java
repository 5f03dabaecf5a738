package ru.calrerel.dbosme.privacypolicy;

public final class R {
    private R() {}

    public static final class id {
        public static int buttonAcceptPolicy = 2131362254;
        public static int layoutError = 2131363057;
        public static int pdfView = 2131363408;
        public static int progress = 2131363467;

        private id() {}
    }

    public static final class layout {
        public static int fragment_privacy_policy = 2131558522;

        private layout() {}
    }

    public static final class string {
        public static int privacy_policy_accept = 2132018891;

        private string() {}
    }
}
