/*
 * Shows the signed-in user's own posts under a profile header, with a database cache and a "load
 * more" footer. onActivityCreated stores the activity and runs controlSystem, which adds the
 * footer and runs initData. initData fills the header and shows cached rows through changeData,
 * and controlSystem then builds the two HTTP handlers. onResume calls refreshMessage, whose
 * handler replaces the cached rows and merges new items into the list. Footer clicks call
 * loadMessage, which asks for the page after the last shown item and appends the reply.
 * onActivityResult patches comment or forward counts, or removes an item, in both the list and the
 * database.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.bbs.activity.FriendWeiBoActivity;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的微博页
 */
@FLayout(R.layout.people_mainpage)
@FTitle(-1)
public class MyWeiBoFragment extends BaseWeiBoFragment {

	ScrollListView lv_weibos;
	TextView tv_Loading;
	ImageView iv_UserPic;
	ImageView iv_UserSex;
	TextView tv_UserName;
	View wbTitle1;
	public BaseActivity mainActivity;
	View footerView;
	TextView tv_EventLoad;
	ImageView iv_EventLoad;
	AnimationDrawable animdraw;
	private Bitmap bitmap1;
	/**
	 * True between onStart and onFinish of the load handler, and the footer ignores clicks while
	 * it is set, so only one "load more" request runs at a time.
	 */
	Boolean loading = false;
	/**
	 * Page size sent with every request; a reply shorter than this is treated as the last page and
	 * the footer is removed.
	 */
	public static final int PAGE_COUNT = 10;
	private String wb_id = "";
	/**
	 * Opened in initData; it is passed to the JSON parser and also holds the wb_id_/og_id_ keys
	 * written by changeData.
	 */
	SharedPreferences sp = null;
	public AsyncHttpResponseHandler bbsloadResponseHandler;
	public AsyncHttpResponseHandler bbsrefreshResponseHandler;

	/**
	 * Fixed value used as the bbsindex column key for this page's cached rows and passed to the
	 * parser; nothing in this class changes it.
	 */
	int currentPage = 20;
	private File tempFile;

	void back() {
		finish();
	}

