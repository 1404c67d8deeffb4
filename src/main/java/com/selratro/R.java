package com.selratro;

public final class R {
    public static final class string {
        public static final int action_settings = 2131296340;
        public static final int app_name = 2131296464;
        public static final int hello_world = 2131298552;
        public static final int title_activity_01 = 2131301256;
        public static final int title_activity_02 = 2131301257;
        public static final int title_activity_manage_async_task = 2131301258;
        public static final int xwf = 2131301972;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903060;
    }

    public static final class drawable {
        public static final int selratro = 2130840168;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361821;
        public static final int activity_vertical_margin = 2131361888;
    }

}
