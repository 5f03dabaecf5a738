package ru.calrerel.dbosme.statement;

public final class R {

    private R() {
    }

    public static final class id {
        public static int buttonExportStatement = 2131362261;
        public static int checkboxIncludeDoc = 2131362356;
        public static int fragmentStatement = 2131362750;
        public static int include = 2131362928;
        public static int periodLabel = 2131363417;
        public static int progress = 2131363467;
        public static int progressBar = 2131363468;
        public static int scroll = 2131363622;
        public static int statementFormatTitle = 2131363788;
        public static int toggleFormat1c = 2131364123;
        public static int toggleFormatCsv = 2131364124;
        public static int toggleFormatExcel = 2131364125;
        public static int toggleFormatPdf = 2131364126;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_statement = 2131558528;

        private layout() {
        }
    }

    public static final class string {
        public static int statement_1C = 2132019458;
        public static int statement_csv = 2132019459;
        public static int statement_error_message = 2132019460;
        public static int statement_excel = 2132019461;
        public static int statement_export = 2132019462;
        public static int statement_export_label = 2132019463;
        public static int statement_format = 2132019464;
        public static int statement_format_error_message = 2132019465;
        public static int statement_include_doc = 2132019466;
        public static int statement_pdf = 2132019467;
        public static int statement_period = 2132019468;
        public static int statement_select = 2132019469;

        private string() {
        }
    }
}
