package ru.calrerel.dbosme.auth;

public final class R {
    private R() { }

    public static final class string {
        public static int auth_ssl_error_continue = 2132017326;
        public static int auth_ssl_error_exit = 2132017327;
        public static int auth_ssl_error_message = 2132017328;
        public static int auth_ssl_error_title = 2132017329;

        private string() { }
    }
}
