/*
 * Handles results for the personal data screen. For every message the dialog is dismissed first
 * when it has an owner activity. Message 200 shows success, hides the hire and reject buttons and
 * sets a result for the caller; 304 shows the message's text, and 404 a network error toast. Any
 * other code only does the dismiss.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.milabex.activity.PersonalDataActivity;

public class PersonalDataMessageHandler extends Handler {
    final PersonalDataActivity activity;

    public PersonalDataMessageHandler(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog.getOwnerActivity() != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 200://选人返回
                Toast.makeText(activity.getActivity(), "操作成功",
                        Toast.LENGTH_SHORT).show();
                PersonalDataActivity.getHireButton(activity).setVisibility(View.GONE);
                PersonalDataActivity.getRejectButton(activity).setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("back", 200);
                intent.putExtra("action", activity.action);
                // The position comes from the launching intent, 0 if it is absent, so the caller
                // can match the row.
                intent.putExtra("position", activity.getIntent().getIntExtra("position", 0));
                // setResult only stores the result; the activity stays open, and the caller
                // receives it once the activity finishes.
                activity.setResult(Activity.RESULT_OK, intent);
                break;
            case 304:
                Toast.makeText(activity.getActivity(), (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            case 404:
                Toast.makeText(activity.getActivity(), "网络连接异常",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
