/*
 * Sets up process-wide state when the app starts. It restores the saved user from a serialized
 * file, starts periodic location updates, and parses the bundled address asset into a sorted
 * province list. It also starts a cache trimming thread and, when the process name resolves to an
 * installed package, initialises the chat SDK with notification handlers. Static fields hold the
 * shared user, province list and screen/location flags for other classes to read. The login flag
 * and user name live in the private "chat" shared preferences, and the user object is kept in the
 * "userinfo" file under the files directory.
 */
package com.milabex.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.umeng.analytics.MobclickAgent;
import com.milabex.bean.JobTypeBean;
import com.milabex.bean.LocationBean;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.ProvinceBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import unnamed.ApiClient;
import unnamed.CacheTrimTask;
import unnamed.CityLocationListener;
import unnamed.ContactLoader;
import unnamed.LogUtil;
import unnamed.NotificationClickListener;
import unnamed.SerializableUtils;
import unnamed.WXCMessageNotifier;

public class WXCApplication extends FrontiaApplication {


    
    /**
     * Filled from the userinfo file in onCreate; stays null if no user was saved or loading
     * failed.
     */
    public static UserBean currentUser;

    public CityLocationListener locationListener;

    /**
     * Both start at 0 and nothing in this class assigns them.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static ArrayList<JobTypeBean> jobTypes;
    
    /**
     * Set by loadProvinces and left null if parsing returns null; matchSavedLocation needs it
     * non-null, so loadProvinces must run first.
     */
    public static ArrayList<ProvinceBean> provinces;
    public static boolean sessionReady = true;

    public static boolean hasLocated = false;

    public LocationClient locationClient;
    
    /**
     * One LayoutParams object handed to every caller of getWindowLayoutParams, so a change made
     * through it is seen by all of them.
     */
    public WindowManager.LayoutParams param = new WindowManager.LayoutParams();

    /**
     * Built during field initialisation with this application as argument, but only run, on its
     * own thread, from onCreate.
     */
    Runnable cacheTrimRunnable = new CacheTrimTask(this);


    /**
     * Finds the running process with the given pid and returns its name. getApplicationInfo throws
     * when that name is not an installed package name, for example a "pkg:remote" style name. The
     * exception is swallowed and the loop goes on, so such a process yields null, as does a pid
     * that is not found.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List processes = am.getRunningAppProcesses();
        Iterator i = processes.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 恢复定位的数据到LocationBean
     */
    public static void restoreLocation(WXCApplication context){
        // LocationBean must already hold province and city names, and provinces must be loaded.
        context.matchSavedLocation();
    }

