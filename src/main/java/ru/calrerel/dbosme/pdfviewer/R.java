package ru.calrerel.dbosme.pdfviewer;

public final class R {

    public static final class drawable {
        public static int ic_close_black = 2131231466;

        private drawable() {
        }
    }

    public static final class id {
        public static int determine_progress = 2131362543;
        public static int error = 2131362674;
        public static int errorNotFound = 2131362681;
        public static int full_layout = 2131362762;
        public static int include5 = 2131362931;
        public static int include_toolbar = 2131362934;
        public static int pdf_view = 2131363410;
        public static int rootLayout = 2131363567;
        public static int shadow = 2131363704;
        public static int share = 2131363707;
        public static int toolbar = 2131364131;
        public static int toolbar_title = 2131364136;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_print_form = 2131558521;
        public static int layout_multiline_toolbar_overlay = 2131558595;
        public static int part_determine_progress = 2131558722;

        private layout() {
        }
    }

    public static final class string {
        public static int pdf_viewer_payment_print_form = 2132018849;
        public static int pdf_viewer_send = 2132018850;

        private string() {
        }
    }

    private R() {
    }
}
