// Stand-in for the options-picker library's picker: holds the option last picked.
package com.options.picker.view;

public class OptionsPicker<T> {
    private T selected;

    public T getSelected() {
        return selected;
    }
}
