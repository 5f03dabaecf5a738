package ru.calrerel.dbosme.pincode;

public final class R {

    public static final class color {
        public static int pincode_colorDescriptionBase = 2131100597;
        public static int pincode_colorDescriptionError = 2131100598;

        private color() {
        }
    }

    public static final class drawable {
        public static int background_circle_empty = 2131230892;
        public static int background_circle_fill = 2131230893;
        public static int background_circle_success = 2131230895;
        public static int background_fill_error = 2131230904;
        public static int background_pin_code_keyboard_item = 2131230911;
        public static int background_pin_code_keyboard_item_ripple = 2131230912;
        public static int ic_fingerprint = 2131231803;
        public static int ic_logo_mts_bank = 2131232154;
        public static int ic_pin_code_delete = 2131232533;

        private drawable() {
        }
    }

    public static final class id {
        public static int bankLogo = 2131362179;
        public static int button0 = 2131362244;
        public static int button1 = 2131362245;
        public static int button2 = 2131362246;
        public static int button3 = 2131362247;
        public static int button4 = 2131362248;
        public static int button5 = 2131362249;
        public static int button6 = 2131362250;
        public static int button7 = 2131362251;
        public static int button8 = 2131362252;
        public static int button9 = 2131362253;
        public static int buttonDelete = 2131362260;
        public static int buttonSpec = 2131362271;
        public static int callOffice = 2131362294;
        public static int circle1 = 2131362362;
        public static int circle2 = 2131362363;
        public static int circle3 = 2131362364;
        public static int circle4 = 2131362365;
        public static int circles = 2131362367;
        public static int circlesLine1 = 2131362368;
        public static int circlesLine2 = 2131362369;
        public static int description = 2131362520;
        public static int headerGroup = 2131362798;
        public static int keyboard = 2131363041;
        public static int keyboardLayout = 2131363042;
        public static int picodeSetupRootLayout = 2131363423;
        public static int pinCodeLine = 2131363427;
        public static int pincodeLaunchRootLayout = 2131363430;
        public static int pincodeTitle = 2131363432;
        public static int relativeLayout = 2131363515;
        public static int screenTitle = 2131363621;
        public static int triesLeft = 2131364169;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_pin_launch = 2131558519;
        public static int fragment_pincode_setup = 2131558520;
        public static int part_pincode_circles_line_new = 2131558738;
        public static int part_pincode_keyboard_new = 2131558739;

        private layout() {
        }
    }

    public static final class plurals {
        public static int pincode_notify_try = 2131886100;

        private plurals() {
        }
    }

    public static final class string {
        public static int pincode_add_toolbar_title = 2132018851;
        public static int pincode_change_screen_title = 2132018852;
        public static int pincode_change_toolbar_title = 2132018853;
        public static int pincode_description_error = 2132018854;
        public static int pincode_description_retry = 2132018855;
        public static int pincode_eight = 2132018856;
        public static int pincode_fingerprint_lockout = 2132018857;
        public static int pincode_fingerprint_lockout_permanent = 2132018858;
        public static int pincode_five = 2132018859;
        public static int pincode_four = 2132018860;
        public static int pincode_launch_exit = 2132018861;
        public static int pincode_launch_pin_not_match = 2132018862;
        public static int pincode_launch_title = 2132018863;
        public static int pincode_logout_biometry_change_notice = 2132018864;
        public static int pincode_more_bank_phone = 2132018865;
        public static int pincode_nine = 2132018866;
        public static int pincode_one = 2132018867;
        public static int pincode_setup_screen_title = 2132018868;
        public static int pincode_seven = 2132018869;
        public static int pincode_six = 2132018870;
        public static int pincode_skip = 2132018871;
        public static int pincode_three = 2132018872;
        public static int pincode_title_change = 2132018873;
        public static int pincode_two = 2132018874;
        public static int pincode_zero = 2132018875;

        private string() {
        }
    }

    public static final class style {
        public static int pincode_pin_code_button_style = 2132084272;

        private style() {
        }
    }

    private R() {
    }
}
