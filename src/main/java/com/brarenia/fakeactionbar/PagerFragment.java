/*
 * Hosts a ViewPager of TabFragment pages declared through FPager and routes fake action bar state
 * to whichever page is showing. onCreate builds the page list by reflection, and initView then
 * wires it into a FragmentPagerAdapter. On each page selection the bar title is set from the
 * page's title and the menu is rebuilt, with the pager's own items followed by the page's items.
 * Menu clicks, activity results and navigate calls all go to the current page's fragment, so each
 * needs mViewPager to be bound already.
 */
package com.brarenia.fakeactionbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

@FLayout(R.layout.view_pager)
public abstract class PagerFragment extends FakeActionBarFragment {

    protected List<PageInfo> mPageInfos = new ArrayList<PageInfo>();
    ViewPager mViewPager;
    CirclePageIndicator indicator;

    /**
     * Each class needs an accessible no-argument constructor; one that cannot be instantiated is
     * logged and skipped, which shifts later page indices down by one, and pages without FTitle
     * get an empty title.
     */
    private void initPagesInfo() {
        Class cls = getClass();
        if (cls.isAnnotationPresent(FPager.class)) {
            FPager mFPager = (FPager) cls.getAnnotation(FPager.class);
            for (Class<? extends TabFragment> fragmentClass : mFPager.fragmentClasses()) {
                String title = "";
                if (fragmentClass.isAnnotationPresent(FTitle.class)) {
                    FTitle mFTitle = fragmentClass.getAnnotation(FTitle.class);
                    title = getString(mFTitle.value());

                }
                try {
                    mPageInfos.add(new PageInfo(title, fragmentClass.newInstance()));
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected List<MenuItem> getMenuItems() {
        super.getMenuItems();
        List<MenuItem> allItems = new ArrayList<MenuItem>();
        // The pager's own items come first, followed by the items of the page at the current
        // index.
        allItems.addAll(mMenuItems);
        allItems.addAll(mPageInfos.get(mViewPager.getCurrentItem()).fragment.getMenuItems());
        return allItems;
    }

    @Override
    protected void initView() {
        final OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // When mTitleTv is null, neither the title nor the menu is updated for the
                // selected page.
                if (mTitleTv != null) {
                    mTitleTv.setText(mPageInfos.get(position).title);
                    //根据当前仿ActionBar的当前显示的子项设置按钮
                    setupAllMenu();
                }
            }

        };
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return mPageInfos.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mPageInfos.get(position).fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TabFragment fragment = (TabFragment) super.instantiateItem(container, position);
                mPageInfos.get(position).fragment = fragment;
                return fragment;
            }
        });
        // With a single page the indicator is never attached, so the listener is not registered
        // and only the direct call below sets title and menu.
        if (mPageInfos.size() > 1) {
            indicator.setSnap(true);
            indicator.setOnPageChangeListener(mOnPageChangeListener);
            indicator.setViewPager(mViewPager);
        }
        // Sets title and menu for page 0 directly, since no selection event fires for the page
        // shown at start.
        mOnPageChangeListener.onPageSelected(0);
    }

    /**
     * page must be a valid index into mPageInfos, otherwise get throws IndexOutOfBoundsException
     * before the tab is set.
     */
    public void navigate(int page, int tab) {
        mViewPager.setCurrentItem(page);
        mPageInfos.get(page).fragment.setCurrentTab(tab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the fragment of the page being shown.
        Fragment child = mPageInfos.get(mViewPager.getCurrentItem()).fragment;
        child.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the page list exists before the fragment's view is created.
        initPagesInfo();
    }


    @Override
    protected void onMenuItemClicked(int id) {
        //将被点击的ActionBar项传递给当前显示的子项
        mPageInfos.get(mViewPager.getCurrentItem()).fragment.onMenuItemClicked(id);

    }

    /**
     * Couples a page title with its fragment; the fragment reference is replaced whenever the
     * adapter instantiates that page.
     */
    public static class PageInfo {
        public PageInfo(String title, TabFragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        String title;

        TabFragment fragment;
    }

}
