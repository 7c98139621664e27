/*
 * Shows a list fetched for appConfig's uid whose items are "weibo" posts or "og" group topics,
 * cached in an ORMLite table keyed by bbsindex. onActivityCreated calls controlSystem, which
 * installs the refresh and load-more handlers and the list listeners; initData then reads the
 * saved index, and changeData shows cached rows or starts a refresh. Refresh replies replace that
 * index's cached rows and merge into listBBSItems, while load-more replies are appended; both
 * re-sort the list and notify PtrlvAdapter, which draws each row by pFlag. onActivityResult
 * applies comment counts, forward counts and deletions to both the list and the table.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@FLayout(R.layout.weibo_mainpage)
public class AtPageWeiBoFragment extends FakeActionBarFragment
{
	/**
	 * Batch size for load-more requests. A load-more reply shorter than this, or a merged refresh
	 * list smaller than it, turns pull-to-load off.
	 */
	public static final int PAGE_COUNT = 10;
	/**
	 * Clicked position minus one, so it indexes listBBSItems. The values -1 and
	 * listBBSItems.size() fall outside the data rows and are ignored.
	 */
	int currentId = 0;
	public AsyncHttpResponseHandler bbsloadResponseHandler;

	public AsyncHttpResponseHandler bbsrefreshResponseHandler;

	XListView lv_weibos;

	TextView tv_Loading;

	

	/**
	 * Set by loadMessage from the last item's another2; wb_id is sent with the load-more request.
	 */
	private String wb_id = "";

	private String og_id = "";

	/**
	 * Also handed to JSONUtils.parseBBSItemJson. changeData writes the last cached item's ids here
	 * under wb_id_<index> and og_id_<index>.
	 */
	SharedPreferences sp = null;// 存放微博ID

	/**
	 * The 22 is replaced in initData by the weibogroupindex preference "weibo", which is 0 when
	 * unset. The value picks which bbsindex rows are read and rewritten.
	 */
	int currentPage = 22;// 当前页码

	public PtrlvAdapter ptrlvAdapter = null;

	/**
	 * Adapter backing list. changeData replaces it with the query result, while the handlers and
	 * onActivityResult change it in place and then notify ptrlvAdapter.
	 */
	public List<BBSItem> listBBSItems = null;// 内容

	public LayoutInflater inflater = null;
	/**
	 * initData runs last: with no cache it refreshes at once through bbsrefreshResponseHandler. It
	 * creates listBBSItems, sp and ptrlvAdapter, which the handlers and listeners below read.
	 */
	private void controlSystem()
	{
		// Load-more replies: parsed items are appended, the whole list is re-sorted, and
		// pull-to-load is switched off once a batch comes back short.
		bbsloadResponseHandler = new AsyncHttpResponseHandler()
		{
			// 加载更多
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				MyToast.toast(getActivity(), "网络不给力", Toast.LENGTH_SHORT);

			}

			public void onFinish()
			{
				super.onFinish();
				// onFinish follows both success and failure, so the load-more footer is stopped
				// either way.
				lv_weibos.stopLoadMore();

			}

			@Override
			// 加载更多
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				// An empty reply only triggers the toast; parsing below still runs and appends
				// whatever it returns.
				if (content.equals("[null]") || "[]".equals(content))
				{
				 MyToast.toast(getActivity(), "没有更多数据", Toast.LENGTH_SHORT);
				}
				List<BBSItem> list = new ArrayList<BBSItem>();

				try
				{
					// A parse error is logged and leaves list as the empty list made above.
					// Nothing is then appended, and the size check below disables load-more.
					list = JSONUtils.parseBBSItemJson(content, sp, currentPage,
							appConfig);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				listBBSItems.addAll(list);
				// BBSItem's natural order decides placement, so new items may land among the
				// existing ones rather than at the end.
				Collections.sort(listBBSItems);
				ptrlvAdapter.notifyDataSetChanged();
				// Example: 7 items back against PAGE_COUNT 10 means no further batch, so the
				// footer is disabled; exactly 10 leaves it as it was.
				if (list.size() < PAGE_COUNT)
				{

					lv_weibos.setPullLoadEnable(false);
				}

			}

		};
		// Refresh replies: non-empty data rewrites this index's cache rows and merges into the
		// list. Failures and empty replies use the full-screen tv_Loading text only while the list
		// is empty.
		bbsrefreshResponseHandler = new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				// With nothing shown, the message fills the screen; otherwise the current items
				// stay and only a toast appears.
				if (listBBSItems.size() == 0)
				{
					tv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText("哎呀，网络不给力，稍后再试试吧");
				} else
					MyToast.toast(getActivity(),
							"网络不给力", Toast.LENGTH_SHORT);

			}

			public void onFinish()
			{
				super.onFinish();

				lv_weibos.stopRefresh();

			}

			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(String arg0)
			{
				super.onSuccess(arg0);
				// Same empty-reply markers as load-more; with items already listed, the reply is
				// ignored silently.
				if (arg0.equals("[null]") || "[]".equals(arg0))
				{
					if (listBBSItems.size() == 0)
					{
						tv_Loading.setVisibility(View.VISIBLE);
						tv_Loading.setText("没有获取到数据");
					}
				} else
				{
					tv_Loading.setVisibility(View.GONE);

					List<BBSItem> sl = new ArrayList<BBSItem>();

					try
					{
						// Cache swap for currentPage: every row with that bbsindex is deleted,
						// then each parsed item is inserted. An exception here is logged and skips
						// the rest. If parsing succeeded, sl still holds the items, and they are
						// merged below even when the database step failed.
						sl = JSONUtils.parseBBSItemJson(arg0, sp,
								currentPage, appConfig);
						DeleteBuilder<BBSItem, ?> deleteBuilder = 
								((MainActivity) getActivity()).getHelper().getRuntimeExceptionDao(BBSItem.class).deleteBuilder();
						Where<BBSItem, ?> where = deleteBuilder.where();
						where.eq("bbsindex", currentPage);
						deleteBuilder.delete();
						for (int i = 0; i < sl.size(); i++)
						{
							((MainActivity) getActivity()).getHelper().getRuntimeExceptionDao(BBSItem.class)
									.create(sl.get(i));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					lv_weibos.setRefreshTime(System.currentTimeMillis());
					// contains relies on BBSItem.equals, so items already listed are not added
					// twice, and listed items missing from the reply are kept.
					for (int i = 0; i < sl.size(); i++)
					{
						if (!listBBSItems.contains(sl.get(i)))
							listBBSItems.add(sl.get(i));
					}
					Collections.sort(listBBSItems);
					ptrlvAdapter.notifyDataSetChanged();
					// This checks the merged list, not the reply. For example, 8 shown plus 5 new
					// gives 13, which enables load-more; 4 plus 3 gives 7, which disables it.
					if (listBBSItems.size() < PAGE_COUNT)
						lv_weibos.setPullLoadEnable(false);
					else
						// 可以加载更多
						lv_weibos.setPullLoadEnable(true);
				}

			}

		};

		lv_weibos.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				refreshMessage(currentPage);
			}

			@Override
			public void onLoadMore()
			{
				loadMessage(currentPage);
			}
		});
		lv_weibos.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Example: position 1 maps to item 0. Position 0 becomes -1 and position size+1
				// becomes size, and both are ignored.
				currentId = arg2 - 1;
				if (currentId == -1 || currentId == listBBSItems.size())
					return;
				// 跳转到详情页面
				BBSItem item = listBBSItems.get(arg2 - 1);
				// pFlag "weibo" opens WeiboInfoFragment with the item under bbs_item plus a type
				// marker; any other flag opens TopicInfoFragment with it under topic.
				if (item.pFlag.equals("weibo"))
				{
					WeiboInfoFragment wifa = new WeiboInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("bbs_item", item);
					bundle.putString("type", "mainpageweibo");// 首页微博做一个标记
					wifa.setArguments(bundle);
					startFragment(wifa);
				} else
				{
					TopicInfoFragment tifa = new TopicInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", item);

					tifa.setArguments(bundle);
					startFragment(tifa);
				}
			}
		});
		initData();
	}

	/**
	 * Needs lv_weibos and tv_Loading bound and the activity attached, because changeData touches
	 * both views and the activity's database helper.
	 */
	private void initData()
	{

		setTitle("@我的微博");
		currentPage = getActivity().getSharedPreferences("weibogroupindex", Context.MODE_PRIVATE).getInt(
				"weibo", 0);
		sp = getActivity().getSharedPreferences("bbs_main", Context.MODE_PRIVATE);
		inflater = getActivity().getLayoutInflater();
		ptrlvAdapter = new PtrlvAdapter();
		changeData(currentPage);
	}

	/**
	 * Reads the cached rows for index into listBBSItems and attaches the adapter. With no rows it
	 * shows the loading text and calls refreshMessage; otherwise it saves the last row's ids to sp
	 * and shows the list.
	 */
	public void changeData(int index)
	{
		QueryBuilder<BBSItem, ?> queryBuilder = ((MainActivity) getActivity()).getHelper()
				.getRuntimeExceptionDao(BBSItem.class).queryBuilder();
		Where<BBSItem, ?> where = queryBuilder.where();
		try
		{
			where.eq("bbsindex", "" + index);
			// A query error is logged and leaves listBBSItems unchanged, which is null on the
			// first call; the null check below turns that into an empty list.
			listBBSItems = queryBuilder.query();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		if (listBBSItems == null)
			listBBSItems = new ArrayList<BBSItem>();
		// The adapter is set only after listBBSItems is non-null, since getCount reads its size.
		lv_weibos.setAdapter(ptrlvAdapter);

		if (listBBSItems.size() == 0)
		{
			// 没有缓存时自动刷新
			lv_weibos.setRefreshOnStart(true);
			// Load-more stays off until a refresh fills the list, because loadMessage reads the
			// last item.
			lv_weibos.setPullLoadEnable(false);
			tv_Loading.setVisibility(View.VISIBLE);
			tv_Loading.setText("正在努力拉取数据...");

			refreshMessage(index);
		} else
		{
			// another2 holds ids joined by ';'. "123;45" gives wb_id 123 and og_id 45, "123" gives
			// wb_id only, and any other count leaves both empty.
			String[] ids = listBBSItems.get(listBBSItems.size() - 1).another2.split(";");
			// These locals shadow the fields of the same names, so only sp is written here and the
			// fields keep their values.
			String wb_id = "", og_id = "";
			if (ids.length == 1)
			{
				wb_id = ids[0];
			} else if (ids.length == 2)
			{
				wb_id = ids[0];
				og_id = ids[1];
			}
			sp.edit().putString("wb_id_" + index, wb_id).commit();
			sp.edit().putString("og_id_" + index, og_id).commit();

			tv_Loading.setVisibility(View.GONE);
			ptrlvAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 传入格式如：2013-04-08 返回long型毫秒
	 */
	public long getTime(String msgSenddate)
	{
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try
		{
			Date date = sFormat.parse(msgSenddate);
			time = date.getTime();
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 加载更多
	 */
	protected void loadMessage(int page)
	{
		// 获取最后一条记录的ID
		String[] ids = listBBSItems.get(listBBSItems.size() - 1).another2.split(";");

		// The ids come from the last listed item, so this needs a non-empty listBBSItems;
		// changeData keeps load-more off while the list is empty. Splitting follows the same
		// one-or-two-part rule as changeData.
		wb_id = "";
		og_id = "";
		if (ids.length == 1)
		{
			wb_id = ids[0];
		} else if (ids.length == 2)
		{
			wb_id = ids[0];
			og_id = ids[1];
		}
		// Sends wb_id with PAGE_COUNT and 1, whereas refreshMessage sends "1", 20 and 0.
		NetEngine.downWeiBoAtPage(appConfig.getUid()+"", wb_id, PAGE_COUNT, 1, bbsloadResponseHandler);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs here because controlSystem needs the bound views and the attached activity's
		// preferences, inflater and database helper.
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results change anything. Each case finds the item through a probe BBSItem
		// holding just pFlag "weibo" and the returned bbsid.
		if (resultCode == Activity.RESULT_OK)
		{
			String id = data.getStringExtra("bbsid");
			String count = "";
			BBSItem bbsItem = null;
			switch (requestCode)
			{
			case Utils.COMMENT_VALUE:
				// 增加评论条数
				bbsItem = new BBSItem();
				bbsItem.pFlag = "weibo";
				bbsItem.pId = id;
				int pos = listBBSItems.indexOf(bbsItem);
				if (pos != -1)
				{
					// Counts are kept as strings, so "4" becomes "5"; a non-numeric count throws
					// NumberFormatException, which nothing here catches.
					count = (Integer.parseInt(listBBSItems.get(pos).comment_count) + 1) + "";

					listBBSItems.get(pos).comment_count = count;

					// 更新数据库
					try
					{
						// The update matches on pId and pFlag only, so the count changes in every
						// cached index holding this post, not just currentPage.
						UpdateBuilder<BBSItem, ?> ib = ((MainActivity) getActivity()).getHelper()
								.getRuntimeExceptionDao(BBSItem.class).updateBuilder();
						Where<BBSItem, ?> where = ib.where();
						where.eq("pId", id);
						where.and();
						where.eq("pFlag", "weibo");
						ib.updateColumnValue("comment_count", count);
						ib.update();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}

					ptrlvAdapter.notifyDataSetChanged();
				}
				break;
			case Utils.WEIBOINFO_VALUE:
				// 删除微博
				bbsItem = new BBSItem();
				bbsItem.pFlag = "weibo";
				bbsItem.pId = id;
				if (listBBSItems.indexOf(bbsItem) != -1)
				{
					// remove also matches through BBSItem.equals, so the probe removes the listed
					// item.
					listBBSItems.remove(bbsItem);

					// 更新数据库
					try
					{
						// Deletes every cached copy with this pId and pFlag, whatever its
						// bbsindex.
						DeleteBuilder<BBSItem, ?> db = ((MainActivity) getActivity()).getHelper()
								.getRuntimeExceptionDao(BBSItem.class).deleteBuilder();
						Where<BBSItem, ?> where = db.where();
						where.eq("pId", id);
						where.and();
						where.eq("pFlag", "weibo");
						db.delete();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}

					ptrlvAdapter.notifyDataSetChanged();
				}
				break;
			case Utils.FORWARD_VALUE:
				// 增加转发数
				bbsItem = new BBSItem();
				bbsItem.pFlag = "weibo";
				bbsItem.pId = id;
				int pos1 = listBBSItems.indexOf(bbsItem);
				if (pos1 != -1)
				{
					// Same string increment and database update as the comment case, applied to
					// forward_times.
					count = (Integer.parseInt(listBBSItems.get(pos1).forward_times) + 1) + "";

					listBBSItems.get(pos1).forward_times = count;

					// 更新数据库
					try
					{
						UpdateBuilder<BBSItem, ?> ib = ((MainActivity) getActivity()).getHelper()
								.getRuntimeExceptionDao(BBSItem.class).updateBuilder();
						Where<BBSItem, ?> where = ib.where();
						where.eq("pId", id);
						where.and();
						where.eq("pFlag", "weibo");
						ib.updateColumnValue("forward_times", count);
						ib.update();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}

					ptrlvAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Splits on '-' and keeps parts 1 and 2, so "1990-04-08" gives "04月08日". The literal "null"
	 * gives "01月01日", and fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public CharSequence parser(String birthday)
	{
		String result = "";

		if ("null".equals(birthday))
			result = "01月01日";
		else
		{
			String[] birth = birthday.split("-");
			result = birth[1] + "月" + birth[2] + "日";
		}
		return result;
	}

	/**
	 * Maps 1 to 7 onto 周一 to 周日; any other value returns an empty string.
	 */
	public String parser(int i)
	{
		String result = "";
		switch (i)
		{
		case 1:
			result = "周一";
			break;
		case 2:
			result = "周二";
			break;
		case 3:
			result = "周三";
			break;
		case 4:
			result = "周四";
			break;
		case 5:
			result = "周五";
			break;
		case 6:
			result = "周六";
			break;
		case 7:
			result = "周日";
			break;
		}

		return result;
	}

	// 时间转换
	public String parserTime(String code)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String postTime = "";

		try
		{
			postTime = sdf.format(new java.util.Date(Long.parseLong(code + "000")));
		} catch (Exception ex)
		{

			ex.printStackTrace();
		}

		return postTime;

	}

	// 时间转换
	public String parserTime2(String code)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String postTime = "";

		try
		{
			postTime = sdf.format(new java.util.Date(Long.parseLong(code + "000")));
		} catch (Exception ex)
		{

			ex.printStackTrace();
		}

		return postTime;

	}

	/**
	 * Chains yyyy-MM-dd parsing, DateUtil.getDayofWeek and parser(int); a parse error or a day
	 * number outside 1 to 7 yields an empty string.
	 */
	public String parserXingqi(String birthday)
	{
		String result = "";

		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			Date date = sFormat.parse(birthday);
			int i = DateUtil.getDayofWeek(date.getTime());
			result = parser(i);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 刷新
	 */
	protected void refreshMessage(int page)
	{
		// Fixed arguments "1", 20 and 0; bbsrefreshResponseHandler stores the reply under
		// currentPage's cache rows.
		NetEngine.downWeiBoAtPage(appConfig.getUid()+"", "1", 20, 0, bbsrefreshResponseHandler);
	}

	/**
	 * Draws listBBSItems with one bbs_item layout for both kinds, showing the weibo block or the
	 * og block by pFlag. Rows are recycled through ViewHolder, so getView sets visibility, text
	 * and click listeners on each bind instead of relying on the inflated state.
	 */
	final class PtrlvAdapter extends BaseAdapter
	{
		private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();
		
		/**
		 * Fills the forwarded-post block from the m-prefixed fields. getView calls it directly
		 * when mUserName is known, or from the fetch callback once the fields are filled.
		 */
		final void showForwardView(ViewHolder viewholder, final BBSItem item)
		{
			// Forward Layout

			if (item.mUserName == null)

			{
			}
			viewholder.tv_Forward_Sender.setText(item.mUserName);
			// mCreated is seconds as text; "000" turns it into milliseconds before formatting.
			String postTime = DateUtil.formatTimeStampString(getActivity(), Long.parseLong(item.mCreated + "000"));

			viewholder.tv_Forward_Time.setText(postTime);
			viewholder.tv_Forward_Message.setText(Html.fromHtml(item.mBodyMessage));
			
			App.imageLoader.displayImage(NetEngine.HOST + item.mUserHead, viewholder.forward_ImgHead,
					AsyncImageUtils.options, animateFirstListener);

			// Share type "pa" shows the bundled sharepa image, whose click opens
			// PictureShowActivity with the sport flag. Otherwise a thumbnail shows only when
			// mBodyPic is neither empty nor the text "null".
			if ("pa".equals(item.mShareType))
			{
				viewholder.forward_ImageView.setVisibility(View.VISIBLE);
				viewholder.forward_ImageView.setImageBitmap((BitmapFactory.decodeResource(getResources(),
						R.drawable.sharepa)));
				viewholder.forward_ImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						{
							Intent intent = new Intent(getActivity(),
									 PictureShowActivity.class);
							intent.putExtra("sport", true);
							startActivity(intent);
						}

					}
				});
			} else
			{
				if (!item.mBodyPic.equals("") && !item.mBodyPic.equals("null"))
				{
					viewholder.forward_ImageView.setVisibility(View.VISIBLE);
					App.imageLoader.displayImage(item.mBodyThumbPic,viewholder.forward_ImageView,
							AsyncImageUtils.options, animateFirstListener);
					viewholder.forward_ImageView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(getActivity(),PictureShowActivity.class);
							intent.putExtra("url", item.mBodyPic);
							startActivity(intent);
						}
					});
				} else
				{
					viewholder.forward_ImageView.setVisibility(View.GONE);
				}
			}
		}
		@Override
		public int getCount()
		{
			return listBBSItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final BBSItem item = listBBSItems.get(position);

			final ViewHolder viewholder;
			// A new row inflates bbs_item and caches every child view in a ViewHolder on the tag;
			// a recycled row reuses that holder.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.bbs_item, null);

				viewholder = new ViewHolder();
				// 微博
				viewholder.wbView = convertView.findViewById(R.id.wb_bbs_item);
				// 官方群
				viewholder.ogView = convertView.findViewById(R.id.og_bbs_item);

				// 官方群
				viewholder.og_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewholder.og_timename = (TextView) convertView.findViewById(R.id.tv_time_name);

				viewholder.og_nametime = (TextView) convertView.findViewById(R.id.tv_name_time);
				viewholder.og_people = (TextView) convertView.findViewById(R.id.tv_people);
				viewholder.og_imageview = (ImageView) convertView.findViewById(R.id.og_imageView);

				viewholder.iv_Topics_item = (ImageView) convertView.findViewById(R.id.iv_topics_item);

				// 微博
				viewholder.tv_Sender = (TextView) convertView.findViewById(R.id.tv_sender);
				viewholder.tv_Time = (TextView) convertView.findViewById(R.id.tv_time);

				viewholder.tv_Message = (TextView) convertView.findViewById(R.id.tv_message);
				viewholder.imgHead = (ImageView) convertView.findViewById(R.id.iv_weibo_head);

				viewholder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

				// 转发布局
				viewholder.ll_Forward = (RelativeLayout) convertView.findViewById(R.id.ll_forward);
				viewholder.tv_Forward_Message = (TextView) convertView.findViewById(R.id.tv_forward_message);
				viewholder.tv_Forward_Sender = (TextView) convertView.findViewById(R.id.tv_forward_sender);
				viewholder.tv_Forward_Time = (TextView) convertView.findViewById(R.id.tv_forward_time);
				viewholder.forward_ImageView = (ImageView) convertView.findViewById(R.id.iv_forward_imageView);
				viewholder.forward_ImgHead = (ImageView) convertView.findViewById(R.id.iv_forward_head);

				viewholder.tv_WeiBo_Canbie = (TextView) convertView.findViewById(R.id.tv_weibo_canbie);
				viewholder.tv_Topic_Canbie = (TextView) convertView.findViewById(R.id.tv_topic_canbie);
				viewholder.tv_Forward_times = (TextView) convertView.findViewById(R.id.tv_forward_times);
				viewholder.tv_Comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
				// Topics
				viewholder.tv_Topics_Message = (TextView) convertView.findViewById(R.id.tv_topic_message);

				viewholder.ll_Zhuanfa = (LinearLayout) convertView.findViewById(R.id.ll_zhuanfa);
				viewholder.ll_Pinglun = (LinearLayout) convertView.findViewById(R.id.ll_pinglun);

				convertView.setTag(viewholder);
			} else
			{
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Tagging ll_Forward with the bound item lets the async forward fetch check that the
			// row still shows the same item before drawing.
			viewholder.ll_Forward.setTag(item);

			if (item.pFlag.equals("weibo"))
			{
				// 转发按钮
				viewholder.ll_Zhuanfa.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						SendMessageFragment sendf = new SendMessageFragment();
						Bundle bundle = new Bundle();
						bundle.putString("type", "forward");
						bundle.putSerializable("bbsItem", item);
						sendf.setArguments(bundle);
						startFragment(sendf);

					}
				});
				viewholder.ll_Pinglun.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						SendMessageFragment sendf = new SendMessageFragment();
						Bundle bundle = new Bundle();
						bundle.putString("type", "comment");
						bundle.putString("wid", item.pId);
						sendf.setArguments(bundle);
						startFragment(sendf);
					}
				});
				// 控制布局显示
				viewholder.wbView.setVisibility(View.VISIBLE);
				viewholder.ogView.setVisibility(View.GONE);

				viewholder.tv_Sender.setText("" + item.pUserName);

				viewholder.tv_Forward_times.setText(item.forward_times);
				viewholder.tv_Comment_count.setText(item.comment_count);

				// 这里少了星期
				String postTime = DateUtil.formatTimeStampString(getActivity(), Long.parseLong(item.pCreated
						+ "000"));
				viewholder.tv_Time.setText(postTime);

				// Blank or whitespace-only text hides the message line.
				if (item.pBodyMessage.trim().equals(""))
				{
					viewholder.tv_Message.setVisibility(View.GONE);
				} else
				{
					viewholder.tv_Message.setVisibility(View.VISIBLE);
					viewholder.tv_Message.setText(Html.fromHtml(item.pBodyMessage));
				}

				App.imageLoader.displayImage(item.pUserHead, viewholder.imgHead,
						AsyncImageUtils.options, animateFirstListener);

				// A picture counts only when pBodyPic is neither empty nor the text "null"; the
				// category label is reset to gone and set again below.
				if (!item.pBodyPic.equals("") && !item.pBodyPic.equals("null"))
				{
					viewholder.imageView.setEnabled(true);
					viewholder.imageView.setVisibility(View.VISIBLE);
					App.imageLoader.displayImage(item.pBodyThumbPic,viewholder.imageView,
							AsyncImageUtils.options, animateFirstListener);

					viewholder.imageView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							{
								Intent intent = new Intent(getActivity(),
										PictureShowActivity.class);
								intent.putExtra("url", item.pBodyPic);
								startActivity(intent);
							}

						}
					});
					viewholder.tv_WeiBo_Canbie.setVisibility(View.GONE);
					// Order matters: "daymeal" is tested before "meal" because contains("meal")
					// also matches "daymeal".
					if (item.pShareType.contains("food"))
					{
						viewholder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
						viewholder.tv_WeiBo_Canbie.setText("(食物)");
					} else if (item.pShareType.contains("daymeal"))
					{
						viewholder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
						viewholder.tv_WeiBo_Canbie.setText("(日食谱)");
					} else if (item.pShareType.contains("meal"))
					{
						viewholder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
						String extra = "";
						// A two-part type adds its second part as a suffix, so "meal;x" shows
						// "(餐食谱_x)".
						String[] s = item.pShareType.split(";");
						if (s.length == 2)
						{
							extra = "_" + s[1];
						}
						viewholder.tv_WeiBo_Canbie.setText("(餐食谱" + extra + ")");
					}
				} else
				{
					viewholder.imageView.setVisibility(View.GONE);
					viewholder.tv_WeiBo_Canbie.setVisibility(View.GONE);
				}

				// 添加周运动标记
				String shareType = item.pShareType;

				// Takes the part before ';' when there are exactly two parts, so "pa;3" and "pa"
				// both count as weekly sport. This check runs even when there is no picture.
				String str_sportShareType = (shareType.split(";").length == 2) ? shareType.split(";")[0] : shareType;
				if ("pa".equals(str_sportShareType))
				{
					viewholder.imageView.setVisibility(View.VISIBLE);
					viewholder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
					viewholder.tv_WeiBo_Canbie.setText("(周运动)");
					// Cancels any thumbnail load already started on this ImageView so it cannot
					// replace the sharepa bitmap afterwards.
					App.imageLoader.cancelDisplayTask(viewholder.imageView);
					viewholder.imageView.setImageBitmap((BitmapFactory.decodeResource(getResources(),
							R.drawable.sharepa)));
					viewholder.imageView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							{
								Intent intent = new Intent(getActivity(),
										 PictureShowActivity.class);
								intent.putExtra("sport", true);
								startActivity(intent);
							}

						}
					});
				}

				// 处理转发布局
				if (item.mForwardId.equals("null"))
				{
					viewholder.ll_Forward.setVisibility(View.GONE);

				} else
				{

					viewholder.ll_Forward.setVisibility(View.VISIBLE);
					// 转发内容已有时直接显示，否则先获取转发的微博
					if (!item.mUserName.equals(""))
					{
						showForwardView(viewholder, item);
					}else
					{
						// 获取转发的微博
						try
						{
							// The reply's fields are written into item itself, so once user_name
							// has arrived, later binds of this row skip the request and draw
							// directly.
							NetEngine.getWeiBoInfo(item.mForwardId,
									new JsonHttpResponseHandler()
									{
										public void onSuccess(JSONObject obj)
										{
											super.onSuccess(obj);
											try
											{
												if (obj.has("photo_url"))
													item.mBodyPic = obj.getString("photo_url");
												if (obj.has("photo_thumb_url"))
													item.mBodyThumbPic = obj.getString("photo_thumb_url");
												if (obj.has("sid"))
												{
													item.mForwardId = obj.getString("sid");// 继续转发的微博ID
													item.mShareFlag = obj.getString("share_flag");
													item.mShareType = obj.getString("share_type");
													item.mSharePic = obj.getString("share_pic_url");
													item.mShareThumbPic = obj.getString("share_pic_thumb_url");
													// share_flag "1" swaps the forwarded picture to the
													// share picture.
													if (obj.getString("share_flag").equals("1"))
													{
														item.mBodyPic = obj.getString("share_pic_url");
														item.mBodyThumbPic = obj.getString("share_pic_thumb_url");
													}
												}
												if (obj.has("sender"))
													item.mUserId = obj.getString("sender");
												if (obj.has("user_name"))
													item.mUserName = obj.getString("user_name");
												if (obj.has("message"))
													item.mBodyMessage = obj.getString("message");
												if (obj.has("created"))
													item.mCreated = obj.getString("created");
												if (obj.has("user_pic"))
													item.mUserHead = obj.getString("user_pic");
												// The recycled row may show another item by now. The
												// identity check on the ll_Forward tag skips drawing
												// into it, and the fetched data still stays on item.
												if (viewholder.ll_Forward.getTag() == item)
													showForwardView(viewholder, item);
											} catch (JSONException e)
											{
												e.printStackTrace();
											}
										}
									});

						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					

				}
			// 官方群
			} else if (item.pFlag.equals("og"))
			{

				// 控制布局显示
				viewholder.wbView.setVisibility(View.GONE);
				// Group rows show the og block in place of the weibo block.
				viewholder.ogView.setVisibility(View.VISIBLE);
				viewholder.og_title.setText(item.pTitle);

				// 这里少了星期
				String postTime = DateUtil.formatTimeStampString(getActivity(), Long.parseLong(item.pCreated
						+ "000"));
				viewholder.og_timename.setText(postTime);
				// 文字介绍
				if (item.pBodyMessage.equals(""))
					viewholder.tv_Topics_Message.setVisibility(View.GONE);
				else
				{
					viewholder.tv_Topics_Message.setVisibility(View.VISIBLE);
					viewholder.tv_Topics_Message
							.setText(item.pBodyMessage.toString());
				}
				viewholder.og_nametime.setText("来自：小组[ " + item.pGroupName + "]");
				viewholder.og_people.setText(item.pUserName);

				App.imageLoader.displayImage(item.pUserHead, viewholder.iv_Topics_item,
						AsyncImageUtils.options, animateFirstListener);

				// 图片列表
				if (item.pShareFlag.equals("1"))
				{
					viewholder.og_imageview.setVisibility(View.VISIBLE);

					viewholder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
					if (item.pShareType.contains("pa"))
					{
						viewholder.og_imageview.setImageBitmap((BitmapFactory.decodeResource(getResources(),
								R.drawable.sharepa)));
						viewholder.og_imageview.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								{
									Intent intent = new Intent(getActivity(),
											 PictureShowActivity.class);
									intent.putExtra("sport", true);
									startActivity(intent);
								}

							}
						});
						viewholder.tv_Topic_Canbie.setText("(周运动)");
					} else
					{
						App.imageLoader.displayImage(item.pBodyThumbPic, viewholder.og_imageview,
								AsyncImageUtils.options, animateFirstListener);

						viewholder.og_imageview.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								{
									Intent intent = new Intent(getActivity(),
											 PictureShowActivity.class);
									intent.putExtra("url", item.pBodyPic);
									startActivity(intent);
								}

							}
						});
						viewholder.tv_Topic_Canbie.setVisibility(View.GONE);
						if (item.pShareType.contains("food"))
						{
							viewholder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
							viewholder.tv_Topic_Canbie.setText("(食物)");
						} else if (item.pShareType.contains("daymeal"))
						{
							viewholder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
							viewholder.tv_Topic_Canbie.setText("(日食谱)");
						} else if (item.pShareType.contains("meal"))
						{
							viewholder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
							String extra = "";
							String[] s = item.pShareType.split(";");
							if (s.length == 2)
							{
								extra = "_" + s[1];
							}
							viewholder.tv_Topic_Canbie.setText("(餐食谱" + extra + ")");
						}
					}
				} else
				{
					// Without a share flag, the picture slot starts hidden and reappears only for
					// a real pBodyPic.
					viewholder.tv_Topic_Canbie.setVisibility(View.GONE);
					viewholder.og_imageview.setVisibility(View.GONE);
					// 普通微博，带单张图片

					if (!item.pBodyPic.equals("") && !item.pBodyPic.equals("null"))
					{
						viewholder.og_imageview.setEnabled(true);
						viewholder.og_imageview.setVisibility(View.VISIBLE);
						App.imageLoader.displayImage(item.pBodyThumbPic, viewholder.og_imageview,
								AsyncImageUtils.options, animateFirstListener);

						viewholder.og_imageview.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								{
									Intent intent = new Intent(getActivity(),
											 PictureShowActivity.class);
									intent.putExtra("url", item.pBodyPic);
									startActivity(intent);
								}

							}
						});
					}

				}

			}
			return convertView;
		}
	}

	/**
	 * Holds the child views found once at inflation for both the weibo and og blocks, so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder
	{
		TextView tv_Forward_Message, tv_Forward_Sender, tv_Forward_Time,
				tv_Forward_times, tv_Comment_count, tv_Time;

		ImageView imageView, imgHead, forward_ImageView, forward_ImgHead;
		TextView tv_Sender, tv_Message, tv_WeiBo_Canbie;

		// 官方群的
		TextView og_title, og_timename, og_nametime, og_people,
				tv_Topic_Canbie;

		TextView tv_Topics_Message;

		ImageView og_imageview, iv_Topics_item;

		RelativeLayout ll_Forward;

		LinearLayout ll_Zhuanfa, ll_Pinglun;

		View wbView, ogView;
	}
}
