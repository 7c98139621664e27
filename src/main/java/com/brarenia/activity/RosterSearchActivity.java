/*
 * Searches for users by the name typed into chatterNameEt and lists the matches with an add-friend
 * button. UserListAdapter sends the search and fills its own list through UserListResponseHandler.
 * Add-friend taps use serviceAdapter, which RosterSearchServiceConnection sets once the XMPP
 * service is bound. The service is bound in onStart and unbound in onStop, using the intent and
 * connection created in onCreate.
 */
package com.brarenia.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.yymadult.R;

public class RosterSearchActivity extends ListActivity implements
		View.OnClickListener {
	UserListAdapter listAdapter = new UserListAdapter(this);
	/**
	 * Null until the service connects; AddFriendClickListener checks for null and for
	 * authentication before using it.
	 */
	public XMPPRosterServiceAdapter serviceAdapter;
	private ServiceConnection xmppServiceConnection;
	private Intent xmppServiceIntent;
	
	EditText chatterNameEt; 
	Button searchUserBt;
	Button backBt;
	
	/**
	 * Avatar options for search results: memory and disk caching, with corners rounded by 20
	 * pixels.
	 */
	DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(20)).build();
	/** Register the XMPP service and create an intent and connection object. */
	private void registerXMPPService() {

		xmppServiceIntent = new Intent(this, XMPPService.class);
		xmppServiceIntent.setAction("com.brarenia.XMPPSERVICE");
		xmppServiceConnection = new RosterSearchServiceConnection(this);
	}

	/** Binds this activity to the service. */
	private void bindXMPPService() {

		bindService(xmppServiceIntent, xmppServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/** Unbinds this activity to the service. */
	private void unbindXMPPService() {

		try {
			// unbindService throws IllegalArgumentException when the service is not bound; the
			// stack trace is printed and the method returns.
			unbindService(xmppServiceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBt :
			finish();
			break ;
		case R.id.searchUserBt:
			// Starts a new search with the field's current text; the list updates when the reply
			// arrives.
			listAdapter.refresh();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roster_search);
		// Must come before the listener setup and refresh below, which read the injected fields.
		ButterKnife.inject(this) ;
		searchUserBt.setOnClickListener(this);
		backBt.setOnClickListener(this);
		// Runs a first search with whatever text the field starts with.
		listAdapter.refresh();
		setListAdapter(listAdapter);
		// Creates the intent and connection before onStart, which binds with them.
		registerXMPPService();		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		bindXMPPService();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unbindXMPPService();
	}
}
