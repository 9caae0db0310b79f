// Stand-in for the options-picker library's pick listener.
package com.options.picker.view;

public interface OnPickListener {
    void onPicked();
}
