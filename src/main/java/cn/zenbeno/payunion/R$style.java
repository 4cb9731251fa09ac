package cn.zenbeno.payunion;

public final class R$style {
    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230721;
}
