// Stand-in for the options-picker library's picker: a dialog of the options; holds the option last picked.
package com.options.picker.view;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

public class OptionsPicker<T> {
    private final Context context;
    private final List<T> options;
    private final OnPickListener listener;
    private T selected;

    public OptionsPicker(Context context, List<T> options, OnPickListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    /** Lists the options (by their text); the one tapped becomes the selection and the listener hears of it. */
    public void show() {
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options.get(i));
        new AlertDialog.Builder(context).setItems(labels, (dialog, which) -> {
            selected = options.get(which);
            listener.onPicked();
        }).show();
    }

    public T getSelected() {
        return selected;
    }
}
