/*
 * Draws sporters as tappable markers and shows a two-part popup for the tapped one. The first part
 * is an info bubble with avatar, name and PaName; the second is an action bubble that opens a chat
 * with a friend or sends a friend request. onTap(int) builds both bubbles and records the tapped
 * user in shared fields, which the click listener created in the constructor then reads. A tap
 * elsewhere on the map hides the popup.
 */
package com.brarenia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brarenia.App;
import com.brarenia.chat.chat.ChatConversationActivity;
import com.brarenia.database.Friend;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

class SporterOverlay extends ItemizedOverlay<SporterOverlayItem> {

	public List<SporterOverlayItem> mGeoList = new ArrayList<SporterOverlayItem>();
	/**
	 * Created once in the constructor and reused for every tap.
	 */
	PopupOverlay pop = null;

	private Context mContext = null;
	final SportMapActivity activity;
	/**
	 * picture, isFriend and username hold the most recent tap, so the popup listener acts on
	 * whichever sporter was tapped last.
	 */
	String picture;
	boolean isFriend;
	String username;
	DisplayImageOptions mOptions;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param marker 定位图标
	 * @param context
	 * @param view 地图view
	 */
	public SporterOverlay(final SportMapActivity activity, Drawable marker,
			Context context, MapView view) {
		super(marker, view);
		this.activity = activity;
		this.mContext = context;
		// Avatars are cached both in memory and on disk by the image loader.
		this.mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// 创建 点击弹出泡泡图
		pop = new PopupOverlay(view, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				switch (index) {
				// Index 1 is the action bubble placed in bitMaps[1] by onTap; other indexes do
				// nothing.
				case 1:
					if (isFriend) {
						Intent intent = new Intent(activity,
								ChatConversationActivity.class);
						intent.putExtra("name", username);
						activity.startActivity(intent);
					} else {
						// Without a connected and authenticated adapter, the click is ignored
						// without any message.
						if (activity.serviceAdapter != null
								&& activity.serviceAdapter.isAuthenticated()) {
							boolean sent = false;
							try {
								activity.serviceAdapter.addRosterItem(username
										+ "@localhost", username, "brarenia");
								sent = true;
							} catch (RemoteException e) {
							}
							// A RemoteException leaves sent false, so the failure toast is shown.
							MyToast.toast(activity, sent ? R.string.request_sent
									: R.string.request_sending_failed, Toast.LENGTH_SHORT);
						}
					}
					break;
				}
			}
		});
	}

	@Override
	protected boolean onTap(int i) {
		Bitmap[] bitMaps = new Bitmap[2];
		LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.map_bubble1, null, false);
		ImageView avatarIv = (ImageView) ll.findViewById(R.id.avatarIv);
		SporterOverlayItem item = (SporterOverlayItem) getItem(i);
		picture = item.getImagePath();
		if (!picture.startsWith("http://"))
			picture = NetEngine.HOST + picture;
		App.imageLoader.displayImage(picture, avatarIv, mOptions);
		((TextView) ll.findViewById(R.id.nameTv)).setText(item.getName());
		this.username = item.getName();
		((TextView) ll.findViewById(R.id.paNameTv))
				.setText(item.getPaName());

		ll.setDrawingCacheEnabled(true);
		// measure(0, 0) measures without constraints; the height is then forced to 60 dp and the
		// drawing cache is captured as the bubble bitmap.
		ll.measure(0, 0);
		ll.layout(0, 0, ll.getMeasuredWidth(), Utils.dp2px(mContext, 60));
		ll.buildDrawingCache();

		bitMaps[0] = ll.getDrawingCache();

		ll = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.map_bubble2, null, false);
		TextView operationTv = (TextView) ll.findViewById(R.id.operation_tv);
		// The username is used as the friend table's id; a found row makes the action a chat, and
		// no row makes it a friend request.
		Friend f = (Friend) activity.getHelper().getFriendDao().queryForId(username);
		if (f != null) {
			isFriend = true;
			operationTv.setText("聊天");
		} else {
			isFriend = false;
			operationTv.setText("加为好友");
		}

		ll.setDrawingCacheEnabled(true);
		ll.measure(0, 0);
		ll.layout(0, 0, ll.getMeasuredWidth(), Utils.dp2px(mContext, 60));
		ll.buildDrawingCache();

		bitMaps[1] = ll.getDrawingCache();
		// The popup is drawn 20 dp above the item's point.
		pop.showPopup(bitMaps, getItem(i).getPoint(), Utils.dp2px(mContext, 20));
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		if (pop != null) {
			pop.hidePop();
		}
		// Returns false instead of claiming the tap after hiding the popup.
		super.onTap(pt, mMapView);
		return false;
	}
}
