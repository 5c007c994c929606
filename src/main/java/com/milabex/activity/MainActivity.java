/*
 * Runs the main screen: a SlidingMenu holding left, right and center fragments, plus a background
 * version check, push startup, chat login and chat broadcast receivers. onCreate builds the
 * loading dialog, API client and layout, starts the version-check thread and push work, then calls
 * initViews and loadCenterData. onStart then either starts ChatLoginTask on a worker thread or
 * registers the chat receivers, and starts EMChatService when it is not found running. Helper
 * classes reach the private steps through the static wrappers at the end and share public fields
 * such as handler, downloadUrl, updateDialog and loadingDialog. The static
 * WXCApplication.currentUser gates the daily award, chat login and service start.
 */
package com.milabex.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatService;
import com.umeng.analytics.MobclickAgent;
import com.milabex.R;
import com.milabex.view.SlidingMenu;

import java.util.Calendar;
import java.util.List;

import unnamed.ChatLoginTask;
import unnamed.ChatLoginCallback;
import unnamed.MessageAckReceiver;
import unnamed.MainPageChangeListener;
import unnamed.MainPageStateListener;
import unnamed.VersionCheckTask;
import unnamed.MainHandler;
import unnamed.NewMessageReceiver2;
import unnamed.LeftFragment;
import unnamed.RightMenuFragment;
import unnamed.MainPagerFragment;
import unnamed.ApiClient;
import unnamed.LogUtil;
import unnamed.SerializableUtils;
import unnamed.CharmUpdater;

public class MainActivity extends FragmentActivity implements DialogInterface.OnDismissListener, View.OnClickListener {
    private String userId = "";
    private String password = "";
    private String nickName = "";
    private String avatarUrl = "";
    public SlidingMenu slidingMenu;
    public LeftFragment leftFragment;
    public MainPagerFragment centerFragment;
    RightMenuFragment rightFragment;
    private String releaseDate = "releaseDate";
    public ApiClient apiClient;
    public ProgressDialog loadingDialog;
    IntentFilter messageFilter;
    /**
     * Receiver for the chat acknowledgement broadcast; it is registered only inside
     * registerChatReceivers, together with messageReceiver.
     */
    private BroadcastReceiver ackReceiver = new MessageAckReceiver(this);
    private Runnable updateRunnable = new VersionCheckTask(this);
    public Handler handler = new MainHandler(this);

