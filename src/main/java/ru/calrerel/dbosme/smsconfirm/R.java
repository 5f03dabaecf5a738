package ru.calrerel.dbosme.smsconfirm;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int cursor_animation = 2130771999;
        private anim() {
        }
    }

    public static final class color {
        public static int background_sms_confirm_documents = 2131099705;
        private color() {
        }
    }

    public static final class drawable {
        public static int active_bottom_border = 2131230874;
        public static int bottom_border_selectable = 2131230933;
        public static int deactivate_bottom_border = 2131230968;
        public static int error_bottom_border = 2131230986;
        private drawable() {
        }
    }

    public static final class id {
        public static int codeTitle = 2131362384;
        public static int contentLayout = 2131362423;
        public static int cursor = 2131362463;
        public static int digit1 = 2131362552;
        public static int digit2 = 2131362553;
        public static int digit3 = 2131362554;
        public static int digit4 = 2131362555;
        public static int documentsLayout = 2131362591;
        public static int documentsList = 2131362592;
        public static int errorCode = 2131362677;
        public static int hideInputCode = 2131362806;
        public static int include2 = 2131362929;
        public static int inputLayout = 2131362949;
        public static int labels = 2131363049;
        public static int name = 2131363210;
        public static int networkErrorLayout = 2131363237;
        public static int progress = 2131363467;
        public static int resendCode = 2131363531;
        public static int sum = 2131363824;
        public static int sumTitle = 2131363830;
        public static int summaryTitle = 2131363832;
        public static int summaryValue = 2131363833;
        public static int timerCode = 2131364081;
        public static int titleButton = 2131364086;
        private id() {
        }
    }

    public static final class layout {
        public static int fragment_sms_confirmation = 2131558527;
        public static int item_document_short_info = 2131558543;
        private layout() {
        }
    }

    public static final class plurals {
        public static int sms_documents_plural = 2131886105;
        private plurals() {
        }
    }

    public static final class string {
        public static int appeal_send_documents_error = 2132017314;
        public static int bill_success_description = 2132017455;
        public static int bill_success_title = 2132017456;
        public static int error_with_error_code = 2132018001;
        public static int sms_code_not_correct = 2132019406;
        public static int sms_confirm_retry_time = 2132019407;
        public static int sms_confirm_retry_time_scaled_font = 2132019408;
        public static int sms_confirm_sum = 2132019409;
        public static int sms_confirm_title = 2132019410;
        public static int sms_documents_comission = 2132019411;
        public static int sms_documents_summary_title = 2132019412;
        public static int sms_documents_title_not_visible = 2132019413;
        public static int sms_documents_title_visible = 2132019414;
        public static int sms_error_cant_sign = 2132019415;
        public static int sms_error_check_sign = 2132019416;
        public static int sms_error_limit = 2132019417;
        public static int sms_error_presign_doc = 2132019418;
        public static int sms_error_presign_hash = 2132019419;
        public static int sms_error_send_document = 2132019420;
        public static int sms_new_code_countdown = 2132019421;
        public static int sms_payment_cancel_server_status_5xx_message = 2132019422;
        public static int sms_payment_cancel_success_title = 2132019423;
        public static int sms_payment_cancel_unsuccess_cannot_title = 2132019424;
        public static int sms_payment_cancel_unsuccess_description = 2132019425;
        public static int sms_payment_cancel_unsuccess_title = 2132019426;
        public static int sms_products_ved_success_description = 2132019427;
        public static int sms_products_ved_success_title = 2132019428;
        public static int sms_products_ved_unsuccess_description = 2132019429;
        public static int sms_products_ved_unsuccess_title = 2132019430;
        public static int sms_resend_code = 2132019431;
        public static int sms_sbp_payment_cancel_success_description = 2132019432;
        public static int sms_sbp_payment_cancel_success_title = 2132019433;
        public static int sms_sbp_payment_cancel_unsuccess_description = 2132019434;
        public static int sms_sbp_payment_cancel_unsuccess_title = 2132019435;
        public static int sms_sbp_payment_cancel_wait_description = 2132019436;
        public static int sms_sbp_payment_cancel_wait_title = 2132019437;
        public static int sms_sbp_payment_cancel_warning_description = 2132019438;
        public static int sms_sbp_payment_cancel_warning_title = 2132019439;
        public static int sms_sbp_registration_error_description = 2132019440;
        public static int sms_sbp_registration_error_title = 2132019441;
        public static int sms_sbp_registration_first_success_hint = 2132019442;
        public static int sms_sbp_registration_success_description = 2132019443;
        public static int sms_sbp_registration_success_title = 2132019444;
        public static int sms_sbp_registration_unsuccess_description = 2132019445;
        public static int sms_sbp_registration_unsuccess_title = 2132019446;
        public static int sms_sign_phone = 2132019451;
        public static int sms_title = 2132019452;
        private string() {
        }
    }
}
