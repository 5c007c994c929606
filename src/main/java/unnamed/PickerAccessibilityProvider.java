/*
 * Exposes a NumberPicker to accessibility services as the picker node (View.NO_ID) with up to
 * three virtual children. createAccessibilityNodeInfo builds each node with bounds taken from the
 * picker's scroll offsets, size and divider positions, and findAccessibilityNodeInfosByText
 * matches the children's text. performAction moves accessibility focus, scrolls, clicks or edits
 * through NumberPicker's static helpers and announces the result through sendEvent.
 * focusedVirtualId is the state they share: performAction updates it and the node builders read
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.Button;

import com.milabex.view.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Virtual view ids: 1 is the button below the input text, 2 the input text
 * and 3 the button above it.
 */
public class PickerAccessibilityProvider extends AccessibilityNodeProvider {
	/**
	 * Scratch objects reused for the picker and every button node, so no new Rect or array is
	 * allocated per query.
	 */
	private final Rect tempRect = new Rect();
	private final int[] tempLocation = new int[2];
	/**
	 * Id of the node holding accessibility focus: View.NO_ID for the picker, 1 to 3 for a child,
	 * or Integer.MIN_VALUE for none, which is both the starting value and what clearing focus
	 * restores.
	 */
	private int focusedVirtualId = Integer.MIN_VALUE;

	final NumberPicker picker;

	public PickerAccessibilityProvider(NumberPicker picker) {
		this.picker = picker;
	}

	/**
	 * Starts from the input text view's own node and re-sources it as virtual child 2, so it keeps
	 * that view's text while sitting under the picker. Like every node here, it offers
	 * accessibility focus unless it already holds it, and offers clear-focus only when it does.
	 */
	private AccessibilityNodeInfo createEditTextNodeInfo() {
		AccessibilityNodeInfo info = NumberPicker.getInputText(picker)
				.createAccessibilityNodeInfo();
		info.setSource(picker, 2);
		if (focusedVirtualId != 2) {
			info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
		}
		if (focusedVirtualId == 2) {
			info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
		}
		return info;
	}

	/**
	 * Children are added in screen order 3, 2, 1, and a button child is left out when the picker
	 * cannot move that way; e.g. with minimum 0, maximum 23, value 23 and no wrapping, child 1 is
	 * omitted and only scroll backward is offered.
	 */
	private AccessibilityNodeInfo createPickerNodeInfo(int left, int top,
			int right, int bottom) {
		AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
		info.setClassName(NumberPicker.class.getName());
		info.setPackageName(picker.getContext().getPackageName());
		info.setSource(picker);
		if (canDecrement()) {
			info.addChild(picker, 3);
		}
		info.addChild(picker, 2);
		if (canIncrement()) {
			info.addChild(picker, 1);
		}
		info.setParent((View) picker.getParentForAccessibility());
		info.setEnabled(picker.isEnabled());
		info.setScrollable(true);
		// Bounds as for the buttons: the given parent-relative ones, then shifted to the screen.
		tempRect.set(left, top, right, bottom);
		info.setBoundsInParent(tempRect);
		picker.getLocationOnScreen(tempLocation);
		tempRect.offset(tempLocation[0], tempLocation[1]);
		info.setBoundsInScreen(tempRect);
		if (focusedVirtualId != View.NO_ID) {
			info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
		}
		if (focusedVirtualId == View.NO_ID) {
			info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
		}
		// Scroll actions are offered only while the picker is enabled, under the same
		// wrap-or-bounds rules that performAction checks before changing the value.
		if (picker.isEnabled()) {
			if (picker.getWrapSelectorWheel() || (picker.getValue() < picker.getMaxValue())) {
				info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
			}
			if (picker.getWrapSelectorWheel() || (picker.getValue() > picker.getMinValue())) {
				info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
			}
		}
		return info;
	}

	/**
	 * Builds a clickable Button node for child 1 or 3, labelled with the neighbouring value;
	 * ACTION_CLICK is listed only while the picker is enabled.
	 */
	private AccessibilityNodeInfo createVirtualButtonNodeInfo(int virtualViewId, String text, int left, int top, int right, int bottom) {
		AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
		info.setClassName(Button.class.getName());
		info.setPackageName(picker.getContext().getPackageName());
		info.setSource(picker, virtualViewId);
		info.setParent(picker);
		info.setText(text);
		info.setClickable(true);
		info.setLongClickable(true);
		info.setEnabled(picker.isEnabled());
		Rect boundsInParent = tempRect;
		boundsInParent.set(left, top, right, bottom);
		info.setBoundsInParent(boundsInParent);
		int[] locationOnScreen = tempLocation;
		picker.getLocationOnScreen(locationOnScreen);
		boundsInParent.offset(locationOnScreen[0], locationOnScreen[1]);
		info.setBoundsInScreen(boundsInParent);

		if (focusedVirtualId != virtualViewId) {
			info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
		}
		if (focusedVirtualId == virtualViewId) {
			info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
		}
		if (picker.isEnabled()) {
			info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
		}
		return info;
	}

