/*
 * Three-row selector wheel over the integer range minValue..maxValue, optionally labelled through
 * displayedValues. Every value change goes through setValueInternal, which keeps value, the
 * EditText's text and the three row indices in step. onDraw paints those rows shifted by
 * currentScrollOffset. Dragging calls scrollBy, which changes the value each time the offset
 * passes half a row. Flings and snaps run on two Scrollers that computeScroll polls frame by
 * frame. The public static methods expose state and actions to the helper classes (input filter,
 * focus listener, auto-scroll and show-input runnables, accessibility provider).
 */
package com.milabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import unnamed.OnPickerValueChangeListener;
import unnamed.PickerAccessibilityProvider;
import unnamed.PickerAutoScrollRunnable;
import unnamed.PickerFocusChangeListener;
import unnamed.PickerShowInputRunnable;
import unnamed.PickerInputFilter;

/**
 * 数字选择器（android.widget.NumberPicker 的精简版）：三行滚轮，上下两行点击或长按步进，
 * 拖动和甩动滚动，点击或长按中间一行弹出输入框。子控件在代码中创建。
 */
public class NumberPicker extends LinearLayout {
	private static final int SELECTOR_WHEEL_ITEM_COUNT = 3;
	/**
	 * Rows are 0..2, and row 1 holds the current value.
	 */
	private static final int SELECTOR_MIDDLE_ITEM_INDEX = 1;
	/**
	 * Delay between steps while a top or bottom row is held; exposed through getLongPressInterval.
	 */
	private static final long LONG_PRESS_UPDATE_INTERVAL = 300;
	private static final char[] DIGIT_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	private final EditText inputText;
	private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint();
	private final int dividerHeight;
	/**
	 * Values shown in rows 0..2, for example value-1, value and value+1 (wrapped when the wheel
	 * wraps). They are rebuilt after every value or range change.
	 */
	private final int[] selectorIndices = new int[SELECTOR_WHEEL_ITEM_COUNT];
	/**
	 * flingScroller drives a fling and adjustScroller the short snap back to a row. computeScroll
	 * follows the fling first and the snap after it.
	 */
	private final Scroller flingScroller;
	private final Scroller adjustScroller;
	private final int touchSlop, minimumFlingVelocity, maximumFlingVelocity;
	private final PickerAutoScrollRunnable autoScrollRunnable = new PickerAutoScrollRunnable(this);
	private final PickerShowInputRunnable softInputRunnable = new PickerShowInputRunnable(this);
	/**
	 * Reads selectionStart and selectionEnd when it runs, not when posted, so the range set last
	 * wins.
	 */
	private final Runnable setSelectionCommand = new Runnable() {
		public void run() {
			inputText.setSelection(selectionStart, selectionEnd);
		}
	};
	private int selectionStart, selectionEnd;
	private PickerAccessibilityProvider accessibilityProvider;
	private OnPickerValueChangeListener onValueChangeListener;
	private String[] displayedValues;
	private int minValue, maxValue, value;
	/**
	 * selectorElementHeight is one row, a third of the height. initialScrollOffset is row 0's
	 * baseline at rest, and currentScrollOffset is that baseline while scrolling.
	 * previousScrollerY is the last Scroller Y seen by computeScroll, where 0 means none read yet.
	 */
	private int selectorElementHeight, initialScrollOffset, currentScrollOffset, previousScrollerY;
	private int topSelectionDividerTop, bottomSelectionDividerBottom;
	private VelocityTracker velocityTracker;
	/**
	 * lastDownEventY serves the tap and slop checks; lastDownOrMoveEventY serves the per-move drag
	 * deltas.
	 */
	private float lastDownEventY, lastDownOrMoveEventY;
	private long lastDownEventTime;
	/**
	 * ignoreMoveEvents is set from outside through setIgnoreMoveEvents. scrolling becomes true
	 * once a drag passes the touch slop.
	 */
	private boolean ignoreMoveEvents, scrolling;

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		// Sizes are in dp: at density 2 the minimum size is 128 × 360 px and the dividers are 4 px
		// thick.
		setMinimumWidth((int) (64 * density));
		setMinimumHeight((int) (180 * density));
		dividerHeight = (int) (2 * density);
		dividerPaint.setColor(0xFF33B5E5);

