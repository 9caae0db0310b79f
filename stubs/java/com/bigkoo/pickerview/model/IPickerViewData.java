// Stand-in for Android-PickerView (com.bigkoo.pickerview): an item that names itself in a picker wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
