/*
 * Click listener that finishes the MyFans screen it holds when its view is clicked.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MyFans;

public class FansCloseListener implements View.OnClickListener {

    final MyFans fans;

    public FansCloseListener(MyFans fans) {
        this.fans = fans;
    }

    @Override
    public void onClick(View v) {
        fans.finish();
    }
}
