/*
 * Lists the signed-in user's consultations: the ones they asked when the "type" extra is 0, or the
 * ones they answered when it is 1, with pull-to-refresh and paged load more.
 * LoadMyConsultationListTask sends the request for the current type. Its callbacks replace the
 * list on refresh or append to it on load more, and move a paging cursor: since_id (last item's
 * id) for type 0, changed (last item's changed) for type 1. A refresh saves the cursor when it
 * starts and restores it on every outcome that leaves the list as it was. Tapping a row opens
 * ConsultationActicity with that Consultation.
 */
package com.brarenia.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseTitleActivity;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyConsultionActivity extends BaseTitleActivity
{
	XListView xListView;
	MyConsultionAdapter adapter;
	/**
	 * 0 for asked, 1 for answered; any other value leaves the title unset and sends no request.
	 */
	int type;
	/**
	 * Paging cursor for type 0: the id of the last loaded item, zeroed while a refresh runs.
	 */
	int since_id = 0;
	/**
	 * Paging cursor for type 1: the changed value of the last loaded item.
	 */
	long changed = 0;
	/**
	 * Copies of both cursors taken when a refresh starts, used to roll back.
	 */
	int temp_since_id;
	long temp_changed;
	/**
	 * Page size requested; checkisHasmore compares each response's size against it.
	 */
	private static final int DEFALUT_COUNT = 10;
	List<Consultation> consultations;
	/**
	 * Sent as 1 with every request; nothing here changes it.
	 */
	private int page = 1;
	public static final int FLAG_REFRESH = 0;
	public static final int FLAG_LOADMORE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconsultion);
		type = getIntent().getIntExtra("type", 0);
		xListView = (XListView) findViewById(R.id.myConsultionListView);
		consultations = new ArrayList<Consultation>();
		adapter = new MyConsultionAdapter();
		xListView.setAdapter(adapter);
		if (type == 0)
		{
			setTitleName("我的咨询");
		}
		else if (type == 1)
		{
			setTitleName("我回答的");
		}
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Ids of -1 or equal to the data size are skipped. Otherwise the id comes from
				// getItemId, which returns the data position, so it indexes consultations
				// directly.
				if (id != -1 && id != consultations.size())
				{
					Intent intent = new Intent(MyConsultionActivity.this,
							ConsultationActicity.class);
					intent.putExtra("type", 0);
					intent.putExtra("data", consultations.get((int) id));
					startActivity(intent);
				}
			}
		});
		xListView.setXListViewListener(new IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
				LoadMyConsultationListTask(FLAG_REFRESH);

			}

			@Override
			public void onLoadMore()
			{
				LoadMyConsultationListTask(FLAG_LOADMORE);
			}
		});
		// The refresh header is shown for the first load, which runs as a normal refresh; load
		// more stays off until checkisHasmore sees a full page.
		xListView.setRefreshOnStart(true);
		LoadMyConsultationListTask(FLAG_REFRESH);
		xListView.setPullLoadEnable(false);
	}

	/**
	 * 加载我的咨询列表
	 * 
	 * @param flag
	 *            FLAG_REFRESH 或 FLAG_LOADMORE
	 */
	final void LoadMyConsultationListTask(final int flag)
	{
		AsyncHttpResponseHandler httpResponseHandler = new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				if (flag == FLAG_REFRESH)
				{
					since_id = temp_since_id;
					changed = temp_changed;
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// Both indicators are stopped, whatever the flag.
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}

			@Override
			public void onStart()
			{
				super.onStart();
				if (flag == FLAG_REFRESH)
				{
					// A refresh saves the cursors and zeroes them. The success path sets them from
					// the new page, while failure, empty, unchanged or unparsable results put the
					// saved values back.
					temp_since_id = since_id;
					temp_changed = changed;
					since_id = 0;
					changed = 0;
				}
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				try
				{
					// A null result is treated as a failed load and an empty list as no content.
					List<Consultation> temp_consultations = JsonParser
							.parseConsultationList(content);
					if (flag == FLAG_REFRESH)
					{
						if (temp_consultations != null)
						{
							if (temp_consultations.size() == 0)
							{
								MyToast.toast(getApplicationContext(), "无内容",
										Toast.LENGTH_LONG);
								since_id = temp_since_id;
								changed = temp_changed;
							}
							else
							{
								if (consultations.size() != 0)
								{
									// Only the first item is compared to detect that nothing
									// changed: by id for asked consultations, by changed time for
									// answered ones. If it matches, the current list is kept and
									// the cursor restored.
									if (type == 0
											&& (temp_consultations.get(0).id == consultations
													.get(0).id))
									{
										MyToast.toast(getApplicationContext(),
												"无更新", Toast.LENGTH_LONG);
										since_id = temp_since_id;
										changed = temp_changed;
									}
									else if (type == 1
											&& temp_consultations.get(0).changed == consultations
													.get(0).changed)
									{
										MyToast.toast(getApplicationContext(), "无更新", Toast.LENGTH_LONG);
										since_id = temp_since_id;
										changed = temp_changed;
									}
									else
									{
										// Otherwise the fresh page replaces the whole list and the
										// cursor moves to its last item; e.g. a type 0 page of 10
										// whose last id is 57 turns load more on and sets since_id
										// to 57.
										checkisHasmore(temp_consultations
												.size());
										if (type == 0)
										{
											since_id = temp_consultations
													.get(
															temp_consultations
																	.size() - 1).id;
										}
										else if (type == 1)
										{
											changed = temp_consultations
													.get(
															temp_consultations
																	.size() - 1).changed;
										}
										consultations.clear();
										consultations
												.addAll(temp_consultations);
										adapter.notifyDataSetChanged();
									}
								}
								else
								{
									// First load into an empty list: the same replacement, without
									// the no-update comparison.
									checkisHasmore(temp_consultations.size());
									if (type == 0)
									{
										since_id = temp_consultations
												.get(temp_consultations.size() - 1).id;
									}
									else if (type == 1)
									{
										changed = temp_consultations.get(
												temp_consultations.size() - 1).changed;
									}
									consultations.clear();
									consultations.addAll(temp_consultations);
									adapter.notifyDataSetChanged();
								}
							}
							// The refresh time is updated for any non-null result, including empty
							// or unchanged ones.
							xListView.setRefreshTime(System
									.currentTimeMillis());
						}
						else
						{
							MyToast.toast(getApplicationContext(),
									"加载失败,下拉重新加载", Toast.LENGTH_LONG);
							since_id = temp_since_id;
							changed = temp_changed;
						}
					}
					else if (flag == FLAG_LOADMORE)
					{
						if (temp_consultations != null)
						{
							// Load more never touches the saved copies. The cursor advances only
							// when items arrive, and an empty page turns load more off through
							// checkisHasmore(0).
							checkisHasmore(temp_consultations.size());
							if (temp_consultations.size() != 0)
							{
								if (type == 0)
								{
									since_id = temp_consultations
											.get(
													temp_consultations.size() - 1).id;
								}
								else if (type == 1)
								{
									changed = temp_consultations.get(
											temp_consultations.size() - 1).changed;
								}
								// New items go after the existing ones.
								consultations.addAll(temp_consultations);
								adapter.notifyDataSetChanged();
							}
							else
							{
								MyToast.toast(getApplicationContext(), "没有更多了",
										Toast.LENGTH_LONG);
							}
						}
						else
						{
							MyToast.toast(getApplicationContext(),
									"加载失败", Toast.LENGTH_LONG);
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), "加载失败",
							Toast.LENGTH_LONG);
					// Only a refresh had cleared the cursor, so only a refresh restores it here.
					if (flag == FLAG_REFRESH)
					{
						since_id = temp_since_id;
						changed = temp_changed;
					}
				}

			}
		};
		// Type 0 pages by since_id and type 1 by changed; both send the user id from appConfig,
		// the page size and page.
		if (type == 0)
			NetEngine.getMyConsultationList(appConfig.getUid(), DEFALUT_COUNT,
					page, since_id, httpResponseHandler);
		else if (type == 1)
			NetEngine.getMyAnswerList(appConfig.getUid(), DEFALUT_COUNT, page,
					changed, httpResponseHandler);
	}

	/**
	 * 检查返回的列表是否还有后续
	 * 
	 * @param json_length
	 *            返回列表的条数
	 */
	final void checkisHasmore(int json_length)
	{
		// E.g. 7 items turn load more off and 10 turn it on; a full page may still be the last,
		// and then the next load more returns empty.
		if (json_length < DEFALUT_COUNT)
		{
			xListView.setPullLoadEnable(false);
		}
		else
		{
			xListView.setPullLoadEnable(true);
		}
	}

	class MyConsultionAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return consultations.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return null;
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2)
		{
			// Rows are reused when possible, but with no holder the child views are looked up
			// again on each call.
			if (convertView == null)
			{
				convertView = View.inflate(MyConsultionActivity.this,
						R.layout.myconsult_item, null);
			}

			TextView tv_description = (TextView) convertView
					.findViewById(R.id.tv_description);
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			tv_description.setText(consultations.get(position).description);
			// created is passed as it is to getRelativeTimeSpanString, which reads it as
			// milliseconds.
			tv_time.setText(DateUtils
					.getRelativeTimeSpanString(consultations.get(position).created));
			TextView tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			ImageView iv_state = (ImageView) convertView
					.findViewById(R.id.iv_state);
			// For asked consultations, status 1 shows the unresolved label and 2 the replied
			// label. For answered ones, q_status 2 shows the new-question label and any other
			// value the no-new-question label.
			if (type == 0)
			{
				if (consultations.get(position).status == 1)
				{
					tv_state.setText("未解决");
					iv_state.setImageResource(R.drawable.status_empty);
				}
				else if (consultations.get(position).status == 2)
				{
					tv_state.setText("已回复");
					iv_state.setImageResource(R.drawable.status_new_replied);
				}
			}
			else if (type == 1)
			{
				if (consultations.get(position).q_status == 2)
				{
					tv_state.setText("有新提问");
					iv_state.setImageResource(R.drawable.status_process);
				}
				else
				{
					tv_state.setText("无新提问");
					iv_state.setImageResource(R.drawable.status_replied);
				}
			}
			return convertView;
		}
	}
}
