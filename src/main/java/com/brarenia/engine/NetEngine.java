/*
 * Builds and sends the app's HTTP requests to its backend as static methods that share one
 * AsyncHttpClient. Most endpoint methods read a relative path from a string resource, fill
 * RequestParams or a query string from their arguments, and pass both to get, post, put or delete.
 * Those four call initClient, which creates the client and cookie store on first use; post, put
 * and delete also call addHeader to set a JSON DEVICE_INFORMATION header. getAbsoluteUrl puts
 * HOST_SERVICE in front of every path, so it has to be set before the first request. Responses
 * reach the caller's handler asynchronously, and the nested handlers save or clear the
 * user_session preferences on login and logout, or replace JSON nulls before passing answers on.
 */
package com.brarenia.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.brarenia.App;
import com.brarenia.bean.Sport;
import com.brarenia.consult.Consultation;
import com.brarenia.util.DateUtil;
import com.brarenia.util.IOUtil;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import timber.log.Timber;

public class NetEngine {
    static String chatServerInternal = "192.168.1.133";///服务器内部的地址
    static String chatServerPublic= "203.0.113.60";///服务器外网的地址
	static boolean usePublicChatServer = false;
    /**
     * LogoutHandler broadcasts this action after the session is cleared, so receivers have to
     * register for this exact string.
     */
    public static final String ACTION_LOGOUT_SUCCESS = "action_logout_success";
	public static final String CHAT_HOST_NAME = "localhost";
	
	/**
	 * Prefix that getAbsoluteUrl puts before every relative path built in this class.
	 */
	public static String HOST_SERVICE;
	public static String HOST;
	/**
	 * Opened when the class is first loaded, so App.getInstance() must already return the
	 * application by then. LoginHandler writes to these preferences and LogoutHandler clears them.
	 */
	private static SharedPreferences user_session = App.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
	
	/**
	 * Created lazily, by initClient or by login, and then reused for every request;
	 * getAsyncHttpClient returns it as it stands.
	 */
	private static AsyncHttpClient mAsyncClient;
    

	/**
	 * Created once by initClient and attached to mAsyncClient, so the cookies the server sets are
	 * sent with later requests.
	 */
	private static PersistentCookieStore myCookieStore = null;

    /**
     * 激活课程卡号
     *
     * @param uid
     * @param membershipNumber
     * @param toUid
     * @param res
     */
    public static void activateMembershipCode(String uid,
                                              String membershipNumber ,String toUid , AsyncHttpResponseHandler res){

        // uid and to_uid are left out when null or empty, so the same call can target the caller
        // alone or name another user in to_uid. membership_number is put with no check.
        RequestParams params=new RequestParams();
        if(!TextUtils.isEmpty(uid)){
          params.put("uid",uid+"");// 用户id
        }
        params.put("membership_number",membershipNumber);//课程卡号

        if(!TextUtils.isEmpty(toUid)) {
            params.put("to_uid",toUid);//被激活用户id
        }
        post(App.getInstance().getResources().getString(R.string.ACTIVATE_MEMBERSHIP_CODE), params, res);
    }

	
	/**
	 * 体质辨识和饮食问卷信息上传
	 * @param uid 用户id
	 * @param high_cholesterol 高胆固醇
	 * @param pre_diabetes 糖尿病前期
	 * @param waistline 腰长
	 * @param hips    臀围
	 * @param failure_times 减重失败次数
	 * @param goals 目标
	 * @param vegetarians 是否吃素
	 * @param userSelection 用户选择减重方案
	 */
	public static void adInit(int uid, int high_cholesterol, int pre_diabetes,
			float waistline, float hips, int failure_times, float goals,
			int vegetarians, int userSelection, AsyncHttpResponseHandler res) {
		// Every number is turned into text with +"". Floats keep Java's float format, so a
		// waistline of 80 is sent as "80.0". post(int, ...) resolves R.string.AD_INIT to its path.
		RequestParams params = new RequestParams();
		params.put("uid", uid+"");
		params.put("high_cholesterol", high_cholesterol+"");
		params.put("pre_diabetes", pre_diabetes+"");
		params.put("waistline", waistline+"");
		params.put("hips", hips+"");
		params.put("failure_times", failure_times+"");
		params.put("goals", goals+"");
		params.put("vegetarians", vegetarians+"");
		params.put("user_selection", userSelection + "");
		post(R.string.AD_INIT, params, res);
	}

	/**
	 * 阶段变化
	 * @param uid
	 * @param level
	 * @param waistline
	 * @param hips
	 * @param res
	 */
	public static void adLevelChange(int uid, int level, String waistline, String hips, AsyncHttpResponseHandler res) {
		// waistline and hips are optional. A null value leaves the key out, but an empty string is
		// still sent.
		RequestParams params = new RequestParams();
		params.put("uid", uid+"");
		params.put("level", level+"");
		if(waistline != null)
			params.put("waistline", waistline);
		if(hips != null)
			params.put("hips", hips);
		post(R.string.AD_LEVEL_CHANGE, params, res);
	}
	
	/**
	 * 阶段检测
	 * @param uid
	 * @param res
	 */
	public static void adLevelCheck(int uid, AsyncHttpResponseHandler res) {
		// Sends only uid; the level the server reports arrives in res.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		post(R.string.AD_LEVEL_CHECK, params, res);
	}

	public static void addAddress(String name,String address,String phone,String zipCode,AsyncHttpResponseHandler res){
		// No uid is put here, unlike most calls, so the user can only be identified by what the
		// shared client carries, such as cookies in myCookieStore.
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("address", address);
		params.put("phone",phone);
		params.put("zip_code",zipCode);
		post(App.getInstance().getResources().getString(R.string.add_address_url),params,res);
	}
	
