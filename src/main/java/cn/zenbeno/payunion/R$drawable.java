package cn.zenbeno.payunion;

public final class R$drawable {
    public static final int data = 2130837619;
    public static final int ic_launcher = 2130837783;
}
