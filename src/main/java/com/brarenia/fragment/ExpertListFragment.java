/*
 * Shows a paged list of experts fetched from the server and opens an expert's page when a row is
 * tapped. onActivityCreated takes the host activity, then initData creates the list, adapter and
 * inflater, and executeProgram wires the list view and requests the first page with an empty
 * sinceId. Each response is parsed in loadData and appended to the shared list that backs both the
 * adapter and the click handler. A full page switches on load-more, which asks for the page after
 * the last loaded uid.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.MainActivity;
import com.brarenia.bean.ExpertUser;
import com.brarenia.consult.DoctorMainPageActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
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

@FLayout(R.layout.expert_list)
@FTitle(R.string.expert_list)
public class ExpertListFragment extends FakeActionBarFragment {
	/**
	 * Page size sent to the server; a response of exactly this many entries is taken to mean
	 * another page may exist.
	 */
	private static final int PAGE_COUNT = 10;
	@InjectView(R.id.xlv_experts)
	XListView listView;
	/**
	 * Grows only by appending pages; getView and the click handler both index into it.
	 */
	List<ExpertUser> list = null;
	ExpertAdapter adapter = null;
	LayoutInflater inflater = null;
	public MainActivity mainActivity;

	private void executeProgram() {
		listView.setAdapter(adapter);
		// Load-more stays off until a full first page arrives.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// The uid of the last loaded expert is the cursor for the next page; with ten
				// experts loaded it passes list.get(9).getUid().
				loadData(list.get(list.size() - 1).getUid());
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position is offset by the list header
				Intent ti = new Intent(mainActivity, DoctorMainPageActivity.class);
				ti.putExtra("expert", list.get(position - 1));
				startActivity(ti);
				mainActivity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
			}
		});
		// An empty sinceId asks for the first page; onFinish also uses it to tell a first load
		// from a load-more.
		loadData("");
	}

	private void initData() {
		list = new ArrayList<ExpertUser>();
		adapter = new ExpertAdapter();
		inflater = mainActivity.getLayoutInflater();
	}

	/**
	 * The handler's callbacks run later, so list, adapter and listView must already be set before
	 * this is called.
	 */
	public void loadData(final String sinceId) {
		NetEngine.downExpertList(PAGE_COUNT, "1", sinceId, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, JSONArray response) {
				super.onSuccess(statusCode, response);
				MyToast.toast(mainActivity, mainActivity.getResources().getString(R.string.query_success), Toast.LENGTH_SHORT);

				// length counts raw entries, including any that later fail to parse, and drives
				// the full-page check below.
				int length = response.length();
				ExpertUser eu = null;
				JSONObject jo = null;
				List<ExpertUser> tp_list = new ArrayList<ExpertUser>();
				for (int i = 0; i < length; i++) {
					try {
						eu = new ExpertUser();
						jo = response.getJSONObject(i);
						eu.setAnother("");
						eu.setComment_count(jo.getString("comment_count"));
						eu.setInstitute(jo.getString("institute"));
						eu.setOccupation(jo.getString("occupation"));
						eu.setOrganization(jo.getString("organization"));
						eu.setSpeciality(jo.getString("speciality"));
						eu.setTitle(jo.getString("title"));
						eu.setUser_pic(jo.getString("user_pic"));
						eu.setUsername(jo.getString("username"));
						eu.setUid(jo.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
						continue;
					}
					// Only items that parsed completely are added.
					tp_list.add(eu);
				}
				// a full page means more items may follow
				if (length == PAGE_COUNT) {
					// For example, 10 entries turn load-more on; 7 or 0 turn it off.
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				// Pull-to-refresh is turned off after every successful load.
				listView.setPullRefreshEnable(false);
				// New items go after those already shown, then the adapter redraws from the longer
				// list.
				list.addAll(tp_list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				super.onFailure(e, errorResponse);
				MyToast.toast(mainActivity, "错误:" + errorResponse, Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				MyToast.toast(getActivity(), "完成", Toast.LENGTH_SHORT);
				// onFinish runs after success or failure, and stops whichever indicator matches
				// this request: refresh for the first page, load-more otherwise.
				if (sinceId.equals("")) {
					listView.stopRefresh();
				} else {
					listView.stopLoadMore();
				}
			}

		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires a MainActivity host; initData must run before executeProgram because
		// executeProgram installs the adapter that initData creates.
		mainActivity = (MainActivity) getActivity();
		initData();
		executeProgram();
	}

	/**
	 * Reads straight from the fragment's list; the item id is simply the position.
	 */
	class ExpertAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExpertUser item = list.get(position);
			ViewHolder vh = null;
			// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
			// rows skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.expertitem, null);
				vh = new ViewHolder();
				vh.iv_Expert = (ImageView) convertView.findViewById(R.id.iv_doctor_head);
				vh.tv_Name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
				vh.tv_Location = (TextView) convertView.findViewById(R.id.tv_doctor_location);
				vh.tv_Title = (TextView) convertView.findViewById(R.id.tv_doctor_title);
				vh.tv_Like = (TextView) convertView.findViewById(R.id.tv_doctor_like);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv_Name.setText(item.getUsername());
			vh.tv_Location.setText(item.getInstitute());
			vh.tv_Title.setText(item.getTitle());
			vh.tv_Like.setText(item.getSpeciality());
			// The image URL is NetEngine.HOST with the item's user_pic path appended.
			App.imageLoader.displayImage(NetEngine.HOST + item.getUser_pic(), vh.iv_Expert, AsyncImageUtils.optionszhuanjia, new AnimateFirstDisplayListener());

			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_Name, tv_Title, tv_Like, tv_Location;
		ImageView iv_Expert;
	}

}
