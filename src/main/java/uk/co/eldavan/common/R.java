package uk.co.eldavan.common;

 public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131820554;
    };

    public static final class string {
        private string() {}

        public static final int androidwear_app_name = 2131755157;
    };
    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 2131231096;
    };
};
