package ru.calrerel.dbosme.network;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int network_sso_ssl_pins = 2132213764;
        public static int network_ump_ssl_pins = 2132213765;

        private xml() {
        }
    }
}
