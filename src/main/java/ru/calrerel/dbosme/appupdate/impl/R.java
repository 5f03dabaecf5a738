package ru.calrerel.dbosme.appupdate.impl;

public final class R {
    private R() { }

    public static final class string {
        public static int app_update_custom_description = 2132017253;
        public static int app_update_custom_download = 2132017254;
        public static int app_update_custom_download_error = 2132017255;
        public static int app_update_retry_dialog_message = 2132017256;
        public static int app_update_snackbar_button = 2132017257;
        public static int app_update_snackbar_message = 2132017258;

        private string() { }
    }
}