	/**
	 * Rebuilds DEVICE_INFORMATION from the device model, Android release, app flavour, version
	 * name and screen size and sets it on the shared client, so mAsyncClient must already exist.
	 * post, put, delete and login all call it after the client is created.
	 */
	private static void addHeader() {
		App instance = App.getInstance();
		String device_name = Build.MODEL;
		String os_version = Build.VERSION.RELEASE;
		// The app name comes from App.isWeightloss(): weightloss when it is true, adult otherwise.
		String app_name = App.isWeightloss() ? "weightloss" : "adult";
		PackageInfo pinfo = null;
		try {
			// Flags 0 reads this app's own package info. The catch only prints the stack trace and
			// lets the method go on.
			pinfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String app_version = pinfo.versionName;
		int screen_width = instance.getResources().getDisplayMetrics().widthPixels;
		int screen_height = instance.getResources().getDisplayMetrics().heightPixels;

		// Width and height are written as quoted strings, for example "screen_width":"1080", not
		// as JSON numbers. Because the header is set on the client itself, it also goes with later
		// requests.
		mAsyncClient.addHeader("DEVICE_INFORMATION",
				"{\"device_name\":\"" + device_name +
					"\", \"os_type\":\"Android\", \"os_version\":\""+os_version+
					"\", \"app_name\":\"" + app_name +
					"\", \"app_version\":\""+app_version+
					"\", \"screen_width\":\""+screen_width+
					"\", \"screen_height\":\""+screen_height+"\"}");

	}
	
	/**
	 * 青少年-建议
	 * @param uid 用户id
	 */
	public static void adviceAdolescent(int uid, AsyncHttpResponseHandler res){
		// The uid becomes part of the path (ADVICEADOLESCENT followed directly by the id), and the
		// params object stays empty.
		RequestParams params = new RequestParams();
		get(App.getInstance().getResources().getString(R.string.ADVICEADOLESCENT) + uid, params, res);
	}

	/**
	 *banner消息变成已读
	 *@param mid 消息身份Id
	 */
	public static void changeMessage(int mid,AsyncHttpResponseHandler res){
		// Issues a PUT with no body fields to MESSAGE_PATH followed directly by mid. For mid 42
		// the path is the MESSAGE_PATH string followed by 42.
		put(App.getInstance().getResources().getString(R.string.MESSAGE_PATH)+mid,null,res);
		}
	
	/**
	 * 修改密码
	 * @param uid 用户id
	 * @param old_pwd 密码
	 * @param new_pwd 新密码
	 */
	public static void changePassowrd(String uid, String old_pwd,String new_pwd, AsyncHttpResponseHandler res){
		// The current and new passwords are sent as form fields next to uid, which is put as
		// given.
		String url = App.getInstance().getResources().getString(R.string.CHANGEPASSWORD);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("password", old_pwd);
		params.put("new_password", new_pwd);
		post(url, params, res);
	}
	
	/**
	 * 修改，设置密保问题
	 * @param uid 用户id
	 * @param ques1 密保问题1
	 * @param ans1 密保答案1
	 * @param ques2 密保问题2
	 * @param ans2 密保答案2
	 * @param pwd 密码
	 */
	public static void changeSecret(String uid, String ques1, String ans1,String ques2,String ans2, String pwd, AsyncHttpResponseHandler res){
		// The endpoint depends on pwd. An empty string posts only the questions to
		// PWD_QUESTION/uid. Any other value, null included because "".equals(null) is false, posts
		// to RESETPWD. password is put in both cases.
		String url = "";
		if("".equals(pwd)){
			url = App.getInstance().getResources().getString(R.string.PWD_QUESTION)+"/"+uid;
		}else{
			url = App.getInstance().getResources().getString(R.string.RESETPWD);
		}
		RequestParams params = new RequestParams();
		params.put("question1", ques1);
		params.put("answer1", ans1);
		params.put("question2", ques2);
		params.put("answer2", ans2);
		params.put("password", pwd);
		post(url, params, res);
	}
	
	/**
	 * 减肥模式之间的切换
	 * @param uid 用户id
	 * @param mode 模式, A、B, true为A
	 * @param res
	 */
	public static void changeWeightlossMode(int uid, boolean mode, JsonHttpResponseHandler res) {
		// The boolean is mapped to a letter: true sends mode=A and false sends mode=B.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("mode", mode ? "A" : "B");
		post(R.string.WEIGHT_LOSS_MODE_CHANGE, params, res);
	}
	
	/**
	 * 回复：是否能评论这条讨论
	 * @param consultation 咨询
	 * @param res 回调
	 */
	public static void checkCommentEnable(Consultation consultation, AsyncHttpResponseHandler res) {
        String url=App.getInstance().getResources().getString(R.string.CONSULAATION_COMMENT_PATH);
        RequestParams params=new RequestParams();
        // uid and id both come from the consultation object, so consultation and its user_data
        // must be non-null or this throws before anything is sent.
        params.put("uid", consultation.user_data.uid+"");
        params.put("id", consultation.id+"");
        post(url, params,res);
	}
	
	// 只构造参数，不发送请求
	public static void checkMacEnabled(AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		String mac_address = Utils.getMacAddress();
		params.put("mac_address", mac_address);
	}
	
	/**
	  * 检测验证码是否正确
	  * phone_number 电话号码
	  * verifycode 验证码
	  * password 如果不为空，修改密码 
	 * @param phoneNumber 
	 * @param verifycode 验证码
	 * @param password 密码,可为空
	 * @param flag
	 */
	public static void checkVertifyCode(String phoneNumber, String verifycode,String password,String flag,AsyncHttpResponseHandler res){
		// phone_number and flag are the same pair that getVertifyCode sends when it asks for the
		// code; here the code the user typed and the optional password are added.
		String url=App.getInstance().getResources().getString(R.string.CHECK_VERITY_CODE);
		RequestParams params = new RequestParams();
		params.put("phone_number", phoneNumber);
		params.put("verifycode", verifycode);
		params.put("password", password);
		params.put("flag", flag);
		post(url,params,res);
	}
	
	/**
	 * 收藏的食物信息（添加到饮食计划）
	 * @param uid
	 * @param nid
	 * @param res
	 */
	public static void collectFood(int uid, int nid, AsyncHttpResponseHandler res){
    	// Posts to the same COLLECT_FOOD path that downfood reads with GET and uploadCollectFood
    	// posts to. Here uid and nid are ints and are turned into text with +"".
    	RequestParams params=new RequestParams();
    	params.put("uid", uid+"");
    	params.put("nid", nid+"");
    	post(App.getInstance().getResources().getString(R.string.COLLECT_FOOD), params, res);
	}
	
	/**
	 *收藏每日发送的信息（收藏)
	 *@param uid 用户Id
	 *@param nid 发送消息Id
	 */
	public static void collectNewsLetter(String uid,String nid, AsyncHttpResponseHandler res){
		// deleteCollectNewsLetter sends DELETE to this same path with /nid added, and
		// getCollectNewsLetter reads it with GET.
		String url=App.getInstance().getResources().getString(R.string.COLLECTNEWSLETTER);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("nid", nid);
		post(url, params, res);
	}
	
	public static void collectShare(String sid, int uid, String shareType, String dateId, AsyncHttpResponseHandler res){
    	// The two collectShare overloads differ in uid type and endpoint. This one takes uid as an
    	// int and posts to COLLECT_SHARE.
    	RequestParams params=new RequestParams();
    	params.put("share_id", sid);
    	params.put("uid", uid+"");
    	params.put("share_type", shareType);
    	params.put("date_id", dateId);
    	post(App.getInstance().getResources().getString(R.string.COLLECT_SHARE), params, res);
	}
	
	public static void collectShare(String shareId, String uid
			,String shareType,String dateId, AsyncHttpResponseHandler res){
		// Resolves COLLECTSHARE, a different resource from the int overload's COLLECT_SHARE. The
		// four form fields are the same.
		String url=App.getInstance().getResources().getString(R.string.COLLECTSHARE);
		RequestParams params=new RequestParams();
		params.put("share_id", shareId);
		params.put("uid", uid);
		params.put("share_type", shareType);
		params.put("date_id", dateId);
		post(url, params, res);
	} 
	
	/**
	 * 减肥团组制相关操作
	 * @param op
	 * @param uid
	 * @param nid
	 */
    public static void controlGroupState(String op,String uid,String nid,AsyncHttpResponseHandler res){
    	// op is added to the GROUP_STATE path, not sent as a field, so it chooses the server
    	// action. uid+"" and nid+"" on Strings turn a null into the text null.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid+"");
    	params.put("nid", nid+"");
        post(App.getInstance().getResources().getString(R.string.GROUP_STATE)+op,params,res);
    }
    
    /**
     * 网络请求1.添加回复
     * @param consultationId 咨询id
     * @param uid 用户id
     * @param comment 讨论评论
     */
    public static void createConsultationComment(int consultationId, int uid, String comment, File file, AsyncHttpResponseHandler res) {
    	// With a file, its encoded content and its name are added as file and filename in the same
    	// form post. Without one, only id, uid and comment are sent.
    	String url = App.getInstance().getResources().getString(R.string.CONSULTATION_ONLINE_COMMENT);
    	RequestParams params = new RequestParams();
    	params.put("id", consultationId + "");
    	params.put("uid", uid + "");
    	params.put("comment", comment);
    	if(file != null){
    		// Logs the full path of the attachment before it is encoded.
    		Timber.d("file:%s", file.getAbsolutePath());
    		params.put("file", IOUtil.getEncodedFileContent(file));
    		params.put("filename", file.getName());
    	}
    	post(url, params, res);
    }
    
    /**
     * 网络请求29.添加讨论
     * @param uid 用户id
     * @param description 讨论内容
     */
    public void createConsultion(int uid, String description, AsyncHttpResponseHandler res){
    	// This overload is an instance method, so it needs a NetEngine object. It forwards to the
    	// static version with a null file, which adds no file fields.
    	createConsultion(uid, description, null, res);
    }
    
    public static void createConsultion(int uid, String description, File file, AsyncHttpResponseHandler res) {
    	// Handles the file the same way as createConsultationComment. IOUtil.getEncodedFileContent
    	// supplies the text of the file field, and File.getName gives only the last part of the
    	// path for filename.
    	String url = App.getInstance().getResources().getString(R.string.CONSULTATION_ONLINE);
    	RequestParams params = new RequestParams();
    	params.put("uid", uid + "");
    	params.put("description", description);
    	if(file != null){
    		params.put("file", IOUtil.getEncodedFileContent(file));
    		params.put("filename", file.getName());
    	}
    	post(url, params, res);
    }
    
    
	/** 创建订单并获得链接地址
	 *@param uid 用户id
	 *@param nid 支付的产品id
	 *@param amount 产品份数
	 *@param res
	 */
	public static void createOrder(int uid, int nid, int amount, AsyncHttpResponseHandler res) {
		// The indexed keys nids[0] and amounts[0] describe a single product, and payment_method is
		// fixed to alipay_speed.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("nids[0]", nid + "");
		params.put("amounts[0]", amount + "");
		params.put("payment_method", "alipay_speed");
		System.out.println("params:"+params);
		post(R.string.CREATE_ORDER, params, res);
	}
	
    public static void createWeibo(String recipientId,String message,String fid, AsyncHttpResponseHandler res){
    	// Passes "" as forwardId, which the full overload reads as no forward and so omits
    	// forward_id.
    	createWeibo(recipientId, message, fid, "", res);
    }
    
    public static void createWeibo(String recipientId,String message,String fid,String forwardId, AsyncHttpResponseHandler res){
    	String url=App.getInstance().getResources().getString(R.string.WEIBO);
    	RequestParams params=new RequestParams();
    	// An empty forwardId skips forward_id; a null one does not.
    	params.put("recipient_id", recipientId);
    	params.put("message", message);
    	params.put("fid", fid);
    	if(!"".equals(forwardId))
    		params.put("forward_id", forwardId);
    	post(url, params, res);
    }
    
    /**
     * 自己发微博（生成微博）
     * @param mTitle
     * @param mType
     * @param text
     * @param fid
     * @param name
     */
    public static void createblog(String mTitle, String mType, String text,String fid,String name,String imagePath, String fidText, AsyncHttpResponseHandler res){
    	// The image file id goes under the bracketed key field_blog_img[][fid], and imagePath is
    	// sent as blog_home.
    	String url=App.getInstance().getResources().getString(R.string.CREATEBLOG);
    	RequestParams params=new RequestParams();
    	params.put("body", text);
    	params.put("title", mTitle);
    	params.put("field_blog_img[][fid]", fid);
    	params.put("type", mType);
    	params.put("blog_home", imagePath);
    	// forward_id is left out only when fidText is exactly empty.
    	if(!"".equals(fidText))
    		params.put("forward_id", fidText);
    	
    	// name must be non-null because equals is called on it. A non-empty name is used both
    	// inside the og_groups key and as its value, so name "7" adds og_groups[7]=7.
    	if(!name.equals("")){
    		params.put("og_groups["+name+"]", name);
    	}
    	post(url, params, res);
    }

    /**
     *DELETE 请求
     *@param uri 相对地址
     */
    public static void delete(String uri, AsyncHttpResponseHandler res){
    	// DELETE carries no params, so ids have to be in uri. As post does, it makes sure the
    	// client exists and refreshes the header first.
    	initClient();
        addHeader();
    	mAsyncClient.delete(App.getInstance(), getAbsoluteUrl(uri), res);
    }

    /**
     *删除收藏的信息
     *@param nid 信息id
     */
    public static void deleteCollectNewsLetter(String nid, AsyncHttpResponseHandler res){
    	// A slash is put between the path and nid, so nid 15 gives COLLECTNEWSLETTER/15.
    	delete(App.getInstance().getResources().getString(R.string.COLLECTNEWSLETTER)+"/"+nid, res);
    }
    
    /**
     * 删除微博评论
     * 
     * @param urlStr
     *            评论id
     */
    public static void deleteComment(String urlStr, String keys,
    		AsyncHttpResponseHandler res){
    	// The comment id is joined with a slash, giving WEIBO_COMMENT/urlStr.
    	delete(App.getInstance()
				.getResources().getString(R.string.WEIBO_COMMENT)
				+ "/" + urlStr, res);
    }
    
    /**
     *删除一天
     *@param uid 用户Id
     */
    public static void deleteDay(String uid,String pname, AsyncHttpResponseHandler res){
    	// pname is sent under the key dmid. deleteMeal sends it as mid and deleteWeek as pid, each
    	// to its own endpoint, and all three remove by POST, not DELETE.
    	String url=App.getInstance().getResources().getString(R.string.DELETEDAY);
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("dmid", pname);
    	post(url, params, res);
    }
    
    /**
     * 删除该餐中的某种食物
     * @param uid 用户id
     * @param nid 食物id
     */
    public static void deleteFood(String uid, String nid, AsyncHttpResponseHandler res) {
    	// Removes by POST to DELETEFOOD. nid+"" and uid+"" on Strings turn a null into the text
    	// null.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid+"");
    	params.put("nid", nid+"");
    	post(R.string.DELETEFOOD, params, res);
    }
    
    /**
     *删除餐
     *@param uid 用户Id
     */
    public static void deleteMeal(String uid, String pname, AsyncHttpResponseHandler res){
    	// Same pattern as deleteDay, with pname under mid.
    	String url=App.getInstance().getResources().getString(R.string.DELETEMEAL);
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("mid", pname);
    	post(url, params, res);
    }
    
    public static void deleteTopics(String nid, AsyncHttpResponseHandler res){
    	// nid is added to GET_ONEGROUP_TOPIC with no slash. getAllTopics and getOneGroupTopics
    	// query the same base path.
    	delete(App.getInstance().getResources().getString(R.string.GET_ONEGROUP_TOPIC)+nid, res);
    }

    /**
     *删除一周
     *@param uid 用户Id
     */
    public static void deleteWeek(String uid, String pname, AsyncHttpResponseHandler res){
    	// Same pattern as deleteDay, with pname under pid.
    	String url=App.getInstance().getResources().getString(R.string.DELETEWEEK);
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("pid", pname);
    	post(url, params, res);
    }
    
    /**
     * 删除微博
     * 
     * @param uid
     *            微博ID
     */
    public static void deleteWeibo(String uid, AsyncHttpResponseHandler res) {
    	// The id is added to WEIBO with no slash. updateWeiBoMessage and getWeiBoInfo build the
    	// same URL for PUT and GET.
    	delete(App.getInstance()
				.getResources().getString(R.string.WEIBO) + uid, res);		
	}

    
	/**
	 * 提交饮食问卷
	 * @param uid 用户id
	 */
	public static void dietaryQuestionnaire(String uid, String year, String week,
			String meat1, String meat2, String meat3, String veg1, String veg2,
			String veg3, String dislike, String level, String dietMode, String flavor,
			String type, AsyncHttpResponseHandler res) {
		// year, week and the six meat and vegetable choices are put with no check. The last five
		// fields are optional and are skipped when null or empty.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("year", year);
		params.put("week", week);
		params.put("meat1", meat1);
		params.put("meat2", meat2);
		params.put("meat3", meat3);
		params.put("veg1", veg1);
		params.put("veg2", veg2);
		params.put("veg3", veg3);
		if (!(dislike == null || dislike.equals("")))
			params.put("dislike", dislike);
		if (!(level == null || level.equals("")))
			params.put("level", level);
		if (!(dietMode == null || dietMode.equals("")))
			params.put("diet_mode", dietMode);
		if (!(flavor == null || flavor.equals("")))
			params.put("flavor", flavor);
		if(!(type == null || type.equals("")))
			params.put("type", type);
		// The Atkins endpoint is used only in the weight-loss app when plan A is set. Every other
		// case posts the same fields to DIETARY_QUESTIONNAIRE.
		boolean isAtkins = App.isWeightloss() &&  App.getInstance().getAppConfig().isWeightLossPlanA();
		post(isAtkins ? R.string.DIETARY_QUESTIONNAIRE_ATKINS : R.string.DIETARY_QUESTIONNAIRE, params, res);
	}
	
	/** 
	 * 饮食问卷：按照某期调查问卷设置问卷
	 * @param toYear 拟生成的年份
	 * @param toWeek 拟生成的第几周
	 */
	public static void dietaryQuestionnaireAsLast(String toYear, String toWeek, AsyncHttpResponseHandler res) {
		// No uid is sent, only the target year and week.
		String url=App.getInstance().getResources().getString(R.string.DIETARY_QUESTIONNAIRE_AS_LAST);
		RequestParams params = new RequestParams();
		params.put("to_year", toYear);
		params.put("to_week", toWeek);
		post(url, params, res);
	}
	
	public static void downAllWeiBoOgPage(String uid, int count, String cursor_id, String cursor_id_og, AsyncHttpResponseHandler res){
		// The keys use the parameters[...] form in the GET query. Both cursors are put even when
		// empty.
		RequestParams params = new RequestParams();
		params.put("parameters[uid]", uid);
		params.put("parameters[count]", count+"");
		params.put("parameters[since_id_wb]", cursor_id);
		params.put("parameters[since_id_og]", cursor_id_og);
		get(R.string.ALL_WEIBO_OG, params, res);
	}

	public static void downAllWeiBoPage(String pageOrSinceId, int count, int flag, AsyncHttpResponseHandler res){
		// Both URLs are built and flag picks one. With 1, pageOrSinceId is a cursor under
		// parameters[since_id]; with any other value it is a page. For "3", count 20 and flag 0
		// the path is WEIBO?page=3&parameters[count]=20.
		String before = App.getInstance().getResources().getString(R.string.WEIBO) + "?page="
				+ pageOrSinceId + "&parameters[count]=" + count;
		String after = App.getInstance().getResources().getString(R.string.WEIBO) + "?parameters[since_id]="
				+ pageOrSinceId + "&parameters[count]=" + count;
		get(flag == 1 ? after : before, null, res);
	}
	
	
	/**
	 * 下载BMI数据
	 * @param uid 用户id
	 * @param fromDate 开始时间,ms
	 * @param toDate 结束时间,ms
	 */
	public static void downBmi(String uid, long fromDate, long toDate, AsyncHttpResponseHandler res){
		// Times arrive in milliseconds and are sent in seconds by integer division. fromDate
		// 90061500 becomes from_date=90061, dropping the last 500 ms.
		String url = App.getInstance().getResources().getString(R.string.GET_BMI_DATA) +
				uid + "?from_date=" + fromDate / 1000 + "&to_date=" + (toDate / 1000);
		get(url, null, res);
	}

	/**
	 * 下载热量数据
	 * @param uid 用户id
	 * @param fromDate 开始时间,ms
	 * @param toDate 结束时间,ms
	 */
	public static void downCalories(String uid, long fromDate, long toDate, AsyncHttpResponseHandler res) {
		// Same millisecond-to-second conversion as downBmi, against GET_CALORIES_DATA.
		String url = App.getInstance().getResources().getString(R.string.GET_CALORIES_DATA) +
				uid + "?from_date=" + fromDate / 1000 + "&to_date=" + (toDate / 1000);
		get(url, null, res);
	}
	
    /**
     * 网络请求4.数据拉取
     * @param page 第几页或游标id
     * @param count 当页单条数据数量
     * @param sid 微博id
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void downComment(String page, String count,String sid,int flag, AsyncHttpResponseHandler res){
    	// Unlike downAllWeiBoPage, the cursor here is the plain since_id key, not
    	// parameters[since_id]. sid is in both URLs.
    	String before = App.getInstance()
				.getResources().getString(R.string.WEIBO_COMMENT) + "?page=" + page
				+ "&parameters[count]=" + count + "&parameters[sid]="+sid;
		String after = App.getInstance()
				.getResources().getString(R.string.WEIBO_COMMENT) + "?since_id=" + page
				+ "&parameters[count]=" + count + "&parameters[sid]="+sid;
		get(flag == 1 ? after : before, null, res);
    }
    
    /**
     *下载饮食调查表
     *@param uid 用户Id
     */
    public static void downDietarySurvey(int uid, AsyncHttpResponseHandler res){
    	// uid becomes part of the path. uploadDietarySurvey posts to the bare DIETARYSURVEY base.
    	RequestParams params=new RequestParams();
        get(App.getInstance().getResources().getString(R.string.DIETARYSURVEY)+uid,params,res);
    }
    

    /**
     * 饮食规划
     * @param uid 用户id
     * @param year 年份
     * @param week 第几周
     */
    public static void downDietaryplan(int uid,int year,int week, AsyncHttpResponseHandler res){
    	// year and week go in RequestParams, which the GET adds as a query string after
    	// DOWN_DIETARY_PLAN plus uid.
    	RequestParams params=new RequestParams();
    	params.put("year", year+"");
    	params.put("week", week+"");
        get(App.getInstance().getResources().getString(R.string.DOWN_DIETARY_PLAN)+uid,params,res);
    }
    
    public static void downDoctorList(String uid, int count, String page, String since_id, AsyncHttpResponseHandler res){
    	// since_id must be non-null. A non-empty cursor is sent instead of page and an empty one
    	// sends page, so exactly one of the two is present.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("count",count+"");
    	if(!since_id.equals(""))
    		params.put("since_id",since_id);
    	else
    		params.put("page",page);
    	post(App.getInstance().getResources().getString(R.string.DOCTORHOME),params,res);
    }
    
    /**
     * 网络请求9.专家列表
     * @param count 当页数量
     * @param page 当前页数
     * @param since_id 游标
     */
    public static void downExpertList(int count, String page, String since_id, AsyncHttpResponseHandler res){
    	// Same cursor-or-page rule as downDoctorList, but with no uid.
    	RequestParams params=new RequestParams();
    	params.put("count", count+"");
    	if(!since_id.equals(""))
        	params.put("since_id", since_id);
        else
        	params.put("page", page);
        post(App.getInstance().getResources().getString(R.string.EXPERTLIST), params, res);
    }
    
    /**
     *下载健康管理信息
     *@param uid 用户id
     */
    public static void downHealthy(int uid,long fromDate,long toDate,AsyncHttpResponseHandler res){
    	// After the conversion to seconds, the window is widened by one day on each side, since
    	// 1*24*3600 is 86400. fromDate 172800000 ms sends from_date=86400, and toDate 172800000 ms
    	// sends to_date=259200.
    	RequestParams params=new RequestParams();
    	params.put("from_date", (fromDate/1000-1*24*3600)+"");
    	params.put("to_date", (toDate/1000+1*24*3600)+"");
        get(App.getInstance().getResources().getString(R.string.GET_HEALTHY_DATA)+uid, params, res);
    }
    
    /**
     * 某个人发的节点，包括微博和微博评论
     * @param uidName 发送者
     * @param page 第几页或游标id
     * @param count 单页数量
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void downISenderWeiBoPage(String uidName, String page,
			int count, int flag, AsyncHttpResponseHandler res) {
    	// uidName filters by sender in both URLs. The RequestParams passed to get is empty, so the
    	// whole query is in the string.
    	String before = App.getInstance().getResources().getString(R.string.WEIBO)
				+ "?parameters[sender]="+uidName
				+ "&page=" + page
				+ "&parameters[count]="+count;
    	String after = App.getInstance().getResources().getString(R.string.WEIBO) 
				+ "?parameters[sender]="+uidName
				+ "&parameters[since_id]=" + page
				+ "&parameters[count]=" + count;
		get(flag == 1 ? after : before, new RequestParams(), res);
	}

    /**
     * Context.getString(int) reads the same resources as the getResources().getString calls used
     * elsewhere.
     */
    public static void downPhr(String uid, AsyncHttpResponseHandler res){
    	get(App.getInstance().getString(R.string.GET_PHR) + uid, null, res);
    }
    
    /**
     * downQuota and download share GET_DIETARY_PATTERN. This one adds uid to the path, while
     * download sends the bare path.
     */
    public static void downQuota(String uid, AsyncHttpResponseHandler res){
    	get(App.getInstance().getString(R.string.GET_DIETARY_PATTERN) + uid, null, res);
    }
    
    /**
     * 下载食谱数据
     * @param uid 用户id
     * @param year 年份
     * @param week 第几周
     */
    public static void downRecipeData(String uid,String year,String week, AsyncHttpResponseHandler res){
        get(App.getInstance().getResources().getString(R.string.GET_RECIPE_DATA)+uid+"?year="+year+"&week="+week, null, res);
    }
    
    /**
     *下载运动计划
     * @param uid 用户id
     * @param year 年份
     * @param week 第几周
     */
    public static void downSportPlan(int uid,int year,int week, AsyncHttpResponseHandler res){
    	// Reads from PA_SCHEDULE plus uid, the same base that postPaSchedule writes to.
    	RequestParams params=new RequestParams();
    	params.put("year", year+"");
    	params.put("week", week+"");
    	get(App.getInstance().getResources().getString(R.string.PA_SCHEDULE)+uid, params, res);
    }
    
    /**
     * “@”的微博
     * @param uid 用户id
     * @param page 第几页或游标id
     * @param count 单条数量
     * @param flag 当游标id存在时，为1，否则为0
     * @param res
     */
    public static void downWeiBoAtPage(String uid, String page, int count, int flag, AsyncHttpResponseHandler res) {
        // Unlike the GET list calls, this one posts. With flag 1, page goes under since_id;
        // otherwise it goes under page.
        RequestParams params=new RequestParams();
	    params.put("uid", uid+"");
        params.put("count", count+"");
        if(flag == 1){
        	params.put("since_id",page+"");
        }else{
        	params.put("page", page+"");
        }
	  post(R.string.AT_WEIBO, params, res);
	}
    
    /**
     * 网络请求2.数据拉取
     * @param uid 用户id
     * @param count 当页单条数据数量
     * @param cursor_id 微博游标id
     * @param cursor_id_og 群组游标id
     */
    public static void downWeiBoOgPage(int uid, int count, String cursor_id,String cursor_id_og, AsyncHttpResponseHandler res){
    	// Both cursors must be non-null because equals is called on them. Each is sent only when
    	// non-empty, so a first load with two empty cursors sends just uid and count.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid+"");
    	params.put("count",count+"");
    	if(!cursor_id.equals(""))
    		params.put("since_id_wb",cursor_id);
        if(!cursor_id_og.equals(""))
        	params.put("since_id_og", cursor_id_og+"");
        post(App.getInstance().getResources().getString(R.string.WEIBO_OG_HOME), params, res);
    }
    
    /**
     * 网络请求2.数据拉取
     * @param uid 用户id
     * @param page 第几页或游标id
     * @param count 当页单条数据数量
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void downWeiBoPage(int uid, String page, int count, int flag, AsyncHttpResponseHandler res){
    	// Same cursor-or-page choice as downWeiBoAtPage, posted to WEIBO_HOME.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid+"");
    	params.put("count",count+"");
        if(flag == 1){
        	params.put("since_id",page+"");
        }else{
        	params.put("page", page+"");
        }
        post(R.string.WEIBO_HOME, params, res);
    }

    
    /**
     *收藏的一天
     *@param uid 用户Id
     */
    public static void downday(String uid,String page,String count, int flag, AsyncHttpResponseHandler res){
    	// The same before/after pair is repeated for COLLECT_DAY, COLLECT_FOOD, COLLECT_MEAL and
    	// COLLECT_WEEK. flag 1 sends parameters[since_id]; any other value sends page.
    	String before = App.getInstance().getResources().getString(R.string.COLLECT_DAY)+"?parameters[uid]="
				+uid+"&page="+page+"&parameters[count]="+count;
    	String after = App.getInstance().getResources().getString(R.string.COLLECT_DAY)+"?parameters[uid]="
				+uid+"&parameters[since_id]="+page+"&parameters[count]="+count;
    	get(flag==1?after:before,null,res);
    }

    /**
     *收藏的食物
     *@param uid 用户Id
     */
    public static void downfood(String uid,String page,String count, int flag, AsyncHttpResponseHandler res){
    	// Same pair of URLs as downday, on COLLECT_FOOD. The empty RequestParams adds nothing to
    	// the query.
    	String url_before=App.getInstance().getResources().getString(R.string.COLLECT_FOOD)+"?parameters[uid]="
				+uid+"&page="+page+"&parameters[count]="+count;
    	String url_after=App.getInstance().getResources().getString(R.string.COLLECT_FOOD)+"?parameters[uid]="
				+uid+"&parameters[since_id]="+page+"&parameters[count]="+count;
    	get(flag==1?url_after:url_before,new RequestParams(),res);
    }

    /**
     * 下载营养素相关信息
     */
    public static void download(AsyncHttpResponseHandler res){
    	get(App.getInstance().getResources().getString(R.string.GET_DIETARY_PATTERN),null,res);
    }

    /**
     * 下载文件
     * @param fid
     * @param res
     */
    public static void downloadFile(int fid, AsyncHttpResponseHandler res){
        get(App.getInstance().getResources().getString(R.string.FILE_PATH)+"/"+fid, null, res);
    }
    
    /**
     *收藏的餐
     *@param uid 用户Id
     */
    public static void downmeal(String uid,String page,String count, int flag, AsyncHttpResponseHandler res){
    	String url_before=App.getInstance().getResources().getString(R.string.COLLECT_MEAL)+"?parameters[uid]="
				+uid+"&page="+page+"&parameters[count]="+count;
    	String url_after=App.getInstance().getResources().getString(R.string.COLLECT_MEAL)+"?parameters[uid]="
				+uid+"&parameters[since_id]="+page+"&parameters[count]="+count;
    	get(flag==1?url_after:url_before,null,res);
    }
    
    /**
     * 青少年所有数据靶标
     * @param uid 用户id
     * @param fromDate 开始时间,ms
     * @param toDate 结束时间,ms
     */
    public static void downtargetAdolescent(String uid, long fromDate,long toDate, AsyncHttpResponseHandler res){
    	// Same millisecond-to-second conversion as downBmi. postChildTarget posts to the bare
    	// TARGETADOLESCENT base.
    	String url=App.getInstance().getResources().getString(R.string.TARGETADOLESCENT)+uid+"?from_date="+fromDate/1000+"&to_date="+(toDate/1000);
    	get(url, null, res);
    }
    
    /**
     *收藏的一周
     *@param uid 用户Id
     */
    public static void downweek(String uid,String page,String count, int flag, AsyncHttpResponseHandler res) {
    	String before = App.getInstance().getResources().getString(R.string.COLLECT_WEEK)+"?parameters[uid]="
				+uid+"&page="+page+"&parameters[count]="+count;
    	String after = App.getInstance().getResources().getString(R.string.COLLECT_WEEK)+"?parameters[uid]="
				+uid+"&parameters[since_id]="+page+"&parameters[count]="+count;
    	get(flag==1?after:before,null,res);
    }

    /**
     * Joins the resource string and url with nothing in between; tpInfo uses this to add a pid.
     */
    public static void get(int resId, String url, RequestParams params, AsyncHttpResponseHandler res) {
    	get(App.getInstance().getString(resId) + url, params, res);
    }
    
    /**
     * GET runs initClient but not addHeader, so the DEVICE_INFORMATION header on a GET is whatever
     * an earlier post, put, delete or login left on the client, if any.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler res) {
    	initClient();
    	mAsyncClient.get(App.getInstance(), getAbsoluteUrl(url), params, res);
    }
    
    public static void get(int resId, RequestParams params, AsyncHttpResponseHandler res) {
    	get(App.getInstance().getString(resId), params, res);
    }

    
    /**
     * Plain concatenation with no slash added, so HOST_SERVICE and the relative path have to fit
     * together as they are. No code in this class assigns HOST_SERVICE, and while it is null the
     * URL starts with the text null.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
    	return HOST_SERVICE + relativeUrl;
    }
    

   
   // 减肥首页
   public static void getAdHomePage(int uid, AsyncHttpResponseHandler res){
	   // Posts uid alone to AD_HOME_PAGE.
	   RequestParams params = new RequestParams();
	   params.put("uid", uid + "");
	   post(R.string.AD_HOME_PAGE, params, res);
   }
    
    /**
     * 网络请求5.获取群组下的所有话题
     * @param uid 用户id
     * @param page 第几页或游标id
     * @param count 当页单条数据数量
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void getAllGroupTopics(String uid, int page, int count, int flag, AsyncHttpResponseHandler res){
    	// With flag 1 the page value goes out as since_id and page is left out.
    	// getGetAllGroupTopics posts to the same path but sends page every time.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid+"");
    	params.put("count",count+"");
    	if(flag == 1){
    		params.put("since_id", page+"");
    	}else{
    		params.put("page", page+"");
    	}
    	post(App.getInstance().getResources().getString(R.string.GET_ALLGROUP_TOPIC),params,res);
    }
    
    /**
     * 网络请求28.获取所有已通过用户创建的群组
     * @param page 第几页或游标id
     * @param count 单条数量
     * @param flag 当游标id存在时，为1，否则为0
     * @param res
     */
    public static void getAllGroups(int page, int count, int flag, AsyncHttpResponseHandler res){
    	// params stays empty because the whole query is in before or after. The cursor key here is
    	// since_id, not parameters[since_id].
    	RequestParams params=new RequestParams();
    	String before = App.getInstance()
				.getResources().getString(R.string.GET_ALLGROUP) + "?page=" + page
				+ "&parameters[count]=" + count;
		String after = App.getInstance()
				.getResources().getString(R.string.GET_ALLGROUP) + "?since_id=" + page
				+ "&parameters[count]=" + count;
    	get(flag == 1 ? after : before, params, res);
    }
    
    
    public static void getAllMallProducts(String sid, int count, String type, AsyncHttpResponseHandler res) {
    	// Posts to the same GET_ALL_PRODUCTS_LIST as getAllProducts. This one takes the cursor as
    	// a String and puts it as given, while getAllProducts takes an int. type is left out only
    	// when null.
    	RequestParams params = new RequestParams();
    	params.put("since_id", sid);
    	params.put("count", count + "");
    	if (type != null )
    		params.put("type", type);
    	post(App.getInstance().getResources().getString(R.string.GET_ALL_PRODUCTS_LIST), params, res);
    }
    public static void getAllProducts(int sid, int count, String type, AsyncHttpResponseHandler res) {
    	// Same request as getAllMallProducts, with an int cursor turned into text.
    	RequestParams params = new RequestParams();
    	params.put("since_id", sid + "");
    	params.put("count", count + "");
    	if (type != null )
    		params.put("type", type);
    	post(App.getInstance().getResources().getString(R.string.GET_ALL_PRODUCTS_LIST), params, res);
    }
    
    /**
     * 网络请求3.数据拉取
     * @param page 第几页或游标id
     * @param count 当页单条数据数量
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void getAllTopics(int page, int count, int flag, AsyncHttpResponseHandler res){
    	// Same before/after choice as downAllWeiBoPage, on GET_ONEGROUP_TOPIC with no group
    	// filter.
    	String url=App.getInstance().getResources().getString(R.string.GET_ONEGROUP_TOPIC) + "?page="
				+ page + "&parameters[count]=" + count;
		String url_after=App.getInstance().getResources().getString(R.string.GET_ONEGROUP_TOPIC) + "?parameters[since_id]="
				+ page + "&parameters[count]=" + count;
		get(flag == 1 ? url_after : url, null, res);
    }
    
    /**
     * 口味调查问卷，通过网络服务器获取相应食物&饮食偏爱信息
     * @param uid 用户id
     * @param province 用户所在省、市
     * @param area 地区
     * @method post
     */
    public static void getArealikeoptions(String uid, String province,String area, AsyncHttpResponseHandler res){
    	// province and area are put as given next to uid; getSearchFirstFood posts the same pair
    	// without uid.
    	String url=App.getInstance().getResources().getString(R.string.AREALIKEOPTIONS);
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("province", province);
    	params.put("area", area);
    	post(url, params, res);
    }
    
    /**
     * Returns the shared client as it stands, which is null until a request or login has created
     * it.
     */
    public static AsyncHttpClient getAsyncHttpClient(){
    	return mAsyncClient;
    }
    
    /**
     *我的微博提示数量
     */
	public static void getAtMeWeiBoNum(AsyncHttpResponseHandler res) {
		// Posts with null params, so no user field is sent.
		post(App.getInstance().getResources().getString(R.string.GET_ATWEIBO_NUM), null, res);
	}

	/**
	 * Diet、节食减肥法、健康管理团首页
	 * @param uid 用户id
	 */
	public static void getBHomePage(int uid, AsyncHttpResponseHandler res) {
		// Year, week and day all come from one timestamp, so the three values agree even when the
		// call runs at a week boundary.
		long ms = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("year", DateUtil.getYear(ms) + "");
		params.put("week", DateUtil.getWeekofYear(ms) + "");
		params.put("day", DateUtil.getDayofWeek(ms) + "");
		post(R.string.B_HOME_PAGE, params, res);
	}
	
	public static void getBaikeList(String term,AsyncHttpResponseHandler res){
		    // A null term picks the bare BAIKE_PATH. Otherwise parameters[term] is added as given,
		    // and url is built either way.
		    String url = "?parameters[term]=" +term;
	    	get(term == null ? App.getInstance().getResources().getString(R.string.BAIKE_PATH)
	    			: App.getInstance().getResources().getString(R.string.BAIKE_PATH)+url,null,res);
	    }
	
	/**
	 * 获取履历分享图片
	 * @param res
	 */
	public static void getBgMap(AsyncHttpResponseHandler res) {
		// Uses a literal relative path, not a resource. It asks for a 30-day window that starts at
		// the current time in seconds.
		long ms = Calendar.getInstance().getTimeInMillis();
		get("timeline_bgimage?days=30&start_date=" + ms / 1000, null, res);
	}
	/**
	 * 获取收藏的每日推送
	 * @param uid 用户Id
	 * @param page 页码
	 * @param count 页面显示数量
	 * @param cursor_id 游标Id
	 */
	public static void getCollectNewsLetter(String uid,String page,String count,String cursor_id, AsyncHttpResponseHandler res){
		// cursor_id must be non-null. An empty one selects page-based paging; any other value is
		// sent as parameters[since_id] and page is dropped.
		String url=App.getInstance().getResources().getString(R.string.COLLECTNEWSLETTER);
		if(cursor_id.equals(""))
			get(url+"?parameters[uid]="+uid+"&parameters[count]="+count+"&page="+page, null, res);
		else
			get(url+"?parameters[uid]="+uid+"&parameters[count]="+count+"&parameters[since_id]="+cursor_id, null, res);
	}
	
	/**
	 * 网络请求5.获取讨论的回复列表
	 * @param id 讨论id
	 * @param count 列表数量
	 */
	public static void getConsultionCommentList(int id,int count, AsyncHttpResponseHandler res){
		// No paging: the query holds only the consultation id and a count.
		String url = App.getInstance().getResources().getString(R.string.CONSULTATION_ONLINE_COMMENT) +
				"?parameters[id]=" + id + "&parameters[count]=" + count;
		get(url, null, res);
	}
	
	/**
	 * 网络请求7.获取讨论列表
	 * @param count 当页数量
	 * @param page 当页页码
	 * @param since_id 游标id
	 */
	public static void getConsultionList(int count, int page,int since_id, SharedPreferences sp, AsyncHttpResponseHandler res){
		// page is always in the query, and since_id is added only when positive, so passing 0
		// sends page alone.
		String url=App.getInstance().getResources().getString(R.string.CONSULTATION_ONLINE) + "?parameters[count]=" + count + "&page=" + page;
		if(since_id > 0){
			url += "&parameters[since_id]=" + since_id;
		}
		get(url, null, res);
	}
	
	/**
	 * 根据关键字搜索讨论
	 * @param count
	 * @param page
	 * @param since_id
	 * @param key
	 */
	public static void getConsultionList(int count, int page,
			int since_id,String key, AsyncHttpResponseHandler res) {
		// The search version posts to KEYCONSULT. A positive since_id replaces page; otherwise
		// page is sent. key+"" sends a null key as the text null.
		String url = App.getInstance().getResources().getString(R.string.KEYCONSULT);
		RequestParams params=new RequestParams();
		params.put("count", count+"");
		params.put("search_content", key +"");
		if(since_id > 0){
			params.put("since_id", since_id + "");
    	}else{
    		params.put("page", page + "");
    	}
		post(url, params, res);
	}
	
	/**
	 * 网络请求8.获取医生信息
	 * @param uid 用户id
	 */
	public static void getDoctorInfo(String uid, AsyncHttpResponseHandler res){
        // Posts uid alone to DOCTORINFO.
        RequestParams params=new RequestParams();
        params.put("uid", uid);
		post(App.getInstance().getResources().getString(R.string.DOCTORINFO),params,res);
	}

	/**
	 * 请求活动详情
	 * @param nid
	 * @param res
	 */
	public static void getEventInfo(String nid, AsyncHttpResponseHandler res) {
		get(App.getInstance().getResources().getString(R.string.NODE_PATH) + "/" + nid, null, res);
	}
	
	/**
	 * 网络请求20.报名这个活动的用户
	 * @param nid 节点id
	 * @param uid 用户id
	 * @param count 列表数量
	 */
	public static void getEventUsers(String nid, String uid,String count, AsyncHttpResponseHandler res) {
		// nid, uid and count each get +"", which turns a null String into the text null.
		String url = App.getInstance().getResources().getString(R.string.EVENT_USERS);
		RequestParams params=new RequestParams();
		params.put("nid", nid + "");
    	params.put("uid", uid + "");
    	params.put("count", count + "");
		post(url, params, res);
	}
	
	/**
	 * Same single-uid post as getVipInfo, against GET_EXPERT_VIP_INFO.
	 */
	public static void getExpertVipInfo(String uid, AsyncHttpResponseHandler res) {
		RequestParams params=new RequestParams();
		params.put("uid", uid + "");
		post(App.getInstance().getResources().getString(R.string.GET_EXPERT_VIP_INFO), params, res);
	}
	
	/**
	 * The list is keyed by parameters[content_id]. getMyFollow builds the same FOLLOW query but
	 * puts its contentid under parameters[uid].
	 */
	public static void getFollowMe(  int page, int count,int contentid, AsyncHttpResponseHandler res) {

		get(App.getInstance().getResources().getString(R.string.FOLLOW)+"?page="+page+"&parameters[count]="
				+count+"&parameters[content_id]="+contentid
				,null,res);
		
	}
	



	/**
	 * 获取关注状态
	 * 
	 * @param uid 
	 *            用户id
	 * @param type
	 *            未使用
	 * @param contentId
	 *            对象标识，如群组、讨论等的 id
	 */
	public static void getFollowStatus(String uid, String type, String contentId,
			AsyncHttpResponseHandler res){
		// flag_name is fixed to follow and type is not sent. updateFollowStatus posts the same
		// uid, flag_name and content_id fields to FLAG_STATUS to change what this call reads from
		// FLAG_CHECK.
		RequestParams params=new RequestParams();
		params.put("uid", uid + "");
		params.put("flag_name", "follow");
		params.put("content_id", contentId + "");
		post(App.getInstance().getResources().getString(R.string.FLAG_CHECK),params,res);
	}

	
	/**
     * 获取食物信息
     * @param id 食物id
     */
    public static void getFoodInfomatino(String id,AsyncHttpResponseHandler res){
    	get(App.getInstance().getResources().getString(R.string.GETFOOD)+"/"+id,null,res);
    }
    
    public static void getFoodMenu(String uid, boolean home,String year,String week,String xingqi,int count,String sid, AsyncHttpResponseHandler res){
    	// AD_FOODMENU is chosen only when the weight-loss app asks for the home menu; every other
    	// case uses FOODMENU.
    	String url = App.isWeightloss() && home ? 
    			App.getInstance().getResources().getString(R.string.AD_FOODMENU)
    			: App.getInstance().getResources().getString(R.string.FOODMENU);
		RequestParams params=new RequestParams();
		// sid must be non-null, and it is sent only when non-empty.
		if(!sid.equals("")){
            params.put("sid", sid);
          }
    	params.put("uid", uid);
    	params.put("count", count+"");
    	params.put("year", year);
		params.put("week", week);
		params.put("xingqi", xingqi);
		post(url, params, res);
    }
    
    public static void getFoodPic(AsyncHttpResponseHandler res){
    	// Posts with null params to GET_FOODPICK.
    	post(App.getInstance().getResources().getString(R.string.GET_FOODPICK),null,res);
    }
    
    public static void getFoodProduce(String id, AsyncHttpResponseHandler res){
    	// The id is sent as the only field.
    	String url = App.getInstance().getResources().getString(R.string.FOOD_DIRECTION);
		RequestParams params=new RequestParams();
    	params.put("id", id);
		post(url, params, res);
    }
    
    
    public static void getFoodSport(String uid, String foodName, String fenshu,
    		String keshu, String paKeywords, String intensity, AsyncHttpResponseHandler res) {
    	// food_name, keshu and intensity get +"", so a null becomes the text null. uid, fenshu and
    	// pa_keywords are put as given.
    	RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("food_name", foodName+"");
    	params.put("fenshu", fenshu);
		params.put("keshu", keshu+"");
		params.put("pa_keywords", paKeywords);
		params.put("intensity", intensity+"");
		post(App.getInstance().getResources().getString(R.string.FOOD_PA), params, res);
	}
    
    public static void getFoodSportNames(String id, AsyncHttpResponseHandler res){
    	// The id argument is sent under the key keyword.
    	RequestParams params=new RequestParams();
		params.put("keyword",id);
		post(App.getInstance().getResources().getString(R.string.FOODNAME_QUERY), params, res);
    }
    
    /**
	 *查询群组下的讨论
	 *@param uid 用户id
	 *@param page 当前页码
	 *@param count 数量
	 *@param flag 包括游标id开启
	 */
	public static void getGetAllGroupTopics(int uid, int page, int count, int flag, AsyncHttpResponseHandler res){
		// page is sent every time. With flag 1 the same value is also sent as since_id.
		RequestParams params=new RequestParams();
		params.put("uid", uid+"");
		params.put("page", page+"");
		params.put("count",count+"");
		if(flag == 1){
    		params.put("since_id", page+"");
    	}
		post(App.getInstance().getResources().getString(R.string.GET_ALLGROUP_TOPIC),params,res);
	}
    
	/**
	  * 传入分组的id拿到详情
	  * @param OG_nid
	  * @param res
	  */
	public static void getGroupDetails(String OG_nid, AsyncHttpResponseHandler res){
		 // The group id is sent as og_nid.
		 RequestParams params=new RequestParams();
	     params.put("og_nid", OG_nid);
		 post(App.getInstance().getResources().getString(R.string.GROUP_DETAILS),params,res);
	}
	
	/**
	 * 健康测评
	 * @param uid
	 * @param res
	 */
	public static void getHealthAssessment(int uid, HealthAssessJsonHandler res) {
		// Takes a HealthAssessJsonHandler, so the answer reaches onHealthSuccess with its JSON
		// nulls replaced by empty strings.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		post(R.string.HEALTH_ASSESSMENT, params, res);
	}
	
	
	/**
	 *获取遗传信息
	 *@param uid 用户id
	 */
	public static void getHeredity(int uid, AsyncHttpResponseHandler res){
    	// uid is added to the HEREDITY path. uploadHeredity posts to the bare path.
    	RequestParams params=new RequestParams();
        get(App.getInstance().getResources().getString(R.string.HEREDITY)+uid, params,res);
    }
	
	/**
	 * 请求首页等广告相关信息
	 * @param res
	 */
	public static void getHomePublicity(AsyncHttpResponseHandler res){
		// Posts with null params.
		post(App.getInstance().getResources().getString(R.string.HOME_PUBLICITY), null, res);
	}
	
	public static void getHomepage(int uid, int year, int week, int xingqi, JsonHttpResponseHandler res){
		// Posts uid, year, week and xingqi to HOMEPAGE; each int is turned into text with +"".
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("year", year + "");
		params.put("week", week + "");
		params.put("xingqi", xingqi + "");
		post(R.string.HOMEPAGE, params, res);
	}

	/**
	 * 今日限额及饮酒
	 * @param uid 用户id
	 * @param alcohol 饮酒情况
	 * @param percentage 饮酒量
	 */
	public static void getLimitTake(String uid, String alcohol, String percentage, AsyncHttpResponseHandler res) {
		// alcohol and percentage are put as given next to uid.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("alcohol", alcohol);
		params.put("percentage", percentage);
		post(App.getInstance().getResources().getString(R.string.BAD_CALORIES), params, res);
	}
	
	/**
	 * 获取消息
	 * @param uid 用户id
	 */
	public static void getMessage(int uid, AsyncHttpResponseHandler res) {
        // count is fixed at 200, so the messages come in one request with no paging arguments.
        String url=App.getInstance().getResources().getString(R.string.GET_MESSAGE_PATH);
        RequestParams params=new RequestParams();
        params.put("uid", uid+"");
        params.put("count", "200");
        post(url, params,res);
	}
	
	/**
	 * 网络请求2.获取自己的回复问题列表
	 * @param uid 用户id
	 * @param count 单页数量
	 * @param page 页码
	 * @param changed 更新时间
	 */
	public static void getMyAnswerList(int uid,int count, int page,long changed, AsyncHttpResponseHandler res){
		// With page 0 and changed 0, the request carries only uid and count.
		String url=App.getInstance().getResources().getString(R.string.CONSULTATION_MYANSWER);
		RequestParams params=new RequestParams();
		params.put("uid", uid+"");
		params.put("count",count+"");
		// page and changed are set only when positive.
		if(page > 0)
			params.put("page", page+"");
		if(changed > 0)
			params.put("changed", changed + "");
		post(url,params,res);
	}
	
	public static void getMyAttendEvents(int uid, int page, int count, int flag, AsyncHttpResponseHandler res) {
		// With flag 1, page is sent as since_id; otherwise it is sent as page.
		RequestParams params=new RequestParams();
		params.put("uid", uid+"");
		params.put("count",count+"");
		if(flag == 1)
			params.put("since_id", page+"");
		else
			params.put("page", page+"");
		post(R.string.IATTEND_EVENT,params,res);
	}
	
	public static void getMyConsultationList(int uid,int count, int page,int since_id, AsyncHttpResponseHandler res){
		// page and since_id are checked separately, so both are sent when both are positive.
		String url=App.getInstance().getResources().getString(R.string.CONSULTATION_MYPATH);
		RequestParams params=new RequestParams();
		params.put("uid", uid+"");
		params.put("count",count+"");
		if(page > 0)
			params.put("page", page+"");
		if(since_id > 0)
			params.put("since_id", since_id+"");
		post(url,params,res);
	}
	
	//我创建的小组
	 public static void getMyCreateGroups(int uid,int page,int count, int flag, AsyncHttpResponseHandler res) {
		 // Same as getGetAllGroupTopics: page is sent every time, and with flag 1 it is also sent
		 // as since_id.
		 RequestParams params=new RequestParams();
		 params.put("uid", uid+"");
		 params.put("page", page+"");
		 params.put("count",count+"");
		 if(flag == 1){
			 params.put("since_id", page+"");
		 }
		 post(App.getInstance().getResources().getString(R.string.ICREATED_GROUP),params,res);
	 }
	 
	 /**
	  * contentid is sent as parameters[uid], not parameters[content_id] as in getFollowMe.
	  */
	 public static void getMyFollow(int page, int count, int contentid, AsyncHttpResponseHandler res) {
		 get(App.getInstance().getResources().getString(R.string.FOLLOW)+"?page="+page+"&parameters[count]="
					+count+"&parameters[uid]="+contentid
					,null,res);
	 }
	/**
	 *我参与的小组
	 *@param uid 用户id
	 *@param page 第几页
	 *@param count 单页数量
	 *@param flag 当游标id存在时，为1，否则为0
	 */
	public static void getMyJoinedGroups(int uid, int page, int count, int flag, AsyncHttpResponseHandler res ){
		// Exactly one of since_id or page is sent, chosen by flag.
		RequestParams params=new RequestParams();
		params.put("uid", uid+"");
		params.put("count",count+"");
		if(flag == 1)
			params.put("since_id", page+"");
		else
			params.put("page", page+"");
		post(App.getInstance().getResources().getString(R.string.IATTEND_GROUP),params,res);
	}
	
	/**
	 *我发布的活动     
	 *@param uid 用户id
	 *@param page 后台分页第几页
	 *@param count 单页数量
	 *@param flag 是否开启游标id
	 */
	public static void getMyPublishedEvent(int uid, int page, int count, int flag, AsyncHttpResponseHandler res){
		// Same flag rule as getMyJoinedGroups, against IPUBLISH_EVENT.
		RequestParams params=new RequestParams();
		params.put("uid", uid+"");
		params.put("count",count+"");
		if(flag == 1)
			params.put("since_id", page+"");
		else
			params.put("page", page+"");
		post(R.string.IPUBLISH_EVENT,params,res);
	}
	
	/**
     * 我的油豆
     * @param uid 用户Id
     */
    public static void getMyBrarenia(String uid, String year, String week, AsyncHttpResponseHandler res){
    	// uid, year and week are put as given.
    	String url=App.getInstance().getResources().getString(R.string.MYYESUDOO);
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("year", year);
		params.put("week", week);
    	post(url,params,res);
    }
    
    /**
     * 网络请求6.获取最新发布的活动
     * @param page 第几页或游标id
     * @param count 当页单条数据数量
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void getNewPublishEvent(int uid, int page, int count, int flag, AsyncHttpResponseHandler res){
    	// All keys use the parameters[...] form except page. With flag 1, parameters[since_id]
    	// takes the place of page.
    	RequestParams params=new RequestParams();
		params.put("parameters[uid]", uid+"");
		params.put("parameters[count]",count+"");
		if(flag == 1)
			params.put("parameters[since_id]", page+"");
		else
			params.put("page", page+"");
		get(R.string.GET_NEW_PUBLISH_EVENT,params,res);
    }
    
    /**
     * 网络请求6.获取最新发布的活动
     * @param page 第几页
     * @param count 当页单条数据数量
     */
    public static void getNewPublishEvent(int uid, int page, int count, AsyncHttpResponseHandler res){
    	// Page-only variant that sends the same request as the flag version called with flag 0.
    	RequestParams params=new RequestParams();
		params.put("parameters[uid]", uid+"");
		params.put("parameters[count]",count+"");
		params.put("page", page+"");
		get(App.getInstance().getResources().getString(R.string.GET_NEW_PUBLISH_EVENT),params,res);
    }

    public static void getNewsLetter(String key, int page, int count, AsyncHttpResponseHandler res){
    	// key is skipped only when exactly empty. A null key is not empty, so it is sent as the
    	// text null.
    	RequestParams params = new RequestParams();
    	if(!"".equals(key)){
            params.put("parameters[term]", key+"");
          }
    	params.put("parameters[count]", count+"");
    	params.put("page", page+"");
    	get(App.getInstance().getResources().getString(R.string.NEWS_LETTER),params,res);
    }

    
    /**
	  * 传入id拿到信息详情
	  * @param NL_nid
	  * @param res
	  */
	public static void getNewsLetter(String NL_nid, AsyncHttpResponseHandler res){
		get(App.getInstance().getResources().getString(R.string.NODE_PATH)+"/"+NL_nid, null, res);
	}
    
    public static void getNewsLetterList(String term, int page, int count, int flag, AsyncHttpResponseHandler res) {
    	String url="";
    	
    	if(!term.equals("")){
	    	url=App.getInstance().getResources().getString(R.string.NEWS_LETTER)+"?parameters[term]="
					+term+"&page="+page+"&parameters[count]="+count;
    	}else{
	    	url=App.getInstance().getResources().getString(R.string.NEWS_LETTER)+"?page="+page+"&parameters[count]="+count;
    	}
    	// A nonzero flag is used as the since_id value itself, not as an on/off switch: flag 57
    	// appends "&parameters[since_id]=57". term must be non-null, since equals is called on it.
    	if(flag != 0)
    		url += "&parameters[since_id]=" + flag;
    					
    	get(url, null, res);
	}
    
    /**
	  * 获取营养建议
	  * @param type
	  * @param res
	  */
	public static void getNutritionAdvise(int type, AsyncHttpResponseHandler res){
		get(App.getInstance().getResources().getString(R.string.NUTRITION_ADVICE)+"/"+type, null, res);
	}
    
    /**
     * nid is added to NUTRITION_PRODUCTS with no slash, while getNutritionAdvise puts a slash
     * before type under NUTRITION_ADVICE.
     */
    public static void getNutritionAdvise1(int nid, AsyncHttpResponseHandler res){
    	RequestParams params = new RequestParams();
    	get(App.getInstance().getResources().getString(R.string.NUTRITION_PRODUCTS)+nid, params, res);
    }
    
    /**
	  * 传入分组的参与人
	  * @param nid
	  * @param count
	  * @param page
	  * @param res
	  */
	public static void getOgMembers(String nid, int page, int count, int flag, AsyncHttpResponseHandler res){
		// nid is sent with count and either since_id or page, chosen by flag.
		String url=App.getInstance().getResources().getString(R.string.OG_MEMBERS);
		RequestParams params=new RequestParams();
		params.put("nid",nid+"");
    	params.put("count", count+"");
    	if(flag == 1)
    		params.put("since_id", page+"");
    	else
    		params.put("page", page+"");
    	post(url,params,res);
	}
    
    /**
	 *查询群组下的讨论
	 *@param nid 群组Id
	 *@param page 当前页码
	 *@param count 数量
	 *@param flag 包括游标id开启
	 */
	public static void getOneGroupTopics(String nid, int page, int count, int flag, AsyncHttpResponseHandler res){
		// parameters[gid] limits both URLs to one group; getAllTopics queries the same base
		// without gid.
		String url=App.getInstance().getResources().getString(R.string.GET_ONEGROUP_TOPIC)+"?parameters[gid]="
				+nid+"&page="+page+"&parameters[count]="+count;
		String url_after=App.getInstance().getResources().getString(R.string.GET_ONEGROUP_TOPIC)+"?parameters[gid]="
				+nid+"&parameters[since_id]="+page+"&parameters[count]="+count;
		
		get(flag==1?url_after:url, new RequestParams(), res);
	}
	
	/**
	* 返回当前用户的订单
	* @param uid 用户id
	* @param since_id 游标id
	* @param count 单页数量
	* @param type 类型，可为空
	*/
	public static void getOrders(int uid, String since_id, int count,String type, AsyncHttpResponseHandler res) {
		// since_id is sent as a String in every call, and type is left out only when null.
		RequestParams params = new RequestParams();
        params.put("uid", uid+"");
		params.put("since_id", since_id);
		params.put("count", count+"");
		if (type != null) {
			params.put("type", type);
		}
		post(R.string.GET_ORDER_BY_UID, params, res);
    }
	
	/**
	 * uname is added directly to GET_USER_INFO with no separator.
	 */
	public static void getPicByUname(String uname, AsyncHttpResponseHandler res) {
		get(App.getInstance().getResources().getString(R.string.GET_USER_INFO) + uname, null, res);
	}
	
	public static void getReplaceSearchFood(String id, String keyName, String amount,
			AsyncHttpResponseHandler res) {
		// Posts to FOOD_REPLACE_REQUEST, a different resource from the FOOD_REPLACE path that
		// replaceFood uses.
		String url = App.getInstance().getResources().getString(R.string.FOOD_REPLACE_REQUEST);
    	RequestParams params=new RequestParams();
    	params.put("id",id);
    	params.put("key_name",keyName);
    	params.put("amount", amount);
    	post(url, params, res);
	}
	
	public static void getSearchEvent(String key_name, int page, int count, int flag, AsyncHttpResponseHandler res){
		// With flag 1, page is sent as since_id; otherwise it is sent as page.
		RequestParams params = new  RequestParams();
		params.put("key_name", key_name);
		params.put("count", count+"");
		if(flag == 1)
			params.put("since_id", page+"");
		else
			params.put("page", page+"");
		post(App.getInstance().getResources().getString(R.string.GET_SEARCH_EVENT),params,res);
	}
	
	/**
     *获取联动查询的第一个值 （省份）
     */
    public static void getSearchFirstFood(String province,String area, AsyncHttpResponseHandler res){
    	// province and area are put as given.
    	String url=App.getInstance().getResources().getString(R.string.SEARCHFRISTFOOD);
    	RequestParams params=new RequestParams();
    	params.put("province", province);
    	params.put("area", area);
    	post(url, params, res);
    }
    
    /**
   	 *@param page 当前页码
   	 *@param count 数量
   	 *@param key 检索词语
   	 */
   	public static void getSearchFriend(int page, int count, String key ,AsyncHttpResponseHandler res){
   		// Paging is by page number only, and the search key is sent as nickname.
   		RequestParams params=new RequestParams();
   		params.put("page", page+"");
   		params.put("count", count+"");
   		params.put("nickname", key);
   		post(App.getInstance().getResources().getString(R.string.SEARCH_FRIEND),params,res);
   	}

	/**
     *获取联动查询第二个值
     */
    public static void getSearchFood(String sid, String count,String food, AsyncHttpResponseHandler res){
    	// sid is sent unless it is exactly empty. count stays a String and is put as given.
    	String url=App.getInstance().getResources().getString(R.string.SEARCHFOOD);
    	RequestParams params=new RequestParams();
    	params.put("food", food);
    	params.put("count",count);
    	if(!"".equals(sid))
    	params.put("sid", sid);
    	post(url, params, res);
    }
    
    /**
    * 网络请求16.重置密码通过验证问题(根据用户名)
    * @param username
    */
    public static void getSecret(String username, AsyncHttpResponseHandler res) {
		get(App.getInstance().getResources().getString(R.string.PWD_QUESTION)+"/"+username, null, res);
    }
    
    /**
     * Uses a literal relative path, not a resource, and still goes through getAbsoluteUrl.
     */
    public static void getSession(AsyncHttpResponseHandler res) {
    	get("user_ext_info/", null, res);
	}

    /**
     * nid goes in the path after a slash, and share_type goes in the query as content_type.
     */
    public static void getShareData(String nid,String share_type, AsyncHttpResponseHandler res){
		get(App.getInstance().getResources().getString(R.string.GETSHAREDATA)+"/"+nid+"?content_type="+share_type,null,res);
	}
    
    /**
     * 新首页
     * @param count 单条数量
     * @param res
     */
    public static void getSharePic(String count, AsyncHttpResponseHandler res) {
    	// type is fixed to home_page. getWeiBoShare posts other filters to the same SHARE_LIST
    	// path.
    	RequestParams params = new RequestParams();
    	params.put("count", count + "");
    	params.put("type", "home_page");
		post(App.getInstance().getResources().getString(R.string.SHARE_LIST), params, res);
	}
    
    public static void getShoppingList(String uid,String from_date,String to_date, AsyncHttpResponseHandler res){
    	// Reads with POST from SHOPPINGLIST. uploadShoppingList writes to the separate
    	// SHOPPINGLISTUP path.
    	String url=App.getInstance().getResources().getString(R.string.SHOPPINGLIST);
    	RequestParams params=new RequestParams();
    	params.put("uid",uid);
    	params.put("from_date", from_date);
    	params.put("to_date", to_date);
    	post(url, params, res);
    }
    
    /**
     * 调理营养素评估，得到相应方案
     * @param id 用户id
     */
	public static void getSupplementAssessment(int id, JsonHttpResponseHandler res) {
		get(App.getInstance().getResources().getString(R.string.SUPPLEMENT_ASSESSMENT)+id, null, res);
	}

	/**
	 * 青少年营养素历史数据
	 * @param uid 用户id
	 * @param fromDate 开始时间,ms
	 * @param toDate 结束时间,ms
	 */
	public static void getSupplementChildHistory(int uid, long fromDate, long toDate,
			AsyncHttpResponseHandler res) {
		// Same millisecond-to-second conversion as downBmi, on NUTRITION_UP_CHILD_PATH plus uid,
		// the base that uploadNutritionChildCheck posts to.
		String url = App.getInstance().getResources().getString(R.string.NUTRITION_UP_CHILD_PATH) +
				uid + "?from_date=" + fromDate / 1000 + "&to_date=" + (toDate / 1000);
		get(url, null, res);
	}
	
	/**
     * 调理营养素历史数据
     * @param id 用户id
     * @param fromDate 开始时间,ms
     * @param toDate 结束时间,ms
     */
    public static void getSupplementHistory(int id, long fromDate,long toDate,AsyncHttpResponseHandler res){
		// Same conversion against ASSES_SUPPLEMENT plus the id.
		String url = App.getInstance().getResources().getString(R.string.ASSES_SUPPLEMENT)
				+ id + "?from_date=" + (fromDate/1000) + "&to_date=" + (toDate/1000);
		get(url, null, res);
	}
    
    /**
     * 
     * @param count 数量
     * @param type 类型，可为空
     * @param page 页码
     * @param startTime 秒
     * @param endTime 秒
     * @param res
     */
    public static void getTimeLineData(int count,String type,int page,long startTime,long endTime, AsyncHttpResponseHandler res) {
    	
    	// Unlike downBmi and the other history calls, there is no division by 1000, so callers
    	// pass startTime and endTime already in seconds.
    	String url = "";
    	// The null branch exists because concatenating a null type would put the text "null" into
    	// the query; here type is left empty instead ("type=&page=...").
    	if(type == null){
    		url = "timeline?count=" + count + "&type=" + "&page="
    		+ page + "&start_time=" + startTime + "&end_time=" + endTime;
    	}else{
    		url = "timeline?count=" + count + "&type=" + type + "&page="
    		+ page + "&start_time=" + startTime + "&end_time=" + endTime;
    	}
    	get(url, null, res);
	}
    
    /**
     * 获取讨论详情
     * @param nid 讨论的nid
     */
    public static void getTopics(String nid, AsyncHttpResponseHandler res) {
		get(App.getInstance().getResources().getString(R.string.NODE_PATH) + "/" + nid, null, res);
	}
    
    /**
     * 网络请求10.查询讨论下的回复
     * @param page 第几页或游标id
     * @param count 当页单条数据数量
     * @param nid 讨论id
     * @param flag 当游标id存在时，为1，否则为0
     */
    public static void getTopicsComment(String page, String count,String nid, int flag, AsyncHttpResponseHandler res){
    	// Same before/after choice as the other list calls; nid appears in both URLs as
    	// parameters[nid].
    	String url = App.getInstance()
				.getResources().getString(R.string.NODE_COMMENT_CUSTOM) + "?page=" + page
				+ "&parameters[count]=" + count + "&parameters[nid]="+nid;
		String url_after = App.getInstance()
				.getResources().getString(R.string.NODE_COMMENT_CUSTOM) + "?parameters[since_id]=" + page
				+ "&parameters[count]=" + count + "&parameters[nid]="+nid;
		get(flag == 1 ? url_after : url, null, res);
    }
    
    /**
     * 网络请求21.未处理的讨论
     * @param page 当前页面
     * @param count 单次页面数量
     * @param since_id 游标Id
     */
    public static void getUnReadConsultations(int count, int page, int since_id, AsyncHttpResponseHandler res){
    	// page and since_id are each sent only when positive, so both can be present together.
    	String url=App.getInstance().getResources().getString(R.string.CONSULTATION_UNCOMMENT);
    	RequestParams params=new RequestParams();
    	params.put("count",count+"");
    	if(page > 0)
    		params.put("page", page+"");
    	if(since_id > 0)
    		params.put("since_id", since_id+"");
    	post(url,params,res);
    }
    
    /**
     * 返回服务器的积分
     * @param uid 用户id
     */
    public static void getUserPoint(String uid, AsyncHttpResponseHandler res){
    	get(App.getInstance().getResources().getString(R.string.USER_POINT)+uid, null, res);
    }
    
    public static void getVersion(String platform, String pack,
    		String identifier,AsyncHttpResponseHandler res){
    	// pack is sent under the field name package.
    	RequestParams params = new RequestParams();
    	params.put("platform",platform);
    	params.put("package",pack);
    	params.put("identifier",identifier);
    	post(App.getInstance().getResources().getString(R.string.APPVERSION),params,res);
    }
    
    //获取验证码
	 public static void getVertifyCode(String phone_number, String flag, AsyncHttpResponseHandler res){
		 // Asks for a code for phone_number; checkVertifyCode later sends the code back with the
		 // same flag.
		 String url=App.getInstance().getResources().getString(R.string.GET_VERIFY_CODE);
		 RequestParams params = new RequestParams();
		 params.put("phone_number", phone_number);
		 params.put("flag", flag);
		 post(url,params,res);
	 }
	 
	 /**
	  * Posts uid alone to GET_VIP_INFO.
	  */
	 public static void getVipInfo(String uid, AsyncHttpResponseHandler res) {
		 RequestParams params=new RequestParams();
		 params.put("uid", uid + "");
		 post(App.getInstance().getResources().getString(R.string.GET_VIP_INFO), params, res);
	 }
	 
	/**
	 * 查询单条微博信息
	 * 
	 * @param keys
	 * @param res
	 */
	public static void getWeiBoInfo(String keys,
			AsyncHttpResponseHandler res){
		// keys is added to WEIBO with no slash, the same URL that deleteWeibo targets.
		RequestParams params = new RequestParams();
		get(App.getInstance().getResources().getString(R.string.WEIBO) + keys, params, res);
	}
	
	public static void getWeiBoShare( final String item,
			String count, String wb_cousor, String og_cousor, String scope,
			String key, String keywords,AsyncHttpResponseHandler res) {
		RequestParams params=new RequestParams();
		// Every argument except count must be non-null, since equals is called on them. Empty ones
		// are skipped.
		if (!item.equals(""))
			params.put("item", ""+item);
		if (!wb_cousor.equals(""))
			params.put("since_id_wb", ""+wb_cousor);
		if (!og_cousor.equals(""))
			params.put("since_id_og", ""+og_cousor);
		if (!scope.equals(""))
			params.put("scope", ""+scope);
		if (!keywords.equals(""))
			params.put("keywords", ""+keywords);
		// count is put last, with no check, and count+"" sends a null count as the text null.
		params.put("count", count+"");
		post(App.getInstance().getResources().getString(R.string.SHARE_LIST),params,res);
	}
	
	public static void healthCheck(String uid, String gender, final String rili,
			String checkIndex, AsyncHttpResponseHandler res){
		String url=App.getInstance().getResources().getString(R.string.HEALTH_CHECK);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		// gender is optional, and a null leaves it out.
		if(gender != null)
			params.put("gender",gender);
		params.put("uid", uid);
		params.put("rili", rili);
		// 减肥模式B时附加标识
		params.put("check_index", App.isWeightloss() && !App.getInstance().isWeightlossPlanA()
					? "A002:1;" + checkIndex
					: checkIndex);
		// For example, with checkIndex "X:1" in the weight-loss app under plan B the field becomes
		// "A002:1;X:1"; in every other case it is "X:1" unchanged.
		post(url,params,res);
	}
	
	public static void healthCheckAtkins(String uid, String gender, final String rili, AsyncHttpResponseHandler res){
		// Same endpoint as healthCheck, but check_index is fixed to A001:1 and takes no caller
		// value.
		String url=App.getInstance().getResources().getString(R.string.HEALTH_CHECK);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		if(gender != null)
			params.put("gender",gender);
		params.put("rili", rili);
		params.put("check_index", "A001:1");
		post(url,params,res);
	}
	
	/**
	 * Runs at the start of every get, post, put and delete. The client is created once, with a
	 * 5-second timeout (1000 * 5 ms).
	 */
	private static void initClient() {
		if(mAsyncClient == null){
			mAsyncClient = new AsyncHttpClient();
			mAsyncClient.setTimeout(1000 * 5);
		}
		// The cookie check is kept apart from the client check, so a client that login created
		// without a cookie store still gets one on its next request. PersistentCookieStore keeps
		// cookies on the device, so a session cookie survives app restarts.
		if (myCookieStore == null) {
			myCookieStore = new PersistentCookieStore(App.getInstance());
			mAsyncClient.setCookieStore(myCookieStore);
		}
	}
	
	/**
	 *初始化PHR
	 *@param uid 用户Id
	 *@param age 年龄
	 *@param height 身高
	 *@param weight 体重
	 *@param energyDeficit 能量缺口
	 *@param gender 性别 
	 *@param pal 体力活动水平
	 *@param birthday 出生日期
	 *@param targetWeight 目标体重
	 */
	public static void initPhr(String uid,String age,String height,String weight,String energyDeficit
			,String gender,String pal,String birthday
			,String targetWeight, AsyncHttpResponseHandler res) {
		// energy_deficit, target_weight and pal are optional and left out when null; the other
		// fields are put as given.
		String url=App.getInstance().getResources().getString(R.string.INIT_PHR);
		RequestParams params = new RequestParams();
		params.put("uid",uid);
		params.put("age",age);
		params.put("height",height);
		params.put("weight", weight);
		if(energyDeficit != null)
		params.put("energy_deficit",energyDeficit);
		params.put("gender", gender);
		if(targetWeight != null)
		params.put("target_weight", targetWeight);
		// Only the weight-loss app sends programme: plan A maps to healthy, otherwise weightloss.
		// upLoadDangan posts to the same INIT_PHR path with a programme chosen by the caller.
		if(App.isWeightloss()){
			if (App.getInstance().isWeightlossPlanA())
				params.put("programme","healthy");
			else
				params.put("programme","weightloss");
		}
		if(pal != null)
		params.put("pal", pal);
		params.put("birthday", birthday);
		System.out.println("params:"+params);
		post(url,params,res);
	}
	
	public static void jihuo(String uid, String code, AsyncHttpResponseHandler res) {
		// Sends code with uid to JI_HUO, a separate resource from the one activateMembershipCode
		// uses.
		RequestParams params = new RequestParams();
		params.put("uid", uid+"");
		params.put("code", code);
		post(App.getInstance().getResources().getString(R.string.JI_HUO), params, res);
	}
	
	/***
	 * 登录
	 * @param username
	 * @param password
	 */
	 public static void login(String username, String password, LoginHandler res){
		 
		// The credentials go as the username and password form fields.
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		// If login is the first request, it creates the client itself with a 30-second timeout,
		// not the 5 seconds initClient would set. If a client already exists, its timeout is kept.
		// post then attaches the cookie store through initClient.
		if (mAsyncClient == null) {
			mAsyncClient = new AsyncHttpClient();
			mAsyncClient.setTimeout(30000);
		}
		// addHeader needs the client, which the block above makes sure exists. post calls it again
		// with the same values.
		addHeader();
		post(R.string.LOGIN_PATH,params,res);
	};
	
	public static void logout(LogoutHandler res){
		// Posts with no params. LogoutHandler clears the stored session only when the server
		// answers with success.
		post(App.getInstance().getResources().getString(R.string.LOGOUT_PATH), null, res);
	}
	
	/**
	 * Resolves the resource id to its path and passes on to post(String, ...).
	 */
	public static void post(int resId, RequestParams params, AsyncHttpResponseHandler res) {
		System.out.println("=====第一个Post======");
		post(App.getInstance().getString(resId), params, res);
	}
	
	/**
	 * Adds url directly after the resource string, with no separator.
	 */
	public static void post(int resId, String url, RequestParams params, AsyncHttpResponseHandler res) {
		System.out.println("=====第三个Post======");
		post(App.getInstance().getString(resId) + url, params, res);
	}
	
	/**
	 * Every POST passes through here: client set-up, header refresh, then the request with
	 * App.getInstance() as its context, which is the context shutDownNet cancels by.
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler res) {
		System.out.println("=====第二个Post======");
		initClient();
		addHeader();
		Timber.d("请求地址：%s", getAbsoluteUrl(url));
		System.out.println("请求的url是===="+getAbsoluteUrl(url));
		mAsyncClient.post(App.getInstance(), getAbsoluteUrl(url), params, res);
	}

	/**
	 * 发送血压数据
	 * @param uid 用户id
	 * @param date 日期
	 * @param systolic 收缩压
	 * @param diastolic 舒张压
	 * @param res
	 */
	public static void postBloodPressure(int uid, Date date, int systolic,
			int diastolic, AsyncHttpResponseHandler res) {
		// rili is the Date in whole seconds. The pressures go to HEALTHY_TRACK, the endpoint every
		// postHealthTrack variant also uses.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (date.getTime() / 1000) + "");
		params.put("systolic_pressure", systolic + "");
		params.put("diastolic_pressure", diastolic + "");
		post(R.string.HEALTHY_TRACK, params, res);
	}
	
	/**
	 * 发送血糖数据
	 * @param uid 用户id
	 * @param date 日期
	 * @param fbg 空腹血糖
	 * @param pbg 餐后血糖
	 * @param res
	 */
	public static void postBloodSugar(int uid, Date date, float fbg,
			float pbg, AsyncHttpResponseHandler res) {
		// Floats are sent in Java's float format, so 5.6f becomes "5.6".
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (date.getTime() / 1000) + "");
		params.put("FBG", fbg + "");
		params.put("PBG", pbg + "");
		post(R.string.HEALTHY_TRACK, params, res);
	}
	
