// Stand-in for the cn.zp HTTP library (not served): real HTTP over HttpURLConnection, results on the main thread.
package cn.zp;

import android.os.Handler;
import android.os.Looper;

import cn.zp.exception.HttpException;
import cn.zp.http.RequestParams;
import cn.zp.http.ResponseInfo;
import cn.zp.http.callback.RequestCallBack;
import cn.zp.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * onStart() runs on the caller's thread, the request on a background thread, and onLoading,
 * onSuccess and onFailure on Android's main thread. A non-2xx status or an IOException gives
 * onFailure(new HttpException(msg), msg).
 */
public class ZpHttpUtils {
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ZpHttpUtils");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends one request; the query parameters go in the URL for every verb. The result is the
     * body decoded as UTF-8, whatever T the callback declares.
     */
    public <T> void send(final HttpMethod method, final String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        final RequestParams p = params != null ? params : new RequestParams();
        if (callBack != null) {
            callBack.onStart();
        }
        EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = open(withQuery(url, p), method.name());
                if (!p.getFileParams().isEmpty()) {
                    writeMultipart(conn, p.getFileParams());
                } else {
                    if (p.getContentType() != null) {
                        conn.setRequestProperty("Content-Type", p.getContentType());
                    }
                    if (method != HttpMethod.GET) {
                        conn.setDoOutput(true);
                        conn.getOutputStream().close(); // empty body, Content-Length: 0
                    }
                }
                checkStatus(conn);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    copy(in, body, null);
                }
                @SuppressWarnings("unchecked")
                T result = (T) new String(body.toByteArray(), StandardCharsets.UTF_8);
                succeed(callBack, new ResponseInfo<T>(result));
            } catch (HttpException e) {
                fail(callBack, e, e.getMessage());
            } catch (IOException | RuntimeException e) {
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                fail(callBack, new HttpException(msg, e), msg);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * GETs url into the file target (parent folders made, an old file overwritten), reporting
     * onLoading(total, current, false) when the length is known; the result is the File.
     * autoResume and autoRename are accepted and ignored.
     */
    public void download(final String url, final String target, boolean autoResume,
            boolean autoRename, final RequestCallBack<File> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = open(url, "GET");
                checkStatus(conn);
                final long total = conn.getContentLengthLong();
                File file = new File(target);
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(file)) {
                    final long[] lastPercent = {-1};
                    copy(in, out, total > 0
                            ? (current -> progress(callBack, total, current, lastPercent)) : null);
                }
                succeed(callBack, new ResponseInfo<File>(file));
            } catch (HttpException e) {
                fail(callBack, e, e.getMessage());
            } catch (IOException | RuntimeException e) {
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                fail(callBack, new HttpException(msg, e), msg);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    private static String withQuery(String url, RequestParams p) {
        String query = p.getQueryStringParams(); // "" or "?a=b&..."
        if (query.isEmpty()) {
            return url;
        }
        if (url.indexOf('?') < 0) {
            return url + query;
        }
        boolean joined = url.endsWith("?") || url.endsWith("&");
        return url + (joined ? "" : "&") + query.substring(1);
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code < 200 || code > 299) {
            throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
        }
    }

    /** One part per file, named by its parameter name, as multipart/form-data. */
    private static void writeMultipart(HttpURLConnection conn, Map<String, File> files)
            throws IOException {
        String boundary = "----ZpHttpUtils" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                String head = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(e.getValue())) {
                    copy(in, out, null);
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private interface Progress {
        void at(long current);
    }

    private static void copy(InputStream in, OutputStream out, Progress progress)
            throws IOException {
        byte[] buf = new byte[8192];
        long current = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            current += n;
            if (progress != null) {
                progress.at(current);
            }
        }
    }

    /** Reports at most once per whole percent, and always at the end. */
    private void progress(final RequestCallBack<File> callBack, final long total,
            final long current, long[] lastPercent) {
        long percent = current * 100 / total;
        if (callBack == null || (percent == lastPercent[0] && current < total)) {
            return;
        }
        lastPercent[0] = percent;
        mainHandler.post(() -> callBack.onLoading(total, current, false));
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        if (callBack != null) {
            mainHandler.post(() -> callBack.onSuccess(info));
        }
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e, final String msg) {
        if (callBack != null) {
            mainHandler.post(() -> callBack.onFailure(e, msg));
        }
    }
}
