package ru.calrerel.dbosme.documentsheet;

/**
 * @noinspection all
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int background_operation_details_closed = 2131230910;

        public static int ic_big_placeholder = 2131231249;

        public static int ic_icon_big_background = 2131232032;

        public static int ic_icon_big_background_white = 2131232033;

        public static int ic_icon_stroke = 2131232035;

        public static int text_background = 2131233438;

        private drawable() {
        }
    }

    public static final class id {
        public static int accountText = 2131361864;

        public static int cancelButton = 2131362298;

        public static int closedRootLayout = 2131362381;

        public static int closed_part = 2131362382;

        public static int constraintLayout = 2131362414;

        public static int dateText = 2131362481;

        public static int delete = 2131362497;

        public static int deleteButton = 2131362498;

        public static int details = 2131362541;

        public static int detailsButton = 2131362542;

        public static int documentDetailsSheet = 2131362586;

        public static int doubleTextView = 2131362599;

        public static int edit = 2131362622;

        public static int editButton = 2131362623;

        public static int errorText = 2131362683;

        public static int icon = 2131362833;

        public static int iconBack = 2131362836;

        public static int layoutButtons = 2131363056;

        public static int numberText = 2131363269;

        public static int rejectedText = 2131363513;

        public static int repeat = 2131363517;

        public static int repeatButton = 2131363518;

        public static int scroll = 2131363622;

        public static int share = 2131363707;

        public static int shareButton = 2131363708;

        public static int subtitleText = 2131363817;

        public static int template = 2131363951;

        public static int templateButton = 2131363952;

        public static int titleText = 2131364104;

        private id() {
        }
    }

    public static final class layout {
        public static int document_details = 2131558467;

        public static int part_details_operation_closed = 2131558721;

        private layout() {
        }
    }

    public static final class string {
        public static int action_cancel = 2132017235;

        public static int action_delete = 2132017236;

        public static int action_details = 2132017237;

        public static int action_edit = 2132017238;

        public static int action_receipt = 2132017241;

        public static int action_repeat = 2132017242;

        public static int action_template = 2132017245;

        public static int document_sheet_cancel_payment_confirmation = 2132017979;

        public static int operation_details_closed_description = 2132018611;

        private string() {
        }
    }

    public static final class style {
        public static int sheet_details_operation_denial_main = 2132084277;

        private style() {
        }
    }
}
