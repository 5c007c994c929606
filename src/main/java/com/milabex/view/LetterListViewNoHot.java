/*
 * Vertical index strip that splits its height into 26 equal rows, one per letter, and maps a
 * touch's Y position to a row. Down and move events report a letter only when the touched row
 * changes. Any other action clears the highlight.
 */
package com.milabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.LetterChangeListener;

/**
 * 列表右侧的 A-Z 字母索引条（不含“热门”项）：按下或滑过某个字母时通知监听者
 */
public class LetterListViewNoHot extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterChangeListener letterChangeListener;
	/** 当前按着的字母下标，-1 表示没有按下 */
	private int chosen = -1;

	public LetterListViewNoHot(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetterChangeListener(LetterChangeListener listener) {
		letterChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (chosen != -1) {
			// While a letter is held, the whole strip is filled with this color before the letters
			// are drawn.
			canvas.drawColor(0x40000000);
		}
		// Row height is a float so the 26 rows fill the height exactly; for example, a height of
		// 520 px gives 20 px rows.
		float itemHeight = getHeight() / (float) LETTERS.length();
		// Text size is 70% of the smaller of row height and width, so letters fit in a narrow
		// strip as well as a short one.
		paint.setTextSize(Math.min(itemHeight, getWidth()) * 0.7f);
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
			// Places the glyph's vertical center at the middle of row i: row center minus half of
			// ascent plus descent, where ascent is negative.
			float baseline = itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps Y to a row. For example, y 250 on a 520 px strip gives 250 / 520 × 26 = 12.5,
		// truncated to 12, which is M. Touches below the strip give 26 or more and are ignored by
		// the range check.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != chosen && index >= 0 && index < LETTERS.length()) {
				chosen = index;
				if (letterChangeListener != null) {
					letterChangeListener.onLetterChanged(LETTERS.substring(index, index + 1));
				}
				invalidate();
			}
			break;
		// Up, cancel and any other action clear the highlight and redraw. The listener is not
		// called for them.
		default:
			chosen = -1;
			invalidate();
		}
		// Every event is consumed, so the later moves of the gesture keep arriving here.
		return true;
	}
}
