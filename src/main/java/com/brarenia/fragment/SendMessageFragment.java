/*
 * Lets the user compose a new post, a comment, or a forward, optionally with a picture and with
 * shares to the ShareSDK platforms. The "type" argument ("create", "comment" or "forward") becomes
 * the mode 0, 1 or 2 in initData, and send validates the input and then calls the NetEngine
 * request for that mode. Each request callback posts SEND_TURE or SEND_FALSE to MyHandler, which
 * dismisses the progress dialog, shows a toast and closes the fragment on success. A picture
 * chosen or taken goes through onActivityResult and setBitmap into temp.jpg, which sets filePhoto
 * and PicURL. upLoadContentPic then sends that file and keeps the returned fid, and createblog
 * passes that fid along with the post. The shared state across these steps is fid, hasUpLoad,
 * PicURL, index, listGroups and the static temp.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bbs.activity.FriendWeiBoActivity;
import com.brarenia.database.BBSItem;
import com.brarenia.database.Groups;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.BitMapUtils;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FMenu entry adds one right-side menu item with id 1. That id equals ITEM_SEND, so
 * onMenuItemClicked routes a tap on it to send().
 */
@FLayout(R.layout.send_message)
@FTitle(R.string.title_send_message)
@FMenu(fragments = { Fragment.class }, names = { "发送" }, icons = { R.drawable.ic_menu_send }, ids = { 1 }, positions = FMenu.Position.RIGHT)
public class SendMessageFragment extends FakeActionBarFragment {
	// These are the argument keys. PARAM_TYPE selects the mode, PARAM_GROUP preselects a group,
	// PARAM_BBS_ITEM carries the item being forwarded, and PARAM_WID carries the id being
	// commented on.
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_GROUP = "group";
	public static final String PARAM_BBS_ITEM = "bbsItem";
	public static final String PARAM_WID = "wid";
	
	// The injected fields are package-private so that SendMessageFragment$$ViewInjector, in the
	// same package, can assign them and later null them in reset.
	@InjectView(R.id.et_content)
	EditText et_Content;
	@InjectView(R.id.limit_word_num)
	TextView limit_num;
	
	@InjectView(R.id.button1)
	Button btn_SelectPic;
	@InjectView(R.id.ll_contentpic)
	LinearLayout ll_ContentPic;
	@InjectView(R.id.iv_contentpic)
	ImageView iv_ContentPic;
	@InjectView(R.id.button0)
	Button btn_StartCamber;
	@InjectView(R.id.tv_uploadpic)
	TextView tv_Info;
	@InjectView(R.id.btn_uploadpic)
	Button btnUpLoadPic;
	@InjectView(R.id.btn_smg_selectgroup)
	Button btn_SelectGroup;
	@InjectView(R.id.groupRl)
	RelativeLayout groupRl;
	@InjectView(R.id.et_title)
	EditText et_Title;
	@InjectView(R.id.cb_smg_wb)
	CheckBox cb_Wb;
	@InjectView(R.id.cb_smg_topic)
	CheckBox cb_Topic;
	@InjectView(R.id.sina_share)
	CheckBox sina_Share;
	@InjectView(R.id.weixin_share)
	CheckBox weixin_Share;
	@InjectView(R.id.ll_smg_select)
	LinearLayout ll_Select;
	// The Sina and WeiXin buttons are read only by setListener.
	private Button Sina;
	private Button WeiXin;
	private CheckBox tenc_Share = null;
	private CheckBox weixinF_Share = null;
	// The handler is created in initData. Every network callback reports its result by sending an
	// empty message with SEND_TURE or SEND_FALSE through it.
	Handler handler = null;
	ProgressDialog pd = null;
	int SEND_FALSE = 0;
	int SEND_TURE = 1;
	public static final int ITEM_SEND = 1;
	// The mode is 0 for create, 1 for comment and 2 for forward. It decides which request send
	// makes and which success toast MyHandler shows.
	int type = 0;
	// sid is the target id. For a comment it comes from PARAM_WID; for a forward it is the item's
	// forward id, or the item's own id when that forward id is "null" or empty.
	private String sid = "";
	// filePhoto is the temp.jpg written by setBitmap. While it is null there is nothing to upload,
	// and removing an uploaded picture sets it back to null.
	private File filePhoto = null;
	BBSItem bbsItem = null;
	// PicUrl is the forwarded item's picture address and is used by the kind 2 shares, which treat
	// the string "null" as "no picture". PicURL, declared below, is the local path of the picture
	// the user picked and is used by the kind 0 shares, which treat null as "no picture".
	private String PicUrl;

	private String path = "";//发送信息时，发送页面的图片的绝对路径;
	// hasUpLoad is true while an upload request runs, and send refuses to post during that time.
	Boolean hasUpLoad = false;
	private String strType = "";
	// bitmap holds the decoded picture, and setBitmap recycles it once it has been written.
	// bitmap1 holds the quarter-size preview. onDestroy recycles whichever of the two is non-null.
	private Bitmap bitmap, bitmap1;
	private String PicURL;
	// fid is the file id returned by the upload, and it stays empty until an upload succeeds. The
	// five-argument sendMessage passes it to createblog.
	String fid = "";

	// These request codes, together with WEIBO_ATSOMEONE, tell onActivityResult which activity is
	// returning.
	private static final int SELECT_PICTURE = 156;
	private static final int REQUEST_CODE = 157;

	// These are the keys that SharePlatform compares its platform argument against.
	private static String sina_Platform = "sina";
	private static String weixin_Platform = "weixin";
	private static String weixinF_Platform = "weixinF";
	private static String tenc_Platform = "tenc";
	// plat is the platform most recently fetched by SharePlatform; the listener at the end of that
	// method is attached to it.
	Platform plat;
	
