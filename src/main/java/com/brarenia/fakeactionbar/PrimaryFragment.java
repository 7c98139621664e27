/*
 * Keeps one PagerFragment at the bottom of a child fragment stack and pushes further fragments
 * over it in the same frame. The pager class comes from the FragmentClass annotation, which the
 * constructor demands. startFragment pushes, onBackPressed pops one entry until the pager shows
 * again, and popAll removes everything above it using the name bottom given to the first pushed
 * entry. A back-stack listener tracks the top fragment for forwarding activity results and
 * completes a pending navigate request once the stack is empty.
 */
package com.brarenia.fakeactionbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarenia.yymadult.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import timber.log.Timber;

public abstract class PrimaryFragment extends Fragment {
    /**
     * A value of -1 in both fields means no navigation is pending.
     */
    int navigatingPage = -1;
    int navigatingTab = -1;
    PagerFragment mPagerFragment;
    private String mFragmentName;
    private Fragment mCurrentFragment;
    private OnBackStackChangedListener mBackStackListener;

    /**
     * Passed inverted as attachToRoot when inflating, so while this stays false the layout is
     * attached to the container directly.
     */
    boolean isManualAdded = false;

    /**
     * A missing annotation fails at construction, so every subclass has to declare the pager class
     * it hosts.
     */
    public PrimaryFragment() {
        Class cls = getClass();
        if (cls.isAnnotationPresent(FragmentClass.class)) {
            FragmentClass mFragmentClass = (FragmentClass) cls.getAnnotation(FragmentClass.class);
            mFragmentName = mFragmentClass.fragmentClass().getName();
        } else {
            throw new RuntimeException("请在" + getClass().getSimpleName() + "中使用@FragmentClass设置内部Fragment");
        }
    }

    /**
     * Stores the target and pops to the root, and the back-stack listener then navigates when the
     * count reaches zero. If the stack is already empty, the pager navigates at once.
     */
    public void navigate(int page, int tab) {
        // With nothing to pop, no back-stack change event would follow, so the pager navigates
        // directly instead of waiting.
        if (getChildFragmentManager().getBackStackEntryCount() == 0 && mPagerFragment != null) {
            mPagerFragment.navigate(page, tab);
            return;
        }
        navigatingPage = page;
        navigatingTab = tab;

        popAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("onActivityResult:%s", getClass().getSimpleName());
        if (mCurrentFragment != null) {
            Timber.d("currentFragment:%s", mCurrentFragment.getClass().getSimpleName());
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    public boolean onBackPressed() {
        boolean onBackPressed = true;
        // If the top child is not the pager class, one entry is popped and true reports the press
        // as handled; with the pager showing, false leaves the press to the caller.
        Fragment child = getChildFragmentManager().findFragmentById(R.id.mainFrame);
        String mChildClassName = child.getClass().getName();
        if (mFragmentName == null || !mFragmentName.equals(mChildClassName)) {
            getChildFragmentManager().popBackStack();
        } else {
            onBackPressed = false;
        }
        return onBackPressed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses a pager restored by the fragment manager under its class-name tag and creates one
        // only when none is found, so recreation does not add a second pager.
        View mView = inflater.inflate(R.layout.fragment_primary, container, !isManualAdded);
        final FragmentManager childFragmentManager = getChildFragmentManager();
        mPagerFragment = (PagerFragment) childFragmentManager.findFragmentByTag(mFragmentName);
        if (mPagerFragment == null) {
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            mPagerFragment = (PagerFragment) Fragment.instantiate(getActivity(), mFragmentName);
            ft.add(R.id.mainFrame, mPagerFragment, mFragmentName);
            ft.commit();
        }
        // Registered only once per instance, even when the view is created again.
        if (mBackStackListener == null) {
        mBackStackListener = new OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // At zero entries only the pager remains, and mCurrentFragment is cleared so
                // onActivityResult forwards to nothing.
                mCurrentFragment = childFragmentManager.getBackStackEntryCount() == 0 ? null
                        : childFragmentManager.findFragmentById(R.id.mainFrame);

                // A navigate request waits here until popAll has emptied the stack, then runs once
                // and is cleared.
                if (childFragmentManager.getBackStackEntryCount() == 0 && navigatingPage != -1
                        && navigatingTab != -1) {
                    mPagerFragment.navigate(navigatingPage, navigatingTab);
                    navigatingPage = -1;
                    navigatingTab = -1;
                }
            }
        };
        childFragmentManager.addOnBackStackChangedListener(mBackStackListener);
        }
        return mView;
    }

    public void popAll() {
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Pops the entry named bottom and everything above it in one step; with three pushed
            // fragments, all three go and the pager remains.
            fm.popBackStack("bottom", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void setManualAdded(boolean isManualAdded) {
        this.isManualAdded = isManualAdded;
    }

    public void startFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mainFrame, fragment);
        String tag = null;
        // Only the first push over the pager is named bottom, giving popAll a single marker to pop
        // back to.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            tag = "bottom";
        }

        transaction.addToBackStack(tag);
        transaction.commit();
        // Kept so onActivityResult can forward results. The back-stack listener updates it when the stack changes.
        mCurrentFragment = fragment;
        Timber.d("currentFragment:%s", mCurrentFragment.getClass().getSimpleName());
    }

    /**
     * Creates the fragment by class name through Fragment.instantiate, which needs a public
     * no-argument constructor.
     */
    public void startFragment(Class<? extends Fragment> fragmentClass) {
        Fragment mFragment = Fragment.instantiate(getActivity(), fragmentClass.getName());
        startFragment(mFragment);
    }

    /**
     * Names the PagerFragment subclass a PrimaryFragment hosts; the constructor reads it and its
     * class name doubles as the pager's tag.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FragmentClass {
        Class<? extends PagerFragment> fragmentClass();
    }
}
