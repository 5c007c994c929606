/*
 * Star-click handler for an AttentionAdapter row that asks the user to confirm an unfollow. It
 * stores the row's user id and position on MyAttention, where AttentionDeleteTask and
 * AttentionDeleteSuccessTask later read them. It then shows a dialog whose confirm and cancel
 * buttons both go to MyAttention's own click handler.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.activity.MyAttention;
import com.milabex.bean.UserBean;

class UnfollowClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final UserBean user;
    final int position;

    UnfollowClickListener(AttentionAdapter adapter, UserBean user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // These must be set before the dialog shows, because confirming starts the delete with
        // them; the position is the one captured when the row was bound.
        adapter.attention.unfollowUserId = user.getUserid();
        adapter.attention.unfollowPosition = position;

        MyAttention.setConfirmDialog(adapter.attention, new Dialog(adapter.attention, R.style.mydialog));
        View view = adapter.attention.getLayoutInflater().inflate(R.layout.layout_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText("确认不在关注吗?");

        view.findViewById(R.id.confirmBtn).setOnClickListener(adapter.attention);
        view.findViewById(R.id.cancelBtn).setOnClickListener(adapter.attention);

        MyAttention.getConfirmDialog(adapter.attention).setContentView(view);
        MyAttention.getConfirmDialog(adapter.attention).show();
    }
}
