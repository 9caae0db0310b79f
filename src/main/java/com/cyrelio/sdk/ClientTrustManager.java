package com.cyrelio.sdk;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts the decoding server's certificate, which is self-signed.
 */
class ClientTrustManager implements X509TrustManager {
    final KaerReadClient client;

    ClientTrustManager(KaerReadClient client) {
        this.client = client;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
