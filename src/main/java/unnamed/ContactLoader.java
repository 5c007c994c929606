/*
 * Ensures the contact cache saved as "MessageContacts" in the app's files directory holds an entry
 * for one conversation key, doing blocking network I/O inside run. The key's part after the first
 * "_" is sent as userid to the user-info endpoint; on a 200 reply a UserName with alias, the full
 * key, the user bean and an image URL is appended and the list saved back. The read, check and
 * save run under a lock on WXCApplication.class, so two ContactLoaders cannot interleave their
 * reads and writes of the file.
 */
package unnamed;

import com.milabex.activity.WXCApplication;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.bean.mode.UserName;
import com.milabex.network.HttpURLUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ContactLoader implements Runnable {
    final WXCApplication app;
    final String conversationKey;

    public ContactLoader(WXCApplication application, String key) {
        this.app = application;
        this.conversationKey = key;
    }

    @Override
    public void run() {
        List contactList;
        String userId;
        LinkedList params;
        synchronized (WXCApplication.class) {
            // Yields null when no cache file has been saved yet.
            contactList = (List) SerializableUtils.loadSerializable(this.app.getFilesDir(), "MessageContacts");


            int found;
            // With no cache, a new list holding at most this one contact is built and saved, empty
            // if the request or parse failed.
            if (contactList == null) {
                contactList = new ArrayList();
                // The key must contain "_", or index 1 throws; "a_42_b" sends userid "42".
                userId = this.conversationKey.split("_")[1];
                params = new LinkedList();
                params.add(new BasicNameValuePair("userid", userId));
                RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/user/view_info?");
                if (msg.respCode.equals("200")) {
                    msg = ApiClient.getInstance(this.app.getApplicationContext()).parseUserInfo(msg.result);
                    if (msg.respCode.equals("200")) {
                        UserBean userBean = (UserBean) msg.data.get(0);
                        UserName userName = new UserName();
                        userName.alias = userBean.getUserName();
                        userName.username = this.conversationKey;
                        userName.userBean = userBean;
                        // The first photo's small URL is preferred; with no photos the actor
                        // bean's image URL is used.
                        if (userBean.getPhotos() != null && userBean.getPhotos().size() > 0) {
                            userName.imageUrl = userBean.getPhotos().get(0).urlMin;
                        } else {
                            userName.imageUrl = userBean.getActorBean().getImageUrl();
                        }

                        contactList.add(userName);
                    }
                }

                SerializableUtils.saveSerializable(contactList, this.app.getFilesDir(), "MessageContacts");
                return;
            }

            // 查找该联系人是否已缓存
            found = 0;
            // Compares each cached username with the whole key, not just the user id part.
            for (int i = 0; i < contactList.size(); ++i) {
                if (((UserName) contactList.get(i)).username.equals(this.conversationKey)) {
                    found = 1;
                }
            }

            // The file is written only when a lookup was needed; on a cache hit it is left as it
            // was.
            if (found == 0) {
                userId = this.conversationKey.split("_")[1];
                params = new LinkedList();
                params.add(new BasicNameValuePair("userid", userId));
                RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/user/view_info?");
                if (msg.respCode.equals("200")) {
                    msg = ApiClient.getInstance(this.app.getApplicationContext()).parseUserInfo(msg.result);
                    if (msg.respCode.equals("200")) {
                        UserBean userBean = (UserBean) msg.data.get(0);
                        UserName userName = new UserName();
                        userName.alias = userBean.getUserName();
                        userName.username = this.conversationKey;
                        userName.userBean = userBean;
                        if (userBean.getPhotos() != null && userBean.getPhotos().size() > 0) {
                            userName.imageUrl = userBean.getPhotos().get(0).urlMin;
                        } else {
                            userName.imageUrl = userBean.getActorBean().getImageUrl();
                        }

                        contactList.add(userName);
                    }
                }

                SerializableUtils.saveSerializable(contactList, this.app.getFilesDir(), "MessageContacts");
            }
        }
    }
}
