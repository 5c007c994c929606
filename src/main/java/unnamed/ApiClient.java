/*
 * Turns JSON response bodies from the server into app beans, status maps or RequestMsg objects,
 * and fetches one user profile over HTTP. It is a lazily created singleton: the context given on
 * the first getInstance call is kept and later cast to WXCApplication wherever a parsed user is
 * saved as the current user. Most public parsers return one of two shapes. One is a map with
 * "result" and "message" keys, where "-1" marks a parse failure. The other is a RequestMsg whose
 * respCode is "200" on success and usually "304" on failure. Where a parser checks the server's
 * respCode, "0" means success, and parseJob and parseUser are the shared builders behind the job
 * and user parsers.
 */
package unnamed;

import android.content.Context;

import com.milabex.activity.WXCApplication;
import com.milabex.bean.ADBean;
import com.milabex.bean.ActorBean;
import com.milabex.bean.CityBean;
import com.milabex.bean.JobBean;
import com.milabex.bean.JobTypeBean;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.PhotoBean;
import com.milabex.bean.mode.ProvinceBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.bean.mode.VideoBean;
import com.milabex.network.HttpURLUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	private static ApiClient instance;
	/**
	 * Set together with instance on the first getInstance call only; the contexts passed to later
	 * calls are ignored.
	 */
	private static Context appContext;

	/**
	 * The context argument is not stored here; getInstance keeps it in appContext.
	 */
	private ApiClient(Context context) {
	}

	/**
	 * Every getString key except "distance" is required, so a missing key throws JSONException and
	 * the caller's catch turns the whole response into a failure; a missing distance only logs a
	 * stack trace and leaves that field unset.
	 */
	private JobBean parseJob(JSONObject jsonObject) throws JSONException {
		JobBean jobBean = new JobBean();
		jobBean.setUserid(jsonObject.getString("userid"));
		jobBean.setJobId(jsonObject.getString("jobId"));
		jobBean.setAddress(jsonObject.getString("address"));
		jobBean.setContactor(jsonObject.getString("contactor"));
		jobBean.setHireCount(jsonObject.getString("hireNumber"));
		jobBean.setDetail(jsonObject.getString("jobDetail"));
		jobBean.setJobName(jsonObject.getString("title"));
		jobBean.setImageUrl(jsonObject.getString("picture"));
		jobBean.setSalarytop(jsonObject.getString("salarytop"));
		jobBean.setSalary(jsonObject.getString("salary"));
		jobBean.setWorkTime(jsonObject.getString("workTime"));
		// Current time as a "yyyy-MM-dd HH:mm" string, compared with the job's workTime just
		// below.
		String curTime = DateUtils2.formatDate(System.currentTimeMillis(),
				"yyyy-MM-dd HH:mm");
		// The check is made on the returned interval text: any minus sign in it sets isValid to
		// "0", otherwise it is "1".
		if (DateUtils2.getTimeInterval(jobBean.getWorkTime(), curTime).contains(
				"-"))
			jobBean.setIsValid("0");
		else
			jobBean.setIsValid("1");
		jobBean.setReleaseDay(jsonObject.getString("releaseDate"));
		jobBean.setVerification(jsonObject.getString("verification"));
        jobBean.setHeight(jsonObject.getString("height"));
        jobBean.setWeight(jsonObject.getString("weight"));
        jobBean.setAge(jsonObject.getString("age"));
        jobBean.setGender(jsonObject.getString("gender"));
        jobBean.setTag(jsonObject.getString("tag"));
		jobBean.setApplyStatus(jsonObject.getString("applyStatus"));
		jobBean.setJobApplyId(jsonObject.getString("jobApplyId"));
		jobBean.setApplyNum(jsonObject.getString("applyNum"));
		try {
			jobBean.setDistence(jsonObject.getString("distance"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		jobBean.setCompanyPhone(jsonObject.getString("phoneNumber"));
		// The work area's own id and name go into the CityBean city fields, while its parent
		// "cityid"/"cityname" go into the province fields.
		CityBean workArea = new CityBean();
		JSONObject areaObject = jsonObject.getJSONObject("workArea");
		workArea.setCityId(areaObject.getString("areaid"));
		workArea.setCityName(areaObject.getString("areaname"));
		workArea.setProvinceId(areaObject.getString("cityid"));
		workArea.setProvinceName(areaObject.getString("cityname"));
		jobBean.setAreaBean(workArea);

		// The type name comes from "jobtype" and the id from "jobTypeId", both at the top level of
		// the job object, not from a nested object.
		JobTypeBean jobTypeBean = new JobTypeBean();
		String jobType = jsonObject.getString("jobtype");
		jobTypeBean.setTypeID(jsonObject.getString("jobTypeId"));
		jobTypeBean.setTypeName(jobType);

		jobBean.setJobTypeBean(jobTypeBean);
		jobBean.setStarnum(jsonObject.getString("starNum"));
		jobBean.setScore(jsonObject.getString("score"));
		return jobBean;
	}

	/**
	 * Shared by register, login and modifyInfo. The map's "result" is the server respCode, or "-1"
	 * when parsing fails, and "message" is successMsg on success or the server's status text
	 * otherwise. On respCode "0" the result object is parsed as a user, saved through the
	 * application and set as WXCApplication.currentUser.
	 */
	private HashMap<String, String> parseResponse(String successMsg,
			String responseBody, String phone) {
		HashMap<String, String> resultMap = new HashMap<String, String>();
		String msg = successMsg;
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			// The result object is read before respCode, so a body without it falls into the catch
			// and reports "-1" even when respCode is present.
			JSONObject resultObject = jsonObject.getJSONObject("result");
			resultMap.put("result", jsonObject.getString("respCode"));
			if ("0".equals(jsonObject.getString("respCode"))) {
				UserBean userBean = parseUser(resultObject);
				((WXCApplication) appContext).saveUserBean(userBean);
				WXCApplication.currentUser = userBean;
			} else {
				msg = resultObject.getString("status");
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("result", "-1");
			msg = "json解析数据失败";
		}
		resultMap.put("message", msg);
		return resultMap;
	}

	/**
	 * 获得访问网络服务器的APIclient实例
	 */
	public static ApiClient getInstance(Context context) {
		// Double-checked creation: the outer check skips locking once an instance exists, and the
		// inner one stops two threads that both saw null from creating two clients.
		if (null == instance) {
			synchronized (ApiClient.class) {
				if (null == instance) {
					instance = new ApiClient(context);
					appContext = context;
				}
			}
		}
		return instance;
	}

	/**
	 * Age is optional: a missing key leaves an empty string instead of failing the whole user
	 * parse.
	 */
	private void putAge(ActorBean actorBean, JSONObject json, String key) {
		try {
			actorBean.setAge(json.getString(key));
		} catch (JSONException e) {
			actorBean.setAge("");
			e.printStackTrace();
		}
	}

	/**
	 * Builds a UserBean with an ActorBean for homepage details and a JobTypeBean for the user
	 * type. Apart from the age, every key read is required, including the "video", "photo",
	 * "homepage" and "usertype" entries, so any gap throws JSONException to the caller.
	 */
	private UserBean parseUser(JSONObject result) throws JSONException {
		UserBean userBean = new UserBean();
		userBean.setEmail(result.getString("email"));
		userBean.setMobilephone(result.getString("phonenum"));
		userBean.setUserid(result.getString("userid"));
		userBean.setUserName(result.getString("username"));
		userBean.setJianJie(result.getString("jianjie"));
		userBean.setGuanzhu(result.getString("guanzhu"));
		userBean.setFans(result.getString("fans"));
		userBean.setJobApplyId(result.getString("jobApplyId"));
		userBean.setApplyStatus(result.getString("applyStatus"));
		JSONArray videoArray = result.getJSONArray("video");
		JSONArray photoArray = result.getJSONArray("photo");
		ArrayList<VideoBean> video = new ArrayList<VideoBean>();
		for (int i = 0; i < videoArray.length(); i++) {
			VideoBean bean = new VideoBean();
			JSONObject videoObj = videoArray.getJSONObject(i);
			// approve_num is read as an int and stored as its decimal text, so 12 becomes "12".
			bean.approve_num = videoObj.getInt("approve_num") + "";
			bean.id = videoObj.getString("id");
			bean.text = videoObj.getString("text");
			bean.url = videoObj.getString("url");
			video.add(bean);
		}
		ArrayList<PhotoBean> photo = new ArrayList<PhotoBean>();
		for (int i = 0; i < photoArray.length(); i++) {
			PhotoBean bean = new PhotoBean();
			JSONObject photoObj = photoArray.getJSONObject(i);
			bean.approve_num = photoObj.getInt("approve_num") + "";
			bean.id = photoObj.getString("id");
			bean.text = photoObj.getString("text");
			bean.url = photoObj.getString("url");
			// Only photos carry the extra "urlMin" entry.
			bean.urlMin = photoObj.getString("urlMin");
			photo.add(bean);
		}
		userBean.setVideos(video);
		userBean.setPhotos(photo);
		JSONObject homepageJSONObject = result.getJSONObject("homepage");
		ActorBean userInfo = new ActorBean();
		putAge(userInfo, homepageJSONObject, "age");
		// Address here and numOfJobs below come from the top-level user object, while the other
		// profile fields come from the nested homepage object.
		userInfo.setAddress(result.getString("address"));
		userBean.setTag(homepageJSONObject.getString("tag"));
		userBean.setIdfName(homepageJSONObject.getString("idfName"));
		userBean.setIdfid(homepageJSONObject.getString("idfId"));
		userBean.setAcceptPush(homepageJSONObject.getString("acceptPush"));
		userBean.setExperience(homepageJSONObject.getString("experience"));
		userBean.setNumofjobs(result.getString("numOfJobs"));
		userBean.setScore(homepageJSONObject.getString("score"));
		userBean.setSchool(homepageJSONObject.getString("school"));
		userBean.setInfoCompleteness(homepageJSONObject
				.getString("infoCompleteness"));
		userBean.setCharmIndex(homepageJSONObject.getString("charmIndex"));
		userBean.setCategoryId(homepageJSONObject.getString("categoryId"));
		userInfo.setFeature(homepageJSONObject.getString("aihao"));
		userInfo.setBirthday(homepageJSONObject.getString("birthday"));
		userInfo.setIsvisiblePhone(homepageJSONObject
				.getString("mobile_visible"));
		userInfo.setCemianallUrl(homepageJSONObject.getString("cemianall"));
		userInfo.setCemianfaceUrl(homepageJSONObject.getString("cemianface"));
		userInfo.setZhengmianallUrl(homepageJSONObject.getString("zhengmianall"));
		userInfo.setZhengmianfaceUrl(homepageJSONObject.getString("zhengmianface"));
		userInfo.setSex(homepageJSONObject.getString("gender"));
		userInfo.setHeight(homepageJSONObject.getString("height"));
		userInfo.setWeight(homepageJSONObject.getString("weight"));
		userInfo.setName(homepageJSONObject.getString("realname"));
		userInfo.setSanwei(homepageJSONObject.getString("sanwei"));
		userInfo.setImageUrl(homepageJSONObject.getString("touxiang"));
		userBean.setActorBean(userInfo);
		JSONObject type = result.getJSONObject("usertype");
		JobTypeBean jobTypeBean = new JobTypeBean();
		jobTypeBean.setTypeID(type.getString("typeid"));
		jobTypeBean.setTypeName(type.getString("typename"));
		userBean.setJobTypeBean(jobTypeBean);
		return userBean;
	}

	/**
	 * Fetches one user's profile with HttpURLUtil.executeGet and returns the parsed UserBean, or
	 * null when the request, the server's code or parsing fails. With isLogin true it also makes
	 * the result the current user and saves it through the application.
	 */
	public UserBean fetchUserInfo(String userid, boolean isLogin) {
		UserBean userBean = null;
		LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		RequestMsg requestMsg = HttpURLUtil.executeGet(params,
				ServerConfig.baseUrl + "/rest/v1.0/user/view_info?");
		// The network layer's "200" is checked first; parseUserInfo then reports the server's own
		// success code "0" as "200" too.
		if (requestMsg.respCode.equals("200")) {
			RequestMsg userInfoMsg = parseUserInfo(requestMsg.result);
			// parseUserInfo returns null when the body is not valid JSON of the expected shape,
			// hence the null check.
			if (userInfoMsg != null && userInfoMsg.respCode.equals("200")) {
				if (isLogin) {
					// Failures while storing the current user are only logged, and the user is
					// still returned below.
					try {
						WXCApplication.currentUser = (UserBean) userInfoMsg.data
								.get(0);
						((WXCApplication) appContext).saveUserBean((UserBean) userInfoMsg.data
								.get(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				userBean = (UserBean) userInfoMsg.data.get(0);
			} else {
				LogUtil.log("dev", "获取个人资料失败");
			}
		} else {
			LogUtil.log("dev", "网络异常-获取个人资料失败");
		}
		return userBean;
	}

	/**
	 * On server success ("0") the code is rewritten to "200" with a fixed success message. On
	 * failure the server's own respCode is kept and result holds its status text, and a parse
	 * error gives "304".
	 */
	public RequestMsg parseApplyResult(String responseBody) {
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			requestMsg.respCode = jsonObject.getString("respCode");
			if (!jsonObject.getString("respCode").equals("0")) {
				JSONObject resultObject = jsonObject.getJSONObject("result");
				requestMsg.result = resultObject.getString("status");
			} else {
				requestMsg.respCode = "200";
				requestMsg.result = "申请成功";
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json数据解析失败";
		}
		return requestMsg;
	}

	public HashMap<String, String> register(String responseBody, String phone) {
		return parseResponse("注册成功", responseBody, phone);
	}

	/**
	 * Returns null both when respCode is not "0" and when parsing fails, and an empty list when
	 * the result array is empty, so callers can tell a failure from having no items.
	 */
	public ArrayList<String> parseStringList(String responseBody) {
		ArrayList<String> result = null;
		try {
			JSONObject jo = new JSONObject(responseBody);
			if ("0".equals(jo.getString("respCode"))) {
				result = new ArrayList<String>();
				JSONArray ja = jo.getJSONArray("result");
				for (int i = 0; i < ja.length(); i++)
					result.add(ja.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public HashMap<String, String> login(String responseBody, String phone) {
		return parseResponse("登录成功", responseBody, phone);
	}

	/**
	 * 解析修改后的返回结果
	 */
	public RequestMsg parseModifyResult(String responseBody) {
		// The "result" value is copied on both branches; only respCode distinguishes success
		// ("200") from failure ("304").
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jo = new JSONObject(responseBody);
			if ("0".equals(jo.getString("respCode"))) {
				requestMsg.respCode = "200";
				requestMsg.result = jo.getString("result");
			} else {
				requestMsg.respCode = "304";
				requestMsg.result = jo.getString("result");
				return requestMsg;
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json数据解析失败";
			return requestMsg;
		}
		requestMsg.respCode = "200";
		return requestMsg;
	}

	public HashMap<String, String> modifyInfo(String responseBody, String phone) {
		return parseResponse("修改成功", responseBody, phone);
	}

	/**
	 * Same map shape as parseResponse, adding jobId, title and picture from the result object when
	 * the submission succeeds; as there, a body with no result object reports "-1".
	 */
	public HashMap<String, String> parseSubmitJobResult(String responseBody) {
		HashMap<String, String> data = new HashMap<String, String>();
		String message = "提交成功";
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			JSONObject resultObject = jsonObject.getJSONObject("result");
			data.put("result", jsonObject.getString("respCode"));
			if (!jsonObject.getString("respCode").equals("0")) {
				message = resultObject.getString("status");
			} else {
				data.put("jobId", resultObject.getString("jobId"));
				data.put("title", resultObject.getString("title"));
				data.put("picture", resultObject.getString("picture"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.put("result", "-1");
			message = "json解析数据失败";
		}
		data.put("message", message);
		return data;
	}

	/**
	 * 解析获取广告所有信息
	 */
	public ArrayList<ADBean> parseAdList(String responseBody) {
		// Null means a parse failure or a non-"0" respCode. Each ad needs title, imgUrl and jobId,
		// and one bad entry discards the whole list.
		ArrayList<ADBean> result = null;
		try {
			JSONObject jo = new JSONObject(responseBody);
			if ("0".equals(jo.getString("respCode"))) {
				result = new ArrayList<ADBean>();
				JSONArray ja = jo.getJSONArray("result");
				for (int i = 0, count = ja.length(); i < count; i++) {
					JSONObject jsonObject = ja.getJSONObject(i);
					ADBean adBean = new ADBean();
					adBean.setTitle(jsonObject.getString("title"));
					adBean.setImageUrl(jsonObject.getString("imgUrl"));
					adBean.setJobId(jsonObject.getString("jobId"));
					result.add(adBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 解析获取求职活动的详细信息
	 */
	public RequestMsg parseJobDetail(String responseBody) {
		// The single job is wrapped in a one-element list in data, so callers read data.get(0).
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jo = new JSONObject(responseBody);
			if ("0".equals(jo.getString("respCode"))) {
				ArrayList<JobBean> result = new ArrayList<JobBean>();
				JSONObject jsonObject = jo.getJSONObject("result");
				result.add(parseJob(jsonObject));
				requestMsg.respCode = "200";
				requestMsg.data = result;
			} else {
				requestMsg.respCode = "304";
				requestMsg.result = jo.getString("result");
				return requestMsg;
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json数据解析失败";
			return requestMsg;
		}
		return requestMsg;
	}

	/**
	 * 解析获取所有求职活动的详细信息
	 */
	public RequestMsg parseJobList(String responseBody) {
		// Any job that fails parseJob makes the entire list fail with "304"; no partial list is
		// returned.
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jo = new JSONObject(responseBody);
			if ("0".equals(jo.getString("respCode"))) {
				ArrayList<JobBean> result = new ArrayList<JobBean>();
				JSONArray ja = jo.getJSONArray("result");
				for (int i = 0, count = ja.length(); i < count; i++) {
					JSONObject jsonObject = ja.getJSONObject(i);
					result.add(parseJob(jsonObject));
				}
				requestMsg.respCode = "200";
				requestMsg.data = result;
			} else {
				requestMsg.respCode = "304";
				requestMsg.result = jo.getString("result");
				return requestMsg;
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json数据解析失败";
			return requestMsg;
		}
		return requestMsg;
	}

	/**
	 *解析验证码信息
	 */
	public HashMap<String, String> parseCodeResult(String responseBody) {
		// Same map shape as parseSubmitJobResult, adding "code" on success; on a parse failure the
		// message is a network-failure text rather than a JSON one.
		HashMap<String, String> data = new HashMap<String, String>();
		String message = "提交成功";
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			JSONObject resultObject = jsonObject.getJSONObject("result");
			data.put("result", jsonObject.getString("respCode"));
			if (!jsonObject.getString("respCode").equals("0")) {
				message = resultObject.getString("status");
			} else {
				data.put("code", resultObject.getString("code"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.put("result", "-1");
			message = "网络访问失败";
		}
		data.put("message", message);
		return data;
	}

	/**
	 * 解析获取个人信息
	 */
	public RequestMsg parseUserInfo(String responseBody) {
		// Unlike the other RequestMsg parsers, a JSONException here returns null instead of a
		// RequestMsg, which is why fetchUserInfo checks for null. Only JSONException is caught, so
		// other runtime exceptions reach the caller. On a server failure the message has respCode
		// "304" and an empty data list.
		ArrayList<UserBean> resultList = new ArrayList<UserBean>();
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			int respCode = jsonObject.getInt("respCode");
			if (respCode == 0) {
				JSONObject result = jsonObject.getJSONObject("result");
				resultList.add(parseUser(result));
				requestMsg.respCode = "200";
			} else {
				requestMsg.respCode = "304";
				requestMsg.result = jsonObject.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json数据解析失败";
			return null;
		}
		requestMsg.data = resultList;
		return requestMsg;
	}

	/**
	 * 解析获取所有个人信息
	 */
	public RequestMsg parseUserList(String responseBody) {
		// data is set only on success; both failure paths return with data unset.
		ArrayList<UserBean> resultList = new ArrayList<UserBean>();
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			int respCode = jsonObject.getInt("respCode");
			if (respCode == 0) {
				JSONArray ja = jsonObject.getJSONArray("result");
				for (int i = 0, size = ja.length(); i < size; i++) {
					JSONObject jo = ja.getJSONObject(i);
					resultList.add(parseUser(jo));
				}
			} else {
				requestMsg.respCode = "304";
				requestMsg.result = jsonObject.getString("result");
				return requestMsg;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json数据解析失败";
			return requestMsg;
		}
		requestMsg.respCode = "200";
		requestMsg.data = resultList;
		return requestMsg;
	}

	/**
	 * 解析获取所有省份及城市的名称和Id
	 */
	public ArrayList<ProvinceBean> parseProvinces(String responseBody) {
		// Takes the text from the first '[' to the last ']' inclusive and parses it as an array,
		// so a wrapper such as {"result":[...]} is skipped. Each province's "city" object maps
		// city ids, its keys, to names. Errors are only logged: a body with no '[' gives an empty
		// list, and a failure partway keeps the provinces already added.
		ArrayList<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
		try {
			String substring = responseBody.substring(
					responseBody.indexOf("["), responseBody.lastIndexOf("]") + 1);
			JSONArray ja = new JSONArray(substring);
			int size = ja.length();
			for (int i = 0; i < size; i++) {
				LogUtil.log("address", size + "---" + provinceList.size());
				ProvinceBean province = new ProvinceBean();
				JSONObject jo = ja.getJSONObject(i);
				JSONObject citys = jo.getJSONObject("city");
				province.setProvinceId(jo.getString("provinceid"));
				province.setProvinceName(jo.getString("provincename"));
				province.setProvinceNameHead(InputUtils.getCityInitial(province.getProvinceName()));
				ArrayList<CityBean> list = new ArrayList<CityBean>();
				Iterator iterator = citys.keys();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					CityBean city = new CityBean();
					city.setCityId(key);
					city.setCityName(citys.getString(key));
					list.add(city);
				}
				province.setList(list);

				provinceList.add(province);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return provinceList;
	}

	/**
	 * 解析获取版本信息
	 */
	public HashMap<String, String> parseVersionInfo(String responseBody) {
		HashMap<String, String> map = null;
		try {
			// The body is URL-decoded as UTF-8 before JSON parsing. All four keys are required,
			// and any failure returns null.
			JSONObject jEntity = new JSONObject(URLDecoder.decode(responseBody, "utf-8"));
			map = new HashMap<String, String>();
			map.put("versionCode", jEntity.getString("versionCode"));
			map.put("url", jEntity.getString("url"));
			map.put("desc", jEntity.getString("desc"));
			map.put("necessary", jEntity.getString("necessary"));
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 解析上传的返回结果
	 */
	public HashMap<String, String> parseUploadResult(String responseBody) {
		HashMap<String, String> map = new HashMap<String, String>();
		String msg = "";
		try {
			// Also URL-decodes the body first; the empty initial message is always replaced by the
			// success text, the server's status or the parse-failure text.
			JSONObject jEntity = new JSONObject(URLDecoder.decode(responseBody, "utf-8"));
			map.put("result", jEntity.getString("respCode"));
			if (jEntity.getString("respCode").equals("0")) {
				msg = "上传成功";
			} else {
				JSONObject jsonObject = jEntity.getJSONObject("result");
				msg = jsonObject.getString("status");
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("result", "-1");
			msg = "Json解析数据失败";
		}

		map.put("message", msg);
		return map;
	}

	public RequestMsg parseKeywords(String responseBody) {
		// Collects each result entry's "word" string into data. Only JSONException is caught, and
		// on failure data stays unset.
		ArrayList<String> resultList = new ArrayList<String>();
		RequestMsg requestMsg = new RequestMsg();
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			int respCode = jsonObject.getInt("respCode");
			if (respCode == 0) {
				JSONArray ja = jsonObject.getJSONArray("result");
				for (int i = 0, size = ja.length(); i < size; i++) {
					JSONObject jo = ja.getJSONObject(i);
					resultList.add(jo.getString("word"));
				}
			} else {
				requestMsg.respCode = "304";
				requestMsg.result = jsonObject.getString("result");
				return requestMsg;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			requestMsg.respCode = "304";
			requestMsg.result = "json解析失败";
			return requestMsg;
		}
		requestMsg.data = resultList;
		requestMsg.respCode = "200";
		return requestMsg;
	}
}