	/**
	 * The event is filled from the input text view, so it carries that view's text, then
	 * re-sourced as virtual child 2 and sent through the picker. Nothing is sent while the
	 * accessibility manager is disabled.
	 */
	private void sendPickerEvent(int eventType) {
		AccessibilityManager manager = (AccessibilityManager) picker
				.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (manager.isEnabled()) {
			AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
			NumberPicker.getInputText(picker).onInitializeAccessibilityEvent(event);
			NumberPicker.getInputText(picker).onPopulateAccessibilityEvent(event);
			event.setSource(picker, 2);
			picker.requestSendAccessibilityEvent(picker, event);
		}
	}

	/**
	 * Same guard as above, but the event is built by hand as a Button event whose only text is the
	 * neighbouring value passed in.
	 */
	private void sendVirtualButtonEvent(int virtualViewId, int eventType,String text) {
		AccessibilityManager manager = (AccessibilityManager) picker.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (manager.isEnabled()) {
			AccessibilityEvent event = AccessibilityEvent
					.obtain(eventType);
			event.setClassName(Button.class.getName());
			event.setPackageName(picker.getContext().getPackageName());
			event.getText().add(text);
			event.setEnabled(picker.isEnabled());
			event.setSource(picker, virtualViewId);
			picker.requestSendAccessibilityEvent(picker, event);
		}
	}

	/**
	 * Appends the node for one child when its text contains the lowercased search; null or empty
	 * text never matches, which covers a button with no neighbouring value.
	 */
	private void addNodesMatching(String searchedLowerCase,
			int virtualViewId, List<AccessibilityNodeInfo> outResult) {
		switch (virtualViewId) {
		case 3: {
			String previousValue = getPreviousText();
			if (!TextUtils.isEmpty(previousValue)) {
				if (previousValue.toString().toLowerCase()
						.contains(searchedLowerCase)) {
					outResult.add(createAccessibilityNodeInfo(3));
				}
			}
		}
			break;
		case 1: {
			String nextText = getNextText();
			if (!TextUtils.isEmpty(nextText)) {
				if (nextText.toString().toLowerCase()
						.contains(searchedLowerCase)) {
					outResult.add(createAccessibilityNodeInfo(1));
				}
			}
		}
			break;
		case 2: {
			// Returns right after a match, so child 2 is added at most once.
			Editable inputText = NumberPicker.getInputText(picker).getText();
			if (!TextUtils.isEmpty(inputText)) {
				if (inputText.toString().toLowerCase()
						.contains(searchedLowerCase)) {
					outResult.add(createAccessibilityNodeInfo(2));
					return;
				}
			}

			inputText =  NumberPicker.getInputText(picker).getText();
			if (!TextUtils.isEmpty(inputText)) {
				if (inputText.toString().toLowerCase()
						.contains(searchedLowerCase)) {
					outResult.add(createAccessibilityNodeInfo(2));
				}
			}
		}
			break;
		}
	}

	/**
	 * Movement is allowed whenever the wheel wraps; otherwise the value must be strictly inside
	 * the bounds, so at the minimum canDecrement is false and child 3 is neither listed nor
	 * announced.
	 */
	private boolean canDecrement() {
		return picker.getWrapSelectorWheel() || (picker.getValue() > picker.getMinValue());
	}

	private boolean canIncrement() {
		return picker.getWrapSelectorWheel() || (picker.getValue() < picker.getMaxValue());
	}

	/**
	 * Value one below the current one, wrapped into range when the wheel wraps, or null when it
	 * falls below the minimum; with displayed values the array is indexed by the offset from the
	 * minimum, e.g. minimum 0 and current 3 give displayedValues[2].
	 */
	private String getPreviousText() {
		int previous = NumberPicker.getCurrentValue(picker)-1;
		if(NumberPicker.isWrapSelectorWheel(picker)){
			previous = NumberPicker.getWrappedSelectorIndex(picker, previous);
		}
		if(previous >= NumberPicker.getMinimum(picker)){
			if(NumberPicker.getDisplayedValues(picker)==null){
				return NumberPicker.formatNumber(picker, previous);
			}else{
				return NumberPicker.getDisplayedValues(picker)[previous - NumberPicker.getMinimum(picker)];
			}
		}
		return null;
	}
	
