/*
 * Shows incoming friend requests from the local roster content provider and lets the user accept
 * them through a bound XMPP service. refresh copies matching provider rows into mRosterList, and
 * the adapter reads that list directly for counts and row data, so the two share that state. The
 * service is bound in onStart and unbound in onStop, and mServiceAdapter is filled only once the
 * binding connects. Accepting a pending request makes two service calls, then reloads the list
 * from the provider and redraws it. Each row fetches its avatar asynchronously by alias.
 */
package com.brarenia.activity;

import android.annotation.TargetApi;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brarenia.App;
import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.data.RosterProvider;
import com.brarenia.chat.service.IXMPPRosterService;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Activity to manage request/invitations from friend. **/
public class RosterSubscribeActivity extends ListActivity implements OnClickListener {

    /**
     * Null until onServiceConnected runs, and set only there; the agree handler treats null as a
     * failed send.
     */
    public XMPPRosterServiceAdapter mServiceAdapter;
    /**
     * Filled only by the adapter's refresh, which clears it first; each map holds the jid, alias
     * and status_mode strings of one provider row.
     */
    List<HashMap<String, String>> mRosterList = new ArrayList<HashMap<String, String>>();
    Button backBt;

    /**
     * Built in a field initializer with the activity itself, so the adapter can reach mRosterList
     * and mServiceAdapter through that back reference.
     */
    RosterListAdapter listAdapter = new RosterListAdapter(this);
    private Intent mXmppServiceIntent;
    private ServiceConnection mXmppServiceConnection;
    /**
     * Avatar display options that keep loaded images in memory and on disk, shared by every row.
     */
    DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

    /**
     * Projection for the roster query; refresh reads jid, alias and status_mode by column name.
     */
    static final String[] ROSTER_QUERY = new String[] { "_id", "jid", "alias", "status_mode" };

    private void bindXMPPService() {
        // BIND_AUTO_CREATE starts the service if needed; registerXMPPService must have run first,
        // which onCreate does before onStart is reached.
        bindService(mXmppServiceIntent, mXmppServiceConnection, Context.BIND_AUTO_CREATE);

    }

    private void registerXMPPService() {
        // Builds the intent and the connection once, so bind and unbind work on the same
        // connection object.
        mXmppServiceIntent = new Intent(this, XMPPService.class);
        mXmppServiceIntent.setAction("com.brarenia.XMPPSERVICE");
        mXmppServiceConnection = new ServiceConnection() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onServiceConnected(ComponentName className, IBinder service) {
                // Wraps the remote binder; until this runs, accept clicks report failure.
                mServiceAdapter = new XMPPRosterServiceAdapter(IXMPPRosterService.Stub.asInterface(service));
            }

            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    private void unbindXMPPService() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, so
            // the exception is logged instead of ending onStop with a crash.
            unbindService(mXmppServiceConnection);
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBt:
            finish();
            break;
        case R.id.searchUserBt:
            listAdapter.refresh();
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roster_subscribe);
        ButterKnife.inject(this);
        backBt = (Button) findViewById(R.id.backBt);
        // Loads rows before attaching the adapter so the first layout already has the data.
        listAdapter.refresh();
        setListAdapter(listAdapter);
        registerXMPPService();
        backBt.setOnClickListener(this);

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

    static class RosterListAdapter extends BaseAdapter {
        final RosterSubscribeActivity activity;

        RosterListAdapter(RosterSubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.mRosterList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.mRosterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final String jid;
            final String alias;
            // Inflates and caches child views only for fresh rows; recycled views reuse the holder
            // stored as their tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.chat_list_item, null);
                holder = new ViewHolder(this);
                holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatarIv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);

