package ru.calrerel.dbosme.smsscreen;

public final class R {

    private R() {
    }

    public static final class string {
        public static int sms_screen_new_code_countdown = 2132019447;
        public static int sms_screen_resend_code = 2132019448;
        public static int sms_screen_sign_phone = 2132019449;
        public static int sms_screen_title = 2132019450;

        private string() {
        }
    }
}
