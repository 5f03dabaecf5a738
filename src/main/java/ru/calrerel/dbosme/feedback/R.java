package ru.calrerel.dbosme.feedback;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int more_bank_support = 2132018407;
        public static int more_error_feedback = 2132018413;
        public static int more_error_length_text = 2132018414;
        public static int more_error_your_email = 2132018415;
        public static int more_input_your_email = 2132018418;
        public static int more_success_feedback = 2132018431;
        public static int more_your_email = 2132018434;
    }
}