                holder.messageTv = (TextView) convertView.findViewById(R.id.messageTv);
                holder.addedTv = (TextView) convertView.findViewById(R.id.addedTv);
                holder.agreeBt = (Button) convertView.findViewById(R.id.agreeBt);
                holder.ignoreBt = (Button) convertView.findViewById(R.id.ignoreBt);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, String> rosterItem = activity.mRosterList.get(position);
            jid = rosterItem.get("jid");
            alias = rosterItem.get("alias");
            holder.nameTv.setText(alias);
            // Tags the image view with this row's alias so the async avatar callback can tell
            // whether the view was recycled for another row in the meantime.
            holder.avatarIv.setTag(alias);
            // The avatar is looked up by the alias
            NetEngine.getPicByUname(alias, new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, JSONObject response) {
                    super.onSuccess(statusCode, response);
                    // Compares by reference: a recycled view carries a different alias object, so
                    // a late response for the old row is dropped instead of overwriting the new
                    // avatar.
                    if (holder.avatarIv.getTag() != alias) {
                        return;
                    }

                    try {
                        // 展示图片
                        holder.picture = response.getString("picture");
                        // The picture value is a path appended to NetEngine.HOST to form the image
                        // URL.
                        App.imageLoader.displayImage(NetEngine.HOST+holder.picture, holder.avatarIv,
        						activity.mOptions);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                };
            });
            // status_mode comes back as a string; 0 shows the accept and ignore buttons, 1 shows
            // the added label, and any other value leaves visibility as the recycled view had it.
            int status_mode = Integer.parseInt(rosterItem.get("status_mode"));
            switch (status_mode) {
            case 0:
                // Coming invitation
                holder.agreeBt.setVisibility(View.VISIBLE);
                holder.ignoreBt.setVisibility(View.VISIBLE);
                holder.addedTv.setVisibility(View.GONE);
                holder.agreeBt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean sent = false;
                        try {
                            // Throwing here sends a not-yet-connected service down the same catch
                            // path, so sent stays false and the failure toast is shown.
                            if (activity.mServiceAdapter == null) {
                                throw new RemoteException();
                            }
                            // Accepts the subscription first, then adds the user under the given
                            // group; if the first call throws, the second is skipped.
                            activity.mServiceAdapter.subscribedUser(jid);
                            activity.mServiceAdapter.addRosterItem(jid, alias, "brarenia");
                            sent = true;
                        } catch (RemoteException e) {

                        }
                        MyToast.toast(activity, sent ? R.string.request_sent : R.string.request_sending_failed,
                                Toast.LENGTH_SHORT);
                        // Reloads from the provider so the accepted row can show its new status,
                        // then redraws the list.
                        refresh();
                        notifyDataSetChanged();
                    }
                });
                break;

            case 1:
                // Invitation added
                holder.agreeBt.setVisibility(View.GONE);
                holder.ignoreBt.setVisibility(View.GONE);
                holder.addedTv.setVisibility(View.VISIBLE);
                break;
            }

            return convertView;
        }

        static class ViewHolder {
            /**
             * Last avatar path received for this row.
             */
            public String picture;

            final RosterListAdapter adapter;

            public TextView addedTv;

            public TextView messageTv;

            public TextView nameTv;

            public ImageView avatarIv;

            public Button ignoreBt;

            public Button agreeBt;

            ViewHolder(RosterListAdapter adapter) {
                this.adapter = adapter;
            }
        }

        public void refresh() {
            // Clearing first makes repeated calls replace rows rather than append them.
            activity.mRosterList.clear();
            // Only rows in group "brarenia_subscribe_in", ordered by status_mode ascending, so
            // pending requests (0) list before added ones (1).
            Cursor cursor = activity.getContentResolver().query(RosterProvider.CONTENT_URI, ROSTER_QUERY,
                    "roster_group = ?", new String[] { "brarenia_subscribe_in" },
                    "status_mode");
            while (cursor.moveToNext()) {
                HashMap<String, String> roster = new HashMap<String, String>();
                roster.put("jid", cursor.getString(cursor.getColumnIndex("jid")));
                roster.put("alias", cursor.getString(cursor.getColumnIndex("alias")));
                roster.put("status_mode",
                        cursor.getString(cursor.getColumnIndex("status_mode")));
                activity.mRosterList.add(roster);
            }
            // Closed after every row is copied into maps, so the adapter never holds the cursor.
            cursor.close();
        }
    }

}
