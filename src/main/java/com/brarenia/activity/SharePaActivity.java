/*
 * Loads one shared week of activity records over the network and shows them in a two-level
 * expandable list, and lets the user save that share. onCreate finds the list view, creates the
 * adapter and empty collections, then calls refreshData. Its success callback parses the JSON
 * array into groupData, one label per entry, and childData, one sorted SportTrack list per entry,
 * kept at matching indexes. It then refreshes the adapter and expands every group. Each group has
 * exactly one child row holding a nested expandable list, built on each bind, that splits that
 * entry's tracks by their day value. Both requests share one progress dialog, shown in onStart and
 * dismissed in onFinish.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bean.SportTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.EveryExpandableListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享详细运动周
 */
public class SharePaActivity extends BaseActivity{
	/**
	 * Set in showView, which must run before initData because initData attaches the adapter to
	 * this view.
	 */
	ExpandableListView elv_Sport = null;
	
	BaseExpandableListAdapter adapter = null;//属性适配器
	List<String> groupData = null;//属性数据
	List<List<SportTrack>> childData = null;//标签数据
	private NetEngine engine = null;//访问网络引擎
	LayoutInflater inflater = null;//布局装载对象
	ProgressDialog progressDialog = null;// 进度条
	
	/**
	 * Overwritten for each parsed entry, so after parsing it holds the pid of the last entry; it
	 * stays empty until a response has been parsed.
	 */
	String pid = "";//childData存储的数据就是SportTrack类型的数据，即pa,
	//那么收藏的时候提交到后台的就是pa,它的id就是pa自己的id，即pid
	
	
	
	/**
	 * 初始化数据的方法
	 */
	private void initData(){
		// The adapter reads groupData and childData through the activity on every call rather than
		// holding its own copies, so entries added later appear once notifyDataSetChanged is
		// called.
		adapter = new SportAdapter(this);
		groupData = new ArrayList<String>();
		progressDialog = new ProgressDialog(this);
		childData = new ArrayList<List<SportTrack>>();
		
		// Removes the default arrow; the group views show expanded state through their own
		// ImageView background instead.
		elv_Sport.setGroupIndicator(null);
		elv_Sport.setAdapter(adapter);
		// groupData was created empty just above, so no group is expanded here; expansion is
		// repeated in refreshData once data has arrived.
		for (int i = 0;i < groupData.size();i++){
			elv_Sport.expandGroup(i);
		}
	}
	
	/**
	 * 找组件的方法
	 */
	private void showView(){
		elv_Sport=(ExpandableListView) findViewById(R.id.elv_collectsportweek);
	}
	