	/**
	 * Mirror of getPreviousText for one above the current value, giving null above the maximum;
	 * e.g. minimum 0 and current 3 give displayedValues[4].
	 */
	private String getNextText() {
		int next = NumberPicker.getCurrentValue(picker)+1;
		if(NumberPicker.isWrapSelectorWheel(picker)){
			next = NumberPicker.getWrappedSelectorIndex(picker, next);
		}
		if(next <= NumberPicker.getMaximum(picker)){
			if(NumberPicker.getDisplayedValues(picker)==null){
				return NumberPicker.formatNumber(picker, next);
			}else{
				return NumberPicker.getDisplayedValues(picker)[next - NumberPicker.getMinimum(picker)];
			}
		}
		return null;
	}

	/**
	 * Child 2 always gets an event, but a button child gets one only when the picker can move in
	 * its direction; other ids are ignored.
	 */
	public void sendEvent(int virtualViewId, int eventType) {
		switch (virtualViewId) {
		case 2:
			sendPickerEvent(eventType);
			break;
		case 1:
			if (canIncrement()) {
				sendVirtualButtonEvent(virtualViewId, eventType, getNextText());
			}
			break;
		case 3:
			if (canDecrement()) {
				sendVirtualButtonEvent(virtualViewId, eventType,getPreviousText());
			}
			break;
		}
	}