    /**
     * Assigned outside this class; onClick opens it when the confirm button is pressed.
     */
    public String downloadUrl;
    public Dialog updateDialog;
    private void initViews(Bundle savedInstanceState) {
        slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null));
        slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null));
        slidingMenu.setContentView(getLayoutInflater().inflate(R.layout.center_frame, null));
        // Each replace targets a container id that must exist in the views set on slidingMenu
        // above by the time the transaction runs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        leftFragment = new LeftFragment();
        transaction.replace(R.id.left_frame, leftFragment);
        rightFragment = new RightMenuFragment();
        transaction.replace(R.id.right_frame, rightFragment);
        centerFragment = new MainPagerFragment();
        transaction.replace(R.id.center_frame, centerFragment);
        // commit only schedules the three replacements, so the fragments' views may not exist yet
        // while the rest of this method runs.
        transaction.commit();
        // Daily bonus: "2" is added once when no day is stored yet, or when the stored day
        // (year * 1000 + day of year) is not today's. Today is then saved under "day" so later
        // launches that day skip the award.
        if(WXCApplication.currentUser != null)
        {
            Object saveObject = SerializableUtils.loadSerializable(getFilesDir(), "day");
            // Day of year is at most 366, so year * 1000 + day never repeats across years; day 45
            // of year Y gives Y * 1000 + 45.
            int date = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if(saveObject == null)
            {
                CharmUpdater.addCharm(this, "2");
                SerializableUtils.saveSerializable(date, getFilesDir(), "day");
            }else
            {
                // The stored object is read back through its string form, so a saved Integer
                // round-trips; a value that is not a decimal integer would make Integer.valueOf
                // throw.
                int day = Integer.valueOf(saveObject+"");
                if(day != date)
                {
                    CharmUpdater.addCharm(this, "2");
                    SerializableUtils.saveSerializable(date, getFilesDir(), "day");
                }
            }
        }

        slidingMenu.setOnMenuListener(new MainPageChangeListener(this));
    }

    /**
     * Returns true when the account was created or the server reported a conflict; in both cases
     * the name is saved in the application, so the next call with the same account skips the
     * server. Returns false without contacting the server when the saved name already equals
     * account, and false on any other failure.
     */
    private boolean createAccount(String account, String password) {
        String imAccount = ((WXCApplication) getApplication()).getUserName();
        if (imAccount == null || !imAccount.equals(account)) {
            try {
                EMChatManager.getInstance().createAccountOnServer(account, password);
                LogUtil.log("ygs", "注册成功");
                ((WXCApplication) getApplication()).saveUserName(account);
            } catch (Exception e) {
                e.printStackTrace();
                // A conflict is recognised only by the substring "conflict" in the exception
                // message; a null message counts as a plain failure.
                if (e != null && e.getMessage() != null && e.getMessage().indexOf("conflict") != -1) {
                    ((WXCApplication) getApplication()).saveUserName(account);
                    LogUtil.log("ygs", "用户已经存在");
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void login(String account, String password) {
        LogUtil.log("ygs", "loging :" + account);
        // The outcome is delivered to ChatLoginCallback rather than returned here.
        EMChatManager.getInstance().login(account, password, new ChatLoginCallback(this));
    }

    private void registerChatReceivers() {
        // messageReceiver is assigned first; onStart and onDestroy test it to know whether
        // registration has happened.
        messageReceiver = new NewMessageReceiver2(MainActivity.this, null);
        messageFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // For ordered broadcasts of the same action, receivers with higher priority run first;
        // both receivers here use 3.
        messageFilter.setPriority(3);
        registerReceiver(messageReceiver, messageFilter);

        handler.sendEmptyMessage(20);
        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(3);
        registerReceiver(ackReceiver, ackMessageIntentFilter);
        // Marks the chat SDK as ready only after both receivers are in place.
        EMChat.getInstance().setAppInited();
    }

    private void loadCenterData() {
        centerFragment.setPageListener(new MainPageStateListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes islogin as true into every saved state; onRestoreInstanceState reads nothing
        // back.
        outState.putBoolean("islogin", true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Falls back to 1 if the package manager cannot find this app's own package.
     */
    private int getVersionCode() {
        int versionCode = 1;
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public boolean isChatServiceRunning() {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningServices(30) returns at most 30 entries, so a service beyond those is reported
        // as not running.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(30);
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().toString().equals("com.easemob.chat.EMChatService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private NewMessageReceiver2 messageReceiver;

    private long lastBackPressTime;

    /**
     * Not cancelable, so the back key cannot close it; whoever shows it must dismiss it.
     */
    public void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("提示");
        loadingDialog.setMessage("正在加载,请等待...");
        loadingDialog.setCancelable(false);
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(MainActivity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view has focus; the resulting exception is caught
            // and logged instead of crashing.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("ygs", "键盘退出异常");
        }
    }

    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            // Opens downloadUrl with whatever app handles ACTION_VIEW in a new task, then
            // dismisses updateDialog and finishes this activity even when downloadUrl is null;
            // updateDialog must already be assigned.
            case R.id.confirmBtn:
                if (downloadUrl != null) {
                    Uri uri = Uri.parse(downloadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                updateDialog.dismiss();
                this.finish();
                break;
            // Only closes the dialog; the activity stays open.
            case R.id.cancelBtn:
                updateDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * ****************************************
     * Activity life cycle 以下是Activity生命周期函数的重写
     * *****************************************
     **/

    @Override
    protected void onStart() {
        super.onStart();
        boolean isLogin = ((WXCApplication) getApplication()).isLogin();
        // A user not yet logged in to chat gets ChatLoginTask on a worker thread with the name
        // "milabex_" plus the user id. A logged-in user only needs the receivers, and they are
        // registered once because messageReceiver stays set afterwards.
        if(WXCApplication.currentUser != null && !isLogin)
        {
            final String userName = "milabex_"+ WXCApplication.currentUser.getUserid();
            new Thread(new ChatLoginTask(MainActivity.this, userName)).start();
        }else if(WXCApplication.currentUser != null && isLogin)
        {
            if(messageReceiver == null)
            {
                registerChatReceivers();
            }
        }
        // The chat service is started with reason "boot" only for a signed-in user and only when
        // isChatServiceRunning does not find it.
        if (!isChatServiceRunning()) {
            if(WXCApplication.currentUser != null)
            {
                Intent intent = new Intent(MainActivity.this, EMChatService.class);
                intent.putExtra("reason", "boot");
                startService(intent);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(WXCApplication.currentUser != null)
        {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingDialog();
        apiClient = ApiClient.getInstance(this);
        // Runs on its own thread, so onCreate continues at once.
        new Thread(updateRunnable).start();
        // 开启推送服务
        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");

        PushSettings.enableDebugMode(this, true);

        // Display width and height in pixels go into static fields on the application class.
        WXCApplication.screenWidth = getWindowManager().getDefaultDisplay()
                .getWidth();
        WXCApplication.screenHeight = getWindowManager().getDefaultDisplay()
                .getHeight();

        // requestWindowFeature must come before setContentView, and setContentView before
        // initViews, which looks up views in activity_main.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initViews(savedInstanceState);

        // centerFragment exists once initViews has run, even if its transaction has not been
        // applied yet.
        loadCenterData();
        LogUtil.log("ygs", "MainActivity : onCreate" + "---" + savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registerChatReceivers registered are unregistered here.
        if (messageReceiver != null) {
            // ackReceiver is only ever registered together with messageReceiver, so one null check
            // guards both; unregistering a receiver that was never registered throws
            // IllegalArgumentException.
            unregisterReceiver(messageReceiver);
            unregisterReceiver(ackReceiver);
        }
        LogUtil.log("ygs", "MainActivity : onDestroy");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing any dialog that uses this activity as its dismiss listener finishes the
        // activity.
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press at 10000 ms with lastBackPressTime 0 gives a gap over 2000, so it
            // records the time and shows the toast; a second press at 11500 ms gives 1500 and
            // finishes.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Static wrappers that give helper classes access to the private methods of a given activity.
     */
    public static boolean createAccount(MainActivity activity, String account, String password) {
        return activity.createAccount(account, password);
    }

    public static void login(MainActivity activity, String account, String password) {
        activity.login(account, password);
    }

    public static void registerChat(MainActivity activity) {
        activity.registerChatReceivers();
    }

    public static int getVersionCode(MainActivity activity) {
        return activity.getVersionCode();
    }
}