	/**
	 * 青少年
	 * 
	 */
	public static void postChildTarget(String rili, String uid, String age, String height,
			String weight, String hb, String ca, String ca_ionized,
			String zn, String fe, String se, String cu, String pb,
			String vd, String ca_max, String fe_max, String zn_max,
			String pb_max, String hg_max, String mg_max, String cu_max,
			String al_max, AsyncHttpResponseHandler res) {

		// Every value is a String put as given. The keys use element names, and the _max arguments
		// go under keys ending in _h, so ca_max is sent as Ca_h.
		String url = App.getInstance().getResources().getString(R.string.TARGETADOLESCENT);
		RequestParams params=new RequestParams();
		params.put("rili", rili);
		params.put("uid", uid);
    	params.put("age", age);
    	params.put("height", height);
    	params.put("weight", weight);
    	params.put("Hb", hb);
    	params.put("Ca_total", ca);
    	params.put("Ca_ionized", ca_ionized);
    	params.put("Zn", zn);
    	params.put("Fe", fe);
    	params.put("Se", se);
    	params.put("Cu", cu);
    	params.put("Pb", pb);
    	params.put("VD", vd);
    	params.put("Ca_h", ca_max);
     	params.put("Fe_h", fe_max);
     	params.put("Zn_h", zn_max);
     	params.put("Pb_h", pb_max);
     	params.put("Hg_h", hg_max);
     	params.put("Mg_h", mg_max);
     	params.put("Cu_h",cu_max);
     	params.put("Al_h",al_max);
		post(url,params,res);
	}

