/*
 * Supplies the bounding Rect of the item at a given position.
 */
package com.jalnovia.cm10085;

import android.graphics.Rect;

public interface ItemRectProvider {

	public Rect getItemRect(int pos);
}
