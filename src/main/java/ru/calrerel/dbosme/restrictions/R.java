package ru.calrerel.dbosme.restrictions;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static int color_343a40 = 2131099736;
    }

    public static final class drawable {

        private drawable() {}

        public static int ic_restrictions = 2131232708;
    }

    public static final class id {

        private id() {}

        public static int balance = 2131362171;
        public static int bar = 2131362184;
        public static int error_action = 2131362685;
        public static int imageView2 = 2131362887;
        public static int number = 2131363268;
        public static int restriction_list = 2131363533;
        public static int skeleton = 2131363723;
        public static int textView10 = 2131363980;
        public static int textView2 = 2131364044;
        public static int textView4 = 2131364046;
        public static int textView5 = 2131364054;
        public static int textView6 = 2131364061;
        public static int textView7 = 2131364062;
        public static int textView8 = 2131364063;
        public static int textView9 = 2131364064;
    }

    public static final class layout {

        private layout() {}

        public static int card_header_restrictions = 2131558442;
        public static int card_restrictions = 2131558443;
        public static int card_special_restriction = 2131558444;
        public static int fragment_restrictions = 2131558524;
        public static int skeleton_restrictions = 2131558786;
    }

    public static final class string {

        private string() {}

        public static int restriction_card_1 = 2132019050;
        public static int restriction_card_1_special_account = 2132019051;
        public static int restriction_date = 2132019052;
        public static int restriction_date_special_account = 2132019053;
        public static int restriction_end_date = 2132019054;
        public static int restriction_title = 2132019055;
        public static int restriction_title_special_account = 2132019056;
    }

}
