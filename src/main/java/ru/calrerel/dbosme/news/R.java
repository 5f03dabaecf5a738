package ru.calrerel.dbosme.news;

public final class R {
    private R() {
    }

    public static final class string {
        public static int news_item_details = 2132018552;
        public static int news_title = 2132018553;

        private string() {
        }
    }
}
