package ru.calrerel.dbosme.template;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int background_chip = 2131230887;
        public static int background_template = 2131230919;
        public static int bottom_border_divider = 2131230932;
        public static int ic_attach_1s = 2131231140;
        public static int ic_bill = 2131231250;
        public static int ic_budget = 2131231283;
        public static int ic_budget_default = 2131231284;
        public static int ic_dots = 2131231663;
        public static int ic_payment_default = 2131232497;
        public static int ic_payment_requisites = 2131232502;
        public static int ic_plus_template = 2131232571;
        public static int ic_sbp_payment = 2131232780;
        public static int ic_transfer = 2131233079;

        private drawable() {
        }
    }

    public static final class id {
        public static int appBar = 2131362105;
        public static int arrow1s = 2131362126;
        public static int arrowBill = 2131362127;
        public static int arrowPaymentOrTransfer = 2131362130;
        public static int arrowQr = 2131362131;
        public static int arrowSbp = 2131362132;
        public static int bar = 2131362184;
        public static int bottomContent = 2131362212;
        public static int btnNext = 2131362231;
        public static int cancelSheet = 2131362301;
        public static int chipGroupContainer = 2131362358;
        public static int collapsingLayout = 2131362388;
        public static int content = 2131362419;
        public static int coordinatorLayout = 2131362432;
        public static int deleteTemplate = 2131362499;
        public static int descSbp = 2131362519;
        public static int descriptionError = 2131362528;
        public static int divider1s = 2131362575;
        public static int dividerBill = 2131362577;
        public static int dividerPaymentOrTransfer = 2131362579;
        public static int dividerQr = 2131362580;
        public static int dividerSbp = 2131362581;
        public static int editTemplate = 2131362625;
        public static int emptyTemplatesMessage = 2131362659;
        public static int empty_accounts = 2131362662;
        public static int error = 2131362674;
        public static int errorMessage = 2131362680;
        public static int header = 2131362792;
        public static int headerBar = 2131362793;
        public static int headerContainer = 2131362795;
        public static int iconPlus = 2131362847;
        public static int image = 2131362864;
        public static int image1s = 2131362865;
        public static int imageBill = 2131362866;
        public static int imageBudget = 2131362867;
        public static int imageCurrencyExchange = 2131362871;
        public static int imageDots = 2131362872;
        public static int imageNlo = 2131362873;
        public static int imagePaymentOrTransfer = 2131362874;
        public static int imageQr = 2131362875;
        public static int imageRequisites = 2131362876;
        public static int imageSbp = 2131362877;
        public static int imageSwift = 2131362878;
        public static int imageTransfer = 2131362879;
        public static int inputName = 2131362956;
        public static int item = 2131363005;
        public static int item1s = 2131363006;
        public static int itemBill = 2131363008;
        public static int itemBudget = 2131363009;
        public static int itemCurrencyExchange = 2131363012;
        public static int itemPaymentOrTransfer = 2131363013;
        public static int itemQr = 2131363014;
        public static int itemRequisites = 2131363015;
        public static int itemSbp = 2131363016;
        public static int itemSwift = 2131363017;
        public static int itemTransfer = 2131363018;
        public static int loader = 2131363086;
        public static int name = 2131363210;
        public static int operationLayout = 2131363296;
        public static int paymentTypes = 2131363400;
        public static int paymentsLayout = 2131363404;
        public static int radioBtnBudget = 2131363480;
        public static int radioBtnRequisites = 2131363481;
        public static int radioGroup = 2131363489;
        public static int recyclerView = 2131363498;
        public static int repeatLabel = 2131363519;
        public static int rootLayout = 2131363567;
        public static int swipeRefresh = 2131363884;
        public static int templatesLayout = 2131363956;
        public static int title1s = 2131364083;
        public static int titleBill = 2131364084;
        public static int titleBudget = 2131364085;
        public static int titleCurrencyExchange = 2131364089;
        public static int titlePaymentOrTransfer = 2131364094;
        public static int titleQr = 2131364095;
        public static int titleRequisites = 2131364096;
        public static int titleSbp = 2131364099;
        public static int titleSwift = 2131364102;
        public static int titleTemplate = 2131364103;
        public static int titleText = 2131364104;
        public static int titleTransfer = 2131364107;
        public static int toolbar = 2131364131;
        public static int type = 2131364180;
        public static int typeTitle = 2131364182;
        public static int usersChipGroup = 2131364200;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_payment_type_template = 2131558518;
        public static int fragment_template_create = 2131558531;
        public static int item_template = 2131558567;
        public static int layout_single_chip = 2131558602;
        public static int part_error_templates = 2131558730;
        public static int part_loader_dots_template = 2131558732;
        public static int part_payment_types = 2131558737;
        public static int sheet_template_payment_or_transfer = 2131558776;
        public static int sheet_templates_actions = 2131558777;

        private layout() {
        }
    }

    public static final class string {
        public static int action_next = 2132017240;
        public static int payment_action_save = 2132018655;
        public static int payment_type_account_transfer = 2132018823;
        public static int payment_type_action_delete = 2132018824;
        public static int payment_type_action_edit = 2132018825;
        public static int payment_type_bill = 2132018826;
        public static int payment_type_budget = 2132018827;
        public static int payment_type_company = 2132018828;
        public static int payment_type_company_budget = 2132018829;
        public static int payment_type_company_requisites = 2132018830;
        public static int payment_type_company_transfer = 2132018831;
        public static int payment_type_currency_exchange = 2132018832;
        public static int payment_type_empty_templates_list = 2132018833;
        public static int payment_type_import_1s = 2132018834;
        public static int payment_type_qr = 2132018836;
        public static int payment_type_sbp = 2132018837;
        public static int payment_type_sbp_desc = 2132018838;
        public static int payment_type_short_company_budget = 2132018839;
        public static int payment_type_short_company_requisites = 2132018840;
        public static int payment_type_swift = 2132018841;
        public static int payment_type_title_templates = 2132018842;
        public static int template_create = 2132019670;
        public static int template_delete = 2132019672;
        public static int template_delete_fail = 2132019673;
        public static int template_edit_hint = 2132019675;
        public static int template_edit_title = 2132019676;
        public static int template_error_screen_desc_another = 2132019680;
        public static int template_error_screen_desc_network = 2132019681;
        public static int template_error_screen_title_network = 2132019682;
        public static int template_error_screen_title_unknown = 2132019683;
        public static int template_helper_error_text = 2132019684;
        public static int template_helper_text = 2132019685;
        public static int template_input_hint = 2132019686;
        public static int template_loader_text = 2132019687;
        public static int template_my = 2132019688;
        public static int template_payment_or_transfer = 2132019689;
        public static int template_success_edited_toast = 2132019695;
        public static int template_type_title = 2132019696;
        public static int template_update_page = 2132019697;
        public static int templates_error_screen_title_unknown = 2132019698;
        public static int title_payment_create = 2132019702;

        private string() {
        }
    }

    public static final class style {
        public static int ChipStyle = 2132082992;

        private style() {
        }
    }
}