	/**
	 * Bounds are in the picker's own scrolled coordinates, left being scrollX and right scrollX
	 * plus the width, and the builders then shift them to the screen. Ids other than NO_ID and 1
	 * to 3 go to the base provider.
	 */
	@Override
	public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
		AccessibilityNodeInfo resultNode = null;
		switch (virtualViewId) {
		case View.NO_ID:
			int leftEditText = picker.getScrollX();
			int rightEditText = picker.getScrollX()
					+ (picker.getRight() - picker.getLeft());
			int topEditText = picker.getScrollY();
			int bottomEditText = picker.getScrollY()
					+ (picker.getBottom() - picker.getTop());
			resultNode = createPickerNodeInfo(leftEditText, topEditText,
					rightEditText, bottomEditText);
			break;
		// Child 1 runs from the top of the lower divider (its bottom minus the divider height)
		// down to the picker's bottom; e.g. height 300, scroll 0, lower divider bottom 200 and
		// divider height 2 give 198 to 300.
		case 1: {
			String subtitle = getNextText();
			int leftTopDecrement = picker.getScrollX();
			int rightTopDecrement = picker.getScrollX()
					+ (picker.getRight() - picker.getLeft());
			int topTopDecrement = NumberPicker.getBottomDividerBottom(picker)
					- NumberPicker.getDividerHeight(picker);
			int bottomTopDecrement = picker.getScrollY()
					+ (picker.getBottom() - picker.getTop());
			resultNode = createVirtualButtonNodeInfo(1,
					subtitle, leftTopDecrement, topTopDecrement, rightTopDecrement,
					bottomTopDecrement);
		}
			break;
		case 2:
			resultNode = createEditTextNodeInfo();
			break;
		// Child 3 runs from the top down to the bottom of the upper divider; e.g. upper divider
		// top 100 and divider height 2 give 0 to 102.
		case 3: {
			String title = getPreviousText();
			int leftBottomDecrement = picker.getScrollX();
			int topBottomDecrement = picker.getScrollY();
			int rightBottomDecrement = picker.getScrollX()
			+ (picker.getRight() - picker.getLeft());
			int bottomBottomDecrement = NumberPicker.getTopDividerTop(picker)
					+ NumberPicker.getDividerHeight(picker);
			resultNode = createVirtualButtonNodeInfo(3, title,
					leftBottomDecrement, topBottomDecrement, rightBottomDecrement,
					bottomBottomDecrement);
		}
			break;
		default:
			resultNode = super.createAccessibilityNodeInfo(virtualViewId);
			break;
		}
		return resultNode;
	}

	/**
	 * A null or empty search returns an empty list without building any node.
	 */
	@Override
	public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
			String searched, int virtualViewId) {
		if (TextUtils.isEmpty(searched)) {
			return Collections.emptyList();
		}
		// Each candidate is lowercased too, so matching ignores case. For the picker node the
		// children are searched in order 3, 2, 1, so results come top to bottom.
		String searchedLowerCase = searched.toLowerCase();
		List<AccessibilityNodeInfo> result = new ArrayList<AccessibilityNodeInfo>();
		switch (virtualViewId) {
		case View.NO_ID:
			addNodesMatching(searchedLowerCase, 3, result);
			addNodesMatching(searchedLowerCase, 2, result);
			addNodesMatching(searchedLowerCase, 1, result);
			return result;
		case 1:
		case 2:
		case 3:
			addNodesMatching(searchedLowerCase, virtualViewId, result);
			return result;
		}
		return super.findAccessibilityNodeInfosByText(searched, virtualViewId);
	}

	/**
	 * Focus branches return true only when the state changes, so repeating a focus or clear on the
	 * node already in that state returns false.
	 */
	@Override
	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		switch (virtualViewId) {
		case View.NO_ID:
			switch (action) {
			case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId != virtualViewId) {
					focusedVirtualId = virtualViewId;
					// After NO_ID is recorded, the action is delegated to the picker itself, and
					// the picker node then offers clear-focus instead of focus.
					picker.performAccessibilityAction(
							AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
							null);
					return true;
				}
				return false;
			}
			case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId == virtualViewId) {
					focusedVirtualId = Integer.MIN_VALUE;
					picker.performAccessibilityAction(
							AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
							null);
					return true;
				}
				return false;
			}
			case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
				// Rechecks enabled and bounds, so a scroll request at the maximum without wrapping
				// returns false and leaves the value.
				if (picker.isEnabled()
						&& (picker.getWrapSelectorWheel() || (picker
								.getValue() < picker.getMaxValue()))) {
					NumberPicker.changeValueByOne(picker, true);
					return true;
				}
			}
				return false;
			case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
				if (picker.isEnabled()
						&& (picker.getWrapSelectorWheel() || (picker
								.getValue() > picker.getMinValue()))) {
					NumberPicker.changeValueByOne(picker, false);
					return true;
				}
			}
				return false;
			}
			break;
		case 2:
			switch (action) {
			// These two act on real input focus, not on focusedVirtualId; when their conditions
			// fail they break out and the method returns false.
			case AccessibilityNodeInfo.ACTION_FOCUS: {
				if (picker.isEnabled()
						&&  !NumberPicker.getInputText(picker).isFocused()) {
					return  NumberPicker.getInputText(picker).requestFocus();
				}
			}
				break;
			case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS: {
				if (picker.isEnabled()
						&&  NumberPicker.getInputText(picker).isFocused()) {
					 NumberPicker.getInputText(picker).clearFocus();
					return true;
				}
			}
				break;
			case AccessibilityNodeInfo.ACTION_CLICK: {
				if (picker.isEnabled()) {
					NumberPicker.showSoftInput(picker);
					return true;
				}
			}
				break;
			case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId != virtualViewId) {
					focusedVirtualId = virtualViewId;
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					 // Invalidates the input text so it redraws in its new focus state.
					 NumberPicker.getInputText(picker).invalidate();
					return true;
				}
			}
				return false;
			case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId == virtualViewId) {
					focusedVirtualId = Integer.MIN_VALUE;
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
					 NumberPicker.getInputText(picker).invalidate();
					return true;
				}
			}
				return false;
			// Any other action on child 2 is delegated to the input text view, whose result is
			// returned.
			default: {
				return  NumberPicker.getInputText(picker).performAccessibilityAction(
						action, arguments);
			}
			}
			return false;
		case 1:
			switch (action) {
			case AccessibilityNodeInfo.ACTION_CLICK: {
				if (picker.isEnabled()) {
					// Always true in this branch, so a click on child 1 raises the value by one
					// before announcing the click.
					boolean increment = (virtualViewId == 1);
					NumberPicker.changeValueByOne(picker, increment);
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_CLICKED);
					return true;
				}
			}
				return false;
			case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId != virtualViewId) {
					focusedVirtualId = virtualViewId;
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					// Only the strip from the lower divider's bottom to the picker's bottom, the
					// area of child 1, is redrawn.
					picker.invalidate(0, NumberPicker.getBottomDividerBottom(picker),
							picker.getRight(), picker.getBottom());
					return true;
				}
			}
				return false;
			case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId == virtualViewId) {
					focusedVirtualId = Integer.MIN_VALUE;
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
					picker.invalidate(
							0,
							NumberPicker.getBottomDividerBottom(picker),
							picker.getRight(),
							picker.getBottom());
					return true;
				}
			}
			}
			return false;
		case 3:
			switch (action) {
			case AccessibilityNodeInfo.ACTION_CLICK: {
				if (picker.isEnabled()) {
					// Always false in this branch, so a click on child 3 lowers the value by one.
					boolean increment = (virtualViewId == 1);
					NumberPicker.changeValueByOne(picker, increment);
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_CLICKED);
					return true;
				}
			}
				return false;
			case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId != virtualViewId) {
					focusedVirtualId = virtualViewId;
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					// Redraws only the strip above the upper divider, the area of child 3.
					picker.invalidate(0, 0, picker.getRight(),
							NumberPicker.getTopDividerTop(picker));
					return true;
				}
			}
				return false;
			case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
				if (focusedVirtualId == virtualViewId) {
					focusedVirtualId = Integer.MIN_VALUE;
					sendEvent(virtualViewId,
							AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
					picker.invalidate(0, 0, picker.getRight(),
							NumberPicker.getTopDividerTop(picker));
					return true;
				}
			}
				return false;
			}
			return false;
		}
		return super.performAction(virtualViewId, action, arguments);
	}
}