	// strs holds the group titles shown in the picker and is parallel to listGroups. index is the
	// position chosen in the picker, with -1 meaning none has been chosen.
	String[] strs;
	List<Groups> listGroups = null;
	int index = -1;
	private Groups group = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, strType stays "" and none of the initData branches match. type then
		// stays 0 and the buttons keep their layout visibility.
		if (getArguments() != null) {
			strType = getArguments().getString(PARAM_TYPE);
			if (getArguments().containsKey(PARAM_GROUP)) {
				// A preset group fixes the target group, so controlSystem checks and hides the
				// topic box.
				group = (Groups) getArguments().getSerializable(PARAM_GROUP);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This work runs here rather than in onCreate because the layout views only exist after
		// onCreateView, which comes after onCreate.
		super.onActivityCreated(savedInstanceState);

		controlSystem();

	}

	@Override
	protected void onMenuItemClicked(int id) {
		// The ids come from the FMenu annotation. Only 1 (ITEM_SEND) does anything.
		switch (id) {
		case ITEM_SEND:
			send();
			break;
		default:
			break;
		}
	}

	// The method has no body. upLoadContentPic calls it after a successful upload, and the call
	// leaves all state unchanged.
	final void destoryBimap() {
	}

	/**
	 * 编辑框字数监听
	 */
	public TextWatcher myWatcher = new TextWatcher() {
		// maintain holds the length before the change and is used only for the log line.
		private int maintain = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			limit_num.setText("正在输入");
			System.out.println("zhengzai改变了");

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			maintain = s.length();
			System.out.println("弹出键盘以前的个数是====="+maintain);
			limit_num.setText("140字");
		}

		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("输入完毕以后的字数===" + s.toString().length());

			// The test is >= rather than >, so typing the 140th character already shows the toast,
			// even though delete(140, 140) removes nothing.
			if (s.toString().length() >= 140) {
				Toast.makeText(getActivity(), "字数超了！", Toast.LENGTH_SHORT).show();
				s.delete(140, s.toString().length());
			}
			limit_num.setText(""+(140 - s.toString().length()));
		}
	};

	/**
	 * 控制系统
	 */
	private void controlSystem() {

		// initData must run first because it creates the handler, the group list and the progress
		// dialog that the code below and send rely on.
		initData();
		et_Content.addTextChangedListener(myWatcher);
		// With a preset group, the topic option is forced on and hidden. send then takes the nid
		// from group and never asks for a picker choice.
		if (group != null) {
			cb_Topic.setChecked(true);
			cb_Topic.setVisibility(View.GONE);
			btn_SelectGroup.setText(group.title);
			groupRl.setVisibility(View.VISIBLE);
			et_Title.setVisibility(View.VISIBLE);
			setTitle("发表话题");
		}
		// 添加发表话题
		cb_Topic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the topic box shows the group row and the title field; unchecking it
				// hides both. et_Title is always read by send, whether it is shown or not.
				if(isChecked){
					groupRl.setVisibility(View.VISIBLE);
					et_Title.setVisibility(View.VISIBLE);
				}else{
					groupRl.setVisibility(View.GONE);
					et_Title.setVisibility(View.GONE);
				}
			}
		});
		// 选择小组
		btn_SelectGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap fetches the joined groups again and opens the picker when the reply
				// arrives.
				System.out.println("开始选择小组了============已经执行");
				refreshGroups();

			}
		});
	}

	// Builds a File named MyCameraImage inside a folder named after the package on external
	// storage. mkdir creates only that last folder, and its result is not checked.
	private File getTempFile(Context context) {
		File f = new File(Environment.getExternalStorageDirectory(),
				context.getPackageName());
		if (!f.exists()) {
			f.mkdir();
		}
		return new File(f, "MyCameraImage");
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// The list starts empty so that refreshGroups can clear it before filling it again.
		listGroups = new ArrayList<Groups>();
		handler = new MyHandler(this);
		// The dialog is created once. send shows it, and MyHandler dismisses it when a result
		// arrives.
		pd = new ProgressDialog(getActivity());
		pd.setMessage("正在发送");
		if ("create".equals(strType)) {
			btn_SelectPic.setVisibility(View.VISIBLE);
			btn_StartCamber.setVisibility(View.VISIBLE);
			setTitle("发言");
			type = 0;
		} else if ("comment".equals(strType)) {
			btn_SelectPic.setVisibility(View.GONE);
			btn_StartCamber.setVisibility(View.GONE);
			setTitle("发表评论");
			type = 1;
			// getArguments() cannot be null here because strType was read from it. sid becomes the
			// id of the post being commented on.
			sid = getArguments().getString(PARAM_WID);
			ll_Select.setVisibility(View.GONE);
		} else if ("forward".equals(strType)) {
			btn_SelectPic.setVisibility(View.GONE);
			btn_StartCamber.setVisibility(View.GONE);
			setTitle("转播");
			type = 2;
			// ll_Select is made visible and then hidden a few steps later, so the forward screen
			// opens with the share row hidden. send shows the row again when it posts.
			ll_Select.setVisibility(View.VISIBLE);
			cb_Wb.setVisibility(View.GONE);
			ll_Select.setVisibility(View.GONE);

			// Forward mode needs PARAM_BBS_ITEM, because bbsItem is dereferenced right away here
			// and later by the kind 2 shares.
			bbsItem = (BBSItem) getArguments().getSerializable(PARAM_BBS_ITEM);
			PicUrl = bbsItem.pBodyPic;
			Log.i("SendMessageFragment", "所要分享的内容...."+"\npId.."+bbsItem.pId
					+"\npUserName..."+bbsItem.pUserName
					+"\npBodyMessage..."+bbsItem.pBodyMessage+"\npBodyPic..."+bbsItem.pBodyPic
					+"\npBodyThumbPic...."+bbsItem.pBodyThumbPic);
			// This local fid shadows the field fid, so the upload id is left untouched.
			String fid = bbsItem.mForwardId;
			// A forward id of "null" or "" means the item is an original, so the forward targets
			// the item itself. Otherwise the forward targets the forward id, and the content is
			// prefilled with "||" plus the user name and the message, with HTML tags removed.
			if (fid.equals("null") || "".equals(fid)) {
				sid = bbsItem.pId;
			} else {
				sid = fid;
				et_Content.setText(Html.fromHtml("||" + bbsItem.pUserName + " "
						+ bbsItem.pBodyMessage));

				et_Content.requestFocus();
				// The cursor is placed at 0 so that the user's own words go in front of the quoted
				// text.
				et_Content.setSelection(0);
			}
		}
	}

	// Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other value, including the flip
	// orientations and a missing tag, gives 0. An IOException is logged and also returns 0.
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	// Returns a new bitmap drawn through a rotation matrix with filtering on. For 90 degrees,
	// width and height swap; for example, 480x320 becomes 320x480. The input bitmap is not
	// recycled here.
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		;
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 解析小组数据
	 * 
	 * @return
	 * @throws JSONException
	 */
	final List<Groups> parserJson(String strs) throws JSONException {
		// Each element must have all six keys. A missing key makes getString throw JSONException,
		// and that discards the whole list rather than skipping the one entry.
		JSONArray json = new JSONArray(strs);
		List<Groups> list = new ArrayList<Groups>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject object = json.getJSONObject(i);
			String id = object.getString("nid");
			String title = object.getString("title");
			String created = object.getString("created");
			String desc = object.getString("desc");
			String name = object.getString("name");
			String imgUrl = object.getString("img_url");
			list.add(new Groups(id, title, desc, name, imgUrl, created, "1",
					"", "", ""));
		}
		return list;
	}


	/**
	 * 选择图片
	 */
	public void selectPic() {
		// The picker accepts any image type, and its result returns to onActivityResult under
		// SELECT_PICTURE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, SELECT_PICTURE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
		if (bitmap1 != null) {
			bitmap1.recycle();
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == WEIBO_ATSOMEONE) {
			// 结果回带@的人
			String temp = data.getStringExtra("at");
			String atPerson = "";
			// "".endsWith(temp) is true only when temp is empty. A name such as "bob" is therefore
			// wrapped as " @bob ", so "hi" becomes "hi @bob ", while an empty result appends
			// nothing.
			if (!"".endsWith(temp)) {
				atPerson = " @"+temp+" ";
			}else {
				atPerson = temp;
			}
			
			String str = et_Content.getText().toString();
			str = str + atPerson;
			et_Content.setText(str);
			// Moving the cursor to the end lets the user keep typing after the inserted name.
			et_Content.setSelection(str.length());
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == SELECT_PICTURE) {

			ll_ContentPic.setVisibility(View.VISIBLE);
			Uri uri = data.getData();
			// Reads column 1 of the first row as the file path. When the resolver returns no
			// cursor, the Uri's own path is used instead.
			Cursor actualimagecursor = getActivity().managedQuery(uri, null,
					null, null, null);
			String img_path = "";
			if (actualimagecursor != null) {
				actualimagecursor.moveToFirst();
				img_path = actualimagecursor.getString(1);
			} else {
				img_path = uri.getPath();
			}
			System.out.println("图片的uri是===" + img_path);
			// The EXIF degree is read from the original file before decoding, so the decoded copy
			// can be turned upright.
			int orientation = this.readPictureDegree(img_path);
			PicURL = img_path;
			// PicURL briefly holds the picked file's path. setBitmap replaces it with the path of
			// temp.jpg.
			bitmap = BitMapUtils.getBitmap(img_path, img_path, 480, 320);
			bitmap = rotaingImageView(orientation, bitmap);
			System.out.println("图片得到的bitmap是"+bitmap.toString());
			// setBitmap writes the rotated bitmap to temp.jpg, recycles it and shows the preview.
			setBitmap(bitmap);// 得到绝对路径
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE) {
			ll_ContentPic.setVisibility(View.VISIBLE);
			// A camera result may carry a Uri, or only a small bitmap in the "data" extra. Both
			// cases end in setBitmap.
			Uri uri_one = data.getData();
			if (uri_one != null) {
				Cursor actualimagecursor = getActivity().managedQuery(uri_one,
						null, null, null, null);
				String img_path = "";
				if (actualimagecursor != null) {
					actualimagecursor.moveToFirst();
					img_path = actualimagecursor.getString(1);
				} else {
					img_path = uri_one.getPath();
				}
				int orientation = this.readPictureDegree(img_path);
				bitmap = BitMapUtils.getBitmap(img_path, img_path, 480, 320);
				// The captured file is deleted once it has been decoded, so only the copy in
				// temp.jpg remains.
				new File(img_path).delete();
				bitmap = rotaingImageView(orientation, bitmap);

			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
				}
			}
			setBitmap(bitmap);
		}
	}

	// MyHandler is static and holds the fragment only through a WeakReference. A message that
	// arrives after the fragment has been collected is ignored by the null check below.
	static class MyHandler extends Handler {
		WeakReference<SendMessageFragment> mFragmentReference;

		MyHandler(SendMessageFragment fragment) {
			mFragmentReference = new WeakReference<SendMessageFragment>(fragment);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SendMessageFragment fragment = mFragmentReference.get();
			if (fragment == null) {
				return;
			}
			try {
				// Any exception thrown while dismissing the dialog is swallowed, so the toast and
				// finish below still run.
				if (fragment.pd != null && fragment.pd.isShowing()) {
					fragment.pd.dismiss();
				}
			} catch (Exception e) {
			}
			if (msg.what == fragment.SEND_TURE) {
				// On success, each mode shows its own toast and then closes the fragment. A mode
				// outside 0 to 2 does neither.
				switch (fragment.type) {
				case 0:
					MyToast.toast(fragment.getActivity(), "发送成功", Toast.LENGTH_SHORT);
					if (temp == 1) {
						if (msg.what == 1000) {
							fragment.finish();

						}
					}
					fragment.finish();
					break;
				case 1:
					MyToast.toast(fragment.getActivity(), "评论成功", Toast.LENGTH_SHORT);
					fragment.finish();
					break;
				case 2:
					MyToast.toast(fragment.getActivity(), "转播成功", Toast.LENGTH_SHORT);
					fragment.finish();
					break;
				default:
					break;
				}

			} else if (msg.what == fragment.SEND_FALSE) {
				MyToast.toast(fragment.getActivity(), "发送失败", Toast.LENGTH_SHORT);

			}
		}
	}

	private void setListener() {
		// Shares the forwarded item's name and message to SinaWeibo using single sign-on. This
		// needs bbsItem, so it only works in forward mode.
		Sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform platform = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
				platform.SSOSetting(true);
				platform.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.i("SendMessageFragment", "错误内容为:...." + arg2.getMessage());
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				});
				// Html.fromHtml(...).toString() removes markup, so the platform receives plain
				// text.
				String message = Html.fromHtml(bbsItem.pUserName + " " + bbsItem.pBodyMessage).toString();
				Platform.ShareParams param = new SinaWeibo.ShareParams();
				Log.i("SendMessageFragment", "所要转发内容为:...." + message);
				param.text = message;
				platform.share(param);
			}
		});
		WeiXin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This handler calls authorize before share on WechatMoments and sends the same
				// plain text as the Sina handler.
				Platform platform = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
				platform.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						Log.i("SendMessageFragment", "错误为..." + arg2.getMessage() + "平台为..." + arg0.getName());
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						Log.i("SendMessageFragment", "信息为...");
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				});
				platform.authorize();
				String message = Html.fromHtml(bbsItem.pUserName + " " + bbsItem.pBodyMessage).toString();
				Platform.ShareParams param = new WechatMoments.ShareParams();
				Log.i("SendMessageFragment", "所要转发内容为:...." + message);
				param.text = message;
				platform.share(param);
			}
		});
	}

	// The checks run in order: empty content, more than 140 characters after trimming, an upload
	// still running, and, in create mode only, at least one of the four boxes checked. Example:
	// five spaces trim to length 0 and give the empty-content toast. The content that is sent is
	// the untrimmed ctym.
	public void send() {
			String weixin = "0", sina = "0";
			String ctym = et_Content.getText().toString();
			String title = et_Title.getText().toString();
			if (ctym.trim().length() == 0) {
				MyToast.toast(getActivity(), "内容不能为空", Toast.LENGTH_SHORT);
			} else if (ctym.trim().length() > 140) {
				MyToast.toast(getActivity(), "内容字数不能超过140个", Toast.LENGTH_SHORT);
			} else if (hasUpLoad) {
				MyToast.toast(getActivity(), "正在上传图片,请稍候...", Toast.LENGTH_SHORT);
			} else if (!sina_Share.isChecked()
					&& !weixin_Share.isChecked() && !cb_Topic.isChecked() && !cb_Wb.isChecked() && type == 0) {//发言时必须选其中一项
				MyToast.toast(getActivity(), "微博，小组话题（至少选择一项）", Toast.LENGTH_SHORT);
			} else {
				String nid = "";
				// The nid comes from the preset group if there is one. Otherwise a checked topic
				// box needs a picker choice, and with index -1 the method returns before the
				// dialog is shown. Otherwise nid stays "".
				if (group != null) {
					nid = group.nid;
				}else if(cb_Topic.isChecked()){

					if(index==-1){//实现未选择小组的提示
						MyToast.toast(getActivity(), "请选择小组", Toast.LENGTH_SHORT);
						return;
					}else{
						nid = listGroups.get(index).nid;
					}
				}

				// The flags are passed on as the strings "1" and "0".
				String syncWb = cb_Wb.isChecked() ? "1" : "0";
				if (sina_Share.isChecked())
					sina = "1";
				if (weixin_Share.isChecked())
					weixin = "1";
				// The dialog stays up until MyHandler gets a result from the server request. The
				// share calls before that request do not dismiss it.
				pd.show();
				// Create mode shares with kind 0 first and then posts through createblog. Comment
				// mode posts only the comment. Forward mode shares with kind 2 and then calls
				// createWeibo with the content and sid.
				if (type == 0) {
					ll_Select.setVisibility(View.VISIBLE);
					Log.i("SendMessageFragment", "现在可以发送...");
					myShareSina(sina, ctym, type);
					myShareWeiXin(weixin, ctym, type);
					sendMessage(title, ctym, "", nid, syncWb);
				} else if (type == 1) {
					ll_Select.setVisibility(View.GONE);
					sendComment(sid, ctym, appConfig.getUid() + "");

				} else if (type == 2) {
					ll_Select.setVisibility(View.VISIBLE);
					cb_Wb.setVisibility(View.GONE);
					myShareSina(sina, ctym, type);
					myShareWeiXin(weixin, ctym, type);
					sendMessage(ctym, sid);
				}
			}
	}

	// Choosing a title sets index to that position and puts the title on the button. Dismissing
	// the dialog without a choice leaves index at -1, which refreshGroups set, so send asks again.
	protected void showAlert(){
		new AlertDialog.Builder(getActivity())
		.setItems(strs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				index = which;
				dialog.dismiss();
				btn_SelectGroup.setText(strs[which]);
			}
		}).show();
	}
	/**
	 * 
	 * @param ctnt 发言的内容
	 */
	private void sendMessage(final String ctnt,String sid) {
		Log.i("SendMessageFragment", "sid 测试...."+sid);
		// createWeibo receives an empty first argument, the content and sid. An empty response
		// body counts as failure, just like onFailure.
		NetEngine.createWeibo("", 
				ctnt, "", sid, new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						handler.sendEmptyMessage(SEND_FALSE);
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content.equals("")) {
							handler.sendEmptyMessage(SEND_FALSE);
							return;
						}
						handler.sendEmptyMessage(SEND_TURE);
						}
				});
	}

	private void sendMessage(String title ,final String ctnt,String filefid,String nid,String syncWb) {
		// createblog receives the field fid, which holds the uploaded picture's id and stays ""
		// when no picture was uploaded. An empty result string is reported as failure.
		NetEngine.createblog(title, filefid, ctnt, fid, nid, syncWb,"", new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String arg1) {
						super.onFailure(error, arg1);
						handler.sendEmptyMessage(SEND_FALSE);
					}

					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						if (result.equals("")) {
							handler.sendEmptyMessage(SEND_FALSE);
							return;
						}
						handler.sendEmptyMessage(SEND_TURE);
					}
				});
	}

	/**
	 * 
	 * @param sid
	 *            所要评论内容的ID
	 * @param content
	 *            评论内容
	 * @param uid
	 *            评论用户ID
	 */
	protected void sendComment(String sid, String content, String uid) {
		// The comment is sent under the current user's id from appConfig. An empty reply is
		// reported as failure.
		NetEngine.sendComment(sid, content, appConfig.getUid() + "",
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						if (result.equals("")) {
							handler.sendEmptyMessage(SEND_FALSE);
							return;
						}
						handler.sendEmptyMessage(SEND_TURE);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						handler.sendEmptyMessage(SEND_FALSE);
					}
				});
	}

	// Writes the bitmap as a quality-100 JPEG to temp.jpg at the root of external storage,
	// replacing any earlier file. It then recycles the bitmap, so callers must not use the bitmap
	// they passed in afterwards. Next it decodes the file again with inSampleSize 4 for the
	// preview; for example, a 480x320 picture comes back as 120x80. Any exception shows its
	// message in a toast and leaves the preview unchanged.
	private void setBitmap(Bitmap bitmap) {
		try {
			String dev = Environment.getExternalStorageDirectory().toString();
			Log.i("SendMessageFragment", "图片的路径为...." + dev);
			File f = new File(dev);
			if (!f.exists()) {
				f.mkdir();
			}
			File bigFile = new File(dev, "temp.jpg");
			if (bigFile.exists()) {
				bigFile.delete();
			}
			FileOutputStream fos = new FileOutputStream(bigFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.close();
			filePhoto = bigFile;
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// From this point PicURL points at temp.jpg, and the kind 0 shares send that file as
			// their image.
			path = bigFile.getAbsolutePath();
			PicURL = path;
			Log.i("SendMessageFragment", "绝对路径为...." + path);
			// 获取缩放的图片进行显示
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = false;
			op.inSampleSize = 4;// 如果为4那么，那么他的宽和高是原图片的四分之一。
			FileInputStream fis = new FileInputStream(new File(path));
			try {
				bitmap1 = BitmapFactory.decodeStream(fis, null, op);
			} finally {
				fis.close();
			}
			ll_ContentPic.setVisibility(View.VISIBLE);
			System.out.println("即将显示的图片大bitmap是========" + bitmap1);
			iv_ContentPic.setImageBitmap(bitmap1);
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.toast(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT);
			System.out.println("异常是===="+e.toString());
		}
	}

	/**
	 * 启动照相机
	 */
	public void startCamber() {
		// The camera is opened only when storage is mounted, because setBitmap writes the photo to
		// external storage.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, REQUEST_CODE);
		} else {
			MyToast.toast(getActivity(), "SD卡不可用", Toast.LENGTH_LONG);
		}
	}

	/**
	 * 上传图片
	 */
	public void upLoadContentPic() {

		// hasUpLoad is set in onStart and cleared in onFinish. While it is true, send() refuses
		// and further taps are ignored. Once an upload gave a fid, a tap (the button now reads
		// "删除") removes the picture.
		if (filePhoto == null) {
			MyToast.toast(getActivity(), "请先选择图片", Toast.LENGTH_SHORT);
		} else if (!"".equals(fid)) {
			fid = "";
			filePhoto = null;
			PicURL = null;
			iv_ContentPic.setImageBitmap(null);
			tv_Info.setText("");
			btnUpLoadPic.setText("上传");
		} else if (!hasUpLoad) {
			// Uploads filePhoto to the given folder under the current uid. onFailure leaves fid
			// empty, so the next tap uploads again.
			NetEngine.uploadFile(filePhoto, "sites/default/files/weibo/", appConfig.getUid(), new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
								tv_Info.setText("正在上传图片...");
								btnUpLoadPic.setEnabled(false);
								hasUpLoad = true;
						}
						@Override
						public void onFailure(Throwable error,
								String content) {
							super.onFailure(error, content);
							tv_Info.setText("上传失败,请重新上传 ");
							btnUpLoadPic.setEnabled(true);
						}
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
								try {
									// The file id is read from the "fid" key of the JSON reply. If
									// the key is missing or the body is not JSON, the catch shows
									// the failure text and fid stays empty.
									JSONObject object = new JSONObject(content);
									String temp = object.getString("fid");
									fid = temp;
									tv_Info.setText(getResources().getString(
											R.string.upload_success));
									btnUpLoadPic.setText("删除");
									destoryBimap();
								} catch (JSONException e) {
									e.printStackTrace();
									tv_Info.setText("上传失败,请重新上传 ");
									hasUpLoad = false;
								}
								btnUpLoadPic.setEnabled(true);
						}
						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish clears the flag after either outcome, so send is blocked
							// only while the request is running.
							hasUpLoad = false;
						}
					});
		}

	}

	protected void refreshGroups(){
		// The old list is cleared and the choice reset before the request, so an earlier choice
		// cannot be posted against a different list.
		listGroups.clear();
		index = -1;
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				System.out.println("获取小组失败===="+"-"+error.getMessage());
				MyToast.toast(getActivity(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				System.out.println("获取小组成功，以执行======");
				try {
					listGroups = parserJson(content);
					// The titles are copied in list order, so a picker position is also an index
					// into listGroups.
					strs = new String[listGroups.size()];
					for(int i=0;i<strs.length;i++){
						strs[i] = listGroups.get(i).title;
					}
					showAlert();
				} catch (JSONException e) {
					MyToast.toast(getActivity(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 新浪微博分享
	 * @param message 所要分享的内容
	 * @param kind 分享的类型(comment/ forward/create)
	 */
	private void Sina_Share(final String message,final int kind) {
		// If the platform is already valid, this method shares at once and sets temp to 10.
		// Otherwise it only starts SSO authorization and sets temp to 1, and the message is not
		// shared in that call. onComplete posts 1000 only while temp is 1.
		final Platform plate = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
		plate.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				Log.i("SendMessageFragment", "错误内容为:...." + arg2.getMessage());
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				if (temp == 1) {
					handler.sendEmptyMessage(1000);
				}
				
				Log.i("SendMessageFragment", "在此执行期间2....." + plate.getName());
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		if (plate.isValid()) {
			temp = 10;
			SinaWeibo.ShareParams param = new SinaWeibo.ShareParams();
			// Kind 0 shares the typed text plus a fixed site address, and adds PicURL as a local
			// image when a picture was picked. Kind 2 shares the forwarded item's message and adds
			// its picture address unless that address is "null". Any other kind shares empty
			// parameters.
			switch (kind) {
			case 0:
				param.text = message;
				if (PicURL == null) {
					param.text = message + "http://www.app.example/";
					
				} else {
					param.text = message + "http://www.app.example/";
					param.imagePath = PicURL;
				}
				break;
			case 2:
				Log.i("SendMessageFragment", "输出图片位置..." + PicUrl);
				param.text = bbsItem.pBodyMessage + "http://www.app.example/";
				if (PicUrl != "null" && !PicUrl.equals("null")) {
					Log.i("SendMessageFragment", "输出为..." + PicUrl);
					param.imageUrl = PicUrl;
				} else {
					Log.i("SendMessageFragment", "错误为..." + PicUrl);
				}
				break;
			default:
				break;
			}
			plate.share(param);
		} else {
			MyToast.toast(getActivity(), "进行新浪微博授权", Toast.LENGTH_SHORT);
			plate.SSOSetting(true);
			plate.authorize();
			temp = 1;
			Log.i("SendMessageFragment", "授权成功..");
		}
	}

	/**
	 * 腾讯微博分享
	 * @param message 所要分享的内容
	 * @param kind 分享的类型(comment/ forward/create)
	 */
	private void Tenc(final String message,final int kind ) {
		// Builds the same parameters as Sina_Share for TencentWeibo but never checks validity, so
		// it always calls share.
		final Platform platform = ShareSDK
				.getPlatform(getActivity(), TencentWeibo.NAME);
		platform.SSOSetting(true);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				Log.i("SendMessageFragment", "错误内容为:...." + arg2.getMessage());
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Log.i("SendMessageFragment", "在此执行期间2....." + platform.getName());
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		TencentWeibo.ShareParams param = new TencentWeibo.ShareParams();
		switch (kind) {
		case 0:
			if (PicURL == null) {
				param.text = message + "http://www.app.example/";
			} else {
				param.text = message + "http://www.app.example/";
				param.imagePath = PicURL;
			}
			break;
		case 2:
			Log.i("SendMessageFragment", "输出图片位置..." + PicUrl);
			param.text = bbsItem.pBodyMessage + "http://www.app.example/";
			if (PicUrl != "null" && !PicUrl.equals("null")) {
				Log.i("SendMessageFragment", "输出为..." + PicUrl);
				param.imageUrl = PicUrl;
			} else {
				Log.i("SendMessageFragment", "错误为..." + PicUrl);
			}
			break;
		default:
			break;
		}
		platform.share(param);
	}

	/**
	 * 微信朋友圈分享
	 * @param message 所要分享的内容
	 * @param kind 分享的类型(comment/ forward/create)
	 */
	private void Wei_Xin(final String message,final int kind) {
		// This sets temp to 10 before sharing, so a later Sina onComplete does not post 1000.
		temp = 10;
		final Platform platform = ShareSDK.getPlatform(getActivity(),
				WechatMoments.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Log.i("SendMessageFragment", "错误内容为:...." + arg2.getMessage());
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Log.i("SendMessageFragment", "在此执行期间2....." + platform.getName());
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		WechatMoments.ShareParams param = new WechatMoments.ShareParams();
		
		switch (kind) 
		{
		// Without a picture, kind 0 sends plain text. With a picture, it uses share type 4 with
		// the local image, the message as title and a fixed page address. Kind 2 does the same
		// with the forwarded item's message and its picture address.
		case 0:
			param.text =message;
			if (PicURL == null) {
				param.shareType = Platform.SHARE_TEXT;
				Log.i("SendMessageFragment", "在此执行期间7....."
						+ platform.getName());
			} else {
				param.shareType = 4;
				param.url = "http://www.app.example";
				param.title =message;
				param.imagePath = PicURL;
			}
			break;
		case 2:
			param.text=bbsItem.pBodyMessage+"http://www.app.example";
			if (PicUrl=="null"||PicUrl.equals("null")) {
				param.shareType =Platform.SHARE_TEXT;
			} else {
				param.shareType = 4;
				Log.i("SendMessageFragment", "图片位置....." + PicUrl);
				param.url = PicUrl;
				param.title =bbsItem.pBodyMessage;
				param.imageUrl = PicUrl;
			}
			break;
		default:
			break;
		}
		platform.share(param);
		Log.i("SendMessageFragment", "在此执行期间9....."
				+ platform.getName());
	}

	/**
	 * 微信分享
	 * @param message 所要分享的内容
	 * @param kind 分享的类型(comments/ forward/create)
	 */
	private void WeiXinF(final String message,final int kind) {
		// The parameters match Wei_Xin but go to the Wechat platform. For kind 0 without a
		// picture, the message is also used as the title.
		final Platform platform = ShareSDK.getPlatform(getActivity(),
				Wechat.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Log.i("SendMessageFragment", "错误内容为:...." + arg2.getMessage());
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Log.i("SendMessageFragment", "在此执行期间2....." + platform.getName());
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		Wechat.ShareParams param = new Wechat.ShareParams();
		switch (kind) {
		case 0:
			param.text = message;
			if (PicURL == null) {
				param.shareType =Platform.SHARE_TEXT;
				param.title = message;
				Log.i("SendMessageFragment", "在此执行期间7....."
						+ platform.getName());
			} else {
				param.shareType = 4;
				param.url = "http://www.app.example";
				param.title = message;
				param.imagePath = PicURL;
			}
			break;
		case 2:
			param.text = bbsItem.pBodyMessage + "http://www.app.example";
			if (PicUrl != "null" && !PicUrl.equals("null")) {
				param.shareType = 4;
				Log.i("SendMessageFragment", "图片位置....." + PicUrl);
				param.url = PicUrl;
				param.title = bbsItem.pBodyMessage;
				param.imageUrl = PicUrl;
			} else {
				param.shareType = Platform.SHARE_TEXT;
			}
			break;
		default:
			break;
		}
		platform.share(param);
		Log.i("SendMessageFragment", "在此执行期间9....."
				+ platform.getName());
	}

	// Each flag equal to "1" triggers SharePlatform in this order: sina, weixin, weixinF, tenc.
	// Several flags can share the same message.
	protected void myShare(String weixin, String weixinF, String sina,
			String tenc, String mess,int kind) {
		String weixinFlag = weixin;
		String weixinFFlag = weixinF;
		String sinaFlag = sina;
		String tencFlag = tenc;
		
		if (sinaFlag.equals("1") || sinaFlag == "1") {
			SharePlatform(sina_Platform, mess,kind);
		}
		if (weixinFlag.equals("1") || weixinFlag == "1") {
			SharePlatform(weixin_Platform, mess,kind);
		}
		if (weixinFFlag.equals("1") || weixinFFlag == "1") {
			SharePlatform(weixinF_Platform, mess,kind);

		}
		if (tencFlag.equals("1") || tencFlag == "1") {
			SharePlatform(tenc_Platform, mess,kind);
		}
	}
	// The first argument is the Sina flag that send passes in. Only "1" leads to a share.
	protected void myShareSina(String weixin, String mess,int kind) {
		String sinaFlag = weixin;
		if (sinaFlag.equals("1") || sinaFlag == "1") {
			Log.i("SendMessageFragment", "checkbox值..." + sinaFlag+ "message的值为..." + mess);
			Sina_Share(mess, kind);
		}
	}

	protected void myShareTenc(String weixin, String mess,int kind) {
		String sinaFlag = weixin;
		if (sinaFlag.equals("1") || sinaFlag == "1") {
			Log.i("SendMessageFragment", "checkbox值..." + sinaFlag+ "message的值为..." + mess);
			Tenc(mess, kind);
		}
	}

	protected void myShareWeiXin(String weixin, String mess,int kind) {
		String sinaFlag = weixin;
		if (sinaFlag.equals("1") || sinaFlag == "1") {
			Log.i("SendMessageFragment", "checkbox值..." + sinaFlag+ "message的值为..." + mess);
			Wei_Xin(mess, kind);
		}
	}

	protected void myShareWeixinF(String weixin, String mess,int kind) {
		String sinaFlag = weixin;
		if (sinaFlag.equals("1") || sinaFlag == "1") {
			Log.i("SendMessageFragment", "checkbox值..." + sinaFlag+ "message的值为..." + mess);
			WeiXinF(mess, kind);
		}
	}

	// temp is static, so its value carries over between fragment instances. Sina_Share sets it to
	// 1 after starting authorization, and to 10 after a share; Wei_Xin also sets it to 10.
	static int temp = 0;

	// The key is compared against the four platform keys. The matching block fetches the platform
	// into plat, builds its parameters for kind 0 or 2 and shares. The listener at the end is
	// attached to plat after share has been called.
	protected void SharePlatform(String platform, String message,int kind) {
		if (platform.equals(weixinF_Platform)) {
			plat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
			Wechat.ShareParams param = new Wechat.ShareParams();
			switch (kind) {
			case 0:
				param.text = message;
				if (PicURL == null) {
					param.shareType = Platform.SHARE_TEXT;
					param.title = "主题";
					Log.i("SendMessageFragment", "在此执行期间7....." + plat.getName());
				} else {
					param.shareType = 4;
					// In this kind 0 branch the local path is used as both url and imagePath.
					param.url = PicURL;
					param.title = message;
					param.imagePath = PicURL;
				}
				break;
			case 2:
				param.text = bbsItem.pBodyMessage+"http://www.app.example";
				if (PicUrl=="null"||PicUrl.equals("null")) {
					param.shareType = Platform.SHARE_TEXT;
				} else {
					param.shareType = 4;
					Log.i("SendMessageFragment", "图片位置....." + PicUrl);
					param.url = PicUrl;
					param.title = bbsItem.pBodyMessage;
					param.imageUrl = PicUrl;
				}
				break;
			default:
				break;
			}
			plat.share(param);
		}
		if (platform.equals(tenc_Platform)) {
			plat = ShareSDK.getPlatform(getActivity(), TencentWeibo.NAME);
			TencentWeibo.ShareParams param = new TencentWeibo.ShareParams();
			plat.SSOSetting(true);
			switch (kind) {
			case 0:
				if (PicURL == null) {
					param.text = message + "http://www.app.example/";
				} else {
					param.text = message + "http://www.app.example/";
					param.imagePath = PicURL;
				}
				break;
			case 2:
				Log.i("SendMessageFragment", "输出图片位置..." + PicUrl);
				param.text = bbsItem.pBodyMessage + "http://www.app.example/";
				if (PicUrl != "null" && !PicUrl.equals("null")) {
					Log.i("SendMessageFragment", "输出为..." + PicUrl);
					param.imageUrl = PicUrl;
				} else {
					Log.i("SendMessageFragment", "错误为..." + PicUrl);
				}
				break;
			default:
				break;
			}
			plat.share(param);
		}
		if (platform.equals(sina_Platform)) {
			plat = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
			plat.SSOSetting(true);
			SinaWeibo.ShareParams param = new SinaWeibo.ShareParams();
			switch (kind) {
			case 0:
				param.text = message;
				if (PicURL == null) {
					param.text = message + "http://www.app.example/";
				} else {
					param.text = message + "http://www.app.example/";
					param.imagePath = PicURL;
				}
				break;
			case 2:
				Log.i("SendMessageFragment", "输出图片位置..." + PicUrl);
				param.text = bbsItem.pBodyMessage + "http://www.app.example/";
				if (PicUrl != "null" && !PicUrl.equals("null")) {
					Log.i("SendMessageFragment", "输出为..." + PicUrl);
					param.imageUrl = PicUrl;
				} else {
					Log.i("SendMessageFragment", "错误为..." + PicUrl);
				}
				break;
			default:
				break;
			}
			plat.share(param);
		}
		if (platform.equals(weixin_Platform)) {
			plat = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
			WechatMoments.ShareParams param = new WechatMoments.ShareParams();
			switch (kind) {
			case 0:
				param.text = message;
				if (PicURL == null) {
					param.shareType = Platform.SHARE_TEXT;
					param.title = "主题";
					Log.i("SendMessageFragment", "在此执行期间7....." + plat.getName());
				} else {
					param.shareType = 4;
					param.url = PicURL;
					param.title = message;
					param.imagePath = PicURL;
				}
				break;
			case 2:
				param.text = bbsItem.pBodyMessage+"http://www.app.example";
				if (PicUrl=="null"||PicUrl.equals("null")) {
					param.shareType = Platform.SHARE_TEXT;
				} else {
					param.shareType = 4;
					Log.i("SendMessageFragment", "图片位置....." + PicUrl);
					param.url = PicUrl;
					param.title = bbsItem.pBodyMessage;
					param.imageUrl = PicUrl;
				}
				break;
			default:
				break;
			}
			plat.share(param);
		}
		plat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				arg2.printStackTrace();
				Log.i("SendMessageFragment", "错误内容为:...." + arg2.getMessage());
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Log.i("SendMessageFragment", "在此执行期间2....." + plat.getName());
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every configuration change shows the toast. The landscape branch has no body.
		MyToast.toast(getActivity(), "旋转了", Toast.LENGTH_SHORT);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
		}
	}

	// The value 158 is different from the picker (156) and camera (157) codes, so onActivityResult
	// can tell the three results apart.
	private static final int WEIBO_ATSOMEONE = 158;

	public void atSomeone(){
		// The extra type "at" goes to FriendWeiBoActivity. Its "at" result is appended to the
		// content in onActivityResult.
		Intent atIntent = new Intent(getActivity(), FriendWeiBoActivity.class);
		atIntent.putExtra("type", "at");
		startActivityForResult(atIntent, WEIBO_ATSOMEONE);

	}
}
