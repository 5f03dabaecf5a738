package ru.calrerel.dbosme.taxbox;

public final class R {
    private R() {
    }

    public static final class array {
        public static int tax_box_autofill_rates = 2130903069;

        private array() {
        }
    }

    public static final class drawable {
        public static int icon_ruble_on_background = 2131233251;

        private drawable() {
        }
    }

    public static final class id {
        public static int button = 2131362243;

        private id() {
        }
    }

    public static final class layout {
        public static int item_document_short = 2131558542;

        private layout() {
        }
    }

    public static final class string {
        public static int tax_box_activ_proc_label = 2132019594;
        public static int tax_box_activated_information_label = 2132019595;
        public static int tax_box_activated_product_label = 2132019596;
        public static int tax_box_agreement_conditions_postfix = 2132019597;
        public static int tax_box_agreement_conditions_prefix = 2132019598;
        public static int tax_box_allert_subtitle = 2132019599;
        public static int tax_box_autofill_card_title = 2132019600;
        public static int tax_box_autofill_change_rate_button = 2132019601;
        public static int tax_box_autofill_change_save = 2132019602;
        public static int tax_box_autofill_change_success_message = 2132019603;
        public static int tax_box_autofill_connect_button = 2132019604;
        public static int tax_box_autofill_connect_success_message = 2132019605;
        public static int tax_box_autofill_description = 2132019606;
        public static int tax_box_autofill_disconnect_button = 2132019607;
        public static int tax_box_autofill_disconnect_dialog_cancel_button = 2132019608;
        public static int tax_box_autofill_disconnect_dialog_disconnect_button = 2132019609;
        public static int tax_box_autofill_disconnect_dialog_message = 2132019610;
        public static int tax_box_autofill_disconnect_dialog_title = 2132019611;
        public static int tax_box_autofill_disconnect_success_message = 2132019612;
        public static int tax_box_autofill_fail_message = 2132019613;
        public static int tax_box_autofill_fail_message_title = 2132019614;
        public static int tax_box_autofill_max_error_text = 2132019615;
        public static int tax_box_autofill_min_error_text = 2132019616;
        public static int tax_box_autofill_payment_from = 2132019617;
        public static int tax_box_autofill_radio_button = 2132019618;
        public static int tax_box_autofill_rate = 2132019619;
        public static int tax_box_autofill_rate_help_messase = 2132019620;
        public static int tax_box_autofill_save_button = 2132019621;
        public static int tax_box_autofill_setup_text = 2132019622;
        public static int tax_box_autofill_success_message_title = 2132019623;
        public static int tax_box_autofill_title = 2132019624;
        public static int tax_box_autofill_toolbar = 2132019625;
        public static int tax_box_autofill_unsaved_dialog_dont_save = 2132019626;
        public static int tax_box_autofill_unsaved_dialog_save = 2132019627;
        public static int tax_box_autofill_unsaved_dialog_title = 2132019628;
        public static int tax_box_button_activate = 2132019629;
        public static int tax_box_button_deactivate = 2132019630;
        public static int tax_box_cancel_button = 2132019631;
        public static int tax_box_condition_info = 2132019632;
        public static int tax_box_condition_label = 2132019633;
        public static int tax_box_conditions_description = 2132019634;
        public static int tax_box_deactiv_proc_label = 2132019635;
        public static int tax_box_error_desc = 2132019636;
        public static int tax_box_error_email = 2132019637;
        public static int tax_box_error_empty_field = 2132019638;
        public static int tax_box_error_phone = 2132019639;
        public static int tax_box_error_title = 2132019640;
        public static int tax_box_mail_hint = 2132019641;
        public static int tax_box_main_title = 2132019642;
        public static int tax_box_name_hint = 2132019643;
        public static int tax_box_open_transfer_button = 2132019644;
        public static int tax_box_phone_hint = 2132019645;
        public static int tax_box_send_request_title = 2132019646;
        public static int tax_box_success_close_desc = 2132019647;
        public static int tax_box_success_open_desc = 2132019648;
        public static int tax_box_success_title = 2132019649;
        public static int tax_box_web_pdf_title = 2132019650;

        private string() {
        }
    }
}
