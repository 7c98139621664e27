package com.brarenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.brarenia.stub.Backend;
import com.brarenia.stub.ChatServer;
import com.brarenia.yymadult.R;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the stand-in servers on the ports of the app's own settings, and waits for their answers. */
public final class Servers {

    private Servers() {
    }

    public static void start() {
        Context app = RuntimeEnvironment.getApplication();
        Backend.start(Uri.parse(app.getString(R.string.server_host)).getPort());
        try {
            ChatServer.start(Integer.parseInt(app.getString(R.string.chat_port)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
