// Stand-in for the cn.zp HTTP library (not served): the result of a finished request.
package cn.zp.http;

public class ResponseInfo<T> {
    /** The body as a String (send) or the saved File (download). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
