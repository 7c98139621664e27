/*
 * Gives subclasses a window with no system title that uses the basetitle layout, which has a title
 * TextView, left and right buttons and a container. The final setContentView overloads send
 * subclass content into that container instead of replacing the whole window. A subclass must call
 * super.onCreate before its own setContentView or setTitleName, because inflater, container and
 * title stay null until onCreate has run.
 */
package com.brarenia.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.yymadult.R;

public abstract class BaseTitleActivity extends ActivityGroup {

    private LayoutInflater inflater;

    private TextView title;

    private LinearLayout container;

    /**
     * The lookup runs on every call, so it needs the basetitle layout already set by onCreate.
     */
    public final Button getLeftButton() {
        return (Button) findViewById(R.id.bt_left);
    }
    public final Button getRightButton() {
        return (Button) findViewById(R.id.bt_right);
    }

    public AppConfig appConfig;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the closing screen slides out to the right with the new one
        // coming in from the left.
        overridePendingTransition(R.anim.animation_left_in,
                R.anim.animation_right_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this comes before
        // the layout call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Calls super directly because this class's own setContentView overloads are final and
        // would put the layout into the container instead.
        super.setContentView(R.layout.basetitle);

        appConfig = App.getAppConfig();

        title = (TextView) findViewById(R.id.titleTv);

        container = (LinearLayout) findViewById(R.id.container);

        inflater = LayoutInflater.from(this);
    }

    // Subclass content goes into the container below the title bar
    public final void setContentView(int layoutResID) {
        // With attachToRoot set to true, the inflated views are added under the container and take
        // their layout params from it.
        inflater.inflate(layoutResID, container, true);
    }

    public final void setContentView(View view) {
        container.addView(view);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        container.addView(view, params);
    }

    public void showAlertDialog(View v) {

    }

    /**
     * Sets the text of the title bar's TextView and works only after onCreate has looked that view
     * up.
     */
    public final void setTitleName(String name) {
        title.setText(name);
    }
}
