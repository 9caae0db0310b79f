package me.a.a.a.a;

import retrofit2.Response;

/**
 * An HTTP reply outside 2xx (or with no body); a() is its status code.
 */
public final class d extends Exception {
    private final int code;

    d(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
    }

    public int a() {
        return code;
    }
}
