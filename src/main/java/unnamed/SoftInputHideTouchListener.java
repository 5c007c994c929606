/*
 * Hides the soft keyboard when the watched view is touched, unless the window's soft input mode
 * equals SOFT_INPUT_STATE_HIDDEN. It closes the keyboard through the activity's
 * InputMethodManager, using the focused view's window token.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.milabex.activity.PrivateMsgActivity;

public class SoftInputHideTouchListener implements View.OnTouchListener {
    final PrivateMsgActivity activity;

    public SoftInputHideTouchListener(PrivateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getActivity().getCurrentFocus() != null)
                PrivateMsgActivity.getInputMethod(activity).hideSoftInputFromWindow(activity.getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
