// Stand-in for TwinklingRefreshLayout (lcodecore tkrefreshlayout): the spinner shown while more items load.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