	private void controlSystem() {
		wbTitle1.setVisibility(View.VISIBLE);
		footerView = mainActivity.getLayoutInflater().inflate(
				R.layout.footerview, null);

		iv_EventLoad = (ImageView) footerView.findViewById(R.id.iv_event_load);
		tv_EventLoad = (TextView) footerView.findViewById(R.id.tv_event_load);
		// The footer image's background must be an AnimationDrawable, or this cast throws.
		animdraw = (AnimationDrawable) iv_EventLoad.getBackground();
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!loading) {
					loadMessage();
				}

			}
		});
		lv_weibos.addFooterView(footerView);

		// initData runs before the handlers exist; that is fine because the handlers are only used
		// later, from onResume and footer clicks.
		initData();
		bbsloadResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A response can arrive after the fragment has left its activity, so every
				// callback skips UI work when getActivity() is null.
				if (getActivity() == null)
					return;
				MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (getActivity() == null)
					return;
				loading = false;
				iv_EventLoad.setVisibility(View.GONE);
				animdraw.stop();
				tv_EventLoad.setText("点击加载更多");

			}

			@Override
			public void onStart() {
				super.onStart();
				if (getActivity() == null)
					return;
				loading = true;
				iv_EventLoad.setVisibility(View.VISIBLE);
				animdraw.start();
				tv_EventLoad.setText("正在加载更多");

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (getActivity() == null)
					return;
				// An empty reply only shows a toast here; parsing still runs on it.
				if (content.equals("[null]") || "[]".equals(content)) {
					MyToast.toast(mainActivity, "没有更多数据", Toast.LENGTH_SHORT);
				}
				List<BBSItem> newBBS = new ArrayList<BBSItem>();
				try {
					newBBS = JSONUtils.parseBBSItemJson(content, sp,
							currentPage, appConfig);

				} catch (Exception e) {
					e.printStackTrace();
					MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
					return;
				}
				listBBSItems.addAll(newBBS);
				// 结果排序
				Collections.sort(listBBSItems);
				ptrlvAdapter.notifyDataSetChanged();
				// Example: a reply of 4 items when PAGE_COUNT is 10 marks the last page, and the
				// footer is dropped if it is the only footer.
				if (newBBS.size() < PAGE_COUNT) {
					if (lv_weibos.getFooterViewsCount() == 1) {
						lv_weibos.removeFooterView(footerView);
					}
				}
			}
		};
		bbsrefreshResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (getActivity() == null)
					return;
				// With nothing on screen, the error text replaces the list and the footer goes
				// away; with cached items, they stay and only a toast is shown.
				if (listBBSItems.size() == 0) {
					tv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText("哎呀，网络不给力，稍后再试试吧");

					if (lv_weibos.getFooterViewsCount() != 0) {
						lv_weibos.removeFooterView(footerView);

					}

				} else {
					MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (getActivity() == null)
					return;

				// An empty reply leaves the cache and the list untouched.
				if (content.equals("[null]") || "[]".equals(content)) {
					if (listBBSItems.size() == 0) {
						tv_Loading.setVisibility(View.VISIBLE);
						tv_Loading.setText("没有获取到数据");
					}
					return;
				}
				tv_Loading.setVisibility(View.GONE);
				List<BBSItem> newBBS = new ArrayList<BBSItem>();
				try {
					newBBS = JSONUtils.parseBBSItemJson(content, sp,
							currentPage, appConfig);
					// Cached rows for this page are replaced: every row whose bbsindex equals
					// currentPage is deleted, then each parsed item is inserted. Any exception is
					// only logged, and newBBS keeps whatever it held at that point, an empty list
					// if parsing failed.
					DeleteBuilder dBuilder = mainActivity.getHelper()
							.getRuntimeExceptionDao(BBSItem.class)
							.deleteBuilder();
					Where<BBSItem, Integer> dwhere = dBuilder.where();
					dwhere.eq("bbsindex", currentPage);
					dBuilder.delete();
					for (int i = 0; i < newBBS.size(); i++) {
						mainActivity.getHelper()
								.getRuntimeExceptionDao(BBSItem.class)
								.create(newBBS.get(i));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				for (int i = 0; i < newBBS.size(); i++) {
					// Items already present by BBSItem.equals are skipped, so repeated refreshes
					// do not duplicate entries.
					if (!listBBSItems.contains(newBBS.get(i))) {
						listBBSItems.add(newBBS.get(i));
					}
				}

				Collections.sort(listBBSItems);

				ptrlvAdapter.notifyDataSetChanged();
				// Example: 7 items in total removes the footer, while 10 or more with no footer
				// present adds it back.
				if (listBBSItems.size() < PAGE_COUNT) {
					if (lv_weibos.getFooterViewsCount() == 1) {
						lv_weibos.removeFooterView(footerView);
					}
				} else if (lv_weibos.getFooterViewsCount() == 0) {
					lv_weibos.addFooterView(footerView);

				}
			}
		};
		// 注册监听
		lv_weibos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Items whose pFlag is "weibo" open WeiboInfoFragment with the item under
				// "bbs_item"; every other flag is treated as a topic.
				BBSItem item = listBBSItems.get(arg2);
				if (item.pFlag.equals("weibo")) {
					WeiboInfoFragment fragment = new WeiboInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("bbs_item", item);
					bundle.putString("type", "mainpageweibo");
					fragment.setArguments(bundle);
					startFragment(fragment);
				} else {
					TopicInfoFragment fragment = new TopicInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", item);
					fragment.setArguments(bundle);
					startFragment(fragment);

				}

			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The header is only filled when a username is set; the nickname wins unless it is null,
		// empty or the literal text "null".
		if (!appConfig.getUsername().equals("")) {
			if (appConfig.getPhr()!=null&&appConfig.getPhr().getNickname() != null
					&& !appConfig.getPhr().getNickname().equals("")
					&& !appConfig.getPhr().getNickname().equals("null")) {
				tv_UserName.setText(appConfig.getPhr().getNickname());
			} else {
				tv_UserName.setText(appConfig.getUsername());
			}
			
			// A local <uid>.jpg under external storage/brarenia is preferred. tempFile stays null
			// if the directory cannot be created, and the image then comes from NetEngine.HOST
			// plus the user picture path.
			File dirFile = new  File(Environment.getExternalStorageDirectory()+ "/brarenia/");
			if (!dirFile.exists()) {
				dirFile.mkdirs();
				}
			if(dirFile.exists()){
				tempFile = new  File(dirFile,  appConfig.getUid() + ".jpg"); 
				}
			if (tempFile != null&&tempFile.exists()) {
				
				bitmap1 = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
				iv_UserPic.setImageBitmap(bitmap1);
			}			
			else {
				App.imageLoader.displayImage(NetEngine.HOST
						+ appConfig.getUser_pic(), iv_UserPic,
						AsyncImageUtils.options,
						new AsyncImageUtils.AnimateFirstDisplayListener());
			}
			// "man" shows the male icon, any other non-empty value the female one, and a missing
			// value hides the icon.
			if (appConfig.getPhr()!=null&&appConfig.getPhr().getSex()!=null&&!"".equals(appConfig.getPhr().getSex())) {
				if (appConfig.getPhr().getSex().equals("man")) {
					iv_UserSex.setBackgroundResource(R.drawable.male);
				} else {
					iv_UserSex.setBackgroundResource(R.drawable.female);
				}
			} else {
				iv_UserSex.setVisibility(View.GONE);

			}

		}

		sp = mainActivity.getSharedPreferences("bbs_isender",
				mainActivity.getApplicationContext().MODE_PRIVATE);
		inflater = mainActivity.getLayoutInflater();
		// A fresh adapter and list are created here, and changeData replaces the list with the
		// cached rows right after.
		ptrlvAdapter = new PtrlvAdapter(this);
		listBBSItems = new ArrayList<BBSItem>();

		lv_weibos.setAdapter(ptrlvAdapter);

		tv_Loading.setVisibility(View.VISIBLE);
		tv_Loading.setText("正在加载数据...");
		changeData(currentPage);

	}

	/**
	 * Shows the cached rows tagged with index. If the query throws, listBBSItems keeps its
	 * previous value. The last item's another2 is split on ';': "123;45" gives wb_id "123" and
	 * og_id "45", "123" gives og_id "", and three or more parts leave both empty. The results are
	 * saved under keys such as "wb_id_20"; wb_id here is a local variable, not the field.
	 */
	public void changeData(int index) {
		QueryBuilder<BBSItem, Integer> qb = mainActivity.getHelper()
				.getBBSDao().queryBuilder();
		try {
			Where<BBSItem, Integer> where;
			where = qb.where();
			where.eq("bbsindex", "" + index);

			listBBSItems = qb.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (listBBSItems == null) {
			listBBSItems = new ArrayList<BBSItem>();
		}
		lv_weibos.setAdapter(ptrlvAdapter);
		if (listBBSItems.size() == 0) {

			tv_Loading.setVisibility(View.VISIBLE);
			tv_Loading.setText("正在努力拉取数据...");
		} else {
			String wb_id = "";
			String og_id = "";
			String wbString = listBBSItems.get(listBBSItems.size() - 1).another2;
			String[] wbIdArray = wbString.split(";");
			if (wbIdArray.length == 1) {
				wb_id = wbIdArray[0];
			} else if (wbIdArray.length == 2) {
				wb_id = wbIdArray[0];
				og_id = wbIdArray[1];
			}
			sp.edit().putString("wb_id_" + index, wb_id).commit();
			sp.edit().putString("og_id_" + index, og_id).commit();
			tv_Loading.setVisibility(View.GONE);
			ptrlvAdapter.notifyDataSetChanged();
		}
	}

	protected void loadMessage() {

		// With nothing shown there is no last item to page from, so a full refresh runs instead.
		if (listBBSItems.size() == 0) {
			refreshMessage();
		} else {
			// The first ';' part of the last item's another2 becomes the request cursor; a third
			// part or more leaves the cursor empty.
			String wbString = listBBSItems.get(listBBSItems.size() - 1).another2;
			String[] wbIdArray = wbString.split(";");
			wb_id = "";
			if (wbIdArray.length == 1) {
				wb_id = wbIdArray[0];
			} else if (wbIdArray.length == 2) {
				wb_id = wbIdArray[0];
			}
			// 读取数据
			NetEngine.downISenderWeiBoPage(appConfig.getUid() + "", wb_id,
					PAGE_COUNT, 1, bbsloadResponseHandler);

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mainActivity must be set before controlSystem, which inflates the footer and reaches the
		// database helper through it; the cast requires the host to be a BaseActivity.
		mainActivity = (BaseActivity) getActivity();
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// The result must carry a "bbsid" extra; a probe item with pFlag "weibo" and that pId
			// is located in the list through indexOf.
			String bbsId = data.getStringExtra("bbsid");
			BBSItem itemRefence = new BBSItem();
			itemRefence.pFlag = "weibo";
			itemRefence.pId = bbsId;
			switch (requestCode) {
			case Utils.COMMENT_VALUE:
				// 评论成功后,评论数增加1
				int indexcomment = listBBSItems.indexOf(itemRefence);
				if (indexcomment != -1) {
					// Example: a count of "4" becomes "5" in memory, and the matching database
					// rows get the same value. A database failure is only logged and the in-memory
					// count stays updated.
					String comment_count = listBBSItems.get(indexcomment).comment_count;
					String comment_count_new = ""
							+ (Integer.parseInt(comment_count) + 1);
					listBBSItems.get(indexcomment).comment_count = comment_count_new;

					try {
						UpdateBuilder<BBSItem, Integer> updateBuilder = mainActivity
								.getHelper()
								.getBBSDao()
								.updateBuilder();
						Where<BBSItem, Integer> where = updateBuilder.where();
						where.eq("pId", bbsId);
						where.and();
						where.eq("pFlag", "weibo");

						updateBuilder.updateColumnValue("comment_count",
								comment_count_new);
						updateBuilder.update();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
				}
				break;
			case Utils.FORWARD_VALUE:
				// 转发成功后,转发增加1
				int indexforward = listBBSItems.indexOf(itemRefence);
				if (indexforward != -1) {
					String forward_count = listBBSItems.get(indexforward).forward_times;// 取出当前转发数量
					String forward_count_new = ""
							+ (Integer.parseInt(forward_count) + 1);// 转发数量+1
					listBBSItems.get(indexforward).forward_times = forward_count_new;
					// 更新数据库
					try {
						UpdateBuilder<BBSItem, Integer> updateBuilder = mainActivity
								.getHelper()
								.getBBSDao()
								.updateBuilder();
						Where<BBSItem, Integer> where = updateBuilder.where();
						where.eq("pId", bbsId);
						where.and();
						where.eq("pFlag", "weibo");
						updateBuilder.updateColumnValue("forward_times",
								forward_count_new);
						updateBuilder.update();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
				}
				break;
			case Utils.WEIBOINFO_VALUE:
				// 删除数据之后的处理
				int indexdel = listBBSItems.indexOf(itemRefence);
				if (indexdel != -1) {

					try {
						DeleteBuilder<BBSItem, Integer> deleteBuilder = mainActivity
								.getHelper()
								.getBBSDao()
								.deleteBuilder();
						Where<BBSItem, Integer> where = deleteBuilder.where();
						where.eq("pId", bbsId);
						where.and();
						where.eq("pFlag", "weibo");
						deleteBuilder.delete();
					} catch (SQLException e) {
						e.printStackTrace();
					}

					listBBSItems.remove(indexdel);
					ptrlvAdapter.notifyDataSetChanged();
				}
				break;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the bitmap decoded from the local file is recycled here; images shown by the image
		// loader are not touched.
		if (bitmap1 != null) {
			bitmap1.recycle();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is refetched on every resume, so it is current again after returning from
		// detail or friend screens.
		refreshMessage();
	}

	/**
	 * Always starts from cursor "1" with mode 0, unlike loadMessage, which sends the last item's
	 * id with mode 1.
	 */
	protected void refreshMessage() {
		// 读取数据
		NetEngine.downISenderWeiBoPage(appConfig.getUid() + "", "1",
				PAGE_COUNT, 0, bbsrefreshResponseHandler);
	}

	/**
	 * The three header buttons lead to AtPageWeiBoFragment, or to FriendWeiBoActivity with "index"
	 * set to 1 or 2.
	 */
	public void startFriendActivity1() {
		startFragment(AtPageWeiBoFragment.class);
	}

	public void startFriendActivity2() {
		Intent intent = new Intent(mainActivity, FriendWeiBoActivity.class);
		intent.putExtra("index", 1);
		startActivity(intent);
	}

	public void startFriendActivity3() {
		Intent intent = new Intent(mainActivity, FriendWeiBoActivity.class);
		intent.putExtra("index", 2);
		startActivity(intent);
	}
}
