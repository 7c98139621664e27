/*
 * Shows one community topic with its comment list and lets the user share, delete or comment on
 * it. initView reads the topic from the fragment arguments, accepting either a Topics or a BBSItem
 * that it converts. It then runs initData to fill the header views and build the list header and
 * footer. Next it either fetches the missing body through GetInfoAsyncTask, which then chains into
 * GetTopicsComment, or shows the known body and fetches comments directly. Every comment response
 * goes through paraseJson, which merges new entries into listComments and refreshes
 * CommentAdapter.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.activity.ShareDayMealActivity;
import com.brarenia.activity.ShareFoodActivity;
import com.brarenia.activity.ShareMealActivity;
import com.brarenia.activity.SharePaActivity;
import com.brarenia.bean.Topics;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title:社区话题详细信息
 */
@FLayout(R.layout.topics_info)
@FTitle(R.string.topic_info)
public class TopicInfoFragment extends FakeActionBarFragment {
	/**
	 * Argument key for the topic; initView accepts a Topics or a BBSItem stored under it.
	 */
	public static final String PARAM_TOPIC = "topic";

	protected boolean refreshing;

	TextView tv_TopicsTitle;
	TextView tv_TopicsName;
	TextView tv_TopicsTime;
	TextView tv_TopicsInfo;
	ScrollListView listView;// 评论的列表
	ImageView imageRefresh;
	TextView tv_Belongs;
	Button btn_ShareData;
	ImageView og_imageview;
	ImageView btn_TopicDelete;

	/**
	 * Topic on display; every request and click handler reads its nid, so initView must set it
	 * before initData runs.
	 */
	Topics topic = null;// 相关信息
	/**
	 * Body text, taken from the arguments or from the "body" field of the fetched topic.
	 */
	String info = "";
	/**
	 * Background animation of imageRefresh. The body request starts and stops it; the footer click
	 * starts it and the end of any comment request stops it.
	 */
	AnimationDrawable animDrawable = null;
	/**
	 * Comments backing CommentAdapter, re-sorted by the natural order of Topics after each merge.
	 */
	List<Topics> listComments = null;
	private CommentAdapter adapter = null;
	/**
	 * Animation of the list header's refresh icon, running while comments are fetched.
	 */
	AnimationDrawable animRefresh = null;

	ImageView iv_TopicHead;

	LayoutInflater inflater = null;
	View headView = null;
	ImageView iv_Refresh;
	private TextView tv_Refresh;
	private View footView = null;
	private TextView tv_Load;
	ImageView iv_Load;
	private ImageView btn_TopicComment;