		inputText = new EditText(context);
		inputText.setGravity(Gravity.CENTER);
		inputText.setSingleLine(true);
		inputText.setBackgroundDrawable(null);
		// The EditText stays hidden until a tap or long press on the middle row shows it.
		// Meanwhile onDraw paints the middle value itself.
		inputText.setVisibility(INVISIBLE);
		inputText.setFilters(new InputFilter[] { new PickerInputFilter(this) });
		inputText.setOnFocusChangeListener(new PickerFocusChangeListener(this));
		addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		wheelPaint.setTextAlign(Paint.Align.CENTER);
		// Wheel text copies the EditText's size and color, so the painted middle row matches the
		// box when the box appears.
		wheelPaint.setTextSize(inputText.getTextSize());
		wheelPaint.setColor(inputText.getCurrentTextColor());

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		// Fling speed is capped at an eighth of the platform maximum, which keeps flings short on
		// a three-row wheel.
		maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
		// The third argument turns on flywheel mode, so quick successive flings add up their
		// speed.
		flingScroller = new Scroller(context, null, true);
		adjustScroller = new Scroller(context, new DecelerateInterpolator(2.5f));
		// At this point minValue, maxValue and value are all 0, so the initial text is "0" and the
		// wheel does not wrap.
		updateInputTextView();
		initializeSelectorWheelIndices();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		setValueInternal(value, false);
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		// The value is raised to the new minimum directly, bypassing setValueInternal, so the
		// listener is not notified. It is not checked against maxValue.
		this.minValue = minValue;
		if (minValue > value) {
			value = minValue;
		}
		onRangeChanged();
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (maxValue < value) {
			value = maxValue;
		}
		onRangeChanged();
	}

	/** 可选值多于滚轮行数时首尾相接 */
	public boolean getWrapSelectorWheel() {
		// For example, 0..2 (three values) does not wrap, while 0..3 does.
		return maxValue - minValue >= SELECTOR_WHEEL_ITEM_COUNT;
	}

	/** displayedValues[i] 显示值 minValue + i；null 时显示数字 */
	public void setDisplayedValues(String[] displayedValues) {
		// Must hold at least maxValue - minValue + 1 entries, or getText indexes past its end.
		this.displayedValues = displayedValues;
		onRangeChanged();
	}

	public void setOnValueChangedListener(OnPickerValueChangeListener listener) {
		onValueChangeListener = listener;
	}

	public void setOnValueChangeListener(OnPickerValueChangeListener listener) {
		setOnValueChangedListener(listener);
	}

	private void onRangeChanged() {
		updateInputTextView();
		initializeSelectorWheelIndices();
		invalidate();
	}

	private void setValueInternal(int current, boolean notifyChange) {
		// An equal value returns before any wrapping or clamping, and the listener is not called.
		if (value == current) {
			return;
		}
		// Out-of-range values wrap when the wheel wraps and are clamped otherwise. With 1..10, 11
		// becomes 1 and 0 becomes 10; with 1..2, 5 becomes 2.
		current = getWrapSelectorWheel() ? getWrappedSelectorIndex(this, current)
				: Math.min(Math.max(current, minValue), maxValue);
		int previous = value;
		value = current;
		updateInputTextView();
		// The listener runs after value and text are updated but before the row indices are
		// rebuilt.
		if (notifyChange && onValueChangeListener != null) {
			onValueChangeListener.onValueChange(this, previous, current);
		}
		initializeSelectorWheelIndices();
		invalidate();
	}

	private void initializeSelectorWheelIndices() {
		for (int i = 0; i < SELECTOR_WHEEL_ITEM_COUNT; i++) {
			// For example, value 5 gives 4, 5, 6. With 1..10 and value 1, wrapping gives 10, 1, 2.
			int index = value + i - SELECTOR_MIDDLE_ITEM_INDEX;
			selectorIndices[i] = getWrapSelectorWheel() ? getWrappedSelectorIndex(this, index) : index;
		}
	}

	private String getText(int index) {
		// Rows beyond either end of a wheel that does not wrap draw as empty text.
		if (index < minValue || index > maxValue) {
			return "";
		}
		return displayedValues == null ? formatNumber(this, index) : displayedValues[index - minValue];
	}

	private void updateInputTextView() {
		String text = getText(value);
		// Avoids a redundant setText when the box already shows this text.
		if (!text.equals(inputText.getText().toString())) {
			inputText.setText(text);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Computed only when bounds change, which also resets the offset to rest. For example,
			// a height of 300 gives 100 px rows, and with 2 px dividers the top divider spans
			// 98..100 and the bottom one 200..202.
			selectorElementHeight = (b - t) / SELECTOR_WHEEL_ITEM_COUNT;
			// 文字基线：让文字在每一行中垂直居中
			initialScrollOffset = selectorElementHeight / 2 - (int) ((wheelPaint.ascent() + wheelPaint.descent()) / 2);
			currentScrollOffset = initialScrollOffset;
			topSelectionDividerTop = selectorElementHeight - dividerHeight;
			bottomSelectionDividerBottom = 2 * selectorElementHeight + dividerHeight;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		// y starts at row 0's baseline and steps one row per item, so currentScrollOffset shifts
		// all three rows together during a drag.
		float y = currentScrollOffset;
		for (int i = 0; i < SELECTOR_WHEEL_ITEM_COUNT; i++) {
			// 输入框显示时由它显示当前值
			if (i != SELECTOR_MIDDLE_ITEM_INDEX || inputText.getVisibility() != VISIBLE) {
				canvas.drawText(getText(selectorIndices[i]), x, y, wheelPaint);
			}
			y += selectorElementHeight;
		}
		// Dividers are drawn after the text, so they sit on top of it.
		canvas.drawRect(0, topSelectionDividerTop, getWidth(), topSelectionDividerTop + dividerHeight, dividerPaint);
		canvas.drawRect(0, bottomSelectionDividerBottom - dividerHeight, getWidth(), bottomSelectionDividerBottom, dividerPaint);
	}

	/** 滚过半行即换一个值 */
	@Override
	public void scrollBy(int x, int y) {
		// On a wheel that does not wrap, pulling down at the minimum or up at the maximum pins the
		// offset at rest and drops the move.
		if (!getWrapSelectorWheel() && (y > 0 && value <= minValue || y < 0 && value >= maxValue)) {
			currentScrollOffset = initialScrollOffset;
			return;
		}
		currentScrollOffset += y;
		// With 100 px rows, an offset 60 past rest exceeds 50, so the value drops by one and the
		// offset becomes -40. An offset of -60 raises the value and becomes +40. A large y can
		// step several values in one call.
		while (currentScrollOffset - initialScrollOffset > selectorElementHeight / 2) {
			currentScrollOffset -= selectorElementHeight;
			setValueInternal(value - 1, true);
			// At the end of a range that does not wrap, the offset snaps to rest so the wheel
			// stops there.
			if (!getWrapSelectorWheel() && value <= minValue) {
				currentScrollOffset = initialScrollOffset;
			}
		}
		while (currentScrollOffset - initialScrollOffset < -selectorElementHeight / 2) {
			currentScrollOffset += selectorElementHeight;
			setValueInternal(value + 1, true);
			if (!getWrapSelectorWheel() && value >= maxValue) {
				currentScrollOffset = initialScrollOffset;
			}
		}
	}

	@Override
	public void computeScroll() {
		// A running fling takes priority; the snap runs once the fling has finished.
		Scroller scroller = flingScroller.isFinished() ? adjustScroller : flingScroller;
		if (scroller.isFinished()) {
			return;
		}
		scroller.computeScrollOffset();
		int currentScrollerY = scroller.getCurrY();
		// 0 marks a fresh animation (it is reset before each start), so the first frame measures
		// from the Scroller's start Y, not from a stale value.
		if (previousScrollerY == 0) {
			previousScrollerY = scroller.getStartY();
		}
		// Only the change since the previous frame is applied, so scrollBy receives frame-to-frame
		// deltas.
		scrollBy(0, currentScrollerY - previousScrollerY);
		previousScrollerY = currentScrollerY;
		if (!scroller.isFinished()) {
			invalidate();
		} else if (scroller == flingScroller) {
			// When a fling ends the wheel is snapped to the nearest row. The end of a snap does
			// not trigger this again.
			ensureScrollWheelAdjusted();
		}
	}

	/** 把滚轮对齐到最近的一行 */
	private void ensureScrollWheelAdjusted() {
		// delta moves the rows back to rest. If it exceeds half a row it is shortened by one row,
		// so the snap never travels more than half a row; for example, 70 becomes -30.
		int delta = initialScrollOffset - currentScrollOffset;
		if (delta != 0) {
			previousScrollerY = 0;
			if (Math.abs(delta) > selectorElementHeight / 2) {
				delta += delta > 0 ? -selectorElementHeight : selectorElementHeight;
			}
			// Animates from 0 to delta over 800 ms. computeScroll feeds the steps through
			// scrollBy, counting from 0 because previousScrollerY was reset.
			adjustScroller.startScroll(0, 0, 0, delta, 800);
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes every gesture from its first DOWN while enabled, so the child EditText never
		// handles the touches itself.
		return isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// The tracker is created per gesture and recycled on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(autoScrollRunnable);
			removeCallbacks(softInputRunnable);
			// A new touch hides the input box and the keyboard, and the wheel goes back to drawing
			// the middle value itself.
			if (inputText.getVisibility() == VISIBLE) {
				((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getWindowToken(), 0);
				inputText.setVisibility(INVISIBLE);
			}
			lastDownEventY = lastDownOrMoveEventY = event.getY();
			lastDownEventTime = event.getEventTime();
			ignoreMoveEvents = false;
			// A touch during a fling or snap only stops it; nothing else is scheduled for that
			// touch.
			if (!flingScroller.isFinished() || !adjustScroller.isFinished()) {
				flingScroller.forceFinished(true);
				adjustScroller.forceFinished(true);
			} else if (lastDownEventY < topSelectionDividerTop) {
				postAutoScroll(false);
			} else if (lastDownEventY > bottomSelectionDividerBottom) {
				postAutoScroll(true);
			} else {
				postDelayed(softInputRunnable, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (ignoreMoveEvents) {
				break;
			}
			float y = event.getY();
			// Once past the slop, each move scrolls by its delta from the previous event. The move
			// that first crosses the slop only cancels the pending long-press actions.
			if (scrolling) {
				scrollBy(0, (int) (y - lastDownOrMoveEventY));
				invalidate();
			} else if (Math.abs(y - lastDownEventY) > touchSlop) {
				removeCallbacks(autoScrollRunnable);
				removeCallbacks(softInputRunnable);
				scrolling = true;
			}
			lastDownOrMoveEventY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(autoScrollRunnable);
			removeCallbacks(softInputRunnable);
			// Velocity in px per second, capped at maximumFlingVelocity.
			velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			scrolling = false;
			// A cancel only snaps back to the nearest row.
			if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				ensureScrollWheelAdjusted();
			} else if (Math.abs(velocity) > minimumFlingVelocity) {
				previousScrollerY = 0;
				// A downward fling starts at 0 and an upward one at Integer.MAX_VALUE, so the
				// 0..MAX_VALUE bounds do not cut the fling short.
				int startY = velocity > 0 ? 0 : Integer.MAX_VALUE;
				flingScroller.fling(0, startY, 0, velocity, 0, 0, 0, Integer.MAX_VALUE);
				invalidate();
			} else if (Math.abs(event.getY() - lastDownEventY) <= touchSlop
					&& event.getEventTime() - lastDownEventTime < ViewConfiguration.getTapTimeout()) {
				// 点击：上一行减一，下一行加一，中间一行弹出输入框
				int offset = (int) event.getY() / selectorElementHeight - SELECTOR_MIDDLE_ITEM_INDEX;
				// offset is the tapped row minus the middle row. With 100 px rows, y 30 gives -1
				// and steps down, y 150 gives 0 and opens the input, and y 250 gives +1 and steps
				// up.
				if (offset == 0) {
					showSoftInput(this);
				} else {
					changeValueByOne(this, offset > 0);
				}
			} else {
				// A slow drag, or a press held too long to count as a tap, ends with a snap to the
				// nearest row.
				ensureScrollWheelAdjusted();
			}
			break;
		}
		// The event is consumed even when no branch acts, so the rest of the gesture keeps coming
		// here.
		return true;
	}

	private void postAutoScroll(boolean increment) {
		// The direction is stored on the shared runnable before posting, so the last press decides
		// it.
		PickerAutoScrollRunnable.setDirection(autoScrollRunnable, increment);
		postDelayed(autoScrollRunnable, ViewConfiguration.getLongPressTimeout());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending long-press actions are dropped so that they do not run after the view is
		// detached.
		removeCallbacks(autoScrollRunnable);
		removeCallbacks(softInputRunnable);
	}

	@Override
	public AccessibilityNodeProvider getAccessibilityNodeProvider() {
		// Created on first request and reused afterwards.
		if (accessibilityProvider == null) {
			accessibilityProvider = new PickerAccessibilityProvider(this);
		}
		return accessibilityProvider;
	}

	// 以下静态方法供 unnamed 包中的辅助类访问内部状态

	public static EditText getInputText(NumberPicker picker) {
		return picker.inputText;
	}

	public static String[] getDisplayedValues(NumberPicker picker) {
		return picker.displayedValues;
	}

	public static int getMinimum(NumberPicker picker) {
		return picker.minValue;
	}

	public static int getMaximum(NumberPicker picker) {
		return picker.maxValue;
	}

	public static int getCurrentValue(NumberPicker picker) {
		return picker.value;
	}

	public static boolean isWrapSelectorWheel(NumberPicker picker) {
		return picker.getWrapSelectorWheel();
	}

	/** 超出范围的值绕回另一端：max 加一为 min，min 减一为 max */
	public static int getWrappedSelectorIndex(NumberPicker picker, int index) {
		// range is one less than the number of values. setValueInternal and
		// initializeSelectorWheelIndices call this only when getWrapSelectorWheel holds, so range
		// is at least 3 there.
		int range = picker.maxValue - picker.minValue;
		if (index > picker.maxValue) {
			// With 0..9 (range 9), index 10 gives 0 + 1 % 9 - 1 = 0.
			return picker.minValue + (index - picker.maxValue) % range - 1;
		} else if (index < picker.minValue) {
			// With 0..9, index -1 gives 9 - 1 % 9 + 1 = 9.
			return picker.maxValue - (picker.minValue - index) % range + 1;
		}
		return index;
	}

	public static String formatNumber(NumberPicker picker, int value) {
		return String.valueOf(value);
	}

	/** 文字对应的值：先按显示值前缀匹配（不分大小写），再按数字解析，都不成时为最小值 */
	public static int getSelectedPos(NumberPicker picker, String text) {
		// The first entry whose lowercase form starts with the text wins; with Jan and Jun, "j"
		// picks Jan.
		if (picker.displayedValues != null) {
			String lower = text.toLowerCase();
			for (int i = 0; i < picker.displayedValues.length; i++) {
				if (picker.displayedValues[i].toLowerCase().startsWith(lower)) {
					return picker.minValue + i;
				}
			}
		}
		try {
			// The parsed number is returned without a range check; setValueInternal wraps or
			// clamps it afterwards.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return picker.minValue;
		}
	}

	public static int getTopDividerTop(NumberPicker picker) {
		return picker.topSelectionDividerTop;
	}

	public static int getBottomDividerBottom(NumberPicker picker) {
		return picker.bottomSelectionDividerBottom;
	}

	public static int getDividerHeight(NumberPicker picker) {
		return picker.dividerHeight;
	}

	public static long getLongPressInterval(NumberPicker picker) {
		return LONG_PRESS_UPDATE_INTERVAL;
	}

	public static char[] getDigitCharacters() {
		return DIGIT_CHARACTERS;
	}

	public static void changeValueByOne(NumberPicker picker, boolean increment) {
		// Goes through setValueInternal, so a step past an end wraps or stays at the limit, and
		// the listener is notified.
		picker.setValueInternal(picker.value + (increment ? 1 : -1), true);
	}

	/** 只保留最后一次请求：之前排队的选区可能已不适合新的文字 */
	public static void postSetSelectionCommand(NumberPicker picker, int start, int end) {
		// Dropping the queued command first means only one selection update runs per round of the
		// message queue.
		picker.removeCallbacks(picker.setSelectionCommand);
		picker.selectionStart = start;
		picker.selectionEnd = end;
		picker.post(picker.setSelectionCommand);
	}

	public static void setIgnoreMoveEvents(NumberPicker picker, boolean ignore) {
		picker.ignoreMoveEvents = ignore;
	}

	public static void showSoftInput(NumberPicker picker) {
		// Shows and focuses the EditText, then asks the input method to show the keyboard for it.
		picker.inputText.setVisibility(VISIBLE);
		picker.inputText.requestFocus();
		((InputMethodManager) picker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(picker.inputText, 0);
	}

	/** 输入框失去焦点时按输入的文字取值，空文字则恢复当前值 */
	public static void validateInputTextView(NumberPicker picker, View view) {
		String text = String.valueOf(((TextView) view).getText());
		if (TextUtils.isEmpty(text)) {
			picker.updateInputTextView();
		} else {
			// Text that is neither a displayed-value prefix nor a number selects minValue.
			picker.setValueInternal(getSelectedPos(picker, text), true);
		}
	}
}
