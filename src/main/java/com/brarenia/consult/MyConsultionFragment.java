/*
 * Shows the user's consultations, or for type 1 the doctor replies, in a pull-to-refresh list
 * paged from the server. onActivityCreated sets up the list, adapter and listeners, then starts a
 * refresh. LoadMyConsultationListTask sends the request, and its async handler updates
 * consultations, the paging cursor and the list view. The cursor is since_id for type 0 and
 * changed for type 1, taken from the last item received; checkisHasmore turns load-more on or off
 * from each batch size.
 */
package com.brarenia.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@FLayout(R.layout.myconsultion)
public class MyConsultionFragment extends FakeActionBarFragment {
	/** 每页加载数量 */
	private static final int DEFALUT_COUNT = 10;
	public static final int FLAG_REFRESH = 0;
	public static final int FLAG_LOADMORE = 1;
	/**
	 * page is sent with every request and is not changed here, so paging moves by the cursor
	 * alone.
	 */
	private int page = 1;
	@InjectView(R.id.myConsultionListView)
	XListView xListView;
	List<Consultation> consultations;
	MyConsultionAdapter adapter;
	int type;// 0我的咨询 1医生回复
	int since_id = 0;
	long changed = 0;
	int temp_since_id;// 刷新无更新时，还原id
	long temp_changed;// 刷新无更新时，还原changed

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		type = getActivity().getIntent().getIntExtra("type", 0);
		// The list and adapter must exist before setAdapter, because the adapter's getCount reads
		// consultations.
		consultations = new ArrayList<Consultation>();
		adapter = new MyConsultionAdapter(this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Ids of -1 or equal to the list size match no entry in consultations, so those
				// rows are skipped; any other id is used as the index of the consultation to open.
				if (id != -1 && id != consultations.size()) {
					Intent intent = new Intent(getActivity(),
							ConsultationActicity.class);
					intent.putExtra("type", 0);
					intent.putExtra("data", consultations.get((int) id));
					startActivity(intent);
				}
			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				LoadMyConsultationListTask(FLAG_REFRESH);
			}

			@Override
			public void onLoadMore() {
				LoadMyConsultationListTask(FLAG_LOADMORE);
			}
		});
		xListView.setRefreshOnStart(true);
		LoadMyConsultationListTask(FLAG_REFRESH);
		// Load-more starts off, and the first successful refresh turns it on only if a full page
		// of 10 came back.
		xListView.setPullLoadEnable(false);
	}

	/**
	 * 分类加载列表
	 *
	 */
	@SuppressWarnings("unchecked")
	final void LoadMyConsultationListTask(final int flag) {
		// A refresh asks from the start, so the cursor is reset to 0 before the request is
		// built. The old values are kept in case the server has nothing new.
		if (flag == FLAG_REFRESH) {
			temp_since_id = since_id;
			temp_changed = changed;
			since_id = 0;
			changed = 0;
		}
		AsyncHttpResponseHandler hander = new AsyncHttpResponseHandler() {
			public void onFailure(Throwable error, String content) {
				if (flag == FLAG_REFRESH) {
					since_id = temp_since_id;
					changed = temp_changed;
				}
			}

			// onFinish runs after success or failure; the activity check keeps it from touching
			// the list once the fragment is detached.
			public void onFinish() {
				if (getActivity() != null) {
					xListView.stopRefresh();
					xListView.stopLoadMore();
				}
			}

			;

			public void onSuccess(final String data) {
				FragmentActivity activity = getActivity();
				try {
					if (activity != null) {
						List<Consultation> mlist = JsonParser.parseConsultationList(data);
						if (flag == FLAG_REFRESH) {
							if (mlist != null)
							{
								// A refresh with nothing new keeps the list and restores the saved
								// cursor. This covers an empty result, or a first item that
								// matches the current first item by id for type 0 or by changed
								// for type 1.
								if (mlist.size() == 0) {
									MyToast.toast(getActivity(), "无内容", Toast.LENGTH_LONG);
									since_id = temp_since_id;
									changed = temp_changed;
								} else if (consultations.size() != 0
										&& (type == 0
										&& mlist.get(0).id == consultations
										.get(0).id || type == 1
										&& mlist.get(0).changed == consultations
										.get(0).changed)) {
									MyToast.toast(getActivity(), "无更新", Toast.LENGTH_LONG);
									since_id = temp_since_id;
									changed = temp_changed;
								} else {
									// New data replaces the whole list. For example, 10 items
									// whose last id is 57 enable load-more and set since_id to 57
									// for type 0.
									checkisHasmore(mlist.size());
									if (type == 0)
										since_id = mlist.get(mlist.size() - 1).id;
									else if (type == 1)
										changed = mlist.get(mlist.size() - 1).changed;
									consultations.clear();
									consultations.addAll(mlist);
									adapter.notifyDataSetChanged();
								}
								xListView.setRefreshTime(System.currentTimeMillis());
							}
							else {
								MyToast.toast(getActivity(), "加载失败,下拉重新加载", Toast.LENGTH_LONG);
								since_id = temp_since_id;
								changed = temp_changed;
							}
						}
						else if (flag == FLAG_LOADMORE) {
							if (mlist != null) {
								checkisHasmore(mlist.size());
								// A load-more batch is appended and moves the cursor to its last
								// item; an empty batch also turns load-more off, since 0 is under
								// 10.
								if (mlist.size() != 0) {
									if (type == 0)
										since_id = mlist.get(mlist.size() - 1).id;
									else if (type == 1)
										changed = mlist.get(mlist.size() - 1).changed;
									consultations.addAll(mlist);
									adapter.notifyDataSetChanged();
								} else {
									MyToast.toast(getActivity(), "没有更多了",
											Toast.LENGTH_LONG);
								}
							} else {
								MyToast.toast(getActivity(), "加载失败",Toast.LENGTH_LONG);
							}
						}
					}
				} catch (JSONException e) {
					// A parse error leaves the list unchanged, and a refresh gets its old cursor back.
					e.printStackTrace();
					MyToast.toast(getActivity(), "加载失败", Toast.LENGTH_LONG);
					if (flag == FLAG_REFRESH) {
						since_id = temp_since_id;
						changed = temp_changed;
					}
				}
			}
		};
		// The cursor matching the type goes with the request, since_id for type 0 and changed for
		// type 1; any other type sends no request.
		if (type == 0)
			NetEngine.getMyConsultationList(appConfig.getUid(),
					DEFALUT_COUNT, page, since_id, hander);
		else if (type == 1)
			NetEngine.getMyAnswerList(appConfig.getUid(),
					DEFALUT_COUNT, page, changed, hander);
	}

	/**
	 * 检查是否还有更多
	 *
	 * @param numsOfLastItems
	 */
	final void checkisHasmore(int numsOfLastItems) {
		// Fewer than DEFALUT_COUNT items means the server has no more: 7 turns load-more off,
		// while 10 keeps it on.
		if (numsOfLastItems < DEFALUT_COUNT) {
			xListView.setPullLoadEnable(false);
		} else
			xListView.setPullLoadEnable(true);
	}
}
