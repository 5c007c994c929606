/*
 * Runs on the UI thread for a not-collected answer: clears the followed flag and gives the follow
 * button its unfollowed label, leaving the dialog and fan count alone.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;

class CollectionStatusHide implements Runnable {
    final CollectionStatusChecker task;

    CollectionStatusHide(CollectionStatusChecker task) {
        this.task = task;
    }

    @Override
    public void run() {
        PersonalDataActivity.setFollowed(task.activity, false);
        PersonalDataActivity.getFollowButton(task.activity).setText("关注");
    }
}
