/*
 * Drives the chat screens end to end over a real XMPP exchange between two users. Before each
 * test, two fresh accounts are registered through Servers and the app's stored login is set to the
 * first. The app's XMPPService is then created, and its binder is registered with Robolectric so
 * every screen that binds the service gets this one. A separate Smack connection logs in as the
 * second account to act as the other phone. Each test acts on one side and waits with
 * Servers.until for the effect on the other. It reads the phone's side from the stanzas it
 * collects and the app's side from list adapters.
 */
package com.brarenia.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.RosterListActivity;
import com.brarenia.activity.RosterSearchActivity;
import com.brarenia.activity.RosterSubscribeActivity;
import com.brarenia.chat.chat.ChatConversationActivity;
import com.brarenia.chat.service.IXMPPRosterService;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.yymadult.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.PresenceTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat: the app's user (its own XMPPService, logged in with the stored account) and another user
 * on a second phone, a plain XMPP client, both registered with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Both accounts are registered with this password, and the app logs in with it from its
     * config.
     */
    private static final String PASSWORD = "secret1";
    private final Application app = RuntimeEnvironment.getApplication();
    private String me;
    private String other;
    /**
     * Kept so logOut destroys the same service instance whose binder was handed out to the
     * screens.
     */
    private ServiceController<XMPPService> service;
    private XMPPTCPConnection phone;
    /**
     * Filled from Smack's async listener thread while the tests read it on the main thread, hence
     * a copy-on-write list; the filter in logIn lets only messages and subscribe presences in.
     */
    private final List<Stanza> phoneGot = new CopyOnWriteArrayList<Stanza>();

    @Before
    public void logIn() throws Exception {
        Servers.start();
        // System.nanoTime in base 36 gives a short suffix, so runs against the same server pick
        // different usernames; for example, 1234567890 becomes kf12oi.
        String tag = Long.toString(System.nanoTime(), 36);
        me = "chatme" + tag;
        other = "chatother" + tag;
        Servers.account(me, PASSWORD);
        Servers.account(other, PASSWORD);
        // The login has to be in the app config before the service below is created, since the
        // service logs in with the stored account.
        App.getAppConfig().setUsername(me);
        App.getAppConfig().setPassword(PASSWORD);
        // The system's part: it creates the service on the first bind and hands every client its binder.
        service = Robolectric.buildService(XMPPService.class).create();
        // The service is bound by hand with an empty intent; the same binder goes to Robolectric
        // next and is wrapped for the test at the end.
        IBinder binder = service.get().onBind(new Intent());
        // From here on, a bindService for XMPPService inside the app receives this binder, so the
        // screens talk to the service created above instead of a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XMPPService.class), binder);
        // The phone uses the host and port the app itself is configured with, without TLS, so both
        // users meet on the same server.
        phone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain("localhost")
                .setHost(app.getString(R.string.chat_host)).setPort(Integer.parseInt(app.getString(R.string.chat_port)))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(other, PASSWORD).build());
        // a loaded machine answers slower than Smack's five seconds
        phone.setReplyTimeout(30000);
        // Accepting every subscription request automatically lets the app's add-friend request
        // complete without the phone having to act.
        Roster.getInstanceFor(phone).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        // The second lambda is the filter, so only messages and subscribe presences reach
        // phoneGot; other presence traffic stays out of the checks.
        phone.addAsyncStanzaListener(phoneGot::add, s -> s instanceof Message || PresenceTypeFilter.SUBSCRIBE.accept(s));
        // The listener and roster mode are set before connecting, so stanzas arriving right after
        // login are not missed.
        phone.connect().login();
        // The same binder the screens get, seen through its AIDL interface so the test can ask the
        // service directly.
        IXMPPRosterService chat = IXMPPRosterService.Stub.asInterface(binder);
        // Tests start only once the service reports its XMPP login is done; a failed call is
        // rethrown as an AssertionError, so it fails setup instead of being read as not yet
        // authenticated.
        Servers.until(() -> {
            try {
                return chat.isAuthenticated();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @After
    public void logOut() {
        // instantShutdown drops the socket without a graceful stream close, so teardown does not
        // wait on the server.
        phone.instantShutdown();
        // Runs the service's onDestroy, so each test gets the new service created in its own
        // logIn.
        service.destroy();
    }

    @Test
    public void aUserFoundBySearchIsAddedAndShowsInTheRoster() {
        // setup takes the roster screen through create, start and resume; the controller is kept
        // so the screen can be paused and resumed later to reload.
        ActivityController<RosterListActivity> rosterScreen = Robolectric.buildActivity(RosterListActivity.class).setup();
        RosterListActivity roster = rosterScreen.get();
        // The click only records the started intent; next takes it, and the search screen is built
        // from it by hand.
        roster.findViewById(R.id.gotoSearchBt).performClick();
        RosterSearchActivity search = Robolectric.buildActivity(RosterSearchActivity.class, next(roster)).setup().get();
        ListView found = search.getListView();
        // The search list's first load must finish before the typed search, so the check below
        // sees the search result and not that first load.
        Servers.until(() -> found.getAdapter().getCount() > 0);
        ((EditText) search.findViewById(R.id.chatterNameEt)).setText(other);
        search.findViewById(R.id.searchUserBt).performClick();
        // A single row named exactly as the other user shows the search matched that account.
        Servers.until(() -> found.getAdapter().getCount() == 1 && other.equals(name(row(found, 0))));
        row(found, 0).findViewById(R.id.addFriendBt).performClick();
        assertEquals(app.getString(R.string.request_sent), Servers.toast());

        // A stanza from the app user's bare JID reaching the phone is, given the filter, the
        // subscribe presence the add-friend button sent.
        Servers.until(() -> phoneGot.stream().anyMatch(s -> s.getFrom().asBareJid().toString().equals(me + "@localhost")));
        search.finish();
        ListView contacts = roster.getListView();
        // Each pause and resume makes the roster screen read its contacts again; this repeats
        // until the new contact is the only row.
        Servers.until(() -> {
            rosterScreen.pause().resume();
            return contacts.getAdapter().getCount() == 1;
        });
        assertEquals(other, name(row(contacts, 0)));
    }

    @Test
    public void aRequestReceivedIsAcceptedOnTheSubscribeScreen() throws Exception {
        // The phone asks first this time, so the app side has to show one waiting request.
        Roster.getInstanceFor(phone).createItemAndRequestSubscription(JidCreate.bareFrom(me + "@localhost"), me, null);
        ActivityController<RosterListActivity> rosterScreen = Robolectric.buildActivity(RosterListActivity.class).setup();
        RosterListActivity roster = rosterScreen.get();
        TextView waiting = roster.findViewById(R.id.rosterSubscribingNumTv);
        // The roster screen's count label reads (1) once the pending request has arrived; resuming
        // refreshes it.
        Servers.until(() -> {
            rosterScreen.pause().resume();
            return "(1)".equals(waiting.getText().toString());
        });
        roster.findViewById(R.id.rosterSubscribeBt).performClick();
        RosterSubscribeActivity requests = Robolectric.buildActivity(RosterSubscribeActivity.class, next(roster)).setup().get();
        // Row 0 is the only request, the one from the other user.
        View request = row(requests.getListView(), 0);
        assertEquals(other, name(request));
        request.findViewById(R.id.agreeBt).performClick();
        assertEquals(app.getString(R.string.request_sent), Servers.toast());
        // The row is built again from the adapter to see its state after the tap, where the added
        // label now shows.
        assertEquals(View.VISIBLE, row(requests.getListView(), 0).findViewById(R.id.addedTv).getVisibility());

        Roster phoneRoster = Roster.getInstanceFor(phone);
        BareJid mine = JidCreate.bareFrom(me + "@localhost");
        // Both directions must end up set on the phone's roster: the phone subscribed to the app's
        // user, and the app's user subscribed to the phone.
        Servers.until(() -> phoneRoster.iAmSubscribedTo(mine) && phoneRoster.isSubscribedToMyPresence(mine));
        requests.finish();
        ListView contacts = roster.getListView();
        Servers.until(() -> {
            rosterScreen.pause().resume();
            return contacts.getAdapter().getCount() == 1;
        });
        assertEquals(other, name(row(contacts, 0)));
        // Once the request is accepted none is waiting, so the count label is emptied.
        assertEquals("", waiting.getText().toString());
    }

    @Test
    public void messagesGoBothWaysInTheConversation() throws Exception {
        // As a row of the roster list opens it.
        Intent open = new Intent(app, ChatConversationActivity.class).setData(Uri.parse(other + "@localhost"))
                .putExtra(ChatConversationActivity.INTENT_EXTRA_USERNAME, other + "@localhost");
        // The data URI and the username extra both carry the other user's full JID.
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, open).setup().get();
        EditText box = chat.findViewById(R.id.messageEt);
        box.setText("hello there");
        chat.findViewById(R.id.sendBt).performClick();
        // An emptied input box shows the screen took the message.
        assertEquals("", box.getText().toString());
        // The phone must receive a message whose body is exactly what was typed.
        Servers.until(() -> phoneGot.stream().anyMatch(s -> MessageWithBodiesFilter.INSTANCE.accept(s)
                && "hello there".equals(((Message) s).getBody())));

        // The phone replies with a chat-type message addressed to the app user's bare JID.
        phone.sendStanza(phone.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(me + "@localhost"))
                .ofType(Message.Type.chat).setBody("hi back").build());
        ListView lines = chat.findViewById(R.id.chatLv);
        // Two lines means the sent message and the reply, in that order.
        Servers.until(() -> lines.getAdapter().getCount() == 2);
        // The app labels its own lines with 我 and the other's with their username, each followed
        // by a colon and a space.
        assertEquals("我: hello there", lines.getAdapter().getItem(0));
        assertEquals(other + ": hi back", lines.getAdapter().getItem(1));
    }

    /**
     * Builds a fresh row view from the adapter with no view to recycle, so it reflects the data at
     * call time even before the list lays out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.nameTv)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns from its queue, so each call sees the next started
     * activity.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
