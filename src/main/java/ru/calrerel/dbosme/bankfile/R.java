package ru.calrerel.dbosme.bankfile;

public final class R {
    private R() { }

    public static final class color {
        public static int bankfile_group_background = 2131099708;

        private color() { }
    }

    public static final class drawable {
        public static int bankfile_card_background = 2131230922;
        public static int bankfile_sheet_description_background = 2131230923;
        public static int bankfile_sheet_icon_background = 2131230924;

        private drawable() { }
    }

    public static final class id {
        public static int acceptDate = 2131361822;
        public static int acceptDateLabel = 2131361823;
        public static int amount = 2131362090;
        public static int amountDebt = 2131362091;
        public static int amountDebtLabel = 2131362092;
        public static int amountPaid = 2131362097;
        public static int amountPaidLabel = 2131362098;
        public static int appBar = 2131362105;
        public static int bankIcon = 2131362177;
        public static int bankIconBackground = 2131362178;
        public static int bottomSheet = 2131362217;
        public static int cardTitle = 2131362309;
        public static int constraintLayout = 2131362414;
        public static int documentDate = 2131362584;
        public static int documentDateLabel = 2131362585;
        public static int documentNumber = 2131362587;
        public static int documentNumberSuffix = 2131362588;
        public static int emptyView = 2131362661;
        public static int errorScreen = 2131362682;
        public static int loader = 2131363086;
        public static int payeeAccountNumber = 2131363351;
        public static int payeeName = 2131363354;
        public static int paymentDescription = 2131363388;
        public static int recyclerViewBankFileList = 2131363499;
        public static int rootLayout = 2131363567;
        public static int scrollView = 2131363625;
        public static int startDate = 2131363776;
        public static int startDateLabel = 2131363778;
        public static int swipeRefresh = 2131363884;
        public static int toolbar = 2131364131;
        public static int toolbarLayout = 2131364132;

        private id() { }
    }

    public static final class layout {
        public static int bankfile_card_sheet = 2131558434;
        public static int bankfile_item_card = 2131558435;
        public static int bankfile_item_card_header = 2131558436;
        public static int fragment_bank_file_list = 2131558481;

        private layout() { }
    }

    public static final class string {
        public static int bankfile_accept_card_header = 2132017366;
        public static int bankfile_accept_date = 2132017367;
        public static int bankfile_currency_prefix = 2132017368;
        public static int bankfile_document_number = 2132017369;
        public static int bankfile_no_funds_card_header = 2132017370;
        public static int bankfile_restricted_card_header = 2132017371;
        public static int bankfile_sheet_accept_date = 2132017372;
        public static int bankfile_sheet_accept_date_label = 2132017373;
        public static int bankfile_sheet_amount_debt_label = 2132017374;
        public static int bankfile_sheet_amount_paid_label = 2132017375;
        public static int bankfile_sheet_document_date_label = 2132017376;
        public static int bankfile_sheet_document_number = 2132017377;
        public static int bankfile_sheet_document_number_no_funds_suffix = 2132017378;
        public static int bankfile_sheet_payee_account_number = 2132017379;
        public static int bankfile_sheet_start_date = 2132017380;
        public static int bankfile_sheet_start_date_label = 2132017381;
        public static int bankfile_toolbar_title = 2132017382;

        private string() { }
    }
}
