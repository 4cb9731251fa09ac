package cn.zendenia.traffic.listeners;

/** The app-wide HTTP reply callback: HttpHelper calls Successful with the body, or Failure. */
public interface ResultCallback {

    void Successful(String result);

    void Failure(String error);
}
