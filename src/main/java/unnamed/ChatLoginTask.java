/*
 * Creates a chat account for the given username with a fixed password, and logs in with the same
 * credentials only when account creation returns true.
 */
package unnamed;

import com.milabex.activity.MainActivity;

public class ChatLoginTask implements Runnable {

    final MainActivity activity;
    final String username;

    public ChatLoginTask(MainActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void run() {
        if (MainActivity.createAccount(activity, username, "123456")) {
            MainActivity.login(activity, username, "123456");
        }
    }
}
