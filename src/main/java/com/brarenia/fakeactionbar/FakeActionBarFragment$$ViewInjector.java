/*
 * Binds the views of a FakeActionBarFragment's layout to its fields and routes their events to its
 * methods. inject looks up each id in source through the ButterKnife finder and assigns the cast
 * result to the matching field. For the search field and the three buttons, it also attaches
 * listeners that call onKeywordChanged, search, cancel and clear on the same fragment. reset drops
 * all nine field references.
 */
package com.brarenia.fakeactionbar;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class FakeActionBarFragment$$ViewInjector {

    /**
     * The casts run before any null check: an id that is not found leaves its field null, but an
     * id that resolves to a view of another type fails with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final FakeActionBarFragment fragment, Object source) {
        fragment.mTitleTv = (TextView)finder.findById(source, R.id.titleTv);
        fragment.mLeftBts = (LinearLayout)finder.findById(source, R.id.leftBts);
        fragment.mRightBts = (LinearLayout)finder.findById(source, R.id.rightBts);
        fragment.normalBar = (RelativeLayout)finder.findById(source, R.id.normalBar);
        fragment.searchBar = (LinearLayout)finder.findById(source, R.id.searchBar);
        View view = finder.findById(source, R.id.searchKeyEt);
        fragment.searchKeyEt = (EditText)view;
        // A listener is attached only when the view exists, so a layout without this id gets
        // neither a field value nor a listener.
        if(view != null) {
            ((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // The returned boolean tells the TextView whether the editor action was
                    // consumed, and onKeywordChanged returns true for every action.
                    return fragment.onKeywordChanged(actionId);
                }
            });
        }

        view = finder.findById(source, R.id.searchBt);
        fragment.searchBt = (Button)view;
        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.search();
                }
            });
        }

        view = finder.findById(source, R.id.cancelBt);
        fragment.cancelBt = (Button)view;
        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.cancel();
                }
            });
        }

        view = finder.findById(source, R.id.clearBt);
        fragment.clearBt = (ImageButton)view;
        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.clear();
                }
            });
        }

    }

    /**
     * Only the fields are cleared; the listeners set by inject stay on the views and still
     * reference the fragment.
     */
    public static void reset(FakeActionBarFragment fragment) {
        fragment.mTitleTv = null;
        fragment.mLeftBts = null;
        fragment.mRightBts = null;
        fragment.normalBar = null;
        fragment.searchBar = null;
        fragment.searchKeyEt = null;
        fragment.searchBt = null;
        fragment.cancelBt = null;
        fragment.clearBt = null;
    }
}
