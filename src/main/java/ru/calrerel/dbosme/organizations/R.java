package ru.calrerel.dbosme.organizations;

public final class R {
    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_item_check = 2131232090;
    }

    public static final class id {

        private id() {
        }

        public static int check = 2131362347;
        public static int companiesRecyclerView = 2131362396;
        public static int iconBarrier = 2131362838;
        public static int organizationName = 2131363312;
        public static int progress = 2131363467;
        public static int titleText = 2131364104;
    }

    public static final class layout {

        private layout() {
        }

        public static int dialog_organizations = 2131558464;
        public static int item_organization = 2131558554;
    }

    public static final class string {

        private string() {
        }

        public static int organizations_list_title = 2132018643;
    }
}
