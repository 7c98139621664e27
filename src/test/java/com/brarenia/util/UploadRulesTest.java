/*
 * Drives the new-consultation screen of the signed-in app to attach either a microphone recording
 * or a gallery photo, then submits the question. It then downloads the file the backend stored
 * with that question and compares it with the file the app wrote locally. Each test opens the
 * screen through askScreen and finishes through ask, which reads the stored file's path from the
 * user's consultation list. Setup and teardown reset the database and the stub backend around
 * every test, and teardown also removes the fake microphone.
 */
package com.brarenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TabHost;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.consult.AskFinishActivity;
import com.brarenia.consult.NewConsultionFragment;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.stub.Backend;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Files the app makes and uploads with a question: a recorded MP3 and a scaled photo arrive at the backend byte for byte. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    /**
     * The activity under test, kept so teardown can destroy it; it stays null if a test fails
     * before the screen is built.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void signIn() {
        // Closes any database an earlier test left open before the backend starts and the user
        // signs in.
        Servers.closeDatabase();
        Servers.start();
        Servers.signedIn("eve", "secret");
    }

    @After
    public void close() {
        // Removes the fake microphone so that an AudioRecord in a later test does not read this
        // tone.
        ShadowAudioRecord.clearSource();
        if (screen != null) {
            screen.destroy();
        }
        Servers.closeDatabase();
        Backend.stop();
    }

    /** The recording dialog encodes the microphone to MP3; the question carries that file base64-encoded. */
    @Test
    public void recordedVoiceQuestionArrivesAsTheSameMp3() throws Exception {
        // the microphone hears a 440 Hz tone, in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Samples produced so far across all reads, so the sine wave carries on smoothly from
            // one buffer to the next instead of restarting at zero.
            long sample;

            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    // At 8000 samples per second, sample 5 is 8000·sin(0.55π) ≈ 7901, which stays
                    // well inside the range of a short.
                    audio[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
                }
                try {
                    // Sleeps as long as the samples would last at 8000 per second (for example,
                    // 800 samples take 100 ms), so the one-second wait below yields about one
                    // second of audio.
                    Thread.sleep(size * 1000L / 8000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        MainActivity main = askScreen();
        main.findViewById(R.id.bt_addpicture).performClick();
        ShadowLooper.idleMainLooper();
        Servers.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "录音");
        Dialog recorder = ShadowDialog.getLatestDialog();
        recorder.findViewById(R.id.bt_record).performClick();
        // The recorder runs in real time, so this pause decides how much tone is captured before
        // it stops.
        Thread.sleep(1000);
        recorder.findViewById(R.id.bt_stoprecord).performClick();
        // Waits until no live thread of a class named RecordThread remains, so the MP3 is complete
        // before it is sent and compared.
        Servers.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("RecordThread")));

        byte[] sent = ask(main, "这段录音里的咳嗽要紧吗?");

        // Expects exactly one file in the app's folder on external storage: the MP3 the dialog
        // wrote.
        File[] recorded = new File(Environment.getExternalStorageDirectory(), "Brarenia").listFiles();
        assertEquals(1, recorded.length);
        byte[] mp3 = Files.readAllBytes(recorded[0].toPath());
        assertTrue(mp3.length > 1000);
        // An MPEG frame starts with 11 set sync bits: all of the first byte and the top three bits
        // of the second.
        assertTrue("an MPEG audio frame", (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);
        assertArrayEquals(mp3, sent);
    }

    /** A 1920x1280 photo is sampled down to the 480x320 the upload asks for before it is encoded. */
    @Test
    public void photoFromTheGalleryIsSentScaledTo480By320() throws Exception {
        // A 1920x1280 JPEG in the app's files directory, exactly four times 480x320 on each side.
        File photo = new File(App.getInstance().getFilesDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1920, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity main = askScreen();
        main.findViewById(R.id.bt_addpicture).performClick();
        ShadowLooper.idleMainLooper();
        Servers.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Activities started earlier are skipped until the gallery pick intent comes up.
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(main).getNextStartedActivity();
        }
        // Answers the pick as a gallery would, with a file Uri pointing at the photo.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        byte[] sent = ask(main, "这块皮疹是什么?");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size of the uploaded image, without decoding its pixels.
        BitmapFactory.decodeByteArray(sent, 0, sent.length, bounds);
        assertEquals(480, bounds.outWidth);
        assertEquals(320, bounds.outHeight);
        // The upload must match, byte for byte, the temp.jpg the app left in external storage
        // after scaling.
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "temp.jpg").toPath()), sent);
    }

    /** The new-consultation screen, opened from the 专家 tab as its 我要咨询 menu does. */
    private MainActivity askScreen() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(3);
        ((PrimaryFragment) main.getSupportFragmentManager().findFragmentById(R.id.expertsFrag))
                .startFragment(NewConsultionFragment.class);
        // Runs pending main-thread work for up to a second so the fragment transaction and its
        // views settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /**
     * Writes the question, sends it and waits for the screen that follows; returns the file the
     * backend keeps with the question, fetched by its path as the app's image loader would.
     */
    private static byte[] ask(MainActivity main, String question) throws Exception {
        ((EditText) main.findViewById(R.id.et_description)).setText(question);
        main.findViewById(R.id.bt_submit).performClick();
        // Waits for the follow-up screen, so the question has been submitted before the list is
        // fetched.
        Servers.started(AskFinishActivity.class);
        // The signed-in user's consultations, as JSON text returned by the backend.
        String mine = Servers.send(h -> NetEngine.getMyConsultationList(App.getAppConfig().getUid(), 10, 1, 0, h));
        // Each test asks a single question, so entry 0 is that question; its filepath is relative
        // to NetEngine.HOST and is fetched over HTTP.
        try (InputStream in = new URL(NetEngine.HOST + new JSONArray(mine).getJSONObject(0).getString("filepath")).openStream()) {
            return in.readAllBytes();
        }
    }
}
