package cn.zenbeno.payunion;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }
    public static final class drawable {
        public static final int data = 2130837619;
        public static final int ic_launcher = 2130837783;
    }
    public static final class id {
        public static final int action_settings = 2131362366;
    }
    public static final class layout {
        public static final int activity_main = 2130903043;
    }
    public static final class menu {
        public static final int main = 2131427330;
    }
    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165186;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
