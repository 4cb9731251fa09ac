// Stand-in for the cn.zp HTTP library (not served): the callback that ZpHttpUtils reports to.
package cn.zp.http.callback;

import cn.zp.exception.HttpException;
import cn.zp.http.ResponseInfo;

/** onStart runs on the caller's thread; the others run on Android's main thread. */
public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    /** Progress of a download; total is the Content-Length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
