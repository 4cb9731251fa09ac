package cn.zenbeno.payunion;

public final class R$menu {
    public static final int main = 2131427330;
}
