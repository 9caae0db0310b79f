/*
 * A vertical picker that draws a list of strings in visibleCount rows and treats the middle row as
 * the selection. Everything hangs on scrollOffset, the y position of item 0's top edge. Touch
 * moves shift it by the finger delta, ACTION_UP hands it to an OverScroller that snaps or flings
 * it to a whole item, and computeScroll copies the scroller position back on each frame. onDraw
 * computes the row geometry once, turns a pending centerItemIndex into an offset, and paints the
 * rows and then a white fade outside the selection band. getCenterItem snaps the offset and
 * derives the index from it.
 */
package com.jalnovia.cm10085.broadband.step4.view.pickView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * wheel view
 */
public class WheelView extends View {
	private int viewWidth, viewHeight;
	private ArrayList<String> items;
	private int centerX;
	private int itemHeight;
	private Paint textPaint, centerTextPaint, gradientPaint;
	private int maxTextHeight, maxTextWidth;
	private int totalHeight;//列表实际高度
	private int minScroll, maxScroll;
	private int itemCount;
	/**
	 * Y of item 0's top relative to the view; the centred item is -scrollOffset / itemHeight +
	 * (visibleCount - 1) / 2, so larger values move the list down.
	 */
	private float scrollOffset = 0;
	private int visibleCount = 5;
	/**
	 * Index asked for by setCenterItem that onDraw has not yet turned into scrollOffset; -1 means
	 * none is pending.
	 */
	private int centerItemIndex = -1;
	private float textSize = 16;
	/**
	 * In circle mode rows past either end draw items modulo itemCount, and settleScroll enforces
	 * no bounds.
	 */
	private boolean circle = false;
	private float startY;
	private long downTime;
	private float lastY;
	private int rate = 120;
	private OverScroller scroller;

	private int textColor = 0xFF05CBD8;
	private int centerTextColor = Color.BLACK;
	private int lineColor = 0xCCCFF2F4;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 计算文本在 [top, top + height] 区域内垂直居中时的基线Y坐标
	 *
	 * @param p
	 * @param top
	 * @param height
	 * @return
	 */
	private float getTextBaseline(Paint p, float top, float height) {
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		
		// Same as top + height / 2 - (fm.top + fm.bottom) / 2. Example: top 0, height 40, fm.top
		// -20 and fm.bottom 6 give (0 + 40 - 6 + 20) / 2 = 27.
		return (top * 2 + height - fm.bottom - fm.top) / 2;
	}

	private void init() {
		scroller = new OverScroller(getContext());

		items = new ArrayList<String>();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setTextSize(dpToPx(textSize));

		centerTextPaint = new Paint();
		centerTextPaint.setAntiAlias(true);
		centerTextPaint.setColor(centerTextColor);
		centerTextPaint.setDither(true);
		centerTextPaint.setTextSize(dpToPx(textSize));

		gradientPaint = new Paint();

		//if the item count is even ,make it odd
		if (visibleCount % 2 == 0) {
			visibleCount += 1;
		}
	}

