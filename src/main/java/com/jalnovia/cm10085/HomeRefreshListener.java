package com.jalnovia.cm10085;

import com.melrirex.result.core.s;
import com.melrirex.result.core.x;

/**
 * Ties a HomeActivity to the response it received, so that eR later calls onRefreshSuccess with
 * that same response.
 */
final class HomeRefreshListener implements x {
    private final HomeActivity activity;
    private final s response;

    private HomeRefreshListener(HomeActivity activity, s response) {
        this.activity = activity;
        this.response = response;
    }

    public static x create(HomeActivity activity, s response) {
        return new HomeRefreshListener(activity, response);
    }

    @Override
    public void eR() {
        activity.onRefreshSuccess(response);
    }
}
