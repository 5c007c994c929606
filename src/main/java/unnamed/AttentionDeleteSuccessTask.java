/*
 * UI-thread step posted by AttentionDeleteTask after the server accepts an unfollow; it closes the
 * progress dialog, drops the user from MyAttention's shown list and redraws the list.
 */
package unnamed;

import com.milabex.activity.MyAttention;
import com.milabex.bean.UserBean;

class AttentionDeleteSuccessTask implements Runnable {
    final AttentionDeleteTask deleteTask;

    AttentionDeleteSuccessTask(AttentionDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        deleteTask.attention.progressDialog.dismiss();
        // unfollowPosition was stored by UnfollowClickListener when the star was tapped; removing
        // by index returns the user so the same object can be dropped from the search list.
        UserBean removed = MyAttention.getAttentionList(deleteTask.attention).remove(deleteTask.attention.unfollowPosition);
        // a search shows a filtered copy: the list it searches and restores from drops the user too
        if (MyAttention.getSearchResultList(deleteTask.attention) != MyAttention.getAttentionList(deleteTask.attention))
            MyAttention.getSearchResultList(deleteTask.attention).remove(removed);
        MyAttention.getListAdapter(deleteTask.attention).notifyDataSetChanged();
    }
}
