package ru.calrerel.dbosme.chat;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_notifications_small = 2131232422;

        private drawable() {}
    }

    public static final class id {
        public static int bar = 2131362184;
        public static int chat_error = 2131362346;
        public static int coordinatorLayout = 2131362432;
        public static int frameLayoutChat = 2131362755;
        public static int layout = 2131363054;
        public static int progress = 2131363467;

        private id() {}
    }

    public static final class layout {
        public static int fragment_chat = 2131558485;

        private layout() {}
    }

    public static final class plurals {
        public static int chat_notification_new_messages = 2131886080;

        private plurals() {}
    }

    public static final class string {
        public static int chat_channel_name = 2132017479;
        public static int chat_notification_new_message = 2132017480;

        private string() {}
    }
}
