/*
 * Lists the members of the group passed as the serializable "group" extra in an XListView.
 * executeProgram creates the shared list and adapter, then fetches a first page of 20 through
 * RefreshAsyncUserTask. A full first page enables load-more, and LoadAsyncUserTask then appends
 * pages of 10. The adapter reads listUsers straight from this activity, so the view updates when
 * that list is replaced or extended and notifyDataSetChanged is called. initView must run before
 * executeProgram, because executeProgram configures lv_users.
 */
package com.brarenia.bbs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.bean.Users;
import com.brarenia.database.Groups;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题参与者列表
 * 
 * 
 */
public class UserInfoActivity extends BaseActivity {

	XListView lv_users = null;
	private NetEngine engineUser = null;
	private Groups group = null;
	List<Users> listUsers = null;
	UserInfoActivityPtrlvAdapterUsers ptrlvAdapterUsers = null;

	LayoutInflater inflater = null;

	/**
	 * 
	 * 初始化逻辑程序
	 */
	private void executeProgram() {
		listUsers = new ArrayList<Users>();
		ptrlvAdapterUsers = new UserInfoActivityPtrlvAdapterUsers(this);
		inflater = getLayoutInflater();
		group = (Groups) getIntent().getSerializableExtra("group");
		// Load-more starts disabled; only a refresh that returns exactly 20 members turns it on.
		lv_users.setPullLoadEnable(false);
		lv_users.setRefreshOnStart(true);
		lv_users.setAdapter(ptrlvAdapterUsers);
		RefreshAsyncUserTask();
		Log.i("ACTIVITY", "" + getClass().getName());
	}

	/**
	 * 
	 * 初始化view
	 */
	private void initView() {

		lv_users = (XListView) findViewById(R.id.prlv_user);

		lv_users.setXListViewListener(new IXListViewListener() {

			@Override
			public void onLoadMore() {
				LoadAsyncUserTask();
			}

			// The first refresh is started directly from executeProgram. Pulling again retries it
			// until it succeeds, after which pull-to-refresh is disabled.
			@Override
			public void onRefresh() {
				RefreshAsyncUserTask();
			}
		});

	}
	
	/**
	 * 
	 * 解析json
	 * 
	 * @param string
	 * @return
	 * @throws JSONException
	 */
	final List<Users> parserJson(String string) throws JSONException {

		// Throws JSONException if the body is not an array or an element lacks "uid", "name" or
		// "user_pic_url", and callers report that like a network failure. Each picture path is
		// prefixed with NetEngine.HOST.
		JSONArray jsonArray = new JSONArray(string);
		List<Users> listUsers = new ArrayList<Users>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);
			listUsers.add(new Users(jsonObj.getString("uid"), jsonObj
					.getString("name"), NetEngine.HOST
					+ jsonObj.getString("user_pic_url"), ""));
		}
		return listUsers;
	}

	/**
	 * 
	 * 获取部落预知号码下用户列表(加载更多)
	 * 
	 */
	public void LoadAsyncUserTask() {

		// Reads the last loaded member's uid, parsed as an int, so at least one member must
		// already be loaded. Load-more is enabled only after a non-empty refresh. The remaining
		// arguments are 10 and 1.
		NetEngine.getOgMembers(group.nid, Integer.parseInt(listUsers.get(
				listUsers.size() - 1).uid), 10, 1,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						lv_users.stopLoadMore();
						MyToast.toast(getApplicationContext(), "网络连接失败,请检查网络",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Users> moreUsers = parserJson(content);
							lv_users.stopLoadMore();
							if (moreUsers.size() == 0) {
								lv_users.setPullLoadEnable(false);
								MyToast.toast(getApplicationContext(), "没有成员",
										Toast.LENGTH_SHORT);
							} else {

								listUsers.addAll(moreUsers);
								ptrlvAdapterUsers.notifyDataSetChanged();
								MyToast.toast(getApplicationContext(), "获取更多成功",
										Toast.LENGTH_SHORT);
								// For example, 20 + 10 = 30 keeps load-more on, while 20 + 7 = 27
								// is not a multiple of 10 and ends paging. A total that lands on a
								// multiple of 10 stays enabled until a later empty page turns it
								// off.
								if (listUsers.size() % 10 != 0) {
									lv_users.setPullLoadEnable(false);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							lv_users.stopLoadMore();
							MyToast.toast(getApplicationContext(), "网络连接失败,请检查网络",
									Toast.LENGTH_SHORT);
						}

					}

				});
	}

	/**
	 * 
	 * 获取部落预知号码下用户列表(加载刷新)
	 * 
	 */
	public void RefreshAsyncUserTask() {

		NetEngine.getOgMembers(group.nid, 1,
				20, 0, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						lv_users.stopRefresh();
						MyToast.toast(getApplicationContext(), "网络连接失败,请检查网络",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							// Replaces the list reference instead of clearing it; the adapter
							// reads activity.listUsers on every call, so it sees the new list.
							listUsers = parserJson(content);
							lv_users.stopRefresh();
							// Pull-to-refresh is switched off after any response that parses, so
							// the members are refetched only while earlier attempts keep failing.
							lv_users.setPullRefreshEnable(false);
							if (listUsers.size() == 0) {
								MyToast.toast(getApplicationContext(), "没有成员",
										Toast.LENGTH_SHORT);
							} else {

								// Exactly 20 members means the page was full and more may follow;
								// fewer means every member has been fetched.
								if (listUsers.size() == 20) {
									lv_users.setPullLoadEnable(true);
								}
								ptrlvAdapterUsers.notifyDataSetChanged();
								MyToast.toast(getApplicationContext(), "加载成功",
										Toast.LENGTH_SHORT);

							}
						} catch (JSONException e) {
							e.printStackTrace();
							lv_users.stopRefresh();
							MyToast.toast(getApplicationContext(), "网络连接失败,请检查网络",
									Toast.LENGTH_SHORT);
						}

					}
				});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		initView();
		executeProgram();
	}

}