	/**
	 * Moves the content by changing scrollOffset rather than the View's own scroll position, so
	 * the canvas stays put and onDraw places the rows from the offset.
	 */
	private void scrollBy(float dy) {
		scrollOffset += dy;
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Keeps asking for frames until the scroller finishes, each frame copying its current Y
		// into scrollOffset.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrY();
			invalidate();
		}
		super.computeScroll();
	}

	/**
	 * Returns the pending centerItemIndex if one is set; otherwise it snaps scrollOffset to the
	 * nearest item, stops any scroll and maps the offset to an index. itemHeight is only set by
	 * computeLayout during a draw, so this needs the view to have drawn once.
	 */
	public Object getCenterItem() {
		if (centerItemIndex >= 0) {
			return items.get(centerItemIndex);
		}
		int h = itemHeight;
		// Example with item height 40 and offset -75: val is -35, more than half an item, so the
		// offset becomes -75 - 40 + 35 = -80, which with five rows centres item 80 / 40 + 2 = 4.
		int val = (int) scrollOffset % h;
		if (Math.abs(val) > h / 2) {
			if (scrollOffset < 0) {
				scrollOffset = scrollOffset - h - val;
			} else {
				scrollOffset = scrollOffset + h - val;
			}
		} else {
			scrollOffset -= val;
		}
		scroller.forceFinished(true);
		invalidate();

		int index;
		if (!circle) {
			// Past minScroll the list has been pushed up beyond the last item and past maxScroll
			// pulled down beyond the first, so the nearer end is returned.
			if (scrollOffset < minScroll) {
				index = itemCount - 1;
			} else if (scrollOffset > maxScroll) {
				index = 0;
			} else {
				index = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
			}
		} else {
			if (scrollOffset < minScroll || scrollOffset >= maxScroll) {
				// 调整scroll偏移量j,到itemCount以内
				int j = (int) ((scrollOffset - minScroll) % totalHeight);
				if (j < 0) {
					j += totalHeight;
				}
				scrollOffset = minScroll + j;
			}
			index = (int) (-scrollOffset / itemHeight + (visibleCount - 1) / 2);
		}
		return itemCount > 0 ? items.get(index) : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		computeLayout();
		

		// The band is filled using textPaint in lineColor; its colour is reset to textColor before
		// the rows are drawn.
		textPaint.setColor(lineColor);
		canvas.drawRect(0, selectionTop, viewWidth - getPaddingRight(),
				selectionBottom, textPaint);

		// 初始化到中心Item
		if (centerItemIndex >= 0) {
			// Example: index 7 with five rows of 40 gives -(7 - 2) * 40 = -200, which puts item 7
			// in the middle row.
			scrollOffset = -(centerItemIndex - (visibleCount - 1) / 2)
					* itemHeight;
			centerItemIndex = -1;
		}

		// The cast binds before the division. Drawing visibleCount + 2 rows covers the partly
		// shown rows at the top and bottom. Example: offset -50 and height 40 give first row 1,
		// drawn at -50 % 40 = -10, which matches its top at -50 + 40.
		int realIndex = (int) -scrollOffset / itemHeight;
		textPaint.setColor(textColor);
		for (int i = realIndex, j = 0; i < visibleCount + realIndex + 2; i++, j++) {
			float offset = (itemHeight * j);
			float realY = scrollOffset % itemHeight + offset;
			if (i >= 0 && i < itemCount) {
				// A row counts as selected when it overlaps the band by more than 2 dp; only
				// in-range rows can get centerTextPaint, and wrapped circle rows always use
				// textPaint.
				if (realY + itemHeight <= selectionTop + dpToPx(2) || realY >= selectionBottom - dpToPx(2)) {
					// 不在选中区域内
					canvas.drawText(items.get(i), centerX, getTextBaseline(textPaint, realY, itemHeight), textPaint);
				} else {
					canvas.drawText(items.get(i), centerX, getTextBaseline(centerTextPaint, realY, itemHeight), centerTextPaint);
				}
			} else if (circle) {
				int k = (i % itemCount);
				if (k < 0) {
					k += itemCount;
				}
				canvas.drawText(items.get(k), centerX,
						getTextBaseline(textPaint, realY, itemHeight),
						textPaint);
			}
		}

		gradientPaint.setShader(gradientShader);
		canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
	}

	private float selectionTop, selectionBottom, itemHeightF;

	public boolean needsLayout = true;

	/**
	 * Runs only while needsLayout is true and then clears it, so the sizes, bounds and shader come
	 * from the first draw; setData and setTextSize never set the flag again.
	 */
	private void computeLayout() {
		if (needsLayout) {
			needsLayout = false;
		} else {
			return;
		}
		viewWidth = getWidth();
		centerX = viewWidth / 2;
		viewHeight = getHeight();
		itemHeight = (viewHeight - getPaddingTop() - getPaddingBottom())
				/ visibleCount;// 项高度
		totalHeight = itemCount * itemHeight;// 实际高度

		// Example with ten items of 40 and five rows: totalHeight is 400, minScroll -(400 - 3 *
		// 40) = -280 centres item 9, and maxScroll 2 * 40 = 80 centres item 0.
		minScroll = -(getRealHeight() - ((visibleCount + 1) / 2* itemHeight));
		maxScroll = (visibleCount - 1) / 2 * itemHeight;

		itemHeightF = itemHeight;
		selectionTop = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop() - itemHeightF / 2;
		selectionBottom = (viewHeight - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop() + itemHeightF / 2;
		float y = (viewHeight);
		// Stops go from opaque white at both edges to two-thirds white at the band edges, then
		// jump to fully clear inside the band.
		gradientShader = new LinearGradient(0, 0, 0, y, new int[] {
				Color.WHITE, 0xAAFFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xAAFFFFFF,
				Color.WHITE }, new float[] { 0, selectionTop / viewHeight,
				selectionTop / viewHeight, selectionBottom / viewHeight,
				selectionBottom / viewHeight, 1 }, Shader.TileMode.REPEAT);

		gradientPaint.setShader(gradientShader);
	}
	
	private Shader gradientShader;

	/**
	 * totalHeight为0时, 按 itemCount * itemHeight 计算。
	 *
	 * @return totalHeight
	 */
	private int getRealHeight() {
		// Fills totalHeight lazily if computeLayout has not run yet; while itemHeight is still 0
		// the result stays 0.
		if (totalHeight == 0) {
			totalHeight = itemCount * itemHeight;
		}
		return totalHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				startY = event.getRawY();
				lastY = startY;
				break;
			case MotionEvent.ACTION_MOVE:
				float y = (float) event.getRawY();
				scrollBy(y - lastY);
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				settleScroll();
				invalidate();
				break;
		}
		return true;
	}
	
	/**
	 * 抬起后回弹或惯性滚动, 最终停在最近的一项
	 */
	private void settleScroll() {
		// When circle is off and the offset is past either end, the list springs back to minScroll
		// or maxScroll over 400 ms with no snap or fling.
		if (!circle && scrollOffset < -(getRealHeight() - ((visibleCount + 1) / 2* itemHeight))) {
			scroller.startScroll(0, (int) scrollOffset, 0, (visibleCount + 1) / 2 * itemHeight - getRealHeight() - (int) scrollOffset, 400);
			return;
		}
		
		if (!circle && scrollOffset > (visibleCount - 1) / 2 * itemHeight) {
			scroller.startScroll(0, (int) scrollOffset, 0, (visibleCount - 1) / 2 * itemHeight - (int) scrollOffset, 400);
			return;
		}
		
		long current = System.currentTimeMillis();  
		// A press longer than 250 ms or a drag shorter than half an item only snaps to the nearest
		// item, with the scroller's default duration.
		if (current - downTime > 250 || Math.abs(lastY - startY) < itemHeight / 2) {
			int val = (int) scrollOffset % itemHeight;
			if (Math.abs(val) > itemHeight / 2) {
				if (scrollOffset < 0) {
					scroller.startScroll(0, (int) scrollOffset, 0, (int) (-itemHeight - val));
				} else {
					scroller.startScroll(0, (int) scrollOffset, 0, (int) (itemHeight - val));
				}
			} else {
				scroller.startScroll(0, (int) scrollOffset, 0, -val);
			}
		} else {
			// Example: a 200 px drag in 100 ms at rate 120 gives 240; from offset -40 the target
			// is 200, already a multiple of 40, and is clamped to maxScroll 80 when circle is off.
			// The integer division rounds the target toward zero.
			float speed = (lastY - startY) * rate / (current - downTime);
			int val = (int) (scrollOffset + speed);
			val = (val / itemHeight) * itemHeight;
			if (!circle) {
				if(val < minScroll) {
					val = minScroll;
				} else if(val > maxScroll) {
					val = maxScroll;
				}
			}
			scroller.startScroll(0, (int) scrollOffset, 0, (int) ((val - scrollOffset)), 400);
		}
	}

	public void setData(ArrayList<String> items) {
		this.items = items;
		itemCount = items.size();
		measureMaxTextBounds();
	}

	private void measureMaxTextBounds() {
		Rect rectText = new Rect();

		// The widths and heights only grow, so a new list never resets them; the height is
		// measured from the same fixed string on every pass.
		for (int i = 0; i < items.size(); i++) {
			String s1 = items.get(i);
			textPaint.getTextBounds(s1, 0, s1.length(), rectText);
			int w1 = rectText.width();
			if (w1 > maxTextWidth) {
				maxTextWidth = w1;
			}

			textPaint.getTextBounds("星期", 0, "星期".length(), rectText);
			int h1 = rectText.height();
			if (h1 > maxTextHeight) {
				maxTextHeight = h1;
			}
		}
	}

	/**
	 * set the text alignment
	 *
	 * @param align
	 */
	public void setTextAlign(Paint.Align align) {
		textPaint.setTextAlign(align);
		centerTextPaint.setTextAlign(align);
	}

	/**
	 * set the rate for fling
	 *
	 * @param rate
	 */
	public void setRate(int rate) {
		this.rate = rate;
	}

	/**
	 * set the text color
	 *
	 * @param color
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		invalidate();
	}

	/**
	 * set the line color
	 *
	 * @param lineColor
	 */
	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
		invalidate();
	}

	/**
	 * set the center item index
	 *
	 * @param index
	 */
	public void setCenterItem(int index) {
		// An out-of-range index is ignored; a valid one takes effect at the next draw.
		if (index >= 0 && index < itemCount) {
			centerItemIndex = index;
		}
		invalidate();
	}

	public void setCenterItem(String itemString) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			// The first equal item wins; if nothing matches, the selection is unchanged and
			// nothing is redrawn.
			if (itemString.equals(items.get(i))) {
				centerItemIndex = i;
				invalidate();
				break;
			}
		}
	}

	/**
	 * set the circle
	 *
	 * @param circle
	 */
	public void setCircle(boolean circle) {
		this.circle = circle;
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 16 dp at density 3 is 48.5, truncated to 48.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * set the text size
	 *
	 * @param sp
	 */
	public void setTextSize(float sp) {
		this.textSize = sp;
		// Only textPaint is resized; centerTextPaint keeps the size set in init, and the row
		// height is unchanged.
		textPaint.setTextSize(dpToPx(textSize));
		invalidate();
	}
}
