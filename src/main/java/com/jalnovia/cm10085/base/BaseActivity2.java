package com.jalnovia.cm10085.base;

/**
 * Loading calls are delegated to loadingView.
 */
public abstract class BaseActivity2 extends android.support.v7.app.AppCompatActivity implements BaseView {

    private LoadingViewImpl loadingView = new LoadingViewImpl(this);

    @Override
    public void showLoading(String text) {
        loadingView.showLoading(text);
    }

    @Override
    public void hideLoading() {
        loadingView.hideLoading();
    }
}
