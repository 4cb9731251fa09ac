// Stand-in for WeChat Pay's sample helper net.sourceforge.simcpux (not served): a plain HTTP POST.
package net.sourceforge.simcpux;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class Util {
    private Util() {
    }

    /**
     * POSTs entity (UTF-8, as text/xml: the caller posts WeChat's XML) to url; gives the response
     * body, or null on any failure or non-2xx status.
     */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                if (entity != null) {
                    out.write(entity.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                Log.e("simcpux.Util", "httpPost " + url + ": HTTP " + code);
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            return body.toByteArray();
        } catch (IOException | RuntimeException e) {
            Log.e("simcpux.Util", "httpPost " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
