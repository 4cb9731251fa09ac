package cn.zendenia.traffic;

public final class R$style {
    public static final int ActionSheetDialogAnimation = 2131230732;
    public static final int ActionSheetDialogStyle = 2131230731;
    public static final int AlertDialogStyle = 2131230730;
    public static final int AppBaseTheme = 2131230720;
    public static final int AppBaseThemes = 2131230727;
    public static final int AppTheme = 2131230721;
    public static final int AppThemesd = 2131230728;
    public static final int CustomProgressDialog = 2131230723;
    public static final int InputTextView = 2131230734;
    public static final int MyDialog = 2131230733;
    public static final int MyWebDialog = 2131230738;
    public static final int dot_style = 2131230729;
    public static final int main_tab_bottom = 2131230722;
    public static final int myDialogTheme = 2131230737;
    public static final int splashTheme = 2131230726;
    public static final int startTheme = 2131230725;
    public static final int weibo_tab = 2131230724;
    public static final int text_white_16_singleLine = 2131230735;
    public static final int text_blue_16_singleLine = 2131230736;
}
