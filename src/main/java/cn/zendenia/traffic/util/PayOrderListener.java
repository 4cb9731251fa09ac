package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MySnBin;

public interface PayOrderListener {
    void onSuccess(MySnBin bin);
    void onFailure();
}
