package com.cyrelio.sdk;

/**
 * Progress of a read: onDelay with the time it started, onError with each percent done (1..100),
 * and onProgress for a reader update.
 */
public interface OnClientCallback {
    void onDelay(long startTime);

    void onError(int percent);

    void onProgress(int percent);
}
