// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the label and icon of the refresh header.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);
}
