package com.solvotec.logger;

public final class R {
    public static final class color {
        public static final int colorAccent = 2131624026;
        public static final int colorPrimary = 2131624029;
        public static final int colorPrimaryDark = 2131624031;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361821;
        public static final int activity_vertical_margin = 2131361888;
    }

    public static final class id {
        public static final int activity_main = 2131756635;
    }

    public static final class layout {
        public static final int activity_main = 2130968828;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903060;
    }

    public static final class string {
        public static final int app_name = 2131296464;
    }
}
