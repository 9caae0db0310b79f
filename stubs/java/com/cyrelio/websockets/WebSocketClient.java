// Stand-in for the reader SDK's WebSocket client library (com.cyrelio.websockets): a text-message
// WebSocket client that hands on to OkHttp and reports to an android Handler.
package com.cyrelio.websockets;

import android.os.Handler;

import java.net.URI;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Messages to the handler: MSG_OPEN, MSG_TEXT (the text in obj), MSG_CLOSE, MSG_ERROR (the
 * exception in obj). The host and port come from the URI, except that the settings
 * reader.kaer.host (default this machine) and reader.kaer.port (default the URI's) choose the
 * server it really connects to.
 */
public class WebSocketClient {
	public static final int MSG_OPEN = 1;
	public static final int MSG_TEXT = 2;
	public static final int MSG_CLOSE = 3;
	public static final int MSG_ERROR = 4;

	private final URI uri;
	private final Handler handler;
	private TrustManager[] trustManagers;
	private volatile WebSocket webSocket;
	private volatile boolean open;

	public WebSocketClient(URI uri, Handler handler, List<?> extraHeaders) {
		this.uri = uri;
		this.handler = handler;
	}

	public void setTrustManagers(TrustManager[] trustManagers) {
		this.trustManagers = trustManagers;
	}

	/**
	 * Connects and waits (10 s at most) until the session is open or has failed.
	 */
	public void connect() {
		final CountDownLatch done = new CountDownLatch(1);
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		if (trustManagers != null && trustManagers.length > 0) {
			try {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, trustManagers, new SecureRandom());
				builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) trustManagers[0]);
			} catch (Exception e) {
				handler.obtainMessage(MSG_ERROR, e).sendToTarget();
			}
		}
		String host = System.getProperty("reader.kaer.host", "127.0.0.1");
		int port = Integer.getInteger("reader.kaer.port", uri.getPort());
		String scheme = "wss".equals(uri.getScheme()) ? "https" : "http";
		Request request = new Request.Builder().url(scheme + "://" + host + ":" + port + "/").build();
		builder.build().newWebSocket(request, new WebSocketListener() {
			@Override
			public void onOpen(WebSocket socket, Response response) {
				webSocket = socket;
				open = true;
				handler.sendEmptyMessage(MSG_OPEN);
				done.countDown();
			}

			@Override
			public void onMessage(WebSocket socket, String text) {
				handler.obtainMessage(MSG_TEXT, text).sendToTarget();
			}

			@Override
			public void onClosed(WebSocket socket, int code, String reason) {
				open = false;
				handler.sendEmptyMessage(MSG_CLOSE);
			}

			@Override
			public void onFailure(WebSocket socket, Throwable t, Response response) {
				open = false;
				handler.obtainMessage(MSG_ERROR, t).sendToTarget();
				done.countDown();
			}
		});
		try {
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public boolean isOpen() {
		return open;
	}

	public void send(String text) {
		if (webSocket != null) {
			webSocket.send(text);
		}
	}

	public void close() {
		open = false;
		if (webSocket != null) {
			webSocket.close(1000, null);
		}
	}
}