	/**
	 * 收藏按钮绑定的监听事件
	 * 数据：分享类型：pa，分享id,用户uid
	 * @param view
	 */
	public void collect(View view){
		
		// Does nothing while no group has been parsed; otherwise the label of the first group is
		// sent together with the pid of the last one.
		if (groupData.isEmpty()){
			return;
		}
		// The uid is turned into a string by concatenation, and the share type sent is always the
		// fixed text "pa".
		NetEngine.collectShare(pid, appConfig.getUid()+"", "pa", groupData.get(0),  new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
					
					@Override
					public void onStart() {
						super.onStart();
						// The dialog shown here is dismissed in onFinish, which runs after either
						// onSuccess or onFailure.
						progressDialog.setMessage("正在收藏,请稍后...");
						progressDialog.show();
					}

					/**
					 *收藏分享成功的回调方法
					 * 1,返回null，访问网络失败,提示检查网络
					 * 2,返回"[true]",收藏成功
					 * 3,返回"[false]",收藏失败
					 * 4,返回其它字符串，以Toast的形式显示到界面上
					 */
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						
						if (null == result){
							MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
						} else if (null != result && "[true]".equals(result)){
							MyToast.toast(getApplicationContext(), getResources().getString(R.string.collect_success), Toast.LENGTH_SHORT);
						} else if (null != result && "[false]".equals(result)){
							MyToast.toast(getApplicationContext(), getResources().getString(R.string.collect_failed), Toast.LENGTH_SHORT);
						} else
							MyToast.toast(getApplicationContext(), result, Toast.LENGTH_SHORT);
					
						
					}
			
		});
		
	
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// overridePendingTransition is called right after finish so that the slide animation
		// applies to this screen's exit.
		finish();
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharesportweek);
		// Stored before initData and the first draw, because every adapter view, nested ones
		// included, inflates through activity.inflater.
		inflater= getLayoutInflater();
		showView();
		initData();
		refreshData();//请求访问网络
	}
	
	/**
	 * 解析从网络上获取的详细数据，得到运动值的详细数据
	 * 然后存到集合中
	 * 每一项读取字段："date_id"、"pid"，以及"pacontent"数组
	 * （数组中每项读取"pa_name"、"day"、"duration"、"ex"）
		 * 
		 * @param result
		 * @return 解析出的项数
	 * @throws JSONException
	 */
	protected int parseJsonData(String result) throws JSONException {
		// Entries are appended to groupData and childData without clearing them first, so entries
		// from an earlier call stay in both lists.
		JSONArray ja = new JSONArray(result);
		for (int i = 0;i < ja.length();i++){
			JSONObject jo = ja.getJSONObject(i);
			String yearWeek = jo.getString("date_id");
			pid = jo.getString("pid");
			
		    //如果yearWeek字段为空值，则用pid字段替换
			//将这个字段值封装到集合中
			yearWeek = "null".equals(yearWeek) ? pid : yearWeek;
			groupData.add(yearWeek);
			
			
			//pacontent字段中解析出运动值数据
			List<SportTrack>children= new ArrayList<SportTrack>();
			JSONArray pac = jo.getJSONArray("pacontent");//pacontent字段获得以下数据
			for ( int j = 0;j < pac.length();j++){
				JSONObject work = pac.getJSONObject(j);
				// Each of the four keys is read with getString, so a missing key throws and ends
				// the parse; entries already appended to groupData and childData remain.
				SportTrack track=new SportTrack("",
						work.getString("pa_name"),//运动类型
						"",
						work.getString("day"),//运动对应哪一天的数据
						work.getString("duration"),//时长，单位分钟
						work.getString("ex"),//运动量
						"");
				children.add(track);
			}
			//对运动数据排序
			Collections.sort(children);
			//groupData、childData这两个集合的位置相互对应
			childData.add(children);
		}
		
		return ja.length();
	}
	
	
	/**
	 * 请求访问网络，获取运动值数据（需要参数sid、type）
	 * 解析json数据后保存到集合中，并通知adapter刷新
	 */
	protected void refreshData() {
		// Both values come from extras of the Intent that started this activity.
		NetEngine.getShareData(getIntent().getStringExtra("sid"),// sid ,分享id
				getIntent().getStringExtra("type"),// type ,分享类型
				new AsyncHttpResponseHandler(){

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在获取详细数据...");
						progressDialog.show();
					}
					
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try	{
							parseJsonData(result);//解析json类型文件的方法
							// Any non-empty groupData counts as success; an empty array "[]"
							// parses without error but leads to the query_failed message.
							if (groupData.size() != 0){
								MyToast.toast(getApplicationContext(), "获取成功", Toast.LENGTH_SHORT);
								adapter.notifyDataSetChanged();//通知刷新数据
			    			
								//使每个数据项默认展开显示
								for (int i = 0;i < groupData.size();i++){
									elv_Sport.expandGroup(i);
								}
									
							} else {
								MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
							}
						}catch(Exception e){
							e.printStackTrace();
							MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
						}
					}
					
		});
	}
	
	
	
	/**
	 *adapter适配器的写法：
	 *遵循：GroupView：ChildView -->1:1
	 *解释：一个PA_Item对应一个ListView
	 *需要重写的方法：
        getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){}
        getChildrenCount(int groupPosition){ return 1;}
        getGroup(int groupPosition){}
        getGroupCount(){}
        getGroupId(int groupPosition){}
	 */
	final class SportAdapter extends BaseExpandableListAdapter{
		/**
		 * Kept to reach the activity's inflater and groupData; childData is read directly through
		 * the enclosing instance.
		 */
		final SharePaActivity activity;//声明一个对象引用activity表示当前类的this
		/**
		 * 构造方法
		 * @param activity SharePaActivity
		 */
		SportAdapter(SharePaActivity activity){
			this.activity = activity;
		}

		/**
		 * 按天分组解析数据的方法
		 * @param record List<SportTrack>
		 * @param dayOfWeek List<String>
		 * @param everyData List<List<SportTrack>>
		 */
		private void parserEveryData(List<SportTrack> record,List<String> dayOfWeek,List<List<SportTrack>> everyData){
			// Groups tracks by getDayOfWeek in order of first appearance. It expects dayOfWeek and
			// everyData to start empty, so keys.size()-1 is the index of the list just added.
			// Example: days "2","1","2" give dayOfWeek ["2","1"] and everyData [[t0,t2],[t1]].
			List<String> keys = new ArrayList<String>();
			//获取每天的数据添加到集合中
			for (int i = 0;i < record.size();i++){
				SportTrack track = record.get(i);
				if (!keys.contains(track.getDayOfWeek())){
					keys.add(track.getDayOfWeek());
					dayOfWeek.add(track.getDayOfWeek());
					everyData.add(new ArrayList<SportTrack>());
					everyData.get(keys.size()-1).add(track);
				}else {
					// dayOfWeek holds each day only once, so this scan adds the track to exactly
					// one list.
					for (int j = 0;j < dayOfWeek.size();j++){
						if (track.getDayOfWeek().equals(dayOfWeek.get(j))){
							everyData.get(j).add(track);
						}
					}
				}
			}
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * PA_item子项
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the whole track list of the group, which matches the single child row per
			// group.
			return childData.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}


		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null){
				convertView = activity.inflater.inflate(R.layout.apl_childs_item, null);
			}
					
			// New lists are made on each bind, and the nested adapter captures them, so each child
			// row regroups its own entry's tracks whenever it is drawn.
			final List<String> dayOfWeek = new ArrayList<String>();
			final ArrayList<List<SportTrack>> everyData = new ArrayList<List<SportTrack>>();
			
			parserEveryData(childData.get(groupPosition), dayOfWeek, everyData);
			
			//定义一个变量elv表示值为每天运动的ExpandableListView
			//它需要一个对应的数据项尺寸相同的适配器与之对应
			EveryExpandableListView elv = (EveryExpandableListView) convertView.findViewById(R.id.elv_recipecheck_everymeal);
			// In the nested list each group is one day value, and its children are the tracks for
			// that day.
			BaseExpandableListAdapter adapter = new BaseExpandableListAdapter(){
				
				
				@Override
				public boolean hasStableIds() {
					return false;
				}
				@Override
				public Object getChild(int groupPosition, int childPosition) {
					return everyData.get(groupPosition).get(childPosition);
				}

				@Override
				public long getChildId(int groupPosition, int childPosition) {
					return childPosition;
				}

				@Override
				public View getChildView(int groupPosition, int childPosition,
						boolean isLastChild, View convertView, ViewGroup parent) {
					if (convertView == null){
						convertView = activity.inflater.inflate(R.layout.everychildsport, null);
					}
		
					//根据PA_item,获得它下面的运动数据
					TextView tv_type = (TextView) convertView.findViewById(R.id.tv_aplchilds_type);
					TextView tv_canbie = (TextView) convertView.findViewById(R.id.tv_aplchilds_canbie);
					TextView tv_foodName = (TextView) convertView.findViewById(R.id.tv_aplchilds_foodname);
					TextView tv_foodMount = (TextView) convertView.findViewById(R.id.tv_aplchilds_foodmount);
						
					// childPosition stays within this array because getChildrenCount returns the
					// size of the same day list.
					SportTrack[] record = everyData.get(groupPosition).toArray(new SportTrack[0]);
					SportTrack st = record[childPosition];
					// tv_type gets only a dark gray background and no text; the other three fields
					// show name, duration in minutes and amount.
					tv_type.setBackgroundColor(Color.DKGRAY);
					tv_canbie.setText(st.getSportName());
					tv_foodName.setText(st.getSportDuration()+"分钟");
					tv_foodMount.setText("运动量:"+st.getSportAmount());
						
					return convertView;
				}

				@Override
				public int getChildrenCount(int groupPosition) {
					return everyData.get(groupPosition).size();
				}

				@Override
				public Object getGroup(int groupPosition) {
					return groupPosition;
				}

				@Override
				public int getGroupCount() {
					return dayOfWeek.size();
				}

				@Override
				public long getGroupId(int groupPosition) {
					return groupPosition;
				}

				@Override
				public View getGroupView(int groupPosition, boolean isExpanded,
						View convertView, ViewGroup parent) {
					if (convertView == null){
						convertView = activity.inflater.inflate(R.layout.everygroupsport, null);
						// The background color is set only when a view is inflated; recycled views
						// keep the color they already have.
						convertView.setBackgroundColor(Color.parseColor("#ECF2FC"));
					}
						
					TextView tv_title = (TextView) convertView.findViewById(R.id.tv_everysport_type);
					tv_title.setTextColor(Color.parseColor("#0082C9"));
					tv_title.setTextSize(17);
					// The day value must be an integer string, otherwise parseInt throws
					// NumberFormatException while the row is drawn; Utils.parser receives the
					// parsed number.
					int i = Integer.parseInt(dayOfWeek.get(groupPosition));
					//将"day"字段的数据转换后显示出来
					tv_title.setText(Utils.parser(i));
					
					ImageView iv = (ImageView) convertView.findViewById(R.id.iv_everysport);
					Drawable bg = iv.getBackground();
					if(bg!=null)
					{
						// Switches the indicator drawable between expanded and collapsed states,
						// in the same way as the outer group view.
						if (isExpanded)
						{
							bg.setState(new int[]{ android.R.attr.state_enabled, android.R.attr.state_expanded }); 
						}else
						{
							bg.setState(new int[]{ android.R.attr.state_enabled });
						}
					}
						
					return convertView;
				}

				@Override
				public boolean isChildSelectable(int groupPosition, int childPosition) {
					return false;
				}
			};
		
			//设置适配器，并展开每天的数据列表
			elv.setGroupIndicator(null);
			elv.setAdapter(adapter);
			// Every day group is expanded after setAdapter, so all tracks of the week are visible
			// without tapping.
			for( int i = 0;i < dayOfWeek.size();i++){
				elv.expandGroup(i);
			}
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Always one child per group: the row holding the nested list for the whole entry.
			return 1;
		}

		/**
		 * PA标签
		 *  list<String>
		 */
		@Override
		public Object getGroup(int groupPosition) {
			return groupData.get(groupPosition);
			
		}

		@Override
		public int getGroupCount() {
			return groupData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			if (convertView == null){
				convertView = activity.inflater.inflate(R.layout.apl_groups, null);
			}
			
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_aplgroups_name);
			TextView tv_num = (TextView) convertView.findViewById(R.id.tv_aplgroups_num);
			
			// The label must contain '-' with at least six characters after it: four for the year,
			// then two for the week. Example: "7-201523" shows 2015年 23周. A label without '-'
			// is shown as it is.
			String []pid = activity.groupData.get(groupPosition).split("-");
			if (pid.length > 1){
				tv_name.setText(pid[1].substring(0, 4)+"年  "+pid[1].substring(4, 6)+"周");
			} else {
				tv_name.setText(activity.groupData.get(groupPosition));
			}
			tv_name.setTextColor(Color.parseColor("#000000"));
			// The count view is hidden, so the group row shows only the label.
			tv_num.setVisibility(View.GONE);
			
			ImageView im = (ImageView) convertView.findViewById(R.id.iv_aplitem_next);
			Drawable bg = im.getBackground();
			if(bg!=null)
			{
				if (isExpanded)
				{
					bg.setState(new int[]{ android.R.attr.state_enabled, android.R.attr.state_expanded }); 
				}else
				{
					bg.setState(new int[]{ android.R.attr.state_enabled });
				}
			}
			
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are the positions themselves, as returned by getGroupId and getChildId.
			return true;
		}
		
		
	}
}
