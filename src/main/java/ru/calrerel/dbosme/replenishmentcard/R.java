package ru.calrerel.dbosme.replenishmentcard;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int replenishment_card_main_title = 2132019022;
    }

}
