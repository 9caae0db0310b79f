/*
 * Provides an Updatable that, whenever update is called, hands the Repository captured at creation
 * to that HomeActivity's onRefreshSuccess. The listener holds no other state.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.Repository;
import com.melrirex.result.core.Updatable;

final class HomeRefreshListener implements Updatable {
    private final HomeActivity activity;
    private final Repository response;

    private HomeRefreshListener(HomeActivity activity, Repository response) {
        this.activity = activity;
        this.response = response;
    }

    public static Updatable create(HomeActivity activity, Repository response) {
        return new HomeRefreshListener(activity, response);
    }

    @Override
    public void update() {
        activity.onRefreshSuccess(response);
    }
}
