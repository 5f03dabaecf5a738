package ru.calrerel.dbosme.template.api;

    public final class R {

        private R() {
        }

        public static final class string {
            public static int template_success_create_toast = 2132019694;
            private string() {
            }
        }
    }
