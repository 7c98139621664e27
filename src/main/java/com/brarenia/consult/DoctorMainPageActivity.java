/*
 * Shows one expert's profile header and a paged list of the consultations that expert answered,
 * all built from the ExpertUser passed in the "expert" intent extra. onCreate finds the views,
 * fills the header from that extra, then asks loadData for the first page using an empty since id.
 * Each response is parsed into ExpertPage items and appended to the consultions list, which
 * ConsultionListAdapter renders. Pulling to load more requests the page after the last item's id.
 * Tapping a row turns that ExpertPage and the expert into a Consultation for ConsultationActicity,
 * and tapping the header opens DoctorInfoActivity.
 */
package com.brarenia.consult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarenia.activity.BaseActivity;
import com.brarenia.bean.ExpertPage;
import com.brarenia.bean.ExpertUser;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorMainPageActivity extends BaseActivity
{
	private TextView tv_Answer_num;
	private TextView tv_DoctorName;
	private TextView tv_DoctorTitle;
	private TextView tv_DoctorLocation;
	private TextView tv_DoctorLike;
	private ImageView iv_DoctorPic;
	private LinearLayout ll_LinearLayout;
	private ProgressDialog pd = null;
	ExpertUser user = null;
	public LayoutInflater inflater;
	ConsultionListAdapter adapter;
	/**
	 * Backing list shared by the adapter, the row click handler and onLoadMore; loadData only ever
	 * appends to it.
	 */
	List<ExpertPage> consultions;
	XListView xListView;
	/**
	 * Page size sent with each request; a response of exactly this many items is read as a sign
	 * that more may follow.
	 */
	private static final int PAGE_COUNT = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctormainpage);
		// initView must run before initData, which writes into the header views; initData must run
		// before executeProgram, because loadData reads user.getUid().
		initView();
		initData();
		executeProgram();
	}

	private void executeProgram()
	{
		ll_LinearLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(DoctorMainPageActivity.this,
						DoctorInfoActivity.class);
				// The detail screen gets the same serialized extra this activity was started with,
				// not the user field.
				intent.putExtra("expert", getIntent()
						.getSerializableExtra("expert"));
				startActivity(intent);
				overridePendingTransition(R.anim.animation_right_in,
						R.anim.animation_left_out);

			}
		});
		// An empty since id marks the first page; loadData's callbacks use it to choose between
		// the refresh and load-more indicators.
		loadData("");
	}

	private void initView()
	{
		iv_DoctorPic = (ImageView) findViewById(R.id.iv_doctor_head);
		tv_DoctorName = (TextView) findViewById(R.id.tv_doctor_name);
		tv_DoctorTitle = (TextView) findViewById(R.id.tv_doctor_title);
		tv_DoctorLocation = (TextView) findViewById(R.id.tv_doctor_location);
		tv_DoctorLike = (TextView) findViewById(R.id.tv_doctor_like);
		ll_LinearLayout = (LinearLayout) findViewById(R.id.ll_doctorhead);
		tv_Answer_num = (TextView) findViewById(R.id.tv_answer_num);
		initXxListView();
	}

	private void initData()
	{
		pd = new ProgressDialog(this);
		// Every later step reads user, so this activity must be started with an ExpertUser under
		// "expert".
		user = (ExpertUser) getIntent().getSerializableExtra("expert");
		tv_Answer_num.setText("解答数：" + user.getComment_count());
		tv_DoctorLocation.setText(user.getInstitute());
		tv_DoctorName.setText(user.getUsername());
		// The user's picture path is appended to NetEngine.HOST to form the full image address.
		ImageLoader.getInstance().displayImage(NetEngine.HOST + user.getUser_pic(),
				iv_DoctorPic, AsyncImageUtils.optionszhuanjia,
				new AnimateFirstDisplayListener());
		tv_DoctorTitle.setText(user.getTitle());
		tv_DoctorLike.setText(user.getSpeciality());
		// getView inflates rows with this inflater, which is set only here, after initView has
		// already attached the adapter; rows are built only once loadData has put items into
		// consultions.
		inflater = getLayoutInflater();
	}

	private void initXxListView()
	{
		// Created before the adapter is attached, because getCount reads it.
		consultions = new ArrayList<ExpertPage>();

		xListView = (XListView) findViewById(R.id.lv_consult);

		adapter = new ConsultionListAdapter();
		xListView.setAdapter(adapter);
		// Load more stays off until a response returns a full page.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Rows whose id is -1 or equals the data size are ignored. For the other rows the
				// data index is taken as position - 1, so the list is expected to have one row
				// before its first item.
				if (id != -1 && id != consultions.size())
				{
					Intent intent = new Intent(DoctorMainPageActivity.this,
							ConsultationActicity.class);
					intent.putExtra("type", 1);
					ExpertPage expertpage = consultions.get(position - 1);
					// 封装数据Consultation
					Consultation consultation = new Consultation();
					consultation.comment = expertpage.getComment();
					// timestamp and created are parsed as longs and the ids as ints; a non-numeric
					// string throws NumberFormatException out of this handler.
					consultation.changed = Long.parseLong(expertpage
							.getTimestamp());
					consultation.created = Long.parseLong(expertpage
							.getCreated());
					consultation.description = expertpage.getDescription();
					Consultation.Member doctor_data = new Consultation.Member();
					// The doctor side comes from the expert this screen was opened for, and the
					// asker side from the row's user_data fields.
					doctor_data.uid = Integer.parseInt(user.getUid());
					doctor_data.username = user.getUsername();
					doctor_data.user_location = user.getInstitute();
					doctor_data.user_title = user.getTitle();
					doctor_data.user_pic = user.getUser_pic();
					consultation.doctor_data = doctor_data;
					consultation.filepath = expertpage.getOc_filepath();
					consultation.id = Integer.parseInt(expertpage.getId());
					consultation.q_status = Integer.parseInt(expertpage
							.getStatus());
					Consultation.Member user_data = new Consultation.Member();
					user_data.uid = Integer.parseInt(expertpage
							.getUser_data_uid());
					user_data.username = expertpage.getUser_data_username();
					user_data.user_pic = expertpage.getUser_data_user_pic();
					consultation.user_data = user_data;
					intent.putExtra("data", consultation);
					startActivity(intent);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation_left_out);
				}
			}
		});
		xListView.setXListViewListener(new IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
			}

			@Override
			public void onLoadMore()
			{
				// The id of the last item already shown is sent as the since id, so the next page
				// starts after it.
				ExpertPage expertpage = consultions.get(consultions.size() - 1);
				loadData(expertpage.getId());
			}
		});

	}

	public void loadData(final String sinceId)
	{
		// Sends the expert's uid, the page size, a fixed "1" and the cursor; "" asks for the first
		// page.
		NetEngine.downDoctorList(user.getUid(), PAGE_COUNT, "1", sinceId,
				new JsonHttpResponseHandler()
				{

					@Override
					public void onFailure(Throwable arg0, String arg1)
					{
						super.onFailure(arg0, arg1);
						MyToast.toast(getApplicationContext(), "错误:" + arg1,
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish()
					{
						super.onFinish();
						// The empty since id tells which indicator is running: the refresh header
						// for the first page, the load-more footer for later ones.
						if (sinceId.equals(""))
							xListView.stopRefresh();
						else
							xListView.stopLoadMore();
					}

					@Override
					public void onStart()
					{
						super.onStart();
						if (sinceId.equals(""))
							xListView.setRefreshOnStart(true);
					}

					@Override
					public void onSuccess(int statusCode, JSONArray response)
					{
						super.onSuccess(statusCode, response);
						MyToast.toast(getApplicationContext(), getResources()
								.getString(R.string.query_success),
								Toast.LENGTH_SHORT);
						ExpertPage expertpage = null;
						List<ExpertPage> expertpages = new ArrayList<ExpertPage>();
						// If a field is missing, JSONException leaves this item partly filled, and
						// the item is skipped.
						for (int i = 0; i < response.length(); i++)
						{
							try
							{
								expertpage = new ExpertPage();
								JSONObject jsonObject = response
										.getJSONObject(i);
								expertpage.setId(jsonObject.getString("id"));
								JSONObject userData = jsonObject
										.getJSONObject("user_data");
								expertpage.setUser_data_uid(userData
										.getString("uid"));
								expertpage.setCreated(jsonObject
										.getString("created"));
								expertpage.setComment(jsonObject
										.getString("comment"));
								expertpage.setDescription(jsonObject
										.getString("description"));
								expertpage.setOc_filepath(jsonObject
										.getString("oc_filepath"));
								expertpage.setOc_thumbpath(jsonObject
										.getString("oc_thumbpath"));
								expertpage.setOcc_filepath(jsonObject
										.getString("occ_filepath"));
								expertpage.setOcc_thumbpath(jsonObject
										.getString("occ_thumbpath"));
								expertpage.setStatus(jsonObject
										.getString("status"));
								expertpage.setTimestamp(jsonObject
										.getString("timestamp"));
								expertpage.setUser_data_user_pic(userData
										.getString("user_pic"));
								expertpage.setUser_data_username(userData
										.getString("username"));
							} catch (JSONException e)
							{

								e.printStackTrace();
								continue;
							}
							expertpages.add(expertpage);
						}
						// Counts raw response items, not parsed ones: 10 returned with 1 malformed
						// gives 9 new rows but still turns load more on.
						if (response.length() == PAGE_COUNT)
						{
							xListView.setPullLoadEnable(true);
						}
						else
						{
							xListView.setPullLoadEnable(false);
						}
						// Pull-to-refresh is turned off after each successful response, and
						// onRefresh is empty, so new pages arrive only through load more.
						xListView.setPullRefreshEnable(false);
						// Items are appended and never replace earlier ones; the first page lands
						// in the empty list.
						consultions.addAll(expertpages);
						adapter.notifyDataSetChanged();
					}
				});

	}

	class ConsultionListAdapter extends BaseAdapter
	{

		Bitmap defaultDoctorHead;
		private AnimateFirstDisplayListener listener;

		public ConsultionListAdapter()
		{
			defaultDoctorHead = BitmapFactory.decodeResource(getResources(),
					R.drawable.doctor);
			this.listener = new AnimateFirstDisplayListener();
		}

		@Override
		public int getCount()
		{
			return consultions.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return consultions.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ExpertPage expertpage = consultions.get(position);
			ViewHolder viewHolder;
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.expert_list_item, null);
				viewHolder.tv_question = (TextView) convertView
						.findViewById(R.id.tv_question);
				viewHolder.tv_answer = (TextView) convertView
						.findViewById(R.id.tv_answer);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);

				viewHolder.btn_photo = (LinearLayout) convertView
						.findViewById(R.id.ll_photo);

				// The holder is kept in the row's tag so that a recycled convertView reuses the
				// views already looked up.
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 判断文字和图片
			if ((!expertpage.getComment().equals("")))
			{
				// A non-empty comment is a text answer shown in tv_answer; an empty one means the
				// answer is a photo, so the photo button is shown instead. Both branches set both
				// views because recycled rows keep the previous row's visibility.
				viewHolder.btn_photo.setVisibility(View.GONE);
				viewHolder.tv_answer.setVisibility(View.VISIBLE);
				viewHolder.tv_answer.setText(expertpage.getComment());
			}
			else
			{
				viewHolder.btn_photo.setVisibility(View.VISIBLE);
				viewHolder.tv_answer.setVisibility(View.GONE);
			}
			viewHolder.tv_question.setText(expertpage.getDescription());
			// The timestamp string is in seconds. Appending "000" turns it into milliseconds for
			// getRelativeTimeSpanString, e.g. "1400000000" becomes 1400000000000.
			viewHolder.tv_time
					.setText(DateUtils.getRelativeTimeSpanString(Long
							.parseLong(expertpage.getTimestamp() + "000")));
			return convertView;
		}

	}

	/**
	 * Per-row cache of the child views found in getView.
	 */
	class ViewHolder
	{
		TextView tv_question;
		TextView tv_answer;
		TextView tv_time;
		LinearLayout btn_photo;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// finish comes after super so that the reverse slide animation can be set for the closing
		// transition.
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}
}
