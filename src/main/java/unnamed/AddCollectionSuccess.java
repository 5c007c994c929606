/*
 * Runs on the UI thread after a successful add: sets the followed flag, closes the dialog,
 * relabels the follow button and raises the fan count.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;

class AddCollectionSuccess implements Runnable {
    final AddCollectionRequest task;

    AddCollectionSuccess(AddCollectionRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        PersonalDataActivity.setFollowed(task.activity, true);
        task.activity.progressDialog.dismiss();
        PersonalDataActivity.getFollowButton(task.activity).setText("已关注");
        // getFans must hold a decimal string: "12" becomes 13, which is stored back on the user
        // and shown.
        Integer fansNumber = Integer.valueOf(PersonalDataActivity.getUser(task.activity).getFans()) + 1;
        PersonalDataActivity.getUser(task.activity).setFans(fansNumber + "");
        PersonalDataActivity.getFansText(task.activity).setText("粉丝:\u3000" + fansNumber);
    }
}
