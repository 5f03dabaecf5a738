package ru.calrerel.dbosme.settings;

public final class R {

    private R() {
    }

    public static final class id {
        public static int action_pinCodeLaunchFragment_to_pincodeSetupFragment = 2131362011;
        public static int bar = 2131362184;
        public static int pinCodeLaunchFragment = 2131363426;
        public static int pincodeSetupFragment = 2131363431;
        public static int settings_nav_fragment = 2131363703;
        private id() {
        }
    }

    public static final class layout {
        public static int fragment_setting_pincode = 2131558526;
        private layout() {
        }
    }

    public static final class navigation {
        public static int nav_graph_settings = 2131820552;
        private navigation() {
        }
    }

    public static final class string {
        public static int settings_action_approve = 2132019380;
        public static int settings_dialog_exit_description = 2132019381;
        public static int settings_dialog_exit_negative_button = 2132019382;
        public static int settings_dialog_exit_positive_button = 2132019383;
        public static int settings_dialog_exit_title = 2132019384;
        public static int settings_dialog_settings_fingerprint_delete = 2132019385;
        public static int settings_dialog_settings_positive_button_yes = 2132019386;
        public static int settings_exit = 2132019387;
        public static int settings_finger_activate_pin_empty = 2132019388;
        public static int settings_fingerprint_lockout_settings = 2132019389;
        public static int settings_login_fingerprint = 2132019390;
        public static int settings_logout_error = 2132019391;
        public static int settings_pincode_change_complete = 2132019392;
        public static int settings_pincode_setup_complete = 2132019393;
        public static int settings_push = 2132019394;
        public static int settings_title = 2132019395;
        public static int settings_toolbar_add = 2132019396;
        public static int settings_toolbar_change = 2132019397;
        private string() {
        }
    }
}
