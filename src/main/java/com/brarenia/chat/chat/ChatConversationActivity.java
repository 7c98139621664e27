/*
 * Shows the stored messages with one user and sends new ones. The list is rebuilt from the
 * database on each start and whenever XMPPService broadcasts ACTION_CHAT. Sending goes through the
 * roster service that onStart binds, and a sent message appears only after the service stores it
 * and broadcasts. onStart and onStop pair the bind with the unbind, and the receiver's
 * registration with its removal.
 */
package com.brarenia.chat.chat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarenia.activity.BaseActivity;
import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.service.IXMPPRosterService;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.database.Chat;
import com.brarenia.database.Friend;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * The conversation with one user: the stored Chat rows with them, oldest first, and a box whose
 * text is sent through XMPPService. The user comes under INTENT_EXTRA_USERNAME, as a jid
 * ("bob@localhost") or a user name ("bob"); INTENT_EXTRA_MESSAGE, if given, fills the box.
 */
public class ChatConversationActivity extends BaseActivity implements View.OnClickListener {
	public static final String INTENT_EXTRA_USERNAME = "name";
	public static final String INTENT_EXTRA_MESSAGE = "message";

	/**
	 * jid is the full address used to send. name is its part before @, shown at the top and used
	 * to find the stored rows.
	 */
	String jid;
	String name;
	XMPPRosterServiceAdapter serviceAdapter;
	ArrayAdapter<String> listAdapter;
	EditText messageEt;

	private ServiceConnection xmppServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Until this runs the adapter is null, and a send tried in that window is reported as
			// failed.
			serviceAdapter = new XMPPRosterServiceAdapter(IXMPPRosterService.Stub.asInterface(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
		}
	};

	/** A message was stored by XMPPService: reloads the list. */
	private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_conversation);
		String user = getIntent().getStringExtra(INTENT_EXTRA_USERNAME);
		// "bob" becomes "bob@" plus NetEngine.CHAT_HOST_NAME, while "bob@localhost" is kept as it
		// is, so name is "bob" either way.
		jid = user.contains("@") ? user : user + "@" + NetEngine.CHAT_HOST_NAME;
		name = jid.substring(0, jid.indexOf("@"));
		((TextView) findViewById(R.id.nameTv)).setText(name);
		messageEt = (EditText) findViewById(R.id.messageEt);
		if (getIntent().hasExtra(INTENT_EXTRA_MESSAGE))
			messageEt.setText(getIntent().getStringExtra(INTENT_EXTRA_MESSAGE));
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.chatLv)).setAdapter(listAdapter);
		findViewById(R.id.backBt).setOnClickListener(this);
		findViewById(R.id.sendBt).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, XMPPService.class);
		intent.setAction("com.brarenia.XMPPSERVICE");
		bindService(intent, xmppServiceConnection, Context.BIND_AUTO_CREATE);
		LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver,
				new IntentFilter(XMPPService.ACTION_CHAT));
		// Reloads here as well, so messages stored while the screen was stopped, when no receiver
		// was registered, still appear.
		refresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Undoes both steps of onStart, so no reload runs while the screen is stopped.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
		unbindService(xmppServiceConnection);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBt:
			finish();
			break;
		case R.id.sendBt:
			String text = messageEt.getText().toString();
			// An empty box sends nothing and shows no message.
			if (text.length() == 0)
				break;
			boolean sent = false;
			try {
				if (serviceAdapter != null) {
					serviceAdapter.sendMessage(jid, text);
					sent = true;
				}
			} catch (RemoteException e) {
			}
			// The text is cleared only after the service accepted it. On a RemoteException, or
			// while the service is unbound, the text stays in the box for another try.
			if (sent)
				messageEt.setText("");
			else
				MyToast.toast(this, "发送失败", Toast.LENGTH_SHORT);
			break;
		}
	}

	void refresh() {
		listAdapter.clear();
		// Rows are matched on friend_id against a Friend built from name alone. Each line reads
		// "我" or the name, then a colon and the text.
		for (Chat chat : getHelper().getChatDao().queryForEq("friend_id", new Friend(name, null, null)))
			listAdapter.add((chat.isFromMe() ? "我" : name) + ": " + chat.getMessage());
	}
}
