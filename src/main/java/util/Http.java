/*
 * Holds shared HTTP client state for the app. At class load it reads a comma-separated host list
 * and two strings from a native library, gives both clients 60-second timeouts and gives
 * httpClient a TLS socket factory. buildUrl joins rewritten paths to currentHost, which starts at
 * the first host; switchHost moves it forward and resetHost sets it back to the first. The
 * remaining methods turn network exceptions into user-facing messages.
 */
package util;

import com.jalnovia.cm10085.App;
import com.h.a.a.ContextRequestFactory;
import com.h.a.a.ParamException;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ConnectTimeoutException;

public class Http {
    private static String currentHost;
    private static String[] hosts;
    private static final ContextRequestFactory httpClient = new ContextRequestFactory();
    private static final AsyncHttpClient asyncClient = new AsyncHttpClient();
    public static final String salt;

    public static final String encryptionKey;

    /**
     * Both createSocket overrides take their sockets from the class's own sslContext rather than
     * from the parent's setup.
     */
    static class TlsSocketFactory extends SSLSocketFactory {

        public TlsSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // Use the platform's default trust managers
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket()
                throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                        boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        /**
         * Field initialisers run after super() but before the rest of the constructor body, so
         * sslContext already exists when the constructor calls init on it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");
    }

    static {
        // The library must load before hosts(), key() and k() are called; if loading fails the
        // class cannot initialise.
        System.loadLibrary("config");
        // An empty host string still gives one element, so hosts[0] exists.
        hosts = Http.hosts().split(",");
        currentHost = hosts[0];
        encryptionKey = key();
        salt = k();
        httpClient.setTimeout(60 * 1000);
        asyncClient.setTimeout(60 * 1000);

        try {
            KeyStore k = KeyStore
                    .getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty keystore, which the parent constructor needs.
            k.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(k);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            Scheme sch = new Scheme("https", 20004, sf);
            schemeRegistry.register(sch);
            sch = new Scheme("https", 32007, sf);
            schemeRegistry.register(sch);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            httpClient.setSSLSocketFactory(sf);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public static native String hosts();

    public static native String k();

    public static native String key();

    public static AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Replacements run in this order: "/wxprnca/x" becomes "/ol/x", but if "wx" were replaced
     * first it would become "/rnprnca/x" and then "/rnol/x".
     */
    public static String buildUrl(String uri) {
        uri = uri.replace("wxprnca", "ol");
        uri = uri.replace("wx", "rn");
        uri = uri.replace("realname", "rn");
        uri = uri.replace("prnca", "ol");
        return currentHost + uri.replace("ftpUploadServlet", "ftpUploadServlet2");
    }

    public static void resetHost() {
        currentHost = hosts[0];
    }

    /**
     * The first matching exception type picks the toast, and ParamException gets its own message.
     * Any other error shows the status code and message, so a null error reaches
     * error.getMessage() and throws NullPointerException.
     */
    public static void showError(int statusCode, Throwable error) {
        if (error instanceof ConnectException) {
            App.showToast((CharSequence) "当前网络未连接，请稍后重试");
        } else if (error instanceof ConnectTimeoutException) {
            App.showToast((CharSequence) "连接服务器超时");
        } else if (error instanceof SocketTimeoutException) {
            App.showToast((CharSequence) "服务器响应超时");
        } else if (error instanceof ParamException) {
            App.showToast((CharSequence) "响应异常");
        } else
            App.showToast((CharSequence) ("错误,code=" + statusCode + "," + error.getMessage()));
    }

    /**
     * Uses the same mapping as showError but returns the text and has no ParamException case.
     */
    public static String errorMessage(int statusCode, Throwable error) {
        if (error instanceof ConnectException) {
            return "当前网络未连接，请稍后重试";
        } else if (error instanceof ConnectTimeoutException) {
            return "连接服务器超时";
        } else if (error instanceof SocketTimeoutException) {
            return "服务器响应超时";
        }
        return "错误,code=" + statusCode + "," + error.getMessage();
    }

    /**
     * Rotates round the list: with hosts a, b and c, b moves to c and c wraps to a. If currentHost
     * is not in the list it stays unchanged, and without multiple IPs it goes back to the first
     * host.
     */
    public static void switchHost() {
        if (App.isMultiIps()) {
            for (int i = 0; i < hosts.length; i++) {
                if (hosts[i].equals(currentHost)) {
                    if (i == hosts.length - 1) {
                        currentHost = hosts[0];
                    } else {
                        try {
                            currentHost = hosts[i + 1];
                        } catch (Exception e) {
                        }
                    }
                    return;
                }
            }
        } else {
            resetHost();
        }
    }
}