	/**
	 * Must run after injection and after topic is set, since it reads the bound views and the
	 * topic's fields. It creates the list, the adapter, the animations and the header and footer
	 * views that later network callbacks use.
	 */
	private void initData() {
		inflater = getActivity().getLayoutInflater();

		listComments = new ArrayList<Topics>();
		adapter = new CommentAdapter();

		animDrawable = (AnimationDrawable) imageRefresh.getBackground();

		// Appending "000" to the created string multiplies its value by 1000 before formatting,
		// e.g. "1400000000" parses as 1400000000000.
		String time = DateUtil.formatTimeStampString(getActivity(), Long.parseLong(topic.getCreated() + "000"));
		tv_TopicsTime.setText(time);
		tv_TopicsTitle.setText(topic.getTitle());
		tv_TopicsName.setText(topic.getName());
		tv_Belongs.setText("小组:" + topic.getGroupname());

		// The delete button becomes visible only when the configured username equals the topic
		// author's name; otherwise it keeps its layout visibility.
		String name = appConfig.getUsername();
		if (name.equals(topic.getName()))
			btn_TopicDelete.setVisibility(View.VISIBLE);

		/**
		 * 判断是否有分享了什么内容
		 */
		if (topic.getShare_flag().equals("1")) {
			// Share flag "1" means the topic carries shared content, which startShareInfo opens.
			btn_ShareData.setVisibility(View.VISIBLE);
		} else {
			btn_ShareData.setVisibility(View.GONE);
		}

		App.imageLoader.displayImage(topic.getImg_url(), iv_TopicHead, AsyncImageUtils.optionperson, new AnimateFirstDisplayListener());
		// Tapping the author's head opens PictureShowActivity with that head image's url.
		iv_TopicHead.setClickable(true);
		iv_TopicHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), PictureShowActivity.class);
				intent.putExtra("url", topic.getImg_url());
				startActivity(intent);
			}
		});

		if (topic.getShare_flag().equals("1")) {
			og_imageview.setVisibility(View.VISIBLE);
			String typeString = topic.getShare_type();

			// The share type may carry a suffix after ';'. Only when the split yields exactly two
			// parts is the first kept: "pa;12" becomes "pa", while "pa" or "a;b;c" stays whole.
			String pre = typeString;
			if ((pre.split(";")).length == 2)
				pre = pre.split(";")[0];
			// A "pa" share shows a fixed drawable and opens PictureShowActivity with the "sport"
			// flag instead of a url. Any other type loads the share thumbnail and opens the full
			// share url.
			if ("pa".equals(pre)) {
				og_imageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sharepa));
				og_imageview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), PictureShowActivity.class);
						intent.putExtra("sport", true);
						startActivity(intent);
					}
				});
			} else {
				App.imageLoader.displayImage(topic.getShare_thumburl(), og_imageview, AsyncImageUtils.options, new AnimateFirstDisplayListener());
				og_imageview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), PictureShowActivity.class);
						intent.putExtra("url", topic.getShare_url());
						startActivity(intent);
					}
				});
			}
		} else {
			og_imageview.setVisibility(View.GONE);
			// Without the share flag, the preview still appears when a thumbnail url exists; both
			// the empty string and the literal text "null" count as no url.
			if (!topic.getShare_thumburl().equals("") && !topic.getShare_thumburl().equals("null")) {
				og_imageview.setEnabled(true);
				og_imageview.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(topic.getShare_thumburl(), og_imageview, AsyncImageUtils.options);
				og_imageview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), PictureShowActivity.class);
						intent.putExtra("url", topic.getShare_url());
						startActivity(intent);
					}
				});
			}
		}

		// 初始化列表头和尾部
		headView = inflater.inflate(R.layout.headview, null);
		tv_Refresh = (TextView) headView.findViewById(R.id.tv_event_refresh);
		// The header is added here, before initView calls setAdapter, which ListView on older
		// Android versions requires.
		listView.addHeaderView(headView);
		iv_Refresh = (ImageView) headView.findViewById(R.id.iv_event_refresh);
		headView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the header only sets the flag and starts no request.
				if (!refreshing) {
					refreshing = true;
				}
			}
		});
		footView = inflater.inflate(R.layout.footerview, null);
		tv_Load = (TextView) footView.findViewById(R.id.tv_event_load);
		iv_Load = (ImageView) footView.findViewById(R.id.iv_event_load);
		footView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.toast(getActivity(), "正在获取更多", Toast.LENGTH_SHORT);
				animDrawable.start();
				// Integer division picks the page: with 45 comments listed, 45 / 20 + 1 = 3. With
				// exactly 40 listed it also asks for page 3, and paraseJson drops any entries
				// already in the list.
				iv_Load.setVisibility(View.VISIBLE);
				// This requests the page of 20 comments that follows those already listed, leaving
				// currentPage for the refresh after a comment is posted.
				GetTopicsComment(listComments.size() / 20 + 1 + "", 20 + "", topic.getNid());

			}
		});

		// The header animation starts here, so the list shows progress before any request begins;
		// GetTopicsComment's onFinish stops it and removes the header.
		animRefresh = (AnimationDrawable) iv_Refresh.getBackground();
		tv_Refresh.setText("正在获取评论...");
		iv_Refresh.setVisibility(View.VISIBLE);
		animRefresh.start();

	}

	/**
	 * Fetches the full topic by nid in params[0] when the arguments carried no body. On success it
	 * shows the "body" field, hides the loading image and only then requests the first comment
	 * page, so comments always load after the body. If the response is not valid JSON, the chain
	 * stops there and no comments are requested.
	 */
	final void GetInfoAsyncTask(String... params) {
		NetEngine.getTopics(params[0], new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				MyToast.toast(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				animDrawable.stop();
			}

			@Override
			public void onStart() {
				super.onStart();
				animDrawable.start();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				System.out.println("加载更多的数据是=====〉〉〉〉〉〉〉〉〉〉" + arg0);
				try {
					JSONObject jsoObject = new JSONObject(arg0);
					info = jsoObject.getString("body");
					tv_TopicsInfo.setText(info);
					imageRefresh.setVisibility(View.GONE);

					tv_TopicsInfo.setVisibility(View.VISIBLE);
					// Asks for 20 comments on page currentPage, which starts at 1.
					GetTopicsComment(currentPage + "", 20 + "", topic.getNid());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		);

	}

	/**
	 * params are page, page size and topic nid, in that order, and the fourth argument to
	 * NetEngine is fixed at 0. onFinish runs after success and failure alike, so the header is
	 * removed and both animations stop even when the request fails. A failure shows no message.
	 */
	final void GetTopicsComment(String... params) {
		NetEngine.getTopicsComment(params[0], params[1], params[2], 0, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				animRefresh.stop();
				iv_Refresh.setVisibility(View.GONE);
				// After the first comment request finishes the header is gone for good. Later
				// calls are harmless, because ListView.removeHeaderView returns false when the
				// header is absent.
				listView.removeHeaderView(headView);
				iv_Load.setVisibility(View.GONE);
				animDrawable.stop();
			}

			@Override
			public void onStart() {
				super.onStart();
				iv_Refresh.setVisibility(View.VISIBLE);
				animRefresh.start();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					paraseJson(arg0);
				} catch (JSONException e) {
					MyToast.toast(getActivity(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Expects the arguments to hold the topic under PARAM_TOPIC. A BBSItem is copied field by
	 * field into a new Topics.
	 */
	@Override
	protected void initView() {

		Object o = this.getArguments().getSerializable(PARAM_TOPIC);
		if (o instanceof Topics) {
			topic = (Topics) o;
		} else if (o instanceof BBSItem) {
			topic = new Topics(((BBSItem) o).pId, ((BBSItem) o).pTitle, ((BBSItem) o).pCreated, ((BBSItem) o).pUserName, ((BBSItem) o).pUserHead,
					((BBSItem) o).pGroupId, ((BBSItem) o).pGroupName, ((BBSItem) o).pBodyMessage, ((BBSItem) o).pShareFlag, ((BBSItem) o).pShareType,
					((BBSItem) o).pBodyPic, ((BBSItem) o).pBodyThumbPic);
		}

		pd = new ProgressDialog(getActivity());
		initData();
		listView.setAdapter(adapter);
		// An empty body means the arguments carried only a summary, so the full topic is fetched
		// first.
		if (topic.getBody().equals("")) {
			GetInfoAsyncTask(topic.getNid());
		} else {
			tv_TopicsInfo.setText(topic.getBody());
			imageRefresh.setVisibility(View.GONE);
			animRefresh.stop();
			Collections.sort(listComments);
			info = topic.getBody();
			// With the body already known, comments are requested at once, up to 1000 on page
			// currentPage. paraseJson adds the footer once any arrive.
			GetTopicsComment(currentPage + "", 1000 + "", topic.getNid());
			if (listComments.size() != 0) {
				listView.removeHeaderView(headView);
				listView.addFooterView(footView);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 123 matches the one sendTopicsComment uses. On success, a single comment
		// from page currentPage is fetched and merged unless it is already listed.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			GetTopicsComment(currentPage + "", 1 + "", topic.getNid());
		}
	}

	/**
	 * Parses a JSON array of comment objects, each needing cid, comment, created, nickname and
	 * user_pic. A missing key throws JSONException before anything is merged. The return value
	 * counts every array entry, including skipped duplicates: a response of 20 with 5 already
	 * listed returns 20 but adds 15.
	 */
	public int paraseJson(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		List<Topics> listPage = new ArrayList<Topics>();
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			String cid = object.getString("cid");
			String comment = object.getString("comment");
			String created = object.getString("created");
			String nickname = object.getString("nickname");
			String user_pic = object.getString("user_pic");
			// The comment text is stored as the body and user_pic as the image url. This local
			// shadows the topic field inside the loop.
			Topics topic = new Topics(cid, "", created, nickname, user_pic, "", "", comment);
			/**
			 * 当列表为空时
			 */
			if (listComments == null || listComments.size() == 0) {
				// With an empty list every entry is taken, even repeats within one response,
				// because only listComments is checked and not listPage.
				listPage.add(topic);
			} else {
				// Duplicate detection relies on Topics.equals through List.contains.
				if (!listComments.contains(topic)) {
					listPage.add(topic);
				}
			}
		}
		listComments.addAll(listPage);
		Collections.sort(listComments);
		adapter.notifyDataSetChanged();
		// Checking the footer count ensures the footer is added only once, and only after some
		// comment exists.
		if (listComments.size() > 0 && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
		return jsonArray.length();
	}

	ProgressDialog pd = null;

	/**
	 * Adapter over listComments. getItem returns the position rather than the comment.
	 */
	class CommentAdapter extends BaseAdapter {
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return listComments.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// A new row is inflated only when no recycled view is offered; its child views are
				// cached in a ViewHolder tag so reused rows skip findViewById.
				convertView = inflater.inflate(R.layout.topics_comment_item, null);
				holder = new ViewHolder();
				holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_topicscomment_name);
				holder.tv_Info = (TextView) convertView.findViewById(R.id.tv_topicscomment_info);
				holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_topicscomment_time);
				holder.iv_Head = (ImageView) convertView.findViewById(R.id.iv_topicscomment_head);
				holder.tv_Higher = (TextView) convertView.findViewById(R.id.tv_topicscomment_higher);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			holder.tv_Name.setText(listComments.get(position).getName());
			holder.tv_Info.setText(listComments.get(position).getBody());
			String time = DateUtil.formatTimeStampString(getActivity(), Long.parseLong(listComments.get(position).getCreated() + "000"));
			holder.tv_Time.setText(time);
			// Comment head paths are relative and get NetEngine.HOST prepended.
			String user_head = NetEngine.HOST + listComments.get(position).getImg_url();
			App.imageLoader.displayImage(user_head, holder.iv_Head, AsyncImageUtils.optionperson, animateFirstListener);
			// The floor label counts from one, e.g. position 0 shows "1楼".
			holder.tv_Higher.setText(position + 1 + "楼");
			return convertView;
		}

	}

	class ViewHolder {
		TextView tv_Name;
		TextView tv_Info;
		TextView tv_Time;
		ImageView iv_Head;
		TextView tv_Higher;
	}

	/**
	 * 当前评论页码数
	 */
	int currentPage = 1;

	/**
	 * 发送评论
	 */
	public void sendTopicsComment() {
		// Request code 123 is what onActivityResult checks before refetching comments, and the nid
		// extra tells the activity which topic to reply to.
		Intent intent = new Intent(getActivity(), com.brarenia.bbs.activity.SendTopicsInfoActivity.class);
		intent.putExtra("nid", topic.getNid());
		startActivityForResult(intent, 123);

	}

	/**
	 * 删除该话题
	 */
	public void deleteTopics() {

		// The ProgressDialog created in initView is shown in onStart and dismissed in onFinish.
		// Only the exact response "[true]" counts as success; any other body shows the failure
		// toast.
		NetEngine.deleteTopics(topic.getNid(), new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				MyToast.toast(getActivity(), getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();

				pd.dismiss();

			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在删除,请稍后...");
				pd.show();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				if ("[true]".equals(arg0)) {
					MyToast.toast(getActivity(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT);
					// 发送删除广播
					Intent intent = new Intent("com.brarenia.bbs.delreceiver");
					// The broadcast carries the deleted topic's nid as "pid" so receivers can drop
					// it, and then the fragment finishes.
					intent.putExtra("pid", topic.getNid());
					getActivity().sendBroadcast(intent);
					finish();
				} else {
					MyToast.toast(getActivity(), getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT);
				}

			}
		});
	}

	/**
	 * 分享心得页面
	 */
	public void startShareInfo() {

		// The share type's prefix is extracted as in initData and then mapped to the matching
		// share activity: food, meal, daymeal or pa.
		String typeString = topic.getShare_type();
		String pre = typeString;
		if ((pre.split(";")).length == 2)
			pre = pre.split(";")[0];

		Intent intent = null;
		if ("food".equals(pre)) {
			intent = new Intent(getActivity(), ShareFoodActivity.class);
		} else if ("meal".equals(pre)) {
			intent = new Intent(getActivity(), ShareMealActivity.class);
		} else if ("daymeal".equals(pre)) {
			intent = new Intent(getActivity(), ShareDayMealActivity.class);
		} else if ("pa".equals(pre)) {
			intent = new Intent(getActivity(), SharePaActivity.class);
		}
		// Every share activity receives the topic nid as "sid" and the type "og".
		intent.putExtra("sid", topic.getNid());
		intent.putExtra("type", "og");
		startActivity(intent);

	}

}
