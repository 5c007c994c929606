/*
 * Reports map SDK state callbacks. Network states 2 and 3 each show a long toast, permission state
 * 300 is only logged, and any other value does nothing.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import com.milabex.activity.BaiduMapActivity;

/**
 * 常用事件监听，用来处理通常的网络错误，授权验证错误等
 */
public class MapNetworkListener implements MKGeneralListener {
    final BaiduMapActivity activity;

    public MapNetworkListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetNetworkState(int i) {
        if (i == 2) {
            Toast.makeText(activity, "您的网络出错啦！", Toast.LENGTH_LONG).show();
        } else if (i == 3) {
            Toast.makeText(activity, "输入正确的检索条件！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPermissionState(int i) {
        if (i == 300) {
            Log.e("map", "permissio denied. check your app key");
        }
    }
}
