/*
 * Handles the codes posted by RedactDataActivity's worker tasks. It dismisses the progress dialog
 * first, then toasts the server's "message" for 1 and 5 and finishes the activity on 1. It reports
 * a network failure for 404, and for 8 it blurs the received avatar Bitmap and sets it as the
 * photo scroll's background.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milabex.activity.RedactDataActivity;

import java.util.HashMap;

public class RedactDataHandler extends Handler {
    final RedactDataActivity activity;

    public RedactDataHandler(RedactDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 8 from AvatarLoadRunnable also goes through this dismiss, even though it carries an
        // image rather than a request result.
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 1:
                HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                Toast.makeText(activity.getActivity(), map.get("message"), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 5:
                HashMap<String, String> map1 = (HashMap<String, String>) msg.obj;
                Toast.makeText(activity.getActivity(), map1.get("message"), Toast.LENGTH_SHORT).show();
                break;
            case 404:
                Toast.makeText(activity.getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Bitmap bitmap = (Bitmap) msg.obj;
                RedactDataActivity.getPhotoScroll(activity).setBackgroundDrawable(BitmapUtils2.blurBitmap(bitmap));
                break;
            default:
                break;
        }
    }
}
