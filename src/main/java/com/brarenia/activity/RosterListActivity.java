/*
 * Lists the user's roster contacts from the roster content provider and shows how many
 * subscription requests are pending, with links to the search and subscription screens.
 * RosterListAdapter reads and renders mRosterList, while the row listeners call back into
 * startChatActivity and mServiceAdapter. The service intent and connection are built once in
 * onCreate; the service is bound in onResume and unbound in onPause. RosterListServiceConnection
 * fills mServiceAdapter once binding completes. Each resume re-queries both the pending count and
 * the contact rows, so changes made on other screens show up.
 */
package com.brarenia.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.chat.ChatConversationActivity;
import com.brarenia.chat.data.RosterProvider;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows roster entries outside the "brarenia_subscribe_in" group, plus a count of pending entries
 * in that group next to the subscribe button.
 */
public class RosterListActivity extends ListActivity implements View.OnClickListener {
	private static final String TAG = "activity.RosterListActivity";
	/**
	 * Avatars are cached in memory and on disk; PictureResponseHandler uses these options for
	 * every roster row.
	 */
	DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).build();
	/**
	 * The adapter keeps a back-reference to this activity and works directly on mRosterList.
	 */
	RosterListAdapter mListAdapter = new RosterListAdapter(this);
	/**
	 * Null until the first onServiceConnected; the delete-contact action reaches the roster
	 * service through it.
	 */
	XMPPRosterServiceAdapter mServiceAdapter;
	/** A reference to our {@link android.content.ServiceConnection}. */
	private ServiceConnection mXmppServiceConnection;
	/** A reference to the {@link android.content.Intent} of the service. */
	private Intent mXmppServiceIntent;

	/**
	 * Each entry maps "jid" and "alias" to one contact row's values, and RosterListAdapter.refresh
	 * rebuilds the whole list from scratch.
	 */
	List<HashMap<String, String>> mRosterList = new ArrayList<HashMap<String, String>>();
	Button backBt;
	LinearLayout gotoSearchBt;
	LinearLayout rosterSubscribeBt;
	TextView rosterSubscribingNumTv;

	/**
	 * Projection for the contact query; refresh reads the jid and alias columns from it.
	 */
	static final String[] ROSTER_QUERY = new String[] {
			"_id", "jid",
			"alias", "status_mode",
			"status_message" };

	/**
	 * Register the XMPP service and create an intent and connection
	 * object.
	 */
	private void registerXMPPService() {
		Log.i(TAG, "called startXMPPService()");
		mXmppServiceIntent = new Intent(this, XMPPService.class);
		mXmppServiceIntent.setAction("com.brarenia.XMPPSERVICE");
		mXmppServiceConnection = new RosterListServiceConnection(this);
	}

	/** Binds this activity to the service. */
	private void bindXMPPService() {
		bindService(mXmppServiceIntent, mXmppServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/** Unbinds this activity to the service. */
	private void unbindXMPPService() {
		try {
			// If the service is not bound, unbindService throws IllegalArgumentException; that
			// case is only logged.
			unbindService(mXmppServiceConnection);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Service wasn't bound!");
		}
	}

	@Override
	public void onClick(View v) {
		// The three ids are the views wired to this listener in onCreate; a click from any other
		// view does nothing.
		switch (v.getId()) {
		case R.id.backBt:
			finish();
			break;
		case R.id.gotoSearchBt:
			Intent intent = new Intent(RosterListActivity.this,
					RosterSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.rosterSubscribeBt:
			Intent intent1 = new Intent(RosterListActivity.this,
					RosterSubscribeActivity.class);
			startActivity(intent1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roster_list);
		// Injection must come before the setOnClickListener calls below, which would otherwise hit
		// null fields.
		ButterKnife.inject(this);
		// Creates the intent and connection that the bind in onResume needs.
		registerXMPPService();
		// Fills mRosterList before the adapter is attached, so the first layout already has rows.
		mListAdapter.refresh();
		setListAdapter(mListAdapter);

		backBt.setOnClickListener(this);
		gotoSearchBt.setOnClickListener(this);
		rosterSubscribeBt.setOnClickListener(this);
	}
	
	protected void onPause() {
		super.onPause();
		unbindXMPPService();
	}
	
	protected void onResume() {
		super.onResume();
		// Binding is asynchronous, so mServiceAdapter is set later by the connection callback, not
		// by the time this call returns.
		bindXMPPService();
		refreshSubscribingNum();
		// refresh only rewrites the list; notifyDataSetChanged makes the ListView redraw from it.
		mListAdapter.refresh();
		mListAdapter.notifyDataSetChanged();
	}
	private void refreshSubscribingNum() {
		// Projection "1" only counts rows. Pending entries are rows in "brarenia_subscribe_in" with
		// status_mode 0. Three such rows show "(3)"; none clears the text.
		Cursor subscribingCursor = this.getContentResolver().query(
				RosterProvider.CONTENT_URI, new String[] { "1" },
				"roster_group = ? and status_mode = 0",
				new String[] { "brarenia_subscribe_in" },null);
		if(subscribingCursor.getCount() != 0) {
			rosterSubscribingNumTv.setText("("+subscribingCursor.getCount()+")");
		} else {
			rosterSubscribingNumTv.setText("");
		}
		subscribingCursor.close();
	}
	/**
	 * Starts the chat screen with the conversant as intent data, CurrentUser as the username extra
	 * and the picture path under "picture". A null Message adds no message extra.
	 */
	public void startChatActivity(String conversant,String CurrentUser,String Message,String CurrentUserPicture) {
		Intent chatIntent = new Intent(this, ChatConversationActivity.class);
		chatIntent.setData(Uri.parse(conversant));
		chatIntent.putExtra(ChatConversationActivity.INTENT_EXTRA_USERNAME, CurrentUser);
		if (Message != null)
			chatIntent.putExtra(ChatConversationActivity.INTENT_EXTRA_MESSAGE, Message);
		chatIntent.putExtra("picture", CurrentUserPicture);
		startActivity(chatIntent);
	}

}
