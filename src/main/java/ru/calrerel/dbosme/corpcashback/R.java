package ru.calrerel.dbosme.corpcashback;

public final class R {
    private R() {
    }

    public static final class string {
        public static int corp_cashback_activ_proc_notice = 0x7f140198;
        public static int corp_cashback_agreement_conditions_postfix = 0x7f140199;
        public static int corp_cashback_agreement_conditions_prefix = 0x7f14019a;
        public static int corp_cashback_button_activate = 0x7f14019b;
        public static int corp_cashback_button_deactivate = 0x7f14019c;
        public static int corp_cashback_condition_label = 0x7f14019d;
        public static int corp_cashback_deactiv_proc_notice = 0x7f14019e;
        public static int corp_cashback_deactivated_notice = 0x7f14019f;
        public static int corp_cashback_dialog_cancel = 0x7f1401a0;
        public static int corp_cashback_dialog_confirm = 0x7f1401a1;
        public static int corp_cashback_dialog_description = 0x7f1401a2;
        public static int corp_cashback_dialog_title = 0x7f1401a3;
        public static int corp_cashback_failure_activate_title = 0x7f1401a4;
        public static int corp_cashback_failure_close_title = 0x7f1401a5;
        public static int corp_cashback_failure_description = 0x7f1401a6;
        public static int corp_cashback_success_activate_description = 0x7f1401a7;
        public static int corp_cashback_success_activate_title = 0x7f1401a8;
        public static int corp_cashback_success_close_title = 0x7f1401a9;
        public static int corp_cashback_success_wait_description = 0x7f1401aa;
        public static int corp_cashback_title = 0x7f1401ab;
        public static int corp_cashback_wait_activate_title = 0x7f1401ac;
        public static int corp_cashback_wait_deactivate_title = 0x7f1401ad;
        public static int corp_cashback_web_title = 0x7f1401ae;

        private string() {
        }
    }
}
