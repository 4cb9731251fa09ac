// Stand-in for android.net.http.AndroidHttpClient (gone from the Android SDK): Apache httpclient 4.5 with the given User-Agent.
package android.net.http;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

public final class AndroidHttpClient {
    /**
     * Connect and read timeouts of 20 s each, where Android's AndroidHttpClient used 60 s for its
     * socket operations.
     */
    private static final int TIMEOUT_MS = 20000;

    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", new Sockets(null))
                .register("https", new Sockets((SSLSocketFactory) SSLSocketFactory.getDefault()))
                .build();
        // HttpClients.custom() follows redirects by default, and BasicHttpClientConnectionManager
        // holds one connection at a time. Android's AndroidHttpClient instead returned redirects
        // to the caller and shared a thread-safe connection pool.
        client = HttpClients.custom()
                .setUserAgent(userAgent)
                .setConnectionManager(new BasicHttpClientConnectionManager(sockets))
                .setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build())
                .build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    /** The entity streams until read; close() releases the connection. */
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }

    /**
     * Plain and TLS sockets made here, not by httpclient's SSLConnectionSocketFactory: under
     * Robolectric, android-all's old org.apache.http.conn.* copies hide the classes that one and
     * ConnectTimeoutException need, so a connect timeout is reported as a ConnectException.
     */
    private static final class Sockets implements LayeredConnectionSocketFactory {
        private final SSLSocketFactory ssl;

        Sockets(SSLSocketFactory ssl) {
            this.ssl = ssl;
        }

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int timeout, Socket sock, HttpHost host,
                InetSocketAddress remote, InetSocketAddress local, HttpContext context)
                throws IOException {
            Socket s = sock != null ? sock : createSocket(context);
            if (local != null) {
                s.bind(local);
            }
            try {
                s.connect(remote, timeout);
            } catch (SocketTimeoutException e) {
                s.close();
                throw new ConnectException("connect to " + remote + " timed out");
            }
            return ssl == null ? s : createLayeredSocket(s, host.getHostName(), remote.getPort(),
                    context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port,
                HttpContext context) throws IOException {
            SSLSocket tls = (SSLSocket) ssl.createSocket(socket, target, port, true);
            SSLParameters params = tls.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS"); // check the host name
            tls.setSSLParameters(params);
            tls.startHandshake();
            return tls;
        }
    }
}
