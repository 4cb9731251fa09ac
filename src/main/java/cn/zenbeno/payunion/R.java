package cn.zenbeno.payunion;

public final class R {
}
