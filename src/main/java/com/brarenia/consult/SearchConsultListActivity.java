/*
 * Searches consultations by a typed keyword and shows them page by page in an XListView.
 * searchQuestion stores the trimmed keyword in name, resets page and since_id, and calls
 * GetConsultionListTask for the first page. After that, the list's load-more and refresh callbacks
 * fetch further pages or reload page one through the same NetEngine call. Each path appends to or
 * replaces the shared consultions list and then notifies ConsultionListAdapter, which draws each
 * consultation with its doctor's details. checkisHasmore turns pull-to-load on or off based on the
 * size of each response.
 */
package com.brarenia.consult;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.LoginActivity;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchConsultListActivity extends BaseActivity {
	
	/**
	 * Page size sent with every request. A response with fewer items than this means there are no
	 * more pages (see checkisHasmore).
	 */
	private static final int PAGE_COUNT = 20;
	
	/**
	 * Backing list read by the adapter and by the item click handler. It is created in onCreate,
	 * cleared by a new search, and replaced by a successful refresh.
	 */
	List<Consultation> consultions;
	
	/**
	 * Sent with every page request. It is 0 for a new search or a refresh, and after results
	 * arrive it holds the id of the first consultation in the list.
	 */
	int since_id = 0;
	
	/**
	 * 1-based number of the page most recently requested. Load-more raises it before its request
	 * and lowers it again on failure.
	 */
	int page = 1;
	
	XListView xListView;
	
	ConsultionListAdapter adapter;
	private View emptyView;
	public LayoutInflater inflater;
	View loadingView;
	/**
	 * Shows both the failure text and the no-data text, and doubles as a retry button (see its
	 * click listener).
	 */
	TextView load_fail;
	DisplayImageOptions optionDoctor;
	
	/**
	 * 问题关键字
	 */
	private EditText et_KeyName;
	String name;	//从输入框获取到的值

	/**
	 * 按关键字获取咨询问诊列表
	 */
	final void GetConsultionListTask() {
		// The request reads name, page and since_id at the moment of the call, so callers must set
		// them first.
		NetEngine.getConsultionList(PAGE_COUNT, page, since_id,name, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				loadingView.setVisibility(View.GONE);
				load_fail.setVisibility(View.VISIBLE);
				load_fail.setText("加载失败,请检查网络或重新加载");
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
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					List<Consultation> list = JsonParser.parseConsultationList(content);
					if (list !=null) {
						if (list.size()>0) {
							consultions.addAll(list);
							// Taken from the first element of the whole accumulated list, not just
							// of this response.
							since_id = consultions.get(0).id;
							adapter.notifyDataSetChanged();
							xListView.setRefreshTime(System.currentTimeMillis());
							checkisHasmore(list.size(), PAGE_COUNT);
							xListView.setVisibility(View.VISIBLE);
						}else {
							// An empty first page shows the no-data text, and xListView stays
							// hidden.
							loadingView.setVisibility(View.GONE);
							load_fail.setVisibility(View.VISIBLE);
							load_fail.setText("无数据");
						}
					}else {
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
						load_fail.setText("加载失败,请检查网络或重新加载");
					}
				} catch (JSONException e) {
					loadingView.setVisibility(View.GONE);
					load_fail.setVisibility(View.VISIBLE);
					load_fail.setText("加载失败,请检查网络或重新加载");
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Example: with count 20, a response of 20 items keeps pull-to-load enabled, while 13 items or
	 * 0 items disables it.
	 */
	final void checkisHasmore(int size, int count) {
		if (size<count) {
			xListView.setPullLoadEnable(false);
		}else {
			xListView.setPullLoadEnable(true);
		}
	}
	
	private void initView() {
		initXlistView();
	}

	private void initXlistView() {
		et_KeyName = (EditText) findViewById(R.id.et_KeyName);
		
		xListView = (XListView) findViewById(R.id.lv_consult);
		adapter = new ConsultionListAdapter();
		xListView.setAdapter(adapter);
		xListView.setVisibility(View.GONE);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				// getItemId returns the position, so id indexes consultions directly. An id of -1
				// or one equal to the list size matches no consultation, so the click is ignored.
				if (id==-1||id==consultions.size()) {
					
				}else {
					Intent intent = new Intent(SearchConsultListActivity.this, ConsultationActicity.class);
					intent.putExtra("type",1);
					intent.putExtra("data", consultions.get((int)id));
					startActivity(intent);
				}
				
			}
		});
		emptyView = findViewById(R.id.list_emptyView);
		emptyView.setVisibility(View.GONE);
		loadingView = findViewById(R.id.ll_loading);
		load_fail = (TextView) findViewById(R.id.tv_load_fail);
		// Retry hides the message, shows loadingView again and repeats the request with the
		// current name, page and since_id.
		load_fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingView.setVisibility(View.VISIBLE);
				load_fail.setVisibility(View.GONE);
				GetConsultionListTask();
			}
		});
		
		xListView.setXListViewListener(new XListView.IXListViewListener(){
			@Override
			public void onLoadMore() {
				// page is advanced before the request, and every failure path (network error, null
				// parse result, JSONException) lowers it again. Example: page 2 requests page 3,
				// and a failure returns it to 2.
				page++;
				
				NetEngine.getConsultionList(PAGE_COUNT, page, since_id, name,new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						page--;
						MyToast.toast(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						xListView.stopLoadMore();
					}

					@Override
					public void onStart() {
						super.onStart();
					}
					
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Consultation> list = JsonParser.parseConsultationList(content);
							if (list != null ) {
								// An empty page is not a failure, so page stays advanced;
								// checkisHasmore(0, 20) then disables further load-more.
								if (list.size()!=0) {
									consultions.addAll(list);
									adapter.notifyDataSetChanged();
								}else {
									MyToast.toast(getApplicationContext(), "没有更多了", Toast.LENGTH_SHORT);
								}
								checkisHasmore(list.size(), PAGE_COUNT);
							}else {
								page--;
								MyToast.toast(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							page--;
							MyToast.toast(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
						
					}
				});
			}

			@Override
			public void onRefresh() {
				// Refresh requests page 1 with since_id 0 but changes page, since_id and the list
				// only after a successful parse. A failed refresh therefore leaves the shown
				// results and the counters as they were.
				NetEngine.getConsultionList(PAGE_COUNT, 1, 0, name,new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						xListView.stopRefresh();
					}

					@Override
					public void onStart() {
						super.onStart();
					}
					
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Consultation> list = JsonParser.parseConsultationList(content);
							if (list!=null) {
								page = 1;
								// since_id is reset first so that an empty refreshed result leaves
								// it at 0 instead of keeping the old id.
								since_id = 0;
								consultions.clear();
								consultions.addAll(list);
								if (!consultions.isEmpty()) {
									since_id = consultions.get(0).id;
								}
								adapter.notifyDataSetChanged();
								xListView.setRefreshTime(System.currentTimeMillis());
								checkisHasmore(list.size(), PAGE_COUNT);
							}else {
								MyToast.toast(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							MyToast.toast(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				});
				
			}
		});
		
	}

	protected void login() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		startActivity(loginIntent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchconsult);
		// Doctor images use the doctor drawable as the placeholder, the empty-URI image and the
		// failure image, and are cached in memory and on disc. The adapter passes these options to
		// every displayImage call.
		optionDoctor = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.doctor)
		.showImageForEmptyUri(R.drawable.doctor)
		.showImageOnFail(R.drawable.doctor)	
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		float density = getResources().getDisplayMetrics().density;
		inflater = getLayoutInflater();
		// Must exist before initView, because the adapter set there reads consultions.
		consultions = new ArrayList<Consultation>();
		initView();
	}
	
	
	class ConsultionListAdapter extends BaseAdapter{

		private Bitmap defaultDoctorHead;
		
		/**
		 * Decoded once per adapter and reused for every row whose doctor has no picture.
		 */
		public ConsultionListAdapter(){
			defaultDoctorHead = BitmapFactory.decodeResource(getResources(),  R.drawable.doctor);
		}
		private AsyncImageUtils.AnimateFirstDisplayListener listener = new AsyncImageUtils.AnimateFirstDisplayListener();
		@Override
		public int getCount() {
			return consultions.size();
		}

		@Override
		public Object getItem(int position) {
			return consultions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, which the item click handler uses as an index.
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final Consultation   consultion=consultions.get(position);
			// A new row inflates the layout and caches its child views in a ViewHolder tag. A
			// recycled row reuses the holder instead of looking the views up again.
			if(null == convertView){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.consult_list_item, null);
				holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
				holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_doctor_name = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.iv_doctor_head = (ImageView) convertView.findViewById(R.id.iv_user_head);
				holder.tv_doctor_title = (TextView) convertView.findViewById(R.id.tv_user_title);
				holder.tv_doctor_location = (TextView) convertView.findViewById(R.id.tv_location);
				holder.btn_photo = (LinearLayout) convertView.findViewById(R.id.ll_photo);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_question.setText(consultion.description);
				holder.tv_doctor_title.setText(consultion.doctor_data.user_title);
			// A consultation with a comment shows the answer and hides btn_photo; otherwise the
			// reverse. Both branches set both views because recycled rows keep their old
			// visibility.
			if (!consultion.comment.equals("")) {
				holder.btn_photo.setVisibility(View.GONE);
				holder.tv_answer.setVisibility(View.VISIBLE);
				holder.tv_answer.setText(consultion.comment);
			}else {
				holder.btn_photo.setVisibility(View.VISIBLE);
				holder.tv_answer.setVisibility(View.GONE);
			}
			
			// created is passed to getRelativeTimeSpanString, which reads it as epoch milliseconds
			// and formats it relative to now.
			holder.tv_time.setText(DateUtils.getRelativeTimeSpanString(consultion.created));
			
			holder.tv_doctor_name.setText(consultion.doctor_data.username);
			holder.tv_doctor_location.setText("来自:"+consultion.doctor_data.user_location);
			// A null or blank picture falls back to the bundled doctor image. A value without the
			// "http:" or "https:" prefix is treated as a path and NetEngine.HOST is put in front of it.
			if (consultion.doctor_data.user_pic==null||consultion.doctor_data.user_pic.trim().equals("")) {
				holder.iv_doctor_head.setImageBitmap(defaultDoctorHead);
			}else{
				String image = consultion.doctor_data.user_pic;
				if (!image.startsWith("http:") && !image.startsWith("https:")) {
					image = NetEngine.HOST + image;
				}
				App.imageLoader.displayImage(image, holder.iv_doctor_head, optionDoctor, listener);
			}

				holder.iv_doctor_head.setClickable(true);
				// A new listener is attached on every bind, so a recycled row opens the doctor of
				// its current consultation. The uid is turned into a String for the extra.
				holder.iv_doctor_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(SearchConsultListActivity.this, DoctorInfoActivity.class);
						intent.putExtra("uid", consultion.doctor_data.uid+"");
						startActivity(intent);
						overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
					}
				});
			return convertView;
		}
		
	}
	
	class ViewHolder{
		LinearLayout btn_photo;
		TextView tv_question, tv_answer, tv_time;
		TextView tv_doctor_name, tv_doctor_location,tv_doctor_title;
		ImageView iv_doctor_head;
	}
	
	/**
	 * 查询问诊的方法
	 * @param view
	 */
	public void searchQuestion(View view){
		// A blank or whitespace-only keyword only shows a toast; the list and the counters stay
		// untouched.
		if (et_KeyName.getText().toString().trim().equals("")) {
			MyToast.toast(getApplicationContext(), "关键字不能为空", Toast.LENGTH_SHORT);
		}else {
			// The list is cleared and the adapter notified before the new request, so old results
			// disappear while it runs. name, page and since_id are set before
			// GetConsultionListTask reads them.
			emptyView.setVisibility(View.VISIBLE);
			consultions.clear();
			adapter.notifyDataSetChanged();
			xListView.setEmptyView(emptyView);
			name = et_KeyName.getText().toString().trim();
			page = 1;
			since_id = 0;
			GetConsultionListTask();
		}
	}

}
