/*
 * Shows the current user's membership codes, fetched from the server as a JSON array, and lets the
 * user activate a code or give it to another user. onCreate binds the list view, initData builds
 * the shared dialog, adapter and list, and only then is the adapter attached and the download
 * started. Row buttons record the tapped row in currentIndex. The confirmation dialogs and
 * zhuanzeng read that row, and after a successful request the row is marked activated and the list
 * redrawn.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bbs.activity.FriendWeiBoActivity;
import com.brarenia.bean.VipAccount;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.view.BrareniaDialog.Builder;
import com.brarenia.yymadult.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护会员码
 */
public class VipAccountActivity extends BaseActivity {
	
	/**
	 * One progress dialog is shared by the load request and every activate or transfer request;
	 * each request shows it in onStart and dismisses it in onFinish.
	 */
	ProgressDialog pd = null;
	private ListView lv_VipAccount = null;
	LayoutInflater inflater = null;
	VipAccountAdapter adapter = null;
	/**
	 * Replaced as a whole after a successful load; the adapter reads this field on every call, so
	 * it sees the new list after notifyDataSetChanged.
	 */
	List<VipAccount> list = null;
	/**
	 * Stays -1 until a row button is tapped; jihuo, onActivityResult and zhuanzeng all index list
	 * with it.
	 */
	int currentIndex = -1; 
	SimpleDateFormat sdf;
	private String to_uid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipaccount);
		showView();
		controlSystem();
	}
	
	/**
	 * 控制系统
	 */
	private void controlSystem(){
		// Must run before setAdapter and the download, since the adapter, list and progress dialog
		// are all created here and would otherwise still be null.
		initData();
		lv_VipAccount.setAdapter(adapter);
		downAccountData();
	}
	
	private void downAccountData(){
		pd.setMessage("正在获取会员码账号信息,请稍后...");
		// Cancelling the loading dialog, for example with the back key, closes the whole screen
		// rather than leaving it empty.
		pd.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				pd.dismiss();
				finish();
			}
		});
		NetEngine.getVipInfo("" + appConfig.getUid(), new AsyncHttpResponseHandler() {
			// Each array element must have all six keys as strings; any missing key throws
			// JSONException, which onSuccess catches, so the earlier list stays shown.
			private List<VipAccount> getJSONData(String insf) throws JSONException {
				List<VipAccount> list = new ArrayList<VipAccount>();
				JSONArray array = new JSONArray(insf);
				for(int i=0 ;i<array.length();i++){
					VipAccount vipAccount = new VipAccount();
					JSONObject obj = array.getJSONObject(i);
					vipAccount.code = obj.getString("membership_number");
					vipAccount.status = obj.getString("status");
					vipAccount.time = obj.getString("available_time");
					vipAccount.unit = obj.getString("unit");
					vipAccount.use_time = obj.getString("use_time");
					vipAccount.type = obj.getString("membership_type");
					list.add(vipAccount);
				}
				
				return list;
			};
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				System.out.println("arg1:" + arg1);
				MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}
			@Override
			public void onStart() {
				super.onStart();
				pd.show();
			}
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					list = getJSONData(arg0);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), "获取会员码账号信息失败", Toast.LENGTH_SHORT);
				}
			}
		});
	}
	
	private void initData(){
		pd = new ProgressDialog(this);
		inflater = getLayoutInflater();
		adapter = new VipAccountAdapter();
		list = new ArrayList<VipAccount>();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
	}
	/**
	 * Binds one VipAccount per row and wires the give-away and activate buttons to the row's
	 * position.
	 */
	final class VipAccountAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the VipAccount.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows are reused as they are, so every view's text and button state is set
			// again below.
			if(view == null)
				view = inflater.inflate(R.layout.vip_item, null);
			final VipAccount obj = list.get(position);
			TextView goumaishijian = (TextView) view.findViewById(R.id.tv_goumaishijian);
			TextView huiyuanma = (TextView) view.findViewById(R.id.tv_huiyuanma);
			TextView shiyongzhouqi = (TextView) view.findViewById(R.id.tv_shiyongzhouqi);
			Button btn_zengsong = (Button) view.findViewById(R.id.btn_zengsong);
			Button btn_jihuo = (Button) view.findViewById(R.id.btn_jihuo);
			Button btn_yijihuo = (Button) view.findViewById(R.id.btn_yijihuo);
			
			// Skips the literal text "null"; otherwise seconds become milliseconds by appending
			// three zeros, so "1500000000" becomes 1500000000000.
			if(!"null".equals(obj.use_time)){
				goumaishijian.setText("购买时间:" + sdf.format(new Date(Long.parseLong(obj.use_time + "000"))));
			} else {
				goumaishijian.setText("");
			}
			huiyuanma.setText(obj.code);
			shiyongzhouqi.setText(obj.time + obj.unit);
			
			// Only the remainder counts: status "4" gives 4 % 3 = 1 and shows the give-away and
			// activate buttons. A remainder of 2 leaves the visibility the view already had.
			switch (Integer.parseInt(obj.status) % 3) {
			case 0://已激活
				btn_zengsong.setVisibility(View.GONE);
				btn_jihuo.setVisibility(View.GONE);
				btn_yijihuo.setVisibility(View.VISIBLE);
				break;
			case 1://未激活
				btn_zengsong.setVisibility(View.VISIBLE);
				btn_jihuo.setVisibility(View.VISIBLE);
				btn_yijihuo.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			btn_zengsong.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(VipAccountActivity.this, FriendWeiBoActivity.class);
					intent.putExtra("from", "vipaccount");
					// Recorded before leaving so onActivityResult knows which code the chosen user
					// should receive; 555 is the request code checked there.
					currentIndex = position;
					startActivityForResult(intent, 555);
					overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
				}
			});
			btn_jihuo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					currentIndex = position;
					jihuo(position);
				}
			});
			return view;
		}
	}
	final void jihuo(int position){
		// Builds the message from currentIndex, which the click handler set to this same position
		// just before the call.
		new Builder(this).setIcon(R.drawable.tips).setTitle("温馨提醒").setMessage("确定激活 会员码 ("+ list.get(currentIndex).code +")")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Activation uses the same request as a transfer, with an empty uid.
				zhuanzeng("");
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}

	/**
	 * 初始化控件
	 */
	private void showView() {
		lv_VipAccount = (ListView) findViewById(R.id.lv_vipaccount);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Handles only the friend picker started with request code 555 that returned RESULT_OK.
		// The result's "name" is shown in the prompt and its "uid" is sent as the recipient.
		if(requestCode == 555 && resultCode == RESULT_OK){
			new Builder(this).setIcon(R.drawable.tips).setTitle("温馨提醒").setMessage("确定要将 会员码 ("+ list.get(currentIndex).code +") 转赠给用户" + data.getStringExtra("name"))
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					zhuanzeng(data.getStringExtra("uid"));
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setCancelable(false).show();
		}
	}

	/**
	 * Sends the current user's uid, the code at currentIndex and the recipient uid. Only a reply
	 * of exactly "[true]" counts as success.
	 */
	protected void zhuanzeng(String uid) {
		NetEngine.activateMembershipCode("" + appConfig.getUid(), list.get(currentIndex).code, uid, new AsyncHttpResponseHandler(){
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				System.out.println("操作结果:" + arg1);
				MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}
			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在执行，请稍后...");
				pd.show();
			}
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				System.out.println("操作结果:" + arg0);
				if("[true]".equals(arg0)){
					// Status "0" makes the redrawn row hide both action buttons and show the
					// activated one.
					list.get(currentIndex).status = "0";
					adapter.notifyDataSetChanged();
					MyToast.toast(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT);
				} else {
					MyToast.toast(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT);
				}
			}
		});
	}
}