	/**
	 * 发送体脂数据
	 * @param uid 用户id
	 * @param date 日期
	 * @param weight 体重
	 * @param water 水分
	 * @param body_fat 体脂
	 * @param fat 内脏脂肪
	 * @param muscle 肌肉
	 * @param bone 骨量
	 * @param steps 步数
	 * @param res
	 */
	public static void postHealthTrack(int uid, Date date, float weight,
			float water, float body_fat, float fat, float muscle, float bone,
			int steps, AsyncHttpResponseHandler res) {
		// Same fields as the overload without steps, plus pedo for the step count.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (date.getTime() / 1000) + "");
		params.put("weight", weight + "");
		params.put("body_water", water + "");
		params.put("body_fat", body_fat + "");
		params.put("visceral_fat", fat + "");
		params.put("muscle", muscle + "");
		params.put("bone", bone + "");
		params.put("pedo", steps + "");
		post(R.string.HEALTHY_TRACK, params, res);
	}

	/**
	 * 发送体脂数据
	 * @param uid 用户id
	 * @param date 日期
	 * @param weight 体重
	 * @param water 水分
	 * @param body_fat 体脂
	 * @param fat 内脏脂肪
	 * @param muscle 肌肉
	 * @param bone 骨量
	 * @param res
	 */
	public static void postHealthTrack(int uid, Date date, float weight,
			float water, float body_fat, float fat, float muscle, float bone,
			AsyncHttpResponseHandler res) {
		// Body-composition fields only, with no pedo.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (date.getTime() / 1000) + "");
		params.put("weight", weight + "");
		params.put("body_water", water + "");
		params.put("body_fat", body_fat + "");
		params.put("visceral_fat", fat + "");
		params.put("muscle", muscle + "");
		params.put("bone", bone + "");
		post(R.string.HEALTHY_TRACK, params, res);
	}

