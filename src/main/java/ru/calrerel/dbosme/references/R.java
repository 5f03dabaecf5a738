package ru.calrerel.dbosme.references;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int references_additional_info_title = 2132019000;
        public static int references_count_tip = 2132019001;
        public static int references_count_title = 2132019002;
        public static int references_delivery_method_title = 2132019003;
        public static int references_email_info_title = 2132019004;
        public static int references_error_count_field = 2132019005;
        public static int references_error_email = 2132019006;
        public static int references_error_empty_field = 2132019007;
        public static int references_inquiry_title = 2132019008;
        public static int references_offer_button = 2132019009;
        public static int references_period_tip = 2132019010;
        public static int references_period_title = 2132019011;
        public static int references_ref_type_title = 2132019012;
        public static int references_sms_fail_description = 2132019013;
        public static int references_sms_fail_title = 2132019014;
        public static int references_sms_success_title = 2132019015;
        public static int references_tariff_button_clickable = 2132019016;
        public static int references_tariff_button_prefix = 2132019017;
        public static int references_title = 2132019018;
        public static int references_urgency_tip = 2132019019;
        public static int references_urgency_title = 2132019020;
    }

}
