package cn.zenbeno.payunion;

public final class R$string {
    public static final int action_settings = 2131165185;
    public static final int app_name = 2131165184;
    public static final int hello_world = 2131165186;
}