	/**
	 * In this overload steps come before weight in the argument list, unlike the other
	 * postHealthTrack overloads.
	 */
	public static void postHealthTrack(int uid, Date date, int steps,
			float weight, float water, float body_fat, float fat, float muscle, float bone,
			float fbg, float pbg, float hdl_c, float ldl_c, float hba1c,int systolic_pressure,
			int diastolic_pressure, float triglycerides, float cholesterol,AsyncHttpResponseHandler res) {
		// Nothing marks a reading as missing here, so a 0 is sent as "0.0" for floats or "0" for
		// ints.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (date.getTime() / 1000) + "");
		params.put("pedo", steps + "");
		params.put("weight", weight + "");
		params.put("body_water", water + "");
		params.put("body_fat", body_fat + "");
		params.put("visceral_fat", fat + "");
		params.put("muscle", muscle + "");
		params.put("bone", bone + "");
		params.put("FBG",fbg+"");
		params.put("PBG",pbg+"");
		params.put("HDL_C",hdl_c+"");
		params.put("LDL_C",ldl_c+"");
		params.put("HbA1c",hba1c+"");
		params.put("systolic_pressure",systolic_pressure+"");
		params.put("diastolic_pressure",diastolic_pressure+"");
		params.put("triglycerides",triglycerides+"");
		params.put("cholesterol",cholesterol+"");
		post(R.string.HEALTHY_TRACK, params, res);
	}
	
