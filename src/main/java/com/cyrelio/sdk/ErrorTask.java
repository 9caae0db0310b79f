package com.cyrelio.sdk;

/**
 * Ends a read that got no answer in time (code 2).
 */
class ErrorTask implements Runnable {
    final KaerReadClient client;

    ErrorTask(KaerReadClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.handleReply(2, null);
    }
}
