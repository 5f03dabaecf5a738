package ru.calrerel.dbosme.notifications;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int background_sheet = 2131230914;
        public static int ic_fail = 2131231730;
        public static int ic_notifications_logo = 2131232421;
        public static int ic_notifications_small = 2131232422;
        public static int ic_success = 2131233009;

        private drawable() {
        }
    }

    public static final class id {
        public static int closeButton = 2131362376;
        public static int description = 2131362520;
        public static int fail = 2131362699;
        public static int nlo = 2131363249;
        public static int notNowButton = 2131363258;
        public static int progress = 2131363467;
        public static int reportButton = 2131363522;
        public static int retryButton = 2131363541;
        public static int success = 2131363821;
        public static int title = 2131364082;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_notifications_process_container = 2131558597;
        public static int layout_notifications_process_fail = 2131558598;
        public static int layout_notifications_process_success = 2131558599;
        public static int layout_notifications_process_unknown_error = 2131558600;
        public static int layout_notifications_processing = 2131558601;

        private layout() {
        }
    }

    public static final class string {
        public static int notifications_default_channel_name = 2132018556;
        public static int notifications_enable_dialog_cancel = 2132018557;
        public static int notifications_enable_dialog_enable = 2132018558;
        public static int notifications_enable_dialog_message = 2132018559;
        public static int notifications_enable_dialog_title = 2132018560;
        public static int notifications_history_information_empty = 2132018561;
        public static int notifications_history_information_tab = 2132018562;
        public static int notifications_history_news_empty = 2132018563;
        public static int notifications_history_news_tab = 2132018564;
        public static int notifications_history_statuses_active_title = 2132018565;
        public static int notifications_history_statuses_archive_title = 2132018566;
        public static int notifications_history_statuses_empty = 2132018567;
        public static int notifications_history_statuses_error = 2132018568;
        public static int notifications_history_statuses_number_prefix = 2132018569;
        public static int notifications_history_statuses_sent = 2132018570;
        public static int notifications_history_statuses_tab = 2132018571;
        public static int notifications_history_toolbar_title = 2132018572;
        public static int notifications_processing_push_default_error_description = 2132018573;
        public static int notifications_processing_push_default_error_retry_button = 2132018574;
        public static int notifications_processing_push_disable = 2132018575;
        public static int notifications_processing_push_disable_fail_title = 2132018576;
        public static int notifications_processing_push_disable_success = 2132018577;
        public static int notifications_processing_push_disable_success_close = 2132018578;
        public static int notifications_processing_push_disable_success_description = 2132018579;
        public static int notifications_processing_push_disable_unknown_error = 2132018580;
        public static int notifications_processing_push_disable_unknown_error_description = 2132018581;
        public static int notifications_processing_push_enable = 2132018582;
        public static int notifications_processing_push_enable_fail_title = 2132018583;
        public static int notifications_processing_push_enable_success = 2132018584;
        public static int notifications_processing_push_enable_success_description = 2132018585;
        public static int notifications_processing_push_enable_unknown_error = 2132018586;
        public static int notifications_processing_push_enable_unknown_error_description = 2132018587;
        public static int notifications_processing_push_enable_unknown_error_report_button = 2132018588;
        public static int notifications_processing_push_enable_unknown_error_report_cancel = 2132018589;

        private string() {
        }
    }
}
