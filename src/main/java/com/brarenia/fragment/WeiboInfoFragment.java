/*
 * Shows a single weibo post: its author, an optional picture or share image, an optional forwarded
 * post, and a comment list that loads on demand. initView reads the BBSItem from the arguments,
 * fills the views, and builds a header row (status and refresh) and a footer row (load more).
 * onActivityCreated then sets the adapter and asks for the first page. Responses from
 * GetTopicsComment pass through paraseJson into listComments, which stays sorted and feeds
 * CommentAdapter. deleteComment shrinks the same list and puts the header back when the list
 * empties. Menu entries, the share buttons and the send button map to forward, edit, delete, share
 * and post actions through NetEngine or other screens.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.activity.ShareDayMealActivity;
import com.brarenia.activity.ShareFoodActivity;
import com.brarenia.activity.ShareMealActivity;
import com.brarenia.activity.SharePaActivity;
import com.brarenia.bbs.activity.SendTopicsInfoActivity;
import com.brarenia.bean.Topics;
import com.brarenia.bean.Users;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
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

@FTitle(R.string.weibo_info)
@FMenu(fragments = Fragment.class, icons = 0, names = "转发", ids = WeiboInfoFragment.ITEM_FORWARD, positions = FMenu.Position.OVERFLOW)
@FLayout(R.layout.fragment_weibo_info)
public class WeiboInfoFragment extends FakeActionBarFragment {
	/**
	 * Ids handed to onMenuItemClicked. Forward comes from the class annotation, while edit and
	 * delete are added only by getMenuItems.
	 */
	public final static int ITEM_FORWARD = 1;
	public final static int ITEM_REPORT = 2;
	public final static int ITEM_EDIT = 3;
	public final static int ITEM_DELETE = 4;
	/**
	 * Argument key under which initView expects a serializable BBSItem.
	 */
	public final static String PARAM_BBS_ITEM = "bbs_item";
	public final static String PARAM_TYPE = "type";
	@InjectView(R.id.tv_topics_title)
	TextView tv_TopicsTitle;
	@InjectView(R.id.tv_topics_time)
	TextView tv_TopicsTime;
	@InjectView(R.id.tv_topics_info)
	TextView tv_TopicsInfo;
	@InjectView(R.id.lv_topics_comment)
	ScrollListView listView;
	@InjectView(R.id.iv_topicsinfos)
	ImageView imageHead;
	@InjectView(R.id.imageView)
	ImageView imageView;
	@InjectView(R.id.ll_forward)
	LinearLayout ll_Forward;
	@InjectView(R.id.tv_forward_message)
	TextView tv_Forward_Message;
	@InjectView(R.id.tv_forward_sender)
	TextView tv_Forward_Sender;
	@InjectView(R.id.tv_forward_time)
	TextView tv_Forward_Time;
	@InjectView(R.id.iv_forward_imageView)
	ImageView forward_ImageView;
	@InjectView(R.id.iv_forward_head)
	ImageView forward_ImgHead;
	@InjectView(R.id.sharedata)
	Button sharedataBt;
	@InjectView(R.id.msharedata)
	Button msharedataBt;

	/**
	 * The post being shown. It is set once in initView, and only its message changes later, in
	 * onActivityResult.
	 */
	BBSItem bbsItem = null;
	private String info = "";
	/**
	 * Comments loaded so far, kept sorted. The adapter reads it, paraseJson appends to it, and
	 * deleteComment removes from it.
	 */
	List<Topics> listComments = null;
	CommentAdapter adapter = null;
	@InjectView(R.id.commentEt)
	EditText commentEt;
	AnimationDrawable animRefresh = null;
	LayoutInflater inflater = null;
	/**
	 * The header is a status row that is clickable for refresh while there are no comments. It is
	 * removed once a response holds entries.
	 */
	View headView = null;
	/**
	 * The footer loads more comments. It is added only when listComments is non-empty and removed
	 * when deletion empties the list, so its click always has a last comment to read.
	 */
	View footView = null;
	/**
	 * Page number for the first-page request. It starts at 1 and rises after every request.
	 */
	private int currentPage = 1;
	/**
	 * Count of comments appended by paraseJson across all responses.
	 */
	private int currentNum = 0;
	/**
	 * Row views cached in each recycled row's tag, so getView does not search the row again.
	 */
	final class ViewHolder {
		TextView tv_Name;
		TextView tv_Info;
		TextView tv_Time;
		ImageView imgHead;
		Button btn_DeleteComment;
	}

	ProgressDialog pdDelete = null;
	/**
	 * Set by the header click and cleared in onFinish, so repeated taps do not start overlapping
	 * requests.
	 */
	protected boolean refreshing;

	ImageView iv_Refresh;
	TextView tv_Refresh;

	private TextView tv_Load;
	ImageView iv_Load;
	private String oldFollow = "";
	private String newFollow = "";
	/**
	 * Request code for the edit screen, 197 + 1 = 198. onActivityResult matches it.
	 */
	private int START_UPDATE = 197 + 1;
	private int COMMNET_WEIBO = 197;

	/**
	 * The menu is built once; later calls return the cached list. The post owner, whose uid equals
	 * pUserId parsed as an int, also gets edit and delete. pUserId must therefore be numeric, or
	 * parseInt throws NumberFormatException.
	 */
	@Override
	protected List<MenuItem> getMenuItems() {
		if (mMenuItems == null) {
			super.getMenuItems();
			if (appConfig.getUid() == Integer.parseInt(bbsItem.pUserId)) {
				MenuItem mi = new MenuItem(ITEM_EDIT, FMenu.Position.OVERFLOW,
						"编辑", 0, Fragment.class);
				mMenuItems.add(mi);
				mi = new MenuItem(ITEM_DELETE, FMenu.Position.OVERFLOW, "删除", 0,
						Fragment.class);
				mMenuItems.add(mi);
			}
		}
		return mMenuItems;
	}

	@Override
	protected void initView() {
		inflater = getActivity().getLayoutInflater();
		listComments = new ArrayList<Topics>();
		adapter = new CommentAdapter();
		// Every later step reads bbsItem, so this must run before anything else in the method.
		bbsItem = (BBSItem) getArguments().getSerializable(PARAM_BBS_ITEM);
		// A share button is made visible only when its flag is exactly the string "1". Otherwise
		// it keeps the visibility it has in the layout.
		if ("1".equals(bbsItem.pShareFlag)) {
			sharedataBt.setVisibility(View.VISIBLE);
		}
		if ("1".equals(bbsItem.mShareFlag)) {
			msharedataBt.setVisibility(View.VISIBLE);
		}
		tv_TopicsTitle.setText(bbsItem.pUserName);
		// Creation times arrive in seconds, and appending "000" turns them into milliseconds:
		// "1400000000" becomes 1400000000000.
		String s = DateUtil.formatTimeStampString(getActivity(),
				Long.parseLong(bbsItem.pCreated + "000"));
		tv_TopicsTime.setText(s);
		tv_TopicsInfo.setText(Html.fromHtml(bbsItem.pBodyMessage));

		headView = inflater.inflate(R.layout.headview, null);
		tv_Refresh = (TextView) headView.findViewById(R.id.tv_event_refresh);
		// The header is added here, before controlSystem calls setAdapter from onActivityCreated,
		// because ListView requires headers before an adapter on older platforms.
		listView.addHeaderView(headView);
		iv_Refresh = (ImageView) headView.findViewById(R.id.iv_event_refresh);
		headView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set after the request is queued. onFinish clears it again whether
				// the fetch succeeded or failed.
				if (!refreshing) {
					tv_Refresh.setText("正在获取评论,请稍候...");
					GetTopicsComment();
					refreshing = true;
				}

			}
		});

		footView = (View) inflater.inflate(R.layout.footerview, null);
		tv_Load = (TextView) footView.findViewById(R.id.tv_event_load);
		iv_Load = (ImageView) footView.findViewById(R.id.iv_event_load);
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.toast(getActivity(), "正在获取更多", Toast.LENGTH_SHORT);
				iv_Load.setVisibility(android.view.View.VISIBLE);
				// Passing the last comment's nid switches GetTopicsComment to its load-more
				// branch. The footer only exists while the list is non-empty, so get(size - 1) has
				// an element.
				GetTopicsComment(listComments.get(listComments.size() - 1)
						.getNid());
			}
		});

		// The refresh icon's background must be an AnimationDrawable, or this cast throws.
		animRefresh = (AnimationDrawable) iv_Refresh.getBackground();
		tv_Refresh.setText("正在获取评论...");
		iv_Refresh.setVisibility(android.view.View.VISIBLE);
		animRefresh.start();

		float density = getResources().getDisplayMetrics().density;
		App.imageLoader.displayImage(bbsItem.pUserHead, imageHead,
				AsyncImageUtils.options, new AnimateFirstDisplayListener());
		imageHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到其他人微博人中心
				OtherSenderWeiBoFragment fragment = new OtherSenderWeiBoFragment();
				Bundle bundle = new Bundle();
				Users user = new Users(bbsItem.pUserId, bbsItem.pUserName,
						bbsItem.pUserHead, bbsItem.another1);
				System.out.println("用户id==" + bbsItem.pUserId + ",用户姓名=="
						+ bbsItem.pUserName + ",用户头像是===" + bbsItem.pUserHead
						+ ",other===" + bbsItem.another1);
				bundle.putSerializable("user", user);
				fragment.setArguments(bundle);
				startFragment(fragment);
			}
		});
		// 设置微博配图
		if (!(bbsItem.pBodyPic.equals("") || bbsItem.pBodyPic.equals("null"))) {
			imageView.setVisibility(View.VISIBLE);
			App.imageLoader.displayImage(bbsItem.pBodyThumbPic, imageView,
					AsyncImageUtils.options, new AnimateFirstDisplayListener());
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							PictureShowActivity.class);
					intent.putExtra("url", bbsItem.pBodyPic);
					startActivity(intent);
				}
			});
		} else {
			imageView.setVisibility(View.GONE);
		}
		String type = "";
		// pShareType may carry a suffix after ';'. Only a two-part value is cut: "pa;12" gives
		// "pa", "pa" stays "pa", and "a;b;c" is used whole.
		if (bbsItem.pShareType.split(";").length == 2) {
			type = bbsItem.pShareType.split(";")[0];
		} else
			type = bbsItem.pShareType;
		if ("pa".equals(type)) {
			imageView.setVisibility(View.VISIBLE);
			// The pending thumbnail load is cancelled so that it cannot overwrite the bundled
			// share image set next.
			App.imageLoader.cancelDisplayTask(imageView);
			imageView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.sharepa));
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							PictureShowActivity.class);
					String s = bbsItem.pSharePic;
					intent.putExtra("sport", true);
					startActivity(intent);
				}
			});
		}

		// 设置微博被转发配图
		if (!(bbsItem.mForwardId.equals("") || bbsItem.mForwardId
				.equals("null"))) {
			ll_Forward.setVisibility(View.VISIBLE);
			tv_Forward_Sender.setText(bbsItem.mUserName);
			String su = DateUtil.formatTimeStampString(getActivity(),
					Long.parseLong(bbsItem.mCreated + "000"));
			tv_Forward_Time.setText(su);
			tv_Forward_Message.setText(Html.fromHtml(bbsItem.mBodyMessage));
			// Unlike the main author's head, this image path is relative, so NetEngine.HOST is put
			// in front of it.
			App.imageLoader.displayImage((NetEngine.HOST + (bbsItem.mUserHead)),
					forward_ImgHead, AsyncImageUtils.options,
					new AnimateFirstDisplayListener());
			if (!(bbsItem.mBodyPic.equals("") || bbsItem.mBodyPic.equals("null"))) {
				forward_ImageView.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(bbsItem.mBodyThumbPic, forward_ImageView,
						AsyncImageUtils.options,
						new AnimateFirstDisplayListener());
				forward_ImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								PictureShowActivity.class);
						intent.putExtra("url", bbsItem.mBodyPic);
						startActivity(intent);
					}
				});
			} else {
				forward_ImageView.setVisibility(View.GONE);
			}

			// mShareType is compared whole, without the ';' split applied to pShareType.
			if ("pa".equals(bbsItem.mShareType)) {
				forward_ImageView.setVisibility(View.VISIBLE);
				forward_ImageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.sharepa));
				forward_ImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								PictureShowActivity.class);
						startActivity(intent);
					}
				});
			}
		} else {
			ll_Forward.setVisibility(View.GONE);
		}
	}

	/**
	 * Relies on initView having created the adapter and bbsItem before this point. It binds the
	 * adapter, then requests the first page of comments.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		controlSystem();
		GetTopicsComment();
	}

	/**
	 * With no argument it asks for page currentPage with flag 0. With one argument it asks for
	 * comments after that comment id with flag 1. Either way 20 is sent as the page size. Each
	 * callback first checks getActivity(), so a response that arrives after the fragment is
	 * detached touches no views.
	 */
	final void GetTopicsComment(final String... params) {
		AsyncHttpResponseHandler httphandler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (getActivity() != null) {
					iv_Refresh.setVisibility(android.view.View.VISIBLE);
					animRefresh.start();
				}
			}

			@Override
			public void onFailure(final Throwable error, final String content) {
				super.onFailure(error, content);
				if (getActivity() != null)
					tv_Refresh.setText("获取失败,点击重新获取");

			}

			@Override
			public void onFinish() {
				if (getActivity() != null) {
					animRefresh.stop();
					iv_Refresh.setVisibility(android.view.View.GONE);
					iv_Load.setVisibility(android.view.View.GONE);
					refreshing = false;
				}
			}

			@Override
			public void onSuccess(final String content) {
				if (getActivity() != null) {
					try {
						// paraseJson returns the raw entry count. A count of zero keeps the header
						// as a "no comments" notice, and any entries remove it.
						if (paraseJson(content) == 0) {
							tv_Refresh.setText("没有评论信息");
						} else {
							listView.removeHeaderView(headView);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						tv_Refresh.setText("获取失败,点击重新获取");
					}
				}
			}

		};
		if (params.length == 0) {
			/* 如果是第一次获取则为传0 */
			NetEngine.downComment(currentPage + "", "20", bbsItem.pId + "", 0,
					httphandler);
		} else {
			/* 如果不是第一次获取则请求数据包含最后一条评论的id */
			NetEngine.downComment(params[0] + "", "20", bbsItem.pId + "", 1,
					httphandler);
		}
		// The counter rises on both branches, including load-more requests that do not send a page
		// number.
		currentPage++;
	}

	/**
	 * When the edit screen finishes with RESULT_OK, it returns the new text under "newmessage",
	 * and this replaces both the cached message and the shown text.
	 */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg0 == START_UPDATE && arg1 == Activity.RESULT_OK) {
			String message = arg2.getStringExtra("newmessage");
			bbsItem.pBodyMessage = message;
			tv_TopicsInfo.setText(Html.fromHtml(bbsItem.pBodyMessage));
		}
	}

	private void controlSystem() {
		listView.setAdapter(adapter);
		Collections.sort(listComments);
	}

	/**
	 * getItem and getItemId both return the position, not the comment, so callers must index
	 * listComments themselves.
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
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wb_comment_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_Name = (TextView) convertView
						.findViewById(R.id.tv_topicscomment_name);
				viewHolder.tv_Info = (TextView) convertView
						.findViewById(R.id.tv_topicscomment_info);
				viewHolder.tv_Time = (TextView) convertView
						.findViewById(R.id.tv_topicscomment_time);
				viewHolder.imgHead = (ImageView) convertView
						.findViewById(R.id.iv_topicscomment_head);
				viewHolder.btn_DeleteComment = (Button) convertView
						.findViewById(R.id.btn_deleteComment);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final Topics t = listComments.get(position);
			viewHolder.tv_Name.setText(t.getName());
			viewHolder.tv_Info.setText(t.getBody());
			// 把秒数转为毫秒
			String s = DateUtil.formatTimeStampString(getActivity(),
					Long.parseLong(t.getCreated() + "000"));
			viewHolder.tv_Time.setText(s);

			// Only comments whose username matches the signed-in user's name get a delete button.
			// Because rows are recycled, visibility and the listener are set again on every bind.
			if (((WeiboInfoFragment) WeiboInfoFragment.this)
					.appConfig.getUsername().equals(t.getName())) {
				viewHolder.btn_DeleteComment.setVisibility(View.VISIBLE);
				viewHolder.btn_DeleteComment
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								deleteComment(t);

							}
						});
			} else {
				viewHolder.btn_DeleteComment.setVisibility(View.GONE);
			}
			// 点击图片，转到查看大图界面
			viewHolder.imgHead.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							PictureShowActivity.class);
					intent.putExtra("url", t.getImg_url());
					startActivity(intent);

				}
			});
			App.imageLoader.displayImage(t.getImg_url(),
					viewHolder.imgHead, AsyncImageUtils.options,
					animateFirstListener);
			return convertView;
		}

	}

	/**
	 * A new progress dialog is made for each call. The server's literal reply "[true]" counts as
	 * success, and anything else shows the failure toast.
	 */
	protected void deleteComment(final Topics t) {
		pdDelete = new ProgressDialog(getActivity());
		NetEngine.deleteComment(t.getNid(), bbsItem.pId,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(final Throwable error,
							final String content) {
						super.onFailure(error, content);
						MyToast.toast(
								getActivity(),
								getResources()
										.getString(R.string.delete_failed),
								Toast.LENGTH_SHORT);

					}

					@Override
					public void onFinish() {
						super.onFinish();
						pdDelete.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						pdDelete.setMessage("正在删除,请稍后...");
						pdDelete.show();
					}

					@Override
					public void onSuccess(final String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(
									getActivity(),
									getResources().getString(
											R.string.delete_success),
									Toast.LENGTH_SHORT);
							// Removal relies on Topics equality to find t.
							listComments.remove(t);
							adapter.notifyDataSetChanged();
							// When the last comment goes, the footer is swapped back for the
							// header. This keeps the load-more click from indexing an empty list
							// and lets the user fetch again.
							if (listComments.size() == 0) {
								listView.removeFooterView(footView);
								listView.addHeaderView(headView);
								tv_Refresh.setText("点击获取评论");
							}

						} else {
							MyToast.toast(
									getActivity(),
									getResources().getString(
											R.string.delete_failed),
									Toast.LENGTH_SHORT);
						}

					}

				});

	}

	/**
	 * Reads an array of objects with cid, comment, created, username and user_pic. It stops at the
	 * first entry already in listComments, so only the entries before an overlap are added, and it
	 * returns the full array length rather than the number added. Example: 20 entries where the
	 * 5th is already present add 4 and return 20. An empty array adds nothing and returns 0.
	 */
	public int paraseJson(final String muess) throws JSONException {
		final JSONArray jsonArray = new JSONArray(muess);
		List<Topics> lt = new ArrayList<Topics>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String nid = jsonObject.getString("cid");
			String body = jsonObject.getString("comment");
			String created = jsonObject.getString("created");
			String name = jsonObject.getString("username");
			String img_url = jsonObject.getString("user_pic");
			Topics temp = new Topics(nid, "", created, name, img_url, "", "",
					body);
			if (listComments.contains(temp)) {
				break;
			} else {
				lt.add(temp);
				currentNum += 1;
			}
		}
		listComments.addAll(lt);
		Collections.sort(listComments);
		adapter.notifyDataSetChanged();
		// The footer is added once, the first time the list becomes non-empty.
		if (listComments.size() > 0 && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
		return jsonArray.length();
	}

	/**
	 * Blank input sends nothing. An empty response body counts as failure even when the request
	 * itself succeeds.
	 */
	@OnClick(R.id.sendBt)
	void postComment() {
		final String newMessage = commentEt.getText().toString();
		if (!TextUtils.isEmpty(newMessage)) {
			NetEngine.sendComment(bbsItem.pId, newMessage, "" + appConfig.getUid(),
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(final Throwable error,
								final String content) {
							super.onFailure(error, content);
							Toast.makeText(getActivity(), "发送失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String body) {
							super.onSuccess(body);
							if (body.equals("")) {
								Toast.makeText(getActivity(), "发送失败",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(), "发送成功",
										Toast.LENGTH_SHORT).show();
							}
						}


					});
		}
	}

	@Override
	protected void onMenuItemClicked(int position) {
		// The position here is the menu item id, which matches the ITEM_ constants.
		switch (position) {
		case ITEM_FORWARD:
			forward();
			break;
		case ITEM_EDIT:
			updateMessage();
			break;
		case ITEM_DELETE:
			deleteWeiBo();
			break;
		}
	}

	/**
	 * On the exact reply "[true]" the post is gone, so the fragment closes itself. The progress
	 * dialog is dismissed in onFinish in every outcome.
	 */
	public void deleteWeiBo() {
		pdDelete = new ProgressDialog(getActivity());
		NetEngine.deleteWeibo(bbsItem.pId, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				pdDelete.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pdDelete.setMessage("正在删除,请稍后...");
				pdDelete.show();
			}

			@Override
			public void onSuccess(final String content) {
				super.onSuccess(content);
				if ("[true]".equals(content)) {
					MyToast.toast(
							getActivity(),
							getResources()
									.getString(R.string.delete_success),
							Toast.LENGTH_SHORT);
					finish();
				} else {
					MyToast.toast(getActivity(), "操作失败", Toast.LENGTH_SHORT);
				}
			}

		});
	}

	@OnClick(R.id.sharedata)
	public void startShareInfo() {
		Intent intent = null;
		String type = "";
		// Uses the same ';' split as initView, so "food;3" opens the food share screen.
		if (bbsItem.pShareType.split(";").length == 2) {
			type = bbsItem.pShareType.split(";")[0];
		} else
			type = bbsItem.pShareType;
		if ("food".equals(type)) {
			intent = new Intent(getActivity(), ShareFoodActivity.class);

		} else if ("meal".equals(type)) {
			intent = new Intent(getActivity(), ShareMealActivity.class);

		} else if ("daymeal".equals(type)) {
			intent = new Intent(getActivity(), ShareDayMealActivity.class);

		} else if ("pa".equals(type)) {
			intent = new Intent(getActivity(), SharePaActivity.class);
		}
		// The receiving screen gets this post's id and the source type "weibo".
		intent.putExtra("sid", bbsItem.pId);
		intent.putExtra("type", "weibo");
		startActivity(intent);
	}

	@OnClick(R.id.msharedata)
	public void startmShareInfo() {
		Intent intent = null;
		String type = bbsItem.mShareType;
		if ("food".equals(type)) {
			intent = new Intent(getActivity(), ShareFoodActivity.class);

		} else if ("meal".equals(type)) {
			intent = new Intent(getActivity(), ShareMealActivity.class);

		} else if ("daymeal".equals(type)) {
			intent = new Intent(getActivity(), ShareDayMealActivity.class);

		} else if ("pa".equals(type)) {
			intent = new Intent(getActivity(), SharePaActivity.class);
		}
		if (intent == null) {
			return;
		}
		// The id sent is the forwarded post's id, not this post's id.
		intent.putExtra("sid", bbsItem.mForwardId);
		intent.putExtra("type", "weibo");
		startActivity(intent);
	}

	/**
	 * Opens the compose fragment in forward mode and hands it the whole item.
	 */
	public void forward() {
		SendMessageFragment fragment = new SendMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", "forward");
		bundle.putSerializable("bbsItem", bbsItem);
		fragment.setArguments(bundle);
		startFragment(fragment);
	}

	/**
	 * Opens the editor prefilled with the current message. Its result returns through
	 * onActivityResult under START_UPDATE.
	 */
	void updateMessage() {
		Intent intent = new Intent(getActivity(), SendTopicsInfoActivity.class);
		intent.putExtra("weiboupdate", true);
		intent.putExtra("weibosid", bbsItem.pId + "");
		intent.putExtra("message",
				bbsItem.pBodyMessage);
		startActivityForResult(intent, START_UPDATE);
	}
}
