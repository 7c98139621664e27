/*
 * Covers sign-up and the first-run profile flow. requestCode and fill put values into
 * RegisterActivity's fields, and Servers.textedCode returns the code sent when the verify button
 * is tapped. Results are handed back to the calling screen with receiveResult. profileSteps signs
 * a fresh account in, starts at InitChooser and walks each step by building the activity the
 * previous one started. It ends on the step whose dialog offers the two kinds of plan, and the
 * plan tests pick 营养师定制 or 个性定制 from it.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brarenia.Servers;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Registering from the login screen with the code the SMS gateway would text, and the profile steps
 * a new account is then led through.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        Servers.start();
    }

    @Test
    public void registersWithTheTextedCodeAndReturnsTheNameToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_register).performClick();
        // The intent is kept so that the register screen's result can be handed back for this same
        // request.
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        String code = requestCode(register, "13800000001");
        fill(register, "reg_carl", code);
        register.findViewById(R.id.bt_register).performClick();
        Servers.until(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Login fills its username field from the returned intent, which shows the name travelled
        // back.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("reg_carl", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(register, "13800000002");
        // Uses a code certain to differ from the texted one: 111111 if the real code is 000000,
        // otherwise 000000.
        fill(register, "reg_dora", code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.bt_register).performClick();
        Servers.until(() -> "验证码错误".equals(Servers.toast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aNewUserIsLedThroughTheProfileStepsToTheDietitiansPlan() {
        Activity last = profileSteps("init_eve");
        Servers.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "营养师定制");
        // 营养调查: one meat chosen in the multi-select screen
        Activity yydz = next(last);
        yydz.findViewById(R.id.et_zhucaione).performClick();
        Intent select = shadowOf(yydz).getNextStartedActivity();
        MultiSelectActivity meats = Robolectric.buildActivity(MultiSelectActivity.class, select).setup().get();
        ((ListView) meats.findViewById(R.id.contacts_delete_list)).performItemClick(null, 0, 0);
        meats.findViewById(R.id.btn_ok).performClick();
        // The chosen meat reaches the survey only through this hand-delivered result.
        shadowOf(yydz).receiveResult(select, Activity.RESULT_OK, shadowOf(meats).getResultIntent());
        yydz.findViewById(R.id.btn_upload).performClick();
        // Uploading is asynchronous, so the test waits for the next activity before asserting that
        // it is the main screen.
        Servers.until(() -> shadowOf(yydz).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(yydz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(yydz.isFinishing());
    }

    @Test
    public void orToAPlanOfTheirOwnTastes() {
        Activity last = profileSteps("init_fin");
        Servers.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个性定制");
        // 地区, then the foods and dishes of that region
        Activity step = next(last);
        ((Spinner) step.findViewById(R.id.spinner_initone)).setSelection(1);
        ShadowLooper.idleMainLooper();
        Servers.tap(step.getWindow().getDecorView(), "下一步");
        Activity foods = next(step);
        // The foods screen loads its list from the server, and 查询成功 signals it has, before moving
        // on.
        Servers.until(() -> "查询成功".equals(Servers.toast()));
        Servers.tap(foods.getWindow().getDecorView(), "下一步");
        Activity dishes = next(foods);
        Servers.tap(dishes.getWindow().getDecorView(), "下一步");
        Servers.until(() -> shadowOf(dishes).peekNextStartedActivity() != null);
        assertEquals(SelectChangeFoodOneActivity.class.getName(), shadowOf(dishes).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Logs a new account in and goes through 基本信息, 身体状况 and 运动习惯 (one aerobic exercise);
     * returns the last of them, which then offers the two kinds of plan.
     */
    private static Activity profileSteps(String name) {
        // Servers.signedIn returns the intent that starts InitChooser for the new account.
        Activity step = Robolectric.buildActivity(InitChooser.class, Servers.signedIn(name, "secret1")).setup().get();
        step = next(step);
        step.findViewById(R.id.et_layout2_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 here is May.
        birthday.updateDate(1980, 4, 1);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) step.findViewById(R.id.et_layout2_height)).setText("170");
        ((EditText) step.findViewById(R.id.et_layout2_weight)).setText("65");
        step.findViewById(R.id.btn_upload).performClick();
        // basics is a copy of step for the lambda, since step is reassigned and cannot be
        // captured.
        Activity basics = step;
        Servers.until(() -> shadowOf(basics).peekNextStartedActivity() != null);
        step = next(step);
        Servers.tap(step.getWindow().getDecorView(), "下一步");
        step = next(step);
        step.findViewById(R.id.aerobicExerciseTv).performClick();
        AlertDialog exercises = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem(1) picks the second exercise in the dialog's list, and the positive button
        // confirms it.
        shadowOf(exercises).clickOnItem(1);
        exercises.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Servers.tap(step.getWindow().getDecorView(), "下一步");
        // The step is complete only once the plan-kind dialog is showing, which is what the
        // callers tap on.
        Servers.until(() -> ShadowDialog.getLatestDialog() instanceof BrareniaDialog);
        return step;
    }

    /** Builds the screen the given one started last. */
    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call moves one screen on.
        // The class is loaded by name, and an unknown name fails the test as an AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String requestCode(RegisterActivity register, String phone) {
        ((EditText) register.findViewById(R.id.et_phonenumber)).setText(phone);
        // Returns the code from Servers.textedCode for the tap on the verify button.
        return Servers.textedCode(() -> register.findViewById(R.id.btn_verifycode).performClick());
    }

    /**
     * The same password goes in both fields, the mail is derived from the name, and the agreement
     * box is checked, so only the code can make registration fail.
     */
    private static void fill(RegisterActivity register, String name, String code) {
        ((EditText) register.findViewById(R.id.et_username)).setText(name);
        ((EditText) register.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.et_password2)).setText("secret1");
        ((EditText) register.findViewById(R.id.et_mail)).setText(name + "@example.com");
        ((EditText) register.findViewById(R.id.et_verifycode)).setText(code);
        ((CheckBox) register.findViewById(R.id.cb_yonghuxieyi)).setChecked(true);
    }
}
