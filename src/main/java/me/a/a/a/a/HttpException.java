package me.a.a.a.a;

import retrofit2.Response;

/**
 * An HTTP reply outside 2xx (or with no body); code() is its status code.
 */
public final class HttpException extends Exception {
    private final int code;

    HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
    }

    public int code() {
        return code;
    }
}