	public static void postHealthTrack(int uid, Date date, int steps,AsyncHttpResponseHandler res) {
		// Steps only: sends pedo with uid and rili.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (date.getTime() / 1000) + "");
		params.put("pedo", steps + "");
		post(R.string.HEALTHY_TRACK, params, res);
	}

	/**
	 * 发送健康管理信息
	 * @param uid 用户
	 * @param rili 日期
	 * @param weight 体重
	 * @param fbg
	 * @param pbg
	 * @param hba1c
	 * @param systolicPressure 收缩压
	 * @param diastolicPressure 舒张压
	 * @param triglycerides 甘油三酯
	 * @param cholesterinCount 胆固醇
	 * @param hdl　高密度脂蛋白胆固醇
	 * @param ldl 低密度脂蛋白胆固醇
	 * @param steps 每天步数
	 * @param res
	 */
	public static void postHealthyTrack(String uid, String rili, String weight,
			String fbg, String pbg, String hba1c, String systolicPressure,
			String diastolicPressure, String triglycerides,
			String cholesterinCount, String hdl, String ldl, String steps, AsyncHttpResponseHandler res) {
		// String version of postHealthTrack. The caller supplies rili already formatted, and every
		// field is put as given.
		String url=App.getInstance().getResources().getString(R.string.HEALTHY_TRACK);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
    	params.put("rili", rili);
    	params.put("weight",weight);
    	params.put("FBG",fbg);
    	params.put("PBG", pbg);
    	params.put("HbA1c",hba1c);
    	params.put("systolic_pressure", systolicPressure);
    	params.put("diastolic_pressure", diastolicPressure);
    	params.put("triglycerides", triglycerides);
    	params.put("cholesterol", cholesterinCount);
    	params.put("HDL_C", hdl);
    	params.put("LDL_C", ldl);
    	params.put("pedo", steps);
    	post(url, params, res);
	}

	public static void postPaSchedule(String uid, String year,String week, String aerobe_1,
    		String aerobe_2, String life_1, String life_2, String muscle_1, String muscle_2,
    		String bone_1, String bone_2, AsyncHttpResponseHandler res) {
    	// The key names differ from the argument names: aerobe_1/2 become aerobics1/2, life_1/2
    	// become life1/2, muscle_1/2 become muscles1/2 and bone_1/2 become bones1/2.
    	String url=App.getInstance().getResources().getString(R.string.PA_SCHEDULE);
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("year", year);
    	params.put("week", week);
    	params.put("life1", life_1);
    	params.put("life2", life_2);
    	params.put("aerobics1", aerobe_1);
    	params.put("aerobics2", aerobe_2);
    	params.put("muscles1", muscle_1);
    	params.put("muscles2", muscle_2);
    	params.put("bones1", bone_1);
    	params.put("bones2", bone_2);
    	Timber.d("运动提交格式：%s", params);
    	post(url,params,res);
	}
    
    /**
     * Sends only the target to_year and to_week, the same two fields that
     * dietaryQuestionnaireAsLast sends.
     */
    public static void postPaScheduleAsLast(String toYear, String toWeek, AsyncHttpResponseHandler res) {
    	RequestParams params=new RequestParams();
    	params.put("to_year", toYear);
    	params.put("to_week", toWeek);
    	Timber.d("运动提交格式：%s", params);
    	post(R.string.PA_SCHEDULE_AS_LAST, params, res);
	}

	/**
	  * 网络请求18.设置真实姓名和昵称
	  * realname 真实姓名 string
	  * nickname 昵称 string
	  */
	public static void postUserExtInfo(String mRName,String mCName,AsyncHttpResponseHandler res) {
		// Each name is optional, so with both null the post carries no fields.
		RequestParams params=new RequestParams();
		if(mRName != null)
			params.put("realname",mRName);
		if(mCName != null)
			params.put("nickname",mCName);
		post(R.string.USER_EXT_INFO, params, res);
	}

	/**
	 * Like post, PUT sets up the client and header first. With null params it sends no body
	 * fields, as changeMessage does.
	 */
	public static void put(String url, RequestParams params, AsyncHttpResponseHandler res) {
		initClient();
		addHeader();
		mAsyncClient.put(App.getInstance(), getAbsoluteUrl(url), params, res);
	}
	
	/**
	 *查询探索
	 *@param key 查询关键字
	 *@param field 查询字段
	 */
	public static void queryfood(String key,String field, AsyncHttpResponseHandler res){
		// key+"" sends a null key as the text null.
		RequestParams params=new RequestParams();
		params.put("field",field);
		params.put("keywords",key+"");
		post(App.getInstance().getResources().getString(R.string.FOOD_QUERY),params,res);
	}
	
	//重置密码
	 public static void reSetSecret(String id,String question1,String answer1,String question2,String answer2,
			 String password, AsyncHttpResponseHandler res){
		 // Posts to RESETPWD with username instead of uid, together with both question and answer
		 // pairs and the new password.
		 String url=App.getInstance().getResources().getString(R.string.RESETPWD);
		 RequestParams params = new RequestParams();
		 params.put("username", id);
		 params.put("question1", question1);
		 params.put("answer1", answer1);
		 params.put("question2", question2);
		 params.put("answer2", answer2);
		 params.put("password", password);
		 post(url,params,res);
	 }
    /**
     * 食养方案失败，重算
     * @param uid 用户id
     * @param year 拟生成的年份
     * @param week 拟生成的第几周
     */
	public static void recalculateRecipe(int uid, int year, int week, JsonHttpResponseHandler res) {
		// Posts uid, year and week, each turned into text, to RECALCULATE_RECIPE.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("year", year + "");
		params.put("week", week + "");
		post(R.string.RECALCULATE_RECIPE, params, res);
	}
	   /**
     * 注册
     * @param username
     * @param password
     * @param mail
     */
	public static void register(String username, String password, String mail, AsyncHttpResponseHandler res){
		// Posts username, password and mail to REGISTER_PATH.
		RequestParams params=new RequestParams();
		params.put("username",username);
		params.put("password", password);
		params.put("mail",mail);
		post(App.getInstance().getResources().getString(R.string.REGISTER_PATH), params, res);
	}
	
	/**
     * 注册qinzhi
     * @param username
     * @param qinzhi_name
     * @param password
     * @param mail
     */
	public static void registerQinzi(String username, String qinzhi_name,String password, String mail, AsyncHttpResponseHandler res){
		// Posts to the same REGISTER_PATH as register and adds the key qinzi_name, while
		// registerVerifyQinziCode sends the key qinzhi_name.
		RequestParams params=new RequestParams();
		params.put("username",username);
		params.put("qinzi_name", qinzhi_name);
		params.put("password", password);
		params.put("mail",mail);
		post(App.getInstance().getResources().getString(R.string.REGISTER_PATH), params, res);
	}
	
	/**
	  * 验证码注册(电话号码)
	  * mail 邮箱号
	  * username 用户昵称
	  * password 密码
	  * phone_number 电话号码
	  * verifycode 验证码
	 */
	public static void registerVerifyCode(String mail,String username,String password,String phone_number,
			String verifycode,AsyncHttpResponseHandler res){
		// phone_number and verifycode are added to the fields register sends, and the request goes
		// to REGISTER_WITH_PHONE.
		String url=App.getInstance().getResources().getString(R.string.REGISTER_WITH_PHONE);
		RequestParams params = new RequestParams();
		params.put("mail", mail);
		params.put("username", username);
		params.put("password", password);
		params.put("phone_number", phone_number);
		params.put("verifycode", verifycode);
		post(url,params,res);
	}
	
	/**
	  * 验证码注册(电话号码)
	  * mail 邮箱号
	  * name 用户昵称
	  * qinzhi_name
	  * password 密码
	  * verifycode 验证码
	 */
	public static void registerVerifyQinziCode(String mail, String name, String qinzhi_name, String password, String telText, String veritfyCodeText, AsyncHttpResponseHandler res) {
		// The nickname goes under name, not username as in registerVerifyCode, and the request
		// goes to REGISTER_WITH_PHONE_CHILD.
		String url=App.getInstance().getResources().getString(R.string.REGISTER_WITH_PHONE_CHILD);
		RequestParams params = new RequestParams();
		params.put("mail", mail);
		params.put("name", name);
		params.put("qinzhi_name", qinzhi_name);
		params.put("password", password);
		params.put("phone_number", telText);
		params.put("verifycode", veritfyCodeText);
		post(url,params,res);
	}
	
	/**
	 * 替换食物
	 * @param uid 用户id
	 * @param year 年份
	 * @param week 第几周
	 * @param xingqi 星期几
	 * @param amount 数量
	 * @param unit 单位
	 * @param canbie 餐别
	 * @param nid_new 新食物id
	 * @param nid_old 旧食物id
	 */
	public static void replaceFood(String uid, String year, String week,String xingqi,
			String amount, String unit, String canbie, String nid_new, String nid_old, AsyncHttpResponseHandler res) {
		// Every field is a String put as given, and the new and old food ids travel together in
		// one request.
		String url=App.getInstance().getResources().getString(R.string.FOOD_REPLACE);
		RequestParams params=new RequestParams();
		params.put("uid",uid);
		params.put("year", year);
		params.put("week", week);
		params.put("xingqi", xingqi);
		params.put("amount", amount);
		params.put("unit", unit);
		params.put("canbie", canbie);
		params.put("nid_new", nid_new);
		params.put("nid_old", nid_old);
		post(url, params, res);
	}
	
	public static void searchUser(String keywords, int count,int page, AsyncHttpResponseHandler res) {
		// Paging is by page number only, and count and page are turned into text.
		RequestParams params=new RequestParams();
		params.put("keywords", keywords);
		params.put("count", count + "");
		params.put("page", page + "");
		post(App.getInstance().getResources().getString(R.string.INQUERY_USER_SEARCH),params,res);
	}
	
	/**
     * 网络请求2.发送回复评论
     * @param sid 节点id
     * @param comment 评论
     * @param uid 用户id
     */
    public static void sendComment(String sid,String comment,String uid, AsyncHttpResponseHandler res){
    	// Posts to WEIBO_COMMENT, the path downComment reads with GET and deleteComment removes
    	// from.
    	String url=App.getInstance().getResources().getString(R.string.WEIBO_COMMENT);
    	RequestParams params=new RequestParams();
    	params.put("sid", sid);
        params.put("comment", comment);
    	params.put("uid", uid);
    	post(url, params, res);
    }
    
    /**
     *发送活动请求
     *@param mTitle 标题
     *@param mType 类型
     *@param body 内容
     *@param field_location 位置
     *@param field_start_riqi 开始日期
     *@param field_start_time 开始时间
     *@param field_end_riqi 结束日期
     *@param field_end_time 结束时间
     *@param field_img 图片
     */
    public static void sendEvent(Object mTitle, Object mType, Object body
    		,Object field_location, Object field_start_riqi,Object field_start_time
    		,Object field_end_riqi,Object field_end_time,Object field_img, AsyncHttpResponseHandler res){
    	// The arguments are typed Object but each is cast to String, so a non-null value of
    	// another type throws ClassCastException before the request is sent. The date and time
    	// fields use field_x[][value] keys.
    	RequestParams params=new RequestParams();
    	params.put("title", (String) mTitle);
    	params.put("type", (String) mType);
    	params.put("body", (String) body);
    	params.put("field_location[][value]", (String) field_location);
    	params.put("field_start_riqi[][value]", (String) field_start_riqi);
    	params.put("field_start_time[][value]", (String) field_start_time);
    	params.put("field_end_riqi[][value]", (String) field_end_riqi);
    	params.put("field_end_time[][value]", (String) field_end_time);
    	params.put("field_img[][fid]", (String) field_img);
    	post(App.getInstance().getResources().getString(R.string.NODE_PATH), params, res);
    }
    
