/*
 * Drives the security-question screens end to end under Robolectric against the Servers helpers,
 * which setUp starts before each test. One test signs in, saves a profile, logs in, accepts the
 * login's prompt, then picks and answers two questions. It then hands the question screen's result
 * back to the login so it can go on to the main screen. The other test stores questions and
 * answers first, then opens the forgotten-password screen from the login. It shows that a wrong
 * answer is refused, that the right answers reveal new password fields, and that the new password
 * then logs in.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/** Security questions: set when the login asks for them, and used to reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {

    static final String MOTHER = "您母亲的姓名是?", SPOUSE_BIRTHDAY = "您配偶的生日是?";

    @Before
    public void setUp() {
        Servers.start();
    }

    @Test
    public void loginAsksForTheQuestionsAndThenOpensMain() {
        Servers.signedIn("secret_fay", "secret1");
        AtomicBoolean saved = new AtomicBoolean();
        // Stores a profile for the uid held by the signed-in config before the login runs; the
        // handler only marks that the request ended.
        NetEngine.initPhr("" + App.getAppConfig().getUid(), "40", "1.7", "65", "", "woman", "low_active14",
                "1980-05-01", null, done(saved));
        Servers.until(saved::get);

        LoginActivity login = logIn("secret_fay", "secret1");
        // The check goes through asking(), so a progress dialog shown during login does not count
        // as the prompt.
        Servers.until(() -> asking() != null);
        asking().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the started intent is recorded before it is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off the queue, and the same intent is reused
        // below to deliver the result.
        Intent open = shadowOf(login).getNextStartedActivity();
        SecretActivity secret = Robolectric.buildActivity(SecretActivity.class, open).setup().get();
        choose(secret.findViewById(R.id.btn_secret_one), 0);
        choose(secret.findViewById(R.id.btn_secret_two), 1);
        ((EditText) secret.findViewById(R.id.et_answer_one)).setText("王芳");
        ((EditText) secret.findViewById(R.id.et_answer_two)).setText("0101");
        secret.findViewById(R.id.btn_setsecret).performClick();
        Servers.until(secret::isFinishing);

        // Robolectric does not pass results between separately built activities, so the question
        // screen's result code is handed to the login by hand; the login's reaction to it is what
        // starts the next screen.
        shadowOf(login).receiveResult(open, shadowOf(secret).getResultCode(), null);
        // peek leaves the intent queued, so the assertion below can still take it.
        Servers.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheRightAnswersResetAForgottenPassword() {
        Servers.signedIn("secret_gus", "secret1");
        AtomicBoolean saved = new AtomicBoolean();
        NetEngine.uploadSecret("" + App.getAppConfig().getUid(), MOTHER, "王芳", SPOUSE_BIRTHDAY, "0101", "", done(saved));
        Servers.until(saved::get);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("secret_gus");
        login.findViewById(R.id.btn_secret).performClick();
        SecretFindActivity find = Robolectric.buildActivity(SecretFindActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        View screen = find.getWindow().getDecorView();
        Servers.tap(screen, "确定");
        // The button shows the first stored question only once the screen has loaded the questions
        // for the typed username.
        Servers.until(() -> MOTHER.equals(((Button) find.findViewById(R.id.btn_secret_one)).getText().toString()));

        // Only the first answer differs from the stored one, since answer() always fills the
        // second with the stored value; the refusal toast must appear before the retry.
        answer(find, "李娜");
        Servers.until(() -> "验证失败".equals(Servers.toast()));
        answer(find, "王芳");
        Servers.until(() -> find.findViewById(R.id.passwords).getVisibility() == View.VISIBLE);
        ((EditText) find.findViewById(R.id.et_passwordone)).setText("newpass1");
        ((EditText) find.findViewById(R.id.et_passwordtwo)).setText("newpass1");
        Servers.tap(screen, "提交");
        Servers.until(find::isFinishing);

        LoginActivity again = logIn("secret_gus", "newpass1");
        Servers.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        // A screen starting after login with the new password shows the reset was accepted.
        assertEquals("secret_gus", App.getAppConfig().getUsername());
    }

    /**
     * Fills both answers, taking only the first as a parameter, then taps the view whose text
     * matches the button label.
     */
    private static void answer(SecretFindActivity find, String mother) {
        ((EditText) find.findViewById(R.id.et_answer_one)).setText(mother);
        ((EditText) find.findViewById(R.id.et_answer_two)).setText("0101");
        Servers.tap(find.getWindow().getDecorView(), "提交");
    }

    /** Opens the question list from the button and picks one. */
    private static void choose(View button, int question) {
        button.performClick();
        // Picks the item by position in the list dialog the click opened; the two calls above use
        // positions 0 and 1, so the two questions differ.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(question);
    }

    /** The login's question whether to set security questions, once shown. */
    private static AlertDialog asking() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to keep a login progress
        // dialog from being taken for the prompt; null means the prompt is not showing yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    private static AsyncHttpResponseHandler done(AtomicBoolean flag) {
        // onFinish runs after either success or failure, so the flag only says the request ended,
        // not that anything was saved.
        return new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                flag.set(true);
            }
        };
    }
}
