package cn.zendenia.traffic.activities;

/** 任务: the third 流量汇 tile. The code holds no content for it, so it is the in-development page. */
public class MyTask extends MyFunctionDevelopment {
}
