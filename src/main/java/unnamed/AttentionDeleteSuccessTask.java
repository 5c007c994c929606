package unnamed;

import com.milabex.activity.MyAttention;

class AttentionDeleteSuccessTask implements Runnable {
    final AttentionDeleteTask deleteTask;

    AttentionDeleteSuccessTask(AttentionDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        deleteTask.attention.progressDialog.dismiss();
        MyAttention.getAttentionList(deleteTask.attention).remove(deleteTask.attention.totalCount);
        MyAttention.getListAdapter(deleteTask.attention).notifyDataSetChanged();
    }
}
