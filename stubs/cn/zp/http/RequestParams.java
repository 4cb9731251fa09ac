// Stand-in for the cn.zp HTTP library (not served): query-string and file parameters of one request.
package cn.zp.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private String contentType;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    /** A file sent as one part of a multipart/form-data body, the part named name. */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    /**
     * The query string, URL-encoded in UTF-8, with a leading '?' ("" when there are none), so that
     * url + getQueryStringParams() reads as the request's URL. A null value is sent as "".
     */
    public String getQueryStringParams() {
        if (queryParams.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String[] p : queryParams) {
            sb.append(sb.length() == 0 ? '?' : '&');
            sb.append(encode(p[0])).append('=').append(encode(p[1]));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
