package cn.zendenia.traffic.listeners;

import cn.zendenia.traffic.bin.MyFlowValueBin;

/** Receives the face value chosen in ChooseTrafficDialog. */
public interface FlowValueListener {

    void onFlowValue(MyFlowValueBin flowValue);
}
