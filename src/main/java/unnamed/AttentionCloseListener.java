/*
 * Click listener that finishes the MyAttention screen it was created for whenever its view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MyAttention;

public class AttentionCloseListener implements View.OnClickListener {

    final MyAttention attention;

    public AttentionCloseListener(MyAttention attention) {
        this.attention = attention;
    }

    @Override
    public void onClick(View v) {
        attention.finish();
    }
}
