/*
 * Runs on the UI thread after a successful delete: clears the followed flag, closes the dialog,
 * relabels the button and lowers the fan count.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;

class DeleteCollectionSuccess implements Runnable {
    final DeleteCollectionRequest task;

    DeleteCollectionSuccess(DeleteCollectionRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        PersonalDataActivity.setFollowed(task.activity, false);
        task.activity.progressDialog.dismiss();
        PersonalDataActivity.getFollowButton(task.activity).setText("关注");
        // getFans must hold a decimal string: "12" becomes 11, stored on the user and shown.
        Integer fansNumber = Integer.valueOf(PersonalDataActivity.getUser(task.activity).getFans()) - 1;
        PersonalDataActivity.getUser(task.activity).setFans(fansNumber + "");
        PersonalDataActivity.getFansText(task.activity).setText("粉丝:\u3000" + fansNumber);
    }
}
