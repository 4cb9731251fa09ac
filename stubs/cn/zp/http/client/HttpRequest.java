// Stand-in for the cn.zp HTTP library (not served): holds the HTTP verbs that ZpHttpUtils.send takes.
package cn.zp.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT
    }

    private HttpRequest() {
    }
}