    /**
     * 取名称首字的汉语拼音（大写）
     * @param str
     * @return
     */
    public static String getProvinceInitial(String str) {
        // Returns "C" for names starting with 长 or 重. Otherwise it returns the upper-case toneless
        // pinyin of the first character, e.g. 北京 gives "BEI", or the character itself when it is
        // not a CJK ideograph, e.g. "Hebei" gives "H". Only the first letter means the same on
        // every path. str must be non-null and contain a non-space character, or startsWith or the
        // index-0 read throws.
        LogUtil.log("address", "ProvinceNameHead: " + str);
        // 长 and 重 each have more than one reading and the loop below keeps only the first one, so
        // these prefixes are answered here.
        if (str.startsWith("长")) {//处理重庆和长春
            return "C";
        }
        if (str.startsWith("重")) {//处理重庆和长春
            return "C";
        }
        HanyuPinyinOutputFormat dftPyFmt = new HanyuPinyinOutputFormat(); //设置汉语拼音功能
        dftPyFmt.setCaseType(HanyuPinyinCaseType.UPPERCASE);//大写字母
        dftPyFmt.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不要声调
        dftPyFmt.setVCharType(HanyuPinyinVCharType.WITH_V);//ü 输出为 v
        char[] provinceNameHeadArray = str.trim().toCharArray();
        str = "";//这里需要注意不能为null，否则下面的加等于会在结果前加上null
        for (int i = 0; i < 1; i++) {//只取第一个字符
            try {
                if (Character.toString(provinceNameHeadArray[i]).matches("[\\u4E00-\\u9FA5]+")) {//中文取拼音，英文或其他字符直接拼接
                    String[] strArr = PinyinHelper.toHanyuPinyinStringArray(provinceNameHeadArray[i], dftPyFmt); //该字符的拼音
                    str += strArr[0];//取第一个读音
                } else {
                    str += Character.toString(provinceNameHeadArray[i]);//如果是英文或其他，直接转变字符串
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On this exception str stays empty and the method returns "".
                e.printStackTrace();
            }
        }
        return str;//首字的拼音，str.charAt(0)即为首字母
    }

    /**
     * 解析地址address.txt文件变为成员变量provinces
     */
    private void loadProvinces(){
        String resultString = readAddressAsset();
        provinces = ApiClient.getInstance(getApplicationContext()).parseProvinces(resultString);
        // The sort needs ProvinceBean to be Comparable; the order comes from its compareTo.
        if(provinces != null)
            Collections.sort(provinces);
    }

    /**
     * Copies address.txt into memory in 1 KB chunks and decodes it with the platform default
     * charset. An IOException while reading is swallowed, so a partial read returns whatever was
     * copied so far.
     */
    private String readAddressAsset(){
        AssetManager assetManager = this.getAssets();
        InputStream input = null;
        try {
            input = assetManager.open("address.txt");
        } catch (IOException e) {
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while((len = input.read(buffer)) != -1){
                os.write(buffer, 0, len);
            }
            os.close();
            input.close();
        } catch (IOException e) {
        }
        return os.toString();
    }

    /**
     * Failures from loadUserBean are printed and leave currentUser as it was.
     */
    private void loadCurrentUser(){
        try {
            currentUser = loadUserBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 开启定位
     */
    private void startLocation(){
        // A new client and a new listener are created on every call.
        locationClient = new LocationClient(this.getApplicationContext());
        locationListener = new CityLocationListener(this);
        //注册监听函数
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");//设置返回的定位结果坐标系
        // A span of 5000 ms makes the client request a location every 5 seconds while started, not
        // just once.
        int span = 5000;
        option.setScanSpan(span);//定位请求间隔（毫秒）
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();

        Log.i("BaiduLocationApiDem", "ygs ---");
    }
    /**
     * 根据定位的省市名称匹配省市id，存到LocationBean中
     */
    private void matchSavedLocation() {
        // Names must match exactly. For a saved province 广东 the loop stops at the first province
        // named 广东 and stores its id, then stores the id of the first city in it whose name equals
        // the saved city. If no city matches, the city id is left as it was; if no province
        // matches, neither id changes.
        LocationBean locationBean = LocationBean.getInstance();
        for (int i = 0; i < WXCApplication.provinces.size(); i++) {
            if (WXCApplication.provinces.get(i).getProvinceName().equals(locationBean.getProvince())) {
                locationBean.setProvinceId(WXCApplication.provinces.get(i).getProvinceId());
                for (int j = 0; j < WXCApplication.provinces.get(i).getList().size(); j++) {
                    if (WXCApplication.provinces.get(i).getList().get(j).getCityName().equals(locationBean.getCity())) {
                        locationBean.setCityID(WXCApplication.provinces.get(i).getList().get(j).getCityId());
                        break;
                    }
                }
                break;
            }
        }
    }


    public String getUserName() {
        // Same "chat" preferences file as saveUserName and the login flag; returns null if no name
        // was saved.
        SharedPreferences sharedPreferences = WXCApplication.this.getSharedPreferences("chat", MODE_PRIVATE);
        return sharedPreferences.getString("userName", null);
    }

    public void saveUserBean(UserBean userBean) {
        // Writes to the same "userinfo" file name that loadUserBean reads.
        SerializableUtils.saveSerializable(userBean, getFilesDir(), "userinfo");
    }
    
    public void saveUserName(String userName) {
        SharedPreferences sharedPreferences = WXCApplication.this.getSharedPreferences("chat", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName", userName);
        // commit writes synchronously, blocking the calling thread until the value is stored.
        editor.commit();
    }

    public void saveLoginState(boolean isLogin) {
        SharedPreferences sharedPreferences = WXCApplication.this.getSharedPreferences("chat", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("islogin", isLogin);
        editor.commit();
    }

    public boolean isLogin() {
        SharedPreferences sharedPreferences = WXCApplication.this.getSharedPreferences("chat", MODE_PRIVATE);
        // false when no login state has been saved.
        return sharedPreferences.getBoolean("islogin", false);
    }


    public WindowManager.LayoutParams getWindowLayoutParams() {
        return param;
    }

    public void startBackgroundTask(String userName) {
        // Each call starts a new plain thread, so two calls run two loaders at once.
        new Thread(new ContactLoader(this, userName)).start();
    }
    
    /**
     * Returns null when the file cannot be read or cast; the error is printed, not thrown.
     */
    public UserBean loadUserBean() {
        UserBean userBean = null;
        try {
            userBean = (UserBean) SerializableUtils.loadSerializable(WXCApplication.this.getFilesDir(), "userinfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }


    /**
     * 异步加载数据
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("ygs", "WXCApplication : onCreate");

        loadCurrentUser();
        startLocation();

        // Parses the address file on the main thread during startup, so a large file delays
        // launch.
        loadProvinces();

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);

        new Thread(cacheTrimRunnable).start();

        // Chat setup below is skipped when the current process name cannot be resolved to an
        // installed package, as getAppName describes.
        String appName = getAppName(android.os.Process.myPid());
        if (appName == null || appName.equals("")) {
            return;
        }

        /**
         * 初始化聊天 SDK
         */
        EMChat.getInstance().init(this);
        // The options are read after init, so the click listener and notification text provider
        // are set on the initialised chat manager.
        EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
        chatOptions.setOnNotificationClickListener(new NotificationClickListener(this));
        chatOptions.setNotifyText(new WXCMessageNotifier(this));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.log("ygs", "WXCApplication : onLowMemory");
    }
}
