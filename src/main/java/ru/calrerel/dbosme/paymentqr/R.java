package ru.calrerel.dbosme.paymentqr;

public final class R {

    private R() {}

    public static final class color {
        private color() {
        }

        public static int background_scanner_grey = 2131099702;
    }


    public static final class drawable {
        private drawable() {
        }

        public static int background_camera_flash = 2131230885;

        public static int ic_flash_off = 2131231837;

        public static int ic_flash_on = 2131231838;

        public static int ic_shape_arrow_white = 2131232850;
    }


    public static final class id {
        private id() {
        }

        public static int back = 2131362156;

        public static int bar = 2131362184;

        public static int buttonChoose = 2131362257;

        public static int flash = 2131362735;

        public static int loader = 2131363086;

        public static int previewView = 2131363452;

        public static int qrPaymentFragment = 2131363475;

        public static int qrTarget = 2131363477;

        public static int title = 2131364082;
    }


    public static final class layout {
        private layout() {
        }

        public static int fragment_qr_payment = 2131558523;

        public static int layout_custom_transparent_toolbar = 2131558572;
    }


    public static final class string {
        private string() {
        }

        public static int scan_button_choose_text = 2132019212;

        public static int scan_qr_error_description = 2132019213;

        public static int scan_qr_error_title = 2132019214;

        public static int scan_qr_payment_title = 2132019215;

        public static int scan_qr_title = 2132019216;
    }
}
