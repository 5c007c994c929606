/*
 * Validates the job form on the given activity field by field, builds request pairs and submits
 * them as an HTTP GET, then reports back through the activity's Handler. The checks are nested, so
 * the first one that fails sends what 4 with its error text and no request is made. If the
 * activity already holds a job, that job is updated by its id; otherwise a new one is posted.
 * After the request, what 1 carries the parsed result map, what 5 the server's message and what
 * 404 a failed HTTP status. executeGet returns its response directly, so this must run on a
 * background thread.
 */
package unnamed;

import android.text.TextUtils;

import com.milabex.activity.AnnunciateActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class PostJobRunnable implements Runnable {
    final AnnunciateActivity activity;

    public PostJobRunnable(AnnunciateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Pairs are appended in the order the checks pass, and they are only sent once every check
        // below succeeds.
        LinkedList pairs = new LinkedList<>();
        // The title must be non-empty and shorter than 20 characters: 19 passes, while 20 fails
        // with what 4.
        if (!TextUtils.isEmpty(AnnunciateActivity.getNameEdit(activity).getText().toString())
                && AnnunciateActivity.getNameEdit(activity).getText().toString().length() < 20) {
            pairs.add(new BasicNameValuePair("title", AnnunciateActivity.getNameEdit(activity).getText().toString()));
            // Job type and gender come from the activity's getters and are added without any
            // check.
            pairs.add(new BasicNameValuePair("jobtypeid", AnnunciateActivity.getTypeId(activity)));
            pairs.add(new BasicNameValuePair("gender", AnnunciateActivity.getGender(activity)));
            // Salary, top salary, head count and work time only need to be non-empty; their
            // content is not checked here.
            if (!TextUtils.isEmpty(AnnunciateActivity.getSalaryEdit(activity).getText().toString())) {
                pairs.add(new BasicNameValuePair("salary", AnnunciateActivity.getSalaryEdit(activity).getText().toString()));
                if (!TextUtils.isEmpty(AnnunciateActivity.getSalaryTopEdit(activity).getText().toString())) {
                    pairs.add(new BasicNameValuePair("salarytop", AnnunciateActivity.getSalaryTopEdit(activity).getText().toString()));
                    if (!TextUtils.isEmpty(AnnunciateActivity.getPersonNumberEdit(activity).getText().toString())) {
                        pairs.add(new BasicNameValuePair("hirenumber", AnnunciateActivity.getPersonNumberEdit(activity).getText().toString()));
                        if (!TextUtils.isEmpty(AnnunciateActivity.getWorkTimeView(activity).getText().toString())) {
                            pairs.add(new BasicNameValuePair("worktime", AnnunciateActivity.getWorkTimeView(activity).getText().toString()));
                            // Age, height and weight must pass InputUtils.isValidPercent,
                            // isValidLimit300 and isValidLimit200 respectively, and a failure
                            // sends what 4 with that field's error text.
                            if (InputUtils.isValidPercent(AnnunciateActivity.getAgeEdit(activity))) {
                                pairs.add(new BasicNameValuePair("age", AnnunciateActivity.getAgeEdit(activity).getText().toString()));
                                if (InputUtils.isValidLimit300(AnnunciateActivity.getHeightEdit(activity))) {
                                    pairs.add(new BasicNameValuePair("height", AnnunciateActivity.getHeightEdit(activity).getText().toString()));
                                    if (InputUtils.isValidLimit200(AnnunciateActivity.getWeightEdit(activity))) {
                                        pairs.add(new BasicNameValuePair("weight", AnnunciateActivity.getWeightEdit(activity).getText().toString()));
                                        // Address, contact and phone only need to be non-empty.
                                        if (!TextUtils.isEmpty(AnnunciateActivity.getAddressEdit(activity).getText().toString())) {
                                            pairs.add(new BasicNameValuePair("address", AnnunciateActivity.getAddressEdit(activity).getText().toString()));
                                            if (!TextUtils.isEmpty(AnnunciateActivity.getContactsEdit(activity).getText().toString())) {
                                                pairs.add(new BasicNameValuePair("contactor", AnnunciateActivity.getContactsEdit(activity).getText().toString()));
                                                if (!TextUtils.isEmpty(AnnunciateActivity.getPhoneEdit(activity).getText().toString())) {
                                                    pairs.add(new BasicNameValuePair("phonenumber", AnnunciateActivity.getPhoneEdit(activity).getText().toString()));
                                                    // Spaces in the tag text become semicolons before it
                                                    // is logged and sent: "a b c" goes out as "a;b;c".
                                                    LogUtil.log("ygs", "tag: " + AnnunciateActivity.getTagView(activity).getText().toString().replace(" ", ";"));
                                                    pairs.add(new BasicNameValuePair("tag", AnnunciateActivity.getTagView(activity).getText().toString().replace(" ", ";")));
                                                    // The job detail is sent as typed, with no emptiness
                                                    // check.
                                                    pairs.add(new BasicNameValuePair("jobdetail", AnnunciateActivity.getRemarkEdit(activity).getText().toString()));
                                                    // cityid is filled from getProvinceId and areaid
                                                    // from getCityId. Keep this pairing if those
                                                    // getters change.
                                                    pairs.add(new BasicNameValuePair("cityid", AnnunciateActivity.getProvinceId(activity)));
                                                    pairs.add(new BasicNameValuePair("areaid", AnnunciateActivity.getCityId(activity)));
                                                    RequestMsg resultMsg;
                                                    // No job on the activity means a new posting;
                                                    // otherwise the same pairs plus jobid go to the
                                                    // update endpoint.
                                                    if (AnnunciateActivity.getJob(activity) == null) {
                                                        resultMsg = HttpURLUtil.executeGet(pairs, ServerConfig.baseUrl + "/rest/v1.0/job/post_job?");
                                                    } else {
                                                        // jobid is appended after the shared pairs, so on an
                                                        // update it is the last parameter.
                                                        pairs.add(new BasicNameValuePair("jobid", AnnunciateActivity.getJob(activity).getJobId()));
                                                        resultMsg = HttpURLUtil.executeGet(pairs, ServerConfig.baseUrl + "/rest/v1.0/job/update_job?");
                                                    }
                                                    // Only an HTTP status of "200" is parsed; any other
                                                    // status sends what 404 with no payload.
                                                    if (resultMsg.respCode.equals("200")) {
                                                        // The parsed map needs a "result" entry: "0" counts
                                                        // as success, and any other value is reported as a
                                                        // failure.
                                                        HashMap<String, String> map = activity.appManager.parseSubmitJobResult(resultMsg.result);
                                                        if (map != null && map.get("result").equals("0")) {
                                                            // what 1 carries the whole parsed map to the
                                                            // handler.
                                                            AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(1, map));
                                                        } else if (map != null) {
                                                            // what 5 carries only the server's message text from
                                                            // the map.
                                                            AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(5, map.get("message")));
                                                        }
                                                    } else {
                                                        AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(404));
                                                    }
                                                } else {
                                                    // From here down, each else branch reports one check
                                                    // that failed, innermost check first, as what 4 with
                                                    // a text for that field.
                                                    AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "手机号不能为空"));
                                                }
                                            } else {
                                                AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "联系人不能为空"));
                                            }
                                        } else {
                                            AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "地点不能为空"));
                                        }
                                    } else {
                                        AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "体重输入不合法"));
                                    }
                                } else {
                                    AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "身高输入不合法"));
                                }
                            } else {
                                AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "年龄输入不合法"));
                            }
                        } else {
                            AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "工作时间不能为空"));
                        }
                    } else {
                        AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "人数不能为空"));
                    }
                } else {
                    AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "最高薪资不能为空"));
                }
            } else {
                AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "最低薪资不能为空"));
            }
        } else {
            // This branch is reached only when the title check fails, so no other field is
            // examined.
            AnnunciateActivity.getHandler(activity).sendMessage(AnnunciateActivity.getHandler(activity).obtainMessage(4, "通告名称不能为空, 并且不多于20个字"));
        }
    }

}
