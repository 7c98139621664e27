/*
 * Binds the consultation fragment's views and click handlers to the inflated layout, and clears
 * them again. inject first runs the superclass injector, then finds three required views and
 * assigns them to fields, and wires the add-picture and submit buttons to the fragment's
 * addPicture and createConsultation methods. reset undoes the field binding in the same
 * parent-first order.
 */
package com.brarenia.consult;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class NewConsultionFragment$$ViewInjector {
    /**
     * Finder abstracts where views are looked up, so source may be an Activity, a View or another
     * container. The superclass views are bound first, so the parent fragment's fields are already
     * set before this fragment's own fields.
     */
    public static void inject(final ButterKnife.Finder finder, final NewConsultionFragment target, Object source) {
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.et_description);
        // Each required view is checked before the cast, so a layout missing the id fails here
        // with a message naming the field, not later with a NullPointerException.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131231898" + "' for field 'et_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.et_description = (EditText) view;
        view = finder.findById(source, R.id.imageViewContainer);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131231121" + "' for field 'imageViewContainer' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imageViewContainer = (LinearLayout) view;
        view = finder.findById(source, R.id.bt_addpicture);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131231114" + "' for field 'addPictureButton' and method 'addPicture' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.addPictureButton = (Button) view;
        // The listener captures the final target, so a click always calls the fragment instance
        // passed to inject.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {

                        target.addPicture();
                    }
                }
        );
        // The submit button is only used for its click handler and is never stored in a field, so
        // reset has nothing to clear for it.
        view = finder.findById(source, R.id.bt_submit);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131231899" + "' for method 'createConsultation' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0) {

                        target.createConsultation();
                    }
                }
        );
    }

    /**
     * Clears only the three stored fields, not the listeners already set on the views.
     */
    public static void reset(NewConsultionFragment target) {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.et_description = null;
        target.imageViewContainer = null;
        target.addPictureButton = null;
    }
}