    /**
   	 *发送群组请求
   	 *@param mTitle 标题
   	 *@param mType 类型
   	 *@param body 描述
   	 *@param og_selective 加入方式
   	 *@param field_img 图片
   	 */
   	public static void sendGroup(Object mTitle, Object mType, Object body
   			,Object og_selective ,Object field_img, AsyncHttpResponseHandler res){
   		// Same String casts as sendEvent. The description goes under og_description, and the
   		// request posts to the same NODE_PATH.
   		RequestParams params=new RequestParams();
   		params.put("title", (String) mTitle);
   		params.put("type", (String) mType);
   		params.put("og_description", (String) body);
   		params.put("og_selective", (String) og_selective);
   		params.put("field_img[][fid]", (String) field_img);
   		post(App.getInstance().getResources().getString(R.string.NODE_PATH), params, res);
   	}
    
    /**
     * 网络请求1.生成节点
     * @param mTitle 标题
     * @param mType 类型
     * @param body 内容
     * @param field_img 图片
     * @param groupId 群组id
     */
    public static void sendTopics(Object mTitle, Object mType, Object body
    		,Object field_img,Object groupId, AsyncHttpResponseHandler res){
    	// groupId is cast to String and used both inside og_groups[...] and as its value, so a
    	// null groupId gives the key og_groups[null].
    	String url=App.getInstance().getResources().getString(R.string.NODE_PATH);
    	RequestParams params=new RequestParams();
    	params.put("title", (String) mTitle);
    	params.put("type", (String) mType);
    	params.put("body", (String) body);
    	params.put("field_img[][fid]", (String) field_img);
    	params.put("og_groups["+(String) groupId+"]", (String) groupId);
    	post(url, params, res);
    }
    
    /**
	 * 网络请求3.发送回复评论
	 * @param nid 节点id
	 * @param uid 用户id
	 * @param name 用户名
	 * @param comment 评论
	 */
    public static void sendTopicsComment(String nid,String uid,String name,String comment, AsyncHttpResponseHandler res){
    	// Topic comments go to NODE_COMMENT, while sendComment writes to WEIBO_COMMENT.
    	String url=App.getInstance().getResources().getString(R.string.NODE_COMMENT);
    	RequestParams params=new RequestParams();
		params.put("nid", nid);
    	params.put("uid", uid);
    	params.put("name", name);
    	params.put("comment", comment);
    	post(url, params, res);
    }
    
    public static void shareFood(String nid ,String recipientId,String text,String bFid,String title,String mType, String sendName, AsyncHttpResponseHandler res){
    	String url=App.getInstance().getResources().getString(R.string.SHAREFOOD);
    	RequestParams params=new RequestParams();
    	// An empty title gives way to the body text. sendName goes under blog_home. mType must be
    	// non-null; when non-empty it fills both the og_groups index and its value.
    	params.put("nid", nid);
    	params.put("recipient_id", recipientId);
    	params.put("body",text);
    	params.put("field_blog_img[][fid]", bFid);
    	params.put("title", !"".equals(title) ? title : text);
    	params.put("blog_home", sendName);

		if(!mType.equals(""))
    		params.put("og_groups["+mType+"]", mType);
    	post(url, params, res);
    }
    
    /*
     * 分享餐
     */
    public static void shareMeal(String year, String week, String xingqi, String canbie,
    		String recipient_id, String body, String field_blog_img, String imagePath ,String mType,String blog_home, AsyncHttpResponseHandler res) {
    	// An empty canbie selects SHAREDAY instead of SHAREMEAL, and the canbie field is still put
    	// as an empty string.
    	String url=App.getInstance().getResources().getString(R.string.SHAREMEAL);
    	if("".equals(canbie)){
    		url=App.getInstance().getResources().getString(R.string.SHAREDAY);
        }
    	
    	RequestParams params=new RequestParams();
    	params.put("year", year);
    	params.put("week", week);
    	params.put("xingqi", xingqi);
    	params.put("canbie", canbie);
    	params.put("recipient_id", recipient_id);
    	params.put("body", body);
    	params.put("field_blog_img[][fid]", field_blog_img);
    	// title is imagePath when non-empty, else body. mType must be non-null because equals is
    	// called on it.
    	params.put("title", !"".equals(imagePath) ? imagePath : body);
    	params.put("blog_home", blog_home);
    	
    	if(!mType.equals("")){
    		params.put("og_groups["+mType+"]",mType);
    	}
    	post(url, params, res);
	}
    
    /*
     * 分享一周
     */
    public static void shareWeek(String year, String week, String recipient_id,
    		String body, String field_blog_img, String imagePath ,String mType, String blog_home, AsyncHttpResponseHandler res) {
    	// Same fields as shareMeal without xingqi and canbie, and the endpoint is always
    	// SHAREWEEK.
    	String url=App.getInstance().getResources().getString(R.string.SHAREWEEK);
    	RequestParams params=new RequestParams();
    	params.put("year", year);
    	params.put("week", week);
    	params.put("recipient_id", recipient_id);
    	params.put("body", body);
    	params.put("field_blog_img[][fid]", field_blog_img);
    	params.put("title", !"".equals(imagePath) ? imagePath : body);
    	if(!mType.equals("")){
    		params.put("og_groups["+mType+"]",mType);
    	}
    	params.put("blog_home", blog_home);
    	post(url, params, res);
	}
    
	/**
	 * cancelRequests with true may interrupt requests that are running. Every request here is sent
	 * with App.getInstance() as its context, so this cancels all of them. Before the first request
	 * the client is null and nothing happens.
	 */
	public static void shutDownNet() {
		if (mAsyncClient != null)
			mAsyncClient.cancelRequests(App.getInstance(), true);
	}
	
    /**
     * 开始运动
     * @param uid 用户id
     * @param duration 持续时间
     * @param pa_name 运动名称
     * @param lat 纬度
     * @param lon 经度
     */
	public static void startSport(int uid, int duration, String pa_name,
			double lat, double lon, AsyncHttpResponseHandler res) {
		// lat and lon are doubles turned into text in Java's format. updateSport posts to the same
		// YUEDONGMI path without duration.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("duration", duration + "");
		params.put("pa_name", pa_name);
		params.put("lat", lat + "");
		params.put("lon", lon + "");
		post(App.getInstance().getResources().getString(R.string.YUEDONGMI), params, res);
	}
    
	/**
	 * 绑定第三方
	 * @param pid 第几个
	 * @param openid 开放id
	 * @param token 令牌
	 * @param res 回调
	 */
	public static void tpBind(int pid, String openid, String token, AsyncHttpResponseHandler res) {
		// pid is turned into text, and the open id and token go as open_id and access_token.
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("open_id", openid);
		params.put("access_token", token);
		post(R.string.TPBIND, params, res);
	}
	
	/**
	 * 绑定第三方，之后登录
	 * @param pid 第几个
	 * @param openid 开放id
	 * @param token 令牌
	 * @param username 用户名
	 * @param password 密码
	 * @param res 回调
	 */
	public static void tpBind(int pid, String openid, String token, String username, String password, AsyncHttpResponseHandler res) {
		// Same as the first tpBind, plus username and password for the account being linked.
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("open_id", openid);
		params.put("access_token", token);
		params.put("username", username);
		params.put("password", password);
		post(R.string.TPBIND, params, res);
	}
	
	/**
	 * 判断是否绑定了第三方
	 * @param pid 第几个
	 * @param res 回调
	 */
	public static void tpInfo(int pid, JsonHttpResponseHandler res) {
		get(R.string.TPINFO, String.valueOf(pid), null, res);
	}
	
	/**
	 * 第三方登录
	 * @param pid 第几个
	 * @param openid 开放id
	 * @param token 令牌
	 * @param res 回调
	 */
	public static void tpLogin(int pid, String openid, String token, AsyncHttpResponseHandler res) {
		// Same three fields as the first tpBind, posted to TPLOGIN1.
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("open_id", openid);
		params.put("access_token", token);
		post(R.string.TPLOGIN1, params, res);
	}
	
	/**
	 * 解除绑定
	 * @param pid 第几个
	 * @param openid 开放id
	 * @param res 回调
	 */
	public static void tpUnbind(int pid, String openid, JsonHttpResponseHandler res) {
		// Sends pid and open_id with no token.
		RequestParams params = new RequestParams();
		params.put("pid", pid + "");
		params.put("open_id", openid);
		post(R.string.TPUNBIND, params, res);
	}
	
	/**
	 * 上传档案
	 * @param uid 用户id
	 * @param age 年龄
	 * @param height 身高 
	 * @param weight 体重
	 * @param energyDeficit 能量缺口
	 * @param gender 性别
	 * @param programme 项目
	 * @param pal 体力活动水平
	 * @param birthday 出生日期
	 * @param nickname 昵称
	 * @param name 真实姓名
	 */
	public static void upLoadDangan(String uid,String age,String height,String weight,String energyDeficit
			,String gender,String programme,String pal
			,String birthday,String nickname,String name, AsyncHttpResponseHandler res) {
		// Shares INIT_PHR with initPhr. Here programme comes from the caller, not from the app's
		// plan, and nickname and realname are added.
		String url=App.getInstance().getResources().getString(R.string.INIT_PHR);
		RequestParams params = new RequestParams();
		
		//个人信息内容
		params.put("uid",uid);
		// Only programme is skipped when null.
		params.put("age",age);
		params.put("height",height);
		params.put("weight", weight);
		
		params.put("energy_deficit",energyDeficit);
		params.put("gender", gender);
		if(programme != null)
			params.put("programme", programme);
		params.put("pal", pal);
		params.put("birthday",birthday);
		
		params.put("nickname", nickname);
		params.put("realname", name);
		post(url, params, res);
	}
	
	/**
	 * 提交学校信息
	 * @param uid 用户id
	 * @param country 国家
	 * @param province 省份
	 * @param city 城市
	 * @param school_name 学校名称
	 * @param grade 年级
	 * @param class1 班级
	 * @param part 部分
	 */
	public static void upLoadSchool(String uid,String country,String province,String city,String school_name
			,String grade,String class1,String part, AsyncHttpResponseHandler res) {
		// class1 is sent under the key class.
		String url=App.getInstance().getResources().getString(R.string.SCHOOLDIET);
		RequestParams params=new RequestParams();
		
		params.put("country", country);
    	params.put("uid",uid);
    	params.put("province",province);
    	params.put("city",city);
    	params.put("school_name", school_name);
    	params.put("grade", grade);
    	params.put("class", class1);
    	params.put("part", part);
    	
    	post(url, params, res);
	}

	/**
	 * 上传用户头像
	 * @param uid 用户id
	 * @param upFile 文件内容（经过base_64编码）
	 * @param nameText 文件名
	 * @param res
	 */
	public static void upLoadUserHeader(String uid, String upFile,String nameText, AsyncHttpResponseHandler res) {
		// Unlike uploadFile, the encoded content arrives ready-made in upFile and is sent as
		// file_content.
		RequestParams params=new RequestParams();
		params.put("uid",uid);
		params.put("filename", nameText);
        params.put("file_content", upFile);
        post(App.getInstance().getResources().getString(R.string.UP_USERPIC), params, res);
	}
	
	/**
	 * 对感兴趣的对象进行操作（关注等）
	 * @param op 操作类型
	 * @param contentId 对象id
	 * @param uid 用户id
	 * @param action 操作  
	 * @param skipPermissionCheck
	 */
	public static void updateFollowStatus(String op, String contentId, String uid,
			final String action,String skipPermissionCheck,AsyncHttpResponseHandler res){
		// op is sent as flag_name, so the same call can act on flags other than follow. uid+"" and
		// contentId+"" turn a null into the text null.
		RequestParams params=new RequestParams();
		params.put("uid", uid + "");
		params.put("flag_name", op);
		params.put("content_id", contentId + "");
		params.put("action", action);
		params.put("skip_permission_check", skipPermissionCheck);
		post(App.getInstance().getResources().getString(R.string.FLAG_STATUS), params, res);
	}
	
    /**
     * 运动更新
     * @param uid 用户id
     * @param pa_name 运动名称
     * @param lat 纬度
     * @param lon 经度
     */
	public static void updateSport(int uid, String pa_name, double lat,
			double lon, AsyncHttpResponseHandler res) {
		// Same path as startSport, without duration.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("pa_name", pa_name);
		params.put("lat", lat + "");
		params.put("lon", lon + "");
		post(App.getInstance().getResources().getString(R.string.YUEDONGMI), params, res);
	}
    
	/**
	 * 更新微博
	 * 
	 * @param keys 微博id
	 * @param price 内容
	 */
	public static void updateWeiBoMessage(String keys, String price,AsyncHttpResponseHandler res){
		
		// Sends a PUT to WEIBO plus keys, with message set from price.
		String url = App.getInstance().getResources().getString(R.string.WEIBO) + keys;
		RequestParams params = new RequestParams();
		params.put("message", price);
		put(url, params, res);
	}
	
	/*
	 * 收藏某天
	 */
	public static void uploadCollectDay(String uid, String year,
			String week, String xingqi, AsyncHttpResponseHandler res) {
		
		// uid, year, week and xingqi are put as given; uploadCollectMeal adds canbie.
		String url = App.getInstance().getResources()
				.getString(R.string.COLLECT_DAY);
		RequestParams params = new RequestParams();
    	params.put("uid",uid);
    	params.put("year",year);
    	params.put("week",week);
    	params.put("xingqi",xingqi);
    	post(url, params, res);
	}

	/**
   	 *收藏所选食物
   	 *@param uid 用户id
   	 *@param id 收藏的信息Id
   	 */	
    public static void uploadCollectFood(String uid,String id, AsyncHttpResponseHandler res){
    	// Same COLLECT_FOOD path and keys as collectFood, with String ids put as given.
    	String url = App.getInstance().getResources().getString(R.string.COLLECT_FOOD);
    	RequestParams params = new RequestParams();
    	params.put("uid",uid);
    	params.put("nid",id);
    	post(url, params, res);
    }

    /*
     * 收藏餐
     */
    public static void uploadCollectMeal(String uid, String year,
    		String week, String xingqi, String canbie, AsyncHttpResponseHandler res) {
    	// Posts to COLLECT_MEAL, which downmeal reads with GET.
    	String url = App.getInstance().getResources().getString(R.string.COLLECT_MEAL);
    	RequestParams params = new RequestParams();
    	params.put("uid",uid);
    	params.put("year",year);
    	params.put("week",week);
    	params.put("xingqi",xingqi);
    	params.put("canbie",canbie);
    	post(url, params, res);
	}

    /*
     * 收藏一周
     */
    public static void uploadCollectWeek(String uid, String year,
    		String week, AsyncHttpResponseHandler res) {
    	// Posts to COLLECT_WEEK, which downweek reads with GET.
    	String url = App.getInstance().getResources().getString(R.string.COLLECT_WEEK);
    	RequestParams params = new RequestParams();
    	params.put("uid",uid);
    	params.put("year",year);
    	params.put("week",week);
    	post(url, params, res);
	}
    
    /**
     * 上传饮食调查表
     * @param uid 用户id
     */
	public static void uploadDietarySurvey(String uid, String vegetable,
			String fruits, String wholewheat,String beverages,String gourd,String meat
			,String acid,String glue,String fish,String pius,String na,String beer,String bv,String baijiu
			, AsyncHttpResponseHandler res) {
		// The key names differ from the argument names: fruits to fruit, wholewheat to
		// whole_grain, gourd to legume_nut, meat to red_meat, acid to tans_fat, glue to epa_dha,
		// pius to pufa, na to sodium, bv to wine and baijiu to liquor.
		String url = App.getInstance().getResources().getString(R.string.DIETARYSURVEY);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("vegetable",vegetable);
		params.put("fruit",fruits);
		params.put("whole_grain",wholewheat);
		params.put("beverage", beverages);
		params.put("legume_nut", gourd);
		params.put("red_meat",meat);
		params.put("tans_fat",acid);
		params.put("epa_dha",glue);
		params.put("fish",fish);
		params.put("pufa",pius);
		params.put("sodium",na);
		params.put("beer",beer);
		params.put("wine",bv);
		params.put("liquor",baijiu);
		post(url, params, res);
		       
    }

	
	/**
	 *上传文件
	 *@param upFile 上传的文件，内容经过base64编码后提交
	 *@param choosedPic 上传文件的路径前缀
	 *@param uid 用户id
	 */
	public static void uploadFile(File upFile, String choosedPic, int uid, AsyncHttpResponseHandler res) {
		
		// Each call makes a new random name (a UUID plus .jpg, whatever the file's real type), so
		// repeated uploads get distinct names. filepath is choosedPic followed by that name with
		// no separator added, so "a/" gives "a/<uuid>.jpg".
		String url = App.getInstance().getResources().getString(R.string.FILE_PATH);
		RequestParams params = new RequestParams();
    	params.put("uid", uid+"");
    	String fileName = UUID.randomUUID()+".jpg";
    	params.put("filename", fileName);
    	params.put("filepath", choosedPic+fileName);
    	params.put("file", IOUtil.getEncodedFileContent(upFile));
    	post(url, params, res);
	}

