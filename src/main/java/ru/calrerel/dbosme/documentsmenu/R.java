package ru.calrerel.dbosme.documentsmenu;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int slide_from_bottom = 2130772029;
        public static int slide_to_bottom = 2130772035;

        private anim() {
        }
    }

    public static final class drawable {
        public static int background_circle_documents = 2131230891;
        public static int ic_qr_white = 2131232623;

        private drawable() {
        }
    }

    public static final class id {
        public static int bar = 2131362184;
        public static int contentLayout = 2131362423;
        public static int coordinatorLayout = 2131362432;
        public static int documentsCountSkeleton = 2131362589;
        public static int draftsCard = 2131362601;
        public static int draftsCount = 2131362602;
        public static int draftsSkeleton = 2131362603;
        public static int draftsTitle = 2131362604;
        public static int inProgressCard = 2131362923;
        public static int inProgressCount = 2131362924;
        public static int inProgressSkeleton = 2131362925;
        public static int inProgressTitle = 2131362926;
        public static int invoiceCard = 2131362992;
        public static int invoiceCount = 2131362993;
        public static int invoiceSkeleton = 2131362999;
        public static int invoiceTitle = 2131363000;
        public static int item_qr = 2131363026;
        public static int navigateToPaymentCreateButton = 2131363222;
        public static int oneSCard = 2131363290;
        public static int oneSCount = 2131363291;
        public static int oneSSkeleton = 2131363292;
        public static int oneSTitle = 2131363293;
        public static int rejectedCard = 2131363510;
        public static int rejectedCount = 2131363511;
        public static int rejectedSkeleton = 2131363512;
        public static int rejectedTitle = 2131363514;
        public static int swipeRefresh = 2131363884;

        private id() {
        }
    }

    public static final class layout {
        public static int documents_menu_count_skeleton = 2131558468;
        public static int fragment_main_documents = 2131558497;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_document_choice = 2131689476;

        private menu() {
        }
    }

    public static final class string {
        public static int title_invoice = 2132019700;
        public static int title_type_qr = 2132019704;

        private string() {
        }
    }
}
