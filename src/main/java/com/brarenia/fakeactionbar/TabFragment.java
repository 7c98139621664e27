/*
 * Builds a tab page whose tabs come from the FTab annotation, which the constructor reads. Each
 * tab's fragment class is instantiated once just to collect its menu items. initView needs
 * mTabHost already bound. It adds the tabs to the FragmentTabHost, hides the tab strip for a
 * single tab and then applies a pending tab index. Menu items combine this fragment's own items
 * with the current tab's items, and menu clicks are passed on to the current tab's child fragment.
 * A setCurrentTab call made before the host exists is kept in mInitTab and applied later.
 */
package com.brarenia.fakeactionbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

@FLayout(R.layout.tab_page)
@FTitle(-1)
public class TabFragment extends FakeActionBarFragment {

    public FragmentTabHost mTabHost;
    public static final String ARG_INDEX = "index";
    private List<TabItem> mTabItems = new ArrayList<TabItem>();
    protected List<MenuItem> mAllMenuItems; // 自身及当前标签页的菜单项目

    /**
     * Pending tab position kept while mTabHost is still null; -1 means none is pending.
     */
    int mInitTab = -1;

    public TabFragment() {
        super();
        // Tabs are read in the constructor, so mTabItems is filled before any view exists.
        initTabs();
    }

    private void addTabPage(String title, Class<? extends FakeActionBarFragment> fragmentClass) {
        // The title serves as both tag and title, so two tabs with the same name share one tag.
        mTabItems.add(new TabItem(title, title, fragmentClass));
    }

    /**
     * 当标签页初始化后设置当前标签页位置
     */
    private void initCurrentTab() {
        // An index passed in the arguments wins over mInitTab, and it is removed after use so a
        // later initView does not select it again.
        if (getArguments() != null && getArguments().getInt(ARG_INDEX, -1) != -1) {
            setCurrentTab(getArguments().getInt(ARG_INDEX, -1));
            getArguments().remove(ARG_INDEX);
        } else if (this.mInitTab != -1) {
            setCurrentTab(this.mInitTab);
        }
    }

    /**
     * 加载所有标签页
     */
    private void initTabs() {
        Class<?> clazz = getClass();

        // 获取所有标签页
        if (clazz.isAnnotationPresent(FTab.class)) {
            FTab tabs = clazz.getAnnotation(FTab.class);
            // names and fragments are paired by position, so fragments needs at least as many
            // entries as names.
            for (int idx = 0; idx < tabs.names().length; idx++) {
                addTabPage(tabs.names()[idx], tabs.fragments()[idx]);
            }
        }
    }

    /**
     * 创建显示在页头的标签页标题
     * 
     * @param tabName
     *            标签页标题
     */
    protected View createTabIndicator(String tabName) {
        // The indicator is inflated without a parent; the tab host attaches it when the tab is
        // added.
        View view = View.inflate(getActivity(), R.layout.top_tab_indicator, null);
        ((TextView) ButterKnife.findById(view, R.id.titleTv)).setText(tabName);
        return view;
    }

    protected Bundle getArgs(String tabtag) {
        // Returns null here, so tabs get no arguments; a subclass can return a Bundle for each tab
        // title.
        return null;
    }

    @Override
    protected List<MenuItem> getMenuItems() {
        super.getMenuItems();
        // 添加所有菜单项目
        mAllMenuItems = new ArrayList<MenuItem>();
        mAllMenuItems.addAll(mMenuItems);
        // Before the host is bound, tab 0's items are used, so mTabItems must not be empty here.
        mAllMenuItems.addAll(mTabItems.get(mTabHost == null ? 0 : mTabHost.getCurrentTab()).menuItems);
        // 返回所有菜单项目
        return mAllMenuItems;
    }

    @Override
    protected void initView() {
        // Setup must come before addTab, and it uses the child fragment manager, so tab fragments
        // are nested in this fragment.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        for (TabItem tabItem : mTabItems) {
            View indicator = createTabIndicator(tabItem.title);
            mTabHost.addTab(mTabHost.newTabSpec(tabItem.tag).setIndicator(indicator), tabItem.clazz, getArgs(tabItem.title));
        }

        // With one tab, the strip is hidden but that tab's content still shows.
        if (mTabItems.size() == 1) {
            mTabHost.getTabWidget().setVisibility(View.GONE);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The menu setup runs again on each tab switch, so getMenuItems can pick up the
                // new tab's items.
                setupAllMenu();
            }
        });

        // Runs last, after all tabs are added, so the stored index points at an existing tab.
        initCurrentTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    @Override
    protected void onMenuItemClicked(int id) {
        // The child fragment is looked up by the current tab tag, which is the tab title; if the
        // host is not bound yet, the click is dropped.
        if (mTabHost != null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
            if (fragment != null && fragment instanceof FakeActionBarFragment) {
                ((FakeActionBarFragment) fragment).onMenuItemClicked(id);
            }

        }
    }

    /**
     * 查找当前标签页的Fragment
     */
    public void refresh() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    /**
     * 选择当前标签页
     * 
     * @param position
     *            标签页序列
     */
    public void setCurrentTab(final int position) {
        // For example, setCurrentTab(2) before binding stores 2, and initView later applies it
        // through initCurrentTab.
        if (this.mTabHost != null) {
            this.mTabHost.setCurrentTab(position);
            this.mInitTab = -1;
        } else {
            this.mInitTab = position;
        }
    }

    static class TabItem
    {
        String tag;

        String         title;

        Class<? extends FakeActionBarFragment> clazz;

        List<MenuItem> menuItems; // 标签页中的菜单项

        public TabItem(String tag, String title, Class<? extends FakeActionBarFragment> clazz)
        {
            super();
            this.tag = tag;
            this.title = title;
            this.clazz = clazz;
            // 获取标签页中的菜单项
            try
            {
                // Each tab builds a throwaway instance only to read its menu items; if
                // instantiation fails, the stack trace is printed and menuItems stays null.
                menuItems = clazz.newInstance().getMenuItems();
            }
            catch (java.lang.InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

}