	/*
	 * 上传微调结果（地区饮食偏好调查结果）
	 * */
	public static void uploadFoodLike(String uid,String time, String time_week,
			String time_num, String province, String charge, String food, String like_dish,
			AsyncHttpResponseHandler res) {
		// The key names differ from the argument names: time is year, time_week is week, time_num
		// is xingqi, charge is area and food is like_food.
		String url = App.getInstance().getResources().getString(R.string.AREALIKERESULT);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("province", province);
		params.put("year",time);
		params.put("week", time_week);
		params.put("xingqi", time_num);
		params.put("area", charge);
		params.put("like_food", food);
		params.put("like_dish", like_dish);
		post(url, params, res);
	}
	
	
	/*
	 * 添加食谱推荐的三餐饮食
	 * */
	public static void uploadFoodMenu(String uid, String year, String week,
			String xingqi, String breakfast, String lunch, String dinner,
			String add_meal, AsyncHttpResponseHandler res) {
		// The four meals go as separate fields next to uid, year, week and xingqi.
		String url = App.getInstance().getResources().getString(R.string.MENU_SUMBIT);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("breakfast", breakfast);
		params.put("year",year);
		params.put("week", week);
		params.put("xingqi", xingqi);
		params.put("lunch", lunch);
		params.put("dinner", dinner);
		params.put("add_meal", add_meal);
		post(url, params, res);
	}
	
	/**
	 *上传遗传信息
	 *@param gout 痛风
	 *@param obesity 肥胖
	 *@param diabetes 糖尿病
	 *@param hypertension 高血压
	 *@param uid 用户id
	 */
	public static void uploadHeredity(String gout, String obesity,
			String diabetes, String hypertension, String uid, AsyncHttpResponseHandler res) {
		
		// Posts the four answers with uid to the bare HEREDITY path that getHeredity reads with
		// uid added.
		String url = App.getInstance().getResources().getString(R.string.HEREDITY);
		RequestParams params = new RequestParams();
    	params.put("obesity", obesity);
    	params.put("diabetes",diabetes);
    	params.put("hypertension",hypertension);
    	params.put("uid",uid);
    	params.put("gout",gout);
    	post(url, params, res);
		
	}
	
    /**
     * 网络请求14.上传运动数据
     * @param uid 用户id
     * @param sport 运动记录
     */
    public static void uploadNutritionCheck(int uid, Sport sport, AsyncHttpResponseHandler res){
    	// sport and sport.date must be non-null. Year, week and day all come from that one date,
    	// so the record is filed under the day the activity happened, not the upload day.
    	RequestParams params=new RequestParams();
    	params.put("uid", uid + "");
    	params.put("pa_key", sport.pa_shortname);
    	params.put("duration", sport.duration + "");
    	params.put("year", DateUtil.getYear(sport.date.getTime()) + "");
    	params.put("week", DateUtil.getWeekofYear(sport.date.getTime()) + "");
    	params.put("day", DateUtil.getDayofWeek(sport.date.getTime()) + "");
    	params.put("hr", sport.heartRate + "");
    	post(App.getInstance().getResources().getString(R.string.GET_SPORT_REALITY),params,res);
    }
    
	//调理营养素上传
	public static void uploadNutritionCheck(int uid, int[] values, AsyncHttpResponseHandler res) {
		// values needs at least 38 entries, read by position 0 to 37. A shorter array throws
		// ArrayIndexOutOfBoundsException while the params are being built, before anything is
		// sent. rili is the upload moment in seconds.
		RequestParams params=new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (System.currentTimeMillis() / 1000) + "");
	    params.put("vitamin_a",values[0]+"");
	    params.put("vitamin_d",values[1]+"");
	    params.put("vitamin_e",values[2]+"");
	    params.put("vitamin_c",values[3]+"");
	    params.put("thiamin",values[4]+"");
	    params.put("riboflavin",values[5]+"");
	    params.put("niacin",values[6]+"");
	    params.put("panto_acid",values[7]+"");
	    params.put("vitamin_b6", values[8]+"");
	    params.put("vitamin_b12",values[9]+"");
	    params.put("folate", values[10]+"");
	    params.put("biotin", values[11]+"");
	    params.put("inositol",values[12]+"");
	    params.put("choline", values[13]+"");
	    params.put("coenzyme_q10", values[14]+"");
	    params.put("vitamin_k", values[15]+"");
	    params.put("ca",values[16]+"");
	    params.put("fe", values[17]+"");
	    params.put("mg", values[18]+"");
	    params.put("zn",values[19]+"");
	    params.put("cr", values[20]+"");
	    params.put("mn", values[21]+"");
	    params.put("se", values[22]+"");
	    params.put("k", values[23]+"");
	    params.put("na", values[24]+"");
	    params.put("omega_3_6_fatty_acid", values[25]+"");
	    params.put("protein", values[26]+"");
		params.put("dietary_fiber", values[27]+"");
		params.put("cranberry_extract", values[28]+"");
		params.put("lutein", values[29]+"");
		params.put("collagen", values[30]+"");
		params.put("glucosamine", values[31]+"");
		params.put("melatonin", values[32]+"");
		params.put("grape_seed_extract", values[33]+"");
		params.put("ginkgo_biloba_extract", values[34]+"");
		params.put("allicin", values[35]+"");
	    params.put("blueberry_extract", values[36]+"");
	    params.put("lycopene", values[37]+"");
	    post(App.getInstance().getResources().getString(R.string.NUTRITION_UP_PATH),params,res);
	}

	/**
	 * 青少年上传营养素
	 * @param uid 用户id
	 * @param numbers 各项数值
	 * @param res 回调
	 */
	public static void uploadNutritionChildCheck(int uid, int[] numbers, AsyncHttpResponseHandler res) {
		// numbers needs at least 26 entries (0 to 25). From index 14 the layout differs from the
		// adult version: here 14 is vitamin_k and 19 is i, and there is no coenzyme_q10, k or na.
		RequestParams params=new RequestParams();
		params.put("uid", uid + "");
		params.put("rili", (System.currentTimeMillis() / 1000) + "");
	    params.put("vitamin_a",numbers[0]+"");
	    params.put("vitamin_d",numbers[1]+"");
	    params.put("vitamin_e",numbers[2]+"");
	    params.put("vitamin_c",numbers[3]+"");
	    params.put("thiamin",numbers[4]+"");
	    params.put("riboflavin",numbers[5]+"");
	    params.put("niacin",numbers[6]+"");
	    params.put("panto_acid",numbers[7]+"");
	    params.put("vitamin_b6", numbers[8]+"");
	    params.put("vitamin_b12",numbers[9]+"");
	    params.put("folate", numbers[10]+"");
	    params.put("biotin", numbers[11]+"");
	    params.put("inositol",numbers[12]+"");
	    params.put("choline", numbers[13]+"");
	    params.put("vitamin_k", numbers[14]+"");
	    params.put("ca",numbers[15]+"");
	    params.put("fe", numbers[16]+"");
	    params.put("mg", numbers[17]+"");
	    params.put("zn",numbers[18]+"");
	    params.put("i", numbers[19]+"");
	    params.put("cr", numbers[20]+"");
	    params.put("mn", numbers[21]+"");
	    params.put("se", numbers[22]+"");
	    params.put("omega_3_6_fatty_acid", numbers[23]+"");
	    params.put("protein", numbers[24]+"");
	    params.put("dietary_fiber", numbers[25]+"");
	    post(App.getInstance().getResources().getString(R.string.NUTRITION_UP_CHILD_PATH), params, res);
	}
	
	/**
	  * 网络请求17.设置密保问题，或通过验证问题设置密码
	  * @param username 用户id
	  * @param pwd 密码，为空时只设置密保问题
	  */
	public static void uploadSecret(String username, String mRQuestion,String mIAnswer,
			String mCQuestion,String mCAnswer, String pwd,
			AsyncHttpResponseHandler res) {
		// An empty pwd posts to the bare PWD_QUESTION path, without the /uid that changeSecret
		// adds, and leaves password out. Any other pwd, null included, posts to RESETPWD with
		// password. username is sent under uid.
		String url="";
		if("".equals(pwd)){
			url = App.getInstance().getResources().getString(R.string.PWD_QUESTION);
		}else{
			url = App.getInstance().getResources().getString(R.string.RESETPWD);
		}
		RequestParams params=new RequestParams();
		params.put("uid",username);
		params.put("answer1", mIAnswer);
		params.put("answer2", mCAnswer);
		params.put("question1", mRQuestion);
		params.put("question2", mCQuestion);
		if(!"".equals(pwd))
			params.put("password",pwd);
		
		post(url, params, res);
	}
	
	 /**
     * 上传购物清单
     * 请求方式：POST
     * @param uid 用户id
     * @param from_date 开始时间
     * @param to_date 结束时间
     * @param list 清单
     */
	public static void uploadShoppingList(String uid, String from_date,
			String to_date, String list, AsyncHttpResponseHandler res) {
		// The list is sent as one shopping_list field next to the date range.
		String url=App.getInstance().getResources().getString(R.string.SHOPPINGLISTUP);
    	
    	RequestParams params=new RequestParams();
    	params.put("uid", uid);
    	params.put("from_date", from_date);
    	params.put("to_date", to_date);
    	params.put("shopping_list", list);
    	
    	post(url, params, res);
	}
	
    /**
     * 网络请求22.上传运动信息
     * @param uid 用户id
     * @param activity_type 运动类型
     * @param duration 运动时长
     * @param gps_start gps 开始
     * @param gps_end 结束
     * @param distance 距离
     * @param step 步数
     * @param pedo 等效步数
     * @param ex 运动强度
     * @param hr_average 平均心率
     * @param hr_min 最小心率
     * @param hr_max 最大心率
     * @param speed_average 平均速度
     * @param speed_min 最小速度
     * @param speed_max 最大速度
     * @param energy 能量
     */
	public static void uploadSport(int uid, String activity_type,
			int duration, int hr_average, int hr_min, int hr_max,
			String gps_start, String gps_end, int distance, int step, int pedo,
			float speed_average, float speed_min, float speed_max,
			float ex, float energy, AsyncHttpResponseHandler res) {

		// -1 is checked on only one field per group. hr_average controls all three heart-rate
		// fields and speed_average all three speed fields, so hr_min and hr_max are dropped
		// whenever hr_average is -1, whatever their values. energy controls only itself. The float
		// checks compare exactly with -1.0f.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		params.put("activity_type", activity_type + "");
		params.put("duration", duration + "");
		if (hr_average != -1) {// -1是表示不上传
			params.put("hr_average", hr_average + "");
			params.put("hr_min", hr_min + "");
			params.put("hr_max", hr_max + "");
		}
		params.put("gps_start", gps_start);
		params.put("gps_end", gps_end);
		params.put("distance", distance + "");
		params.put("step", step + "");
		params.put("pedo", pedo + "");
		if (speed_average != -1) {// -1是表示不上传
			params.put("speed_average", speed_average + "");
			params.put("speed_min", speed_min + "");
			params.put("speed_max", speed_max + "");
		}
		// ex has no sentinel and is sent in every call.
		params.put("ex", ex + "");
		if (energy != -1) {// -1是表示不上传
			params.put("energy", energy + "");
		}
		post(App.getInstance().getResources().getString(R.string.UPLOAD_SPORT), params, res);
	}

	public static void wbogSearch(String type,String count,String searchContent,
			String page,
			String sinceId,AsyncHttpResponseHandler res) {
    	// type "topic" switches to TOPICSEARCH; any other value, null included, searches
    	// WEIBOSEARCH. page is sent even when a since_id is given.
    	String url=App.getInstance().getResources().getString(R.string.WEIBOSEARCH);
    	
    	if("topic".equals(type)){
    		url=App.getInstance().getResources().getString(R.string.TOPICSEARCH);
    	}
    	RequestParams params=new RequestParams();
    	params.put("count", count+"");
    	params.put("search_content", searchContent);
    	params.put("page", page);
    	if(!"".equals(sinceId))
    		params.put("since_id", sinceId);
    	
    	post(url, params, res);
    }
	
	/**
	 * 当前减肥模式检测
	 * @param uid 用户id
	 * @param res
	 */
	public static void weightlossModeCheck(int uid, JsonHttpResponseHandler res) {
		// Posts uid alone. changeWeightlossMode switches the mode that this call reads.
		RequestParams params = new RequestParams();
		params.put("uid", uid + "");
		post(R.string.WEIGHT_LOSS_MODE_CHECK, params, res);
	}

	/**
	 * 登录回调：成功时把用户名和登录应答存入 user_session。The screens read the user from the
	 * answer in their own onSuccess after calling this one. The password is not kept.
	 */
	public static class LoginHandler extends JsonHttpResponseHandler {
		/**
		 * The name captured at construction is what onSuccess stores; nothing from the response
		 * replaces it.
		 */
		private final String username;

		public LoginHandler(String username, String password) {
			this.username = username;
		}

		/**
		 * Runs on a successful JSON object response. The raw JSON text is saved as session and the
		 * username with it, in one commit, which writes synchronously. A subclass that overrides
		 * onSuccess has to call super.onSuccess to keep this saving.
		 */
		@Override
		public void onSuccess(JSONObject response) {
			user_session.edit().putString("username", username)
					.putString("session", response.toString()).commit();
		}
	}

	/**
	 * 注销回调：成功时清空 user_session 并广播 ACTION_LOGOUT_SUCCESS，各 BaseActivity 收到后释放数据库。
	 */
	public static class LogoutHandler extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(String content) {
			// clear().commit() removes every key in user_session, including the username and
			// session LoginHandler wrote, before the broadcast goes out, so receivers see the
			// cleared preferences.
			user_session.edit().clear().commit();
			App.getInstance().sendBroadcast(new Intent(ACTION_LOGOUT_SUCCESS));
		}
	}

	/**
	 * Hands the answer on to onNoNullSuccess with every JSON null, at any depth, replaced by "".
	 */
	public static class NoNullJsonHandler extends JsonHttpResponseHandler {
		/**
		 * If cleaning throws, the exception is printed and onNoNullSuccess still gets the
		 * response, which may then be only partly cleaned.
		 */
		@Override
		public void onSuccess(JSONObject response) {
			try {
				replaceNulls(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			onNoNullSuccess(response);
		}

		/**
		 * Empty by default; subclasses override this instead of onSuccess so they receive the
		 * cleaned tree.
		 */
		public void onNoNullSuccess(JSONObject response) {
		}

		/**
		 * Walks the tree in place and changes it directly. For example
		 * {"a":null,"b":[1,null,{"c":null}]} becomes {"a":"","b":[1,"",{"c":""}]}. Values that are
		 * not null are left as they are.
		 */
		private static void replaceNulls(Object node) throws JSONException {
			if (node instanceof JSONObject) {
				JSONObject object = (JSONObject) node;
				Iterator<?> keys = object.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					// Only the values of keys already present are replaced, so the set of keys
					// being iterated does not change.
					if (object.isNull(key)) {
						object.put(key, "");
					} else {
						replaceNulls(object.get(key));
					}
				}
			} else if (node instanceof JSONArray) {
				JSONArray array = (JSONArray) node;
				for (int i = 0; i < array.length(); i++) {
					// array.put(i, "") overwrites index i, so the array keeps its length and the
					// loop bound stays valid.
					if (array.isNull(i)) {
						array.put(i, "");
					} else {
						replaceNulls(array.get(i));
					}
				}
			}
		}
	}

	/**
	 * 健康测评回调：the assessment goes to onHealthSuccess with its nulls made "", so an empty
	 * value reads as missing.
	 */
	public static class HealthAssessJsonHandler extends NoNullJsonHandler {
		/**
		 * Passes the cleaned answer on to onHealthSuccess, which subclasses override.
		 */
		@Override
		public void onNoNullSuccess(JSONObject response) {
			onHealthSuccess(response);
		}

		public void onHealthSuccess(JSONObject response) {
		}
	}
}
