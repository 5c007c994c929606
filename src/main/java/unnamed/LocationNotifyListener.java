/*
 * Receives location reminder notifications and ignores them, since onNotify has an empty body.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * 位置提醒相关代码
 */
public class LocationNotifyListener extends BDNotifyListener{
    @Override
    public void onNotify(BDLocation mlocation, float distance) {
    }

}
