// Stand-in for the cn.zp HTTP library (not served): the error handed to RequestCallBack.onFailure.
package cn.zp.exception;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
