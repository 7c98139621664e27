/*
 * Searches consultations by keyword and shows them in a paged XListView with pull-to-refresh and
 * pull-to-load-more. Three request paths share the consultions list, page and since_id: the search
 * load, load-more and refresh. All of them go through NetEngine.getConsultionList and
 * JsonParser.parseConsultationList, and the adapter reads consultions directly. onActivityCreated
 * builds the image options and the list and then wires every listener. A search resets the paging
 * state and requests the first page, and the loading and failure views report the outcome.
 */
package com.brarenia.consult;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.activity.LoginActivity;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@FLayout(R.layout.searchconsult)
@FTitle(R.string.title_search_consult)
public class SearchConsultListFragment extends FakeActionBarFragment {
	 View loadingView;
	 TextView load_fail;
	 View emptyView;
	 public LayoutInflater inflater;
	 ConsultionListAdapter adapter;
	 XListView xListView;
	 DisplayImageOptions optionDoctor;
	 List<Consultation> consultions;
	 EditText et_KeyName;
	 String name;
	 /**
	  * The page size is sent with every request and compared with each page's row count to decide
	  * whether more can be loaded.
	  */
	 private static final int PAGE_COUNT = 20; 
	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Doctor pictures show the doctor drawable while loading, for an empty URI and on failure.
		// They are cached in memory and on disk.
		optionDoctor= new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.doctor)
		.showImageForEmptyUri(R.drawable.doctor)
		.showImageOnFail(R.drawable.doctor)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		inflater=getActivity().getLayoutInflater();
		// The list must exist before initXlistView, because the adapter created there reads its
		// size.
		consultions=new ArrayList<Consultation>();
		initXlistView();
	}
	 /**
	  * Id of the first row in consultions. It is 0 until data arrives and is reset to 0 on
	  * refresh and on a new search. page starts at 1.
	  */
	 int since_id=0;
	 int page=1;
		/**
		 * 判断是否还显示更多
		 * 
		 * @param current_page_size
		 *            当前页面完全加载了的数据量
		 * @param page_size
		 *            每页显示的数据量
		 */
		final void checkisHasmore(int current_page_size, int page_size) {
			// A short page means the end has been reached. With PAGE_COUNT 20, a page of 7 rows
			// disables pull-to-load and a page of 20 enables it.
			if (current_page_size < page_size) {
				xListView.setPullLoadEnable(false);
			} else {
				xListView.setPullLoadEnable(true);
			}
		}
	 /**
	  * Requests the page given by page and since_id for the current keyword and appends the
	  * result. A success with rows shows the list and records the first row's id in since_id. An
	  * empty result shows the no-data message. A null result, a JSONException or a network failure
	  * hides the loading view and shows the tappable failure message.
	  */
	 final void GetConsultionListTask() {
			NetEngine.getConsultionList(PAGE_COUNT, page,
					since_id,name, new AsyncHttpResponseHandler() {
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
								List<Consultation> consultions2 = JsonParser
										.parseConsultationList(content);
								if (consultions2 != null) {
									if(consultions2.size()>0){
										consultions.addAll(consultions2);
										since_id=consultions.get(0).id;
										adapter.notifyDataSetChanged();
										xListView.setRefreshTime(System.currentTimeMillis());
										checkisHasmore(consultions2.size(), PAGE_COUNT);
										xListView.setVisibility(View.VISIBLE);
									} else {
										loadingView.setVisibility(View.GONE);
										load_fail.setVisibility(View.VISIBLE);
										load_fail.setText("无数据");
									}
								} else {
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
	 private void initXlistView() {
			adapter=new ConsultionListAdapter(this);
			xListView.setAdapter(adapter);
			// The list stays hidden until the first successful load makes it visible.
			xListView.setVisibility(View.GONE);
			xListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Rows whose id is -1 or equals the list size are ignored. Any other
							// id is a position, because the adapter returns positions as ids. The
							// chosen Consultation is passed to ConsultationActicity as the data
							// extra, with type set to 1.
							if (id != -1 && id != consultions.size()) {
								Intent intent = new Intent(getActivity(),
										ConsultationActicity.class);
								intent.putExtra("type", 1);
								intent.putExtra("data",
										consultions.get((int) id));
								startActivity(intent);
							}
						}
					});
			emptyView.setVisibility(View.GONE);
			// Tapping the failure message retries with the same page, since_id and keyword.
			load_fail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingView.setVisibility(View.VISIBLE);
					load_fail.setVisibility(View.GONE);
					GetConsultionListTask();
				}
			});
			getView().findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchQuestion(v);
				}
			});
			xListView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onLoadMore() {
					// page is advanced before the request and rolled back on every failure path,
					// so a failed page 3 leaves page at 2 and the next pull asks for 3 again.
					// since_id is not changed here and keeps the value set by the last search or
					// refresh.
					page++;
					NetEngine.getConsultionList(PAGE_COUNT, page,
							since_id, name,
							new AsyncHttpResponseHandler() {
								public void onFailure(Throwable arg0,
										String arg1) {
									super.onFailure(arg0, arg1);
									page--;
									MyToast.toast(getActivity(), "加载失败",
											Toast.LENGTH_SHORT);
								}

								public void onFinish() {
									super.onFinish();
									xListView.stopLoadMore();
								};

								public void onStart() {
									super.onStart();
								}

								public void onSuccess(String arg0) {
									super.onSuccess(arg0);
									try {
										final List<Consultation> consultions2 = JsonParser
												.parseConsultationList(arg0);
										if (consultions2 != null) {
											if (consultions2.size() != 0) {
												consultions
														.addAll(consultions2);
												adapter.notifyDataSetChanged();
											} else {
												MyToast.toast(getActivity(),
														"没有更多了",
														Toast.LENGTH_SHORT);
											}
											// An empty page passes 0 here, which turns load-more
											// off.
											checkisHasmore(consultions2.size(),
													PAGE_COUNT);
										} else {
											page--;
											MyToast.toast(getActivity(), "加载失败",
													Toast.LENGTH_SHORT);
										}
									} catch (JSONException e) {
										page--;
										MyToast.toast(getActivity(), "加载失败",
												Toast.LENGTH_SHORT);
										e.printStackTrace();
									}
								}
							});

				}

				@Override
				public void onRefresh() {
					// Refresh always asks for page 1 with since_id 0 and the current keyword.
					// State is reset only once a non-null parsed list arrives, so a failed refresh
					// keeps the old rows and the old page.
					NetEngine.getConsultionList(PAGE_COUNT, 1,
							0, name,
							new AsyncHttpResponseHandler() {
								@Override
								public void onFailure(Throwable error,
										String content) {
									super.onFailure(error, content);
									MyToast.toast(getActivity(), "更新失败",
											Toast.LENGTH_SHORT);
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
										final List<Consultation> consultions2 = JsonParser
												.parseConsultationList(content);
										if (consultions2 != null) {
											page = 1;
											since_id = 0;
											// The old rows are replaced rather than merged.
											// since_id is taken from the new first row, or left at
											// 0 when the result is empty.
											consultions.clear();
											consultions
													.addAll(consultions2);
											if (!consultions.isEmpty()) {
												since_id = consultions.get(0).id;
											}
											adapter.notifyDataSetChanged();
											xListView.setRefreshTime(System
													.currentTimeMillis());
											checkisHasmore(
													consultions2.size(),
													PAGE_COUNT);
										} else {
											MyToast.toast(getActivity(), "更新失败",
													Toast.LENGTH_SHORT);
										}
									} catch (JSONException e) {
										MyToast.toast(getActivity(), "更新失败",
												Toast.LENGTH_SHORT);
										e.printStackTrace();
									}
								}
							});
				}
			});
		}
	 protected void login() {
			startActivity(new Intent(getActivity(), LoginActivity.class));
	}
		
		 public void searchQuestion(View v){
			 // A blank or whitespace-only keyword only shows a toast. Otherwise the list is
			 // emptied, paging is reset to page 1 with since_id 0, and the trimmed keyword is
			 // stored in name so that refresh and load-more reuse it.
			 if(et_KeyName.getText().toString().trim().equals("")){
				 MyToast.toast(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT);
			 }else{
				 emptyView.setVisibility(View.VISIBLE);
				 consultions.clear();
				 adapter.notifyDataSetChanged();
				 page=1;
				 since_id=0;
				 // emptyView is made visible and registered on the list before the request starts.
				 xListView.setEmptyView(emptyView);
				 name=et_KeyName.getText().toString().trim();
				 GetConsultionListTask();
				 }
		 }
}
