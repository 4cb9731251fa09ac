package cn.zenbeno.payunion;

public final class R$id {
    public static final int action_settings = 2131362366;
}
