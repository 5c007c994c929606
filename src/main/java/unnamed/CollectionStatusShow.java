/*
 * Runs on the UI thread for a collected answer: sets the followed flag and gives the follow button
 * its followed label, leaving the dialog and fan count alone.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;

class CollectionStatusShow implements Runnable {
    final CollectionStatusChecker task;

    CollectionStatusShow(CollectionStatusChecker task) {
        this.task = task;
    }

    @Override
    public void run() {
        PersonalDataActivity.setFollowed(task.activity, true);
        PersonalDataActivity.getFollowButton(task.activity).setText("已关注");
    }
}
