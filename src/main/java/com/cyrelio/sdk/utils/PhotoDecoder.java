/*
 * Turns raw photo bytes into a Bitmap by posting them Base64-encoded over HTTPS to an /unpackwlt
 * endpoint and decoding the Base64 reply as an image. decodeWithDefaultServer supplies the fixed
 * host and port fields, decodeFromServer builds the URL and decodes the reply, and requestBitmap
 * runs the connection. Null input, a failed request or undecodable bytes give a null Bitmap.
 */
package com.cyrelio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class PhotoDecoder {
    /**
     * One verifier and one trust manager instance are shared by every connection and installed per
     * connection in requestBitmap.
     */
    static final HostnameVerifier hostnameVerifier = new LenientHostnameVerifier();
    private final String host = "203.0.113.16";
    private final int port = 6443;
    private static TrustManager trustManager = new LenientTrustManager();


    public Bitmap decodeWithDefaultServer(byte[] photoData) {
        return decodeFromServer(host, port, photoData);
    }

    public Bitmap decodeFromServer(String host, int port, byte[] photoData) {
        Bitmap photoBitmap = null;
        if (photoData == null) return photoBitmap;
        String path = "https://" + host + ":" + port + "/unpackwlt";
        String s = requestBitmap(path, photoData);
        if (s != null) {
            byte[] jpegData = android.util.Base64.decode(s, 0);
            // BitmapFactory returns null rather than throwing for data it cannot read.
            photoBitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        }
        return photoBitmap;
    }


    /**
     * 功能：联网获取照片信息
     */
    private String requestBitmap(String path, byte[] data) {
        String result = null;
        try {
            // A fresh TLS context is built on every call, seeded with the shared trust manager and
            // a new SecureRandom.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            URL url = new URL(path);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // 只对本连接生效，不修改全局默认的SSLSocketFactory
            httpsURLConnection.setSSLSocketFactory(sc.getSocketFactory());
            httpsURLConnection.setHostnameVerifier(hostnameVerifier);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setDoOutput(true);
            DataOutputStream outputStream = new DataOutputStream(httpsURLConnection.getOutputStream());
            if (data != null) {
                // writeBytes sends only the low byte of each char of the encoded string.
                outputStream.writeBytes(Base64.encode(data));
                outputStream.flush();
                outputStream.close();
            }
            // getInputStream throws IOException for statuses of 400 and above, so those land in
            // the catch, and the 200 check then filters the remaining codes.
            BufferedReader in = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
            if (200 == httpsURLConnection.getResponseCode()) {
                String line = in.readLine();
                while (line != null) {
                    // Lines are joined without separators, so a reply split across lines becomes
                    // one Base64 string.
                    result = result == null ? line : result + line;
                    line = in.readLine();
                }
            }
        } catch (KeyManagementException | NoSuchAlgorithmException | MalformedURLException | ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
