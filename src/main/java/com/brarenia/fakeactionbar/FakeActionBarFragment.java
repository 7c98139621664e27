/*
 * Base fragment that draws a configurable action bar above a subclass's content layout and builds
 * the bar's buttons from annotations. onCreateView resolves the layout and title from FLayout and
 * FTitle found on the class or its ancestors, wraps the content in the bar layout unless the title
 * is TITLE_RES_HIDDEN, injects the views and then calls the initView hook. onStart rebuilds the
 * left, right and overflow buttons from the FMenu annotation through setupAllMenu, and each button
 * either opens a fragment class or reports its id to onMenuItemClicked. Navigation goes up the
 * parent chain: startFragment hands a new fragment to a PrimaryFragment ancestor, and finish pops
 * the back stack of PrimaryFragment ancestors. The host activity is cast to MainActivity, whose
 * isNewVersion flag turns on listener callbacks, a sliding menu button and window mode changes.
 */
package com.brarenia.fakeactionbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.MainActivity;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fragment.MoreFragment;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

public class FakeActionBarFragment extends Fragment {

	/**
	 * A title of 0 keeps the bar but leaves its title text unchanged; -1 drops the bar wrapper
	 * entirely and also skips menu setup in onStart.
	 */
	public static final int TITLE_RES_NONE = 0;
	public static final int TITLE_RES_HIDDEN = -1;
	
	/**
	 * Chosen through setActionBarType: NORMAL shows the title bar, and SEARCH swaps it for the
	 * search field with its buttons.
	 */
	protected static final int ACTION_BAR_TYPE_NORMAL = 1;
	protected static final int ACTION_BAR_TYPE_SEARCH = 2;
	private int mActionBarType = ACTION_BAR_TYPE_NORMAL;
	protected TextView mTitleTv;
	protected LinearLayout mLeftBts;
	public LinearLayout mRightBts;
	protected RelativeLayout normalBar;
	LinearLayout searchBar;
	EditText searchKeyEt;
	Button searchBt;
	Button cancelBt;
	ImageButton clearBt;
	/**
	 * Filled by findResIds from FLayout on every onCreateView.
	 */
	protected int mLayoutRes;
	protected int mTitleRes;
	/**
	 * Set by setTitle(int) so that findResIds keeps the chosen title instead of reading FTitle.
	 */
	private boolean mTitleSet;
	protected List<MenuItem> mMenuItems;
	/**
	 * The overflow button, its menu and its popup are created together for the first overflow item
	 * and reused for later ones.
	 */
	ImageButton mOverflowBt;
	LinearLayout mOverflowMenu;
	PopupWindow popupWindow;
	public MainActivity mainActivity;
	public AppConfig appConfig = App.getAppConfig();
	//新界面的监听器
	public interface OnFragmentChangedListener {
		public void onFragmentChanged(Fragment fragment);
	}
	/**
	 * Assigned in onAttach only when the activity's isNewVersion is true, and called in onStart
	 * under the same condition.
	 */
	OnFragmentChangedListener listener;
	/**
	 * Menu Item描述
	 */
	public static class MenuItem {
		int menuId;
		Position position;
		String name;
		int icon;

		/**
		 * The fragment to open on click; with null or Fragment.class itself, the click goes to
		 * onMenuItemClicked instead.
		 */
		Class<? extends Fragment> clazz;

		public <T extends Fragment> MenuItem(int menuId, Position position,
				String name, int icon, Class<T> clazz) {
			this.menuId = menuId;
			this.position = position;
			this.name = name;
			this.icon = icon;
			this.clazz = clazz;
		}
	}

	private void addLeftBt(final int menuId, String menuName,
			final Class<? extends Fragment> clazz) {
		addLeftBt(menuName, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because clazz is bounded by Fragment, isAssignableFrom(Fragment.class) is true
				// only for Fragment itself. Any proper subclass is therefore instantiated and
				// opened, while null or Fragment.class falls back to the id callback.
				if (clazz != null && !clazz.isAssignableFrom(Fragment.class)) {
					startFragment(clazz);
				} else {
					onMenuItemClicked(menuId);
				}
			}
		});
	}

	private void addLeftBt(String menuName, OnClickListener listener) {
		Button bt = new Button(getActivity());
		bt.setBackgroundResource(R.drawable.actionbar_icon_bg_selector);
		bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		bt.setTextColor(Color.WHITE);
		bt.setText(menuName);
		bt.setOnClickListener(listener);
		// Text buttons are at least 64dp wide and grow with their text, at a fixed 48dp height.
		bt.setMinWidth(Utils.dp2px(getActivity(), 64.0f));
		mLeftBts.addView(bt, ViewGroup.LayoutParams.WRAP_CONTENT,
				Utils.dp2px(getActivity(), 48.0f));
	}
	private void findResIds() {
		Class<?> type;
		// Walks from the runtime class up through its superclasses until one carries FLayout or
		// the walk leaves the FakeActionBarFragment hierarchy; FakeActionBarFragment's own
		// superclass is the first class outside it.
		for (type = getClass();
			 !type.isAnnotationPresent(FLayout.class) && FakeActionBarFragment.class.isAssignableFrom(type);
			type = type.getSuperclass()) {
	    }
		// Ending outside the hierarchy means no class in the chain had FLayout, so view creation
		// cannot proceed.
		if( !FakeActionBarFragment.class.isAssignableFrom((Class<?>)type) ){
			throw new RuntimeException("请在" + getClass().getSimpleName() + "中使用@Layout设置布局文件");
		}
		mLayoutRes = ((FLayout) type.getAnnotation(FLayout.class)).value();

		
		// A title set with setTitle(int) before view creation wins over any FTitle annotation.
		if (mTitleSet) {
			return;
		}
		for (type = getClass();
			 !type.isAnnotationPresent(FTitle.class) && FakeActionBarFragment.class.isAssignableFrom(type);
			type = type.getSuperclass()) {
	    }
		// The same walk for FTitle: an annotation on a nearer subclass overrides one on an
		// ancestor, and no annotation at all gives TITLE_RES_NONE.
		if( FakeActionBarFragment.class.isAssignableFrom((Class<?>)type) ){
			mTitleRes = ((FTitle) type.getAnnotation(FTitle.class)).value();
		}else{
			mTitleRes = TITLE_RES_NONE;
		}
	}

	private void setVisibilityByType() {
		// The bars are null before view injection. onCreateView calls this again after injecting,
		// so a type set earlier still takes effect.
		if(normalBar == null) return;
		switch (mActionBarType) {
		case ACTION_BAR_TYPE_NORMAL:
			normalBar.setVisibility(View.VISIBLE);
			searchBar.setVisibility(View.GONE);
			break;
		case ACTION_BAR_TYPE_SEARCH:
			normalBar.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			searchKeyEt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Non-empty text shows search and clear and hides cancel. Emptying the text,
					// for example through clear(), brings the cancel button back.
					if (s.length() > 0) {
						searchBt.setVisibility(View.VISIBLE);
						clearBt.setVisibility(View.VISIBLE);
						cancelBt.setVisibility(View.GONE);
					} else {
						searchBt.setVisibility(View.GONE);
						clearBt.setVisibility(View.GONE);
						cancelBt.setVisibility(View.VISIBLE);
					}
				}

			});
			break;
		}
	}

	private void setupBackMenuItem() {
		// A back button is added only under a PrimaryFragment parent, and never for a
		// PagerFragment or a MoreFragment.
		if (getParentFragment() != null
				&& getParentFragment() instanceof PrimaryFragment) {
			if (!(this instanceof PagerFragment) && !(this instanceof MoreFragment)) {
				addLeftBt(R.drawable.ic_menu_back, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		}
	}

	/**
	 * 将menu项添加到actionbar中
	 * 
	 * @param menuId 功能Id，用于处理动作
	 * @param position 位置
	 * @param menuName 功能标题
	 * @param icon 功能图标
	 * @param clazz 功能Fragment
	 */
	protected void addMenuItem(int menuId, Position position, String menuName,
			int icon, Class<? extends Fragment> clazz) {
		// An icon of 0 selects a text button; overflow items always use text and ignore the icon.
		switch (position) {
		case LEFT:
			if (icon == 0) {
				addLeftBt(menuId, menuName, clazz);
			} else {
				addLeftBt(menuId, icon, clazz);
			}
			break;
		case RIGHT:
			if (icon == 0) {
				addRightBt(menuId, menuName, clazz);
			} else {
				addRightBt(menuId, icon, clazz);
			}
			break;
		case OVERFLOW:
			addOverflowBt(menuId, menuName, clazz);
			break;
		default:
			break;
		}
	}

	protected void addLeftBt(final int menuId, int menuIcon,
			final Class<? extends Fragment> clazz) {
		addLeftBt(menuIcon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clazz != null && !clazz.isAssignableFrom(Fragment.class)) {
					startFragment(clazz);
				} else {
					onMenuItemClicked(menuId);
				}
			}
		});
	}

	protected void addLeftBt(int menuIcon, OnClickListener listener) {
		ImageButton imgBt = new ImageButton(getActivity());
		imgBt.setBackgroundResource(R.drawable.actionbar_icon_bg_selector);
		imgBt.setImageResource(menuIcon);
		imgBt.setOnClickListener(listener);
		// Icon buttons get a fixed size of 54dp by 48dp.
		mLeftBts.addView(imgBt, Utils.dp2px(getActivity(), 54.0f),
				Utils.dp2px(getActivity(), 48.0f));
	}

	/**
	 * Hook for subclasses, called with the FMenu id when an item has no fragment class to open.
	 */
	protected void onMenuItemClicked(int menuId) {

	}

	protected void addOverflowBt(final int menuId, String menuName,
			final Class<? extends Fragment> clazz) {
		addOverflowBt(menuName, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup already exists here, because addOverflowBt(String, ...) creates it
				// before any item can be shown.
				popupWindow.dismiss();
				if (clazz != null && !clazz.isAssignableFrom(Fragment.class)) {
					startFragment(clazz);
				} else {
					onMenuItemClicked(menuId);
				}
			}
		});
	}

	protected void addOverflowBt(String menuName, OnClickListener listener) {
		// setupAllMenu nulls mOverflowBt, so after a rebuild a fresh button, menu and popup are
		// created and earlier items are not carried over.
		if (mOverflowBt == null) {
			mOverflowBt = new ImageButton(getActivity());
			mOverflowBt
					.setBackgroundResource(R.drawable.actionbar_icon_bg_selector);
			mOverflowBt.setImageResource(R.drawable.ic_menu_overflow);
			mOverflowMenu = (LinearLayout) View.inflate(getActivity(),
					R.layout.overflow_menu, null);
			popupWindow = new PopupWindow(mOverflowMenu, Utils.dp2px(
					getActivity(), 200.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			popupWindow.setFocusable(true);
			mOverflowBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.showAsDropDown(mOverflowBt);

				}
			});
			mRightBts.addView(mOverflowBt, Utils.dp2px(getActivity(), 54.0f),
					Utils.dp2px(getActivity(), 48.0f));
			// When isNewVersion is true, a second button that toggles the activity's sliding menu
			// is added after the overflow button, once per overflow setup.
			if (((MainActivity) getActivity()).isNewVersion == true) {
				ImageButton rightBt = new ImageButton(getActivity());
				rightBt.setBackgroundResource(R.drawable.actionbar_icon_bg_selector);
				rightBt.setImageResource(R.drawable.right_menu);
				rightBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity)getActivity()).slidingMenu.toggle();
					}
				});
				mRightBts.addView(rightBt, Utils.dp2px(getActivity(), 54.0f),
						Utils.dp2px(getActivity(), 48.0f));
			}
		}

		TextView tv = (TextView) View.inflate(getActivity(),
				R.layout.menu_item, null);
		tv.setText(menuName);
		// A 0.5dp divider precedes every item except the first; for example, three items give
		// item, line, item, line, item.
		if (mOverflowMenu.getChildCount() != 0) {
			View line = new View(getActivity());
			line.setBackgroundColor(getResources().getColor(R.color.divider));
			mOverflowMenu.addView(line, ViewGroup.LayoutParams.MATCH_PARENT,
					Utils.dp2px(getActivity(), 0.5f));
		}
		mOverflowMenu.addView(tv);
		tv.setOnClickListener(listener);
	}

	protected void addRightBt(final int menuId, int menuIcon,
			final Class<? extends Fragment> clazz) {
		addRightBt(menuIcon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clazz != null && !clazz.isAssignableFrom(Fragment.class)) {
					startFragment(clazz);
				} else {
					onMenuItemClicked(menuId);
				}
			}
		});
	}

	protected void addRightBt(int menuIcon, OnClickListener listener) {
		ImageButton imgBt = new ImageButton(getActivity());
		imgBt.setBackgroundResource(R.drawable.actionbar_icon_bg_selector);
		imgBt.setImageResource(menuIcon);
		imgBt.setOnClickListener(listener);
		mRightBts.addView(imgBt, Utils.dp2px(getActivity(), 54.0f),
				Utils.dp2px(getActivity(), 48.0f));
	}

	protected void addRightBt(final int menuId, String menuName,
			final Class<? extends Fragment> clazz) {
		addRightBt(menuName, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clazz != null && !clazz.isAssignableFrom(Fragment.class)) {
					startFragment(clazz);
				} else {
					onMenuItemClicked(menuId);
				}
			}
		});
	}

	protected void addRightBt(String menuName, OnClickListener listener) {
		Button bt = new Button(getActivity());
		bt.setBackgroundResource(R.drawable.actionbar_icon_bg_selector);
		bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		bt.setTextColor(Color.WHITE);
		bt.setText(menuName);
		bt.setOnClickListener(listener);
		bt.setMinWidth(Utils.dp2px(getActivity(), 64.0f));
		mRightBts.addView(bt, ViewGroup.LayoutParams.WRAP_CONTENT,
				Utils.dp2px(getActivity(), 48.0f));
	}

	/**
	 * 在对应的PrimaryFragment上启动Fragment
	 */
	public void startFragment(Fragment fragment) {
		// With no parent nothing is started. A FakeActionBarFragment parent passes the request
		// further up, and a plain parent (CuisineFragment's tabs) to its own PrimaryFragment parent.
		if (getParentFragment() != null) {
			if (getParentFragment() instanceof PrimaryFragment) {
				((PrimaryFragment) getParentFragment())
						.startFragment(fragment);
			} else if (getParentFragment() instanceof FakeActionBarFragment) {
				((FakeActionBarFragment) getParentFragment())
						.startFragment(fragment);
			} else if (getParentFragment().getParentFragment() instanceof PrimaryFragment) {
				((PrimaryFragment) getParentFragment().getParentFragment())
						.startFragment(fragment);
			}
		}
	}

	/**
	 * The class needs a public no-argument constructor. If instantiation fails, the stack trace is
	 * printed and nothing is started.
	 */
	public <T extends Fragment> void startFragment(Class<T> clazz) {
		try {
			startFragment(clazz.newInstance());
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出Fragment
	 */
	public void finish() {
		// Every PrimaryFragment ancestor pops one entry from its child back stack, not just the
		// nearest one; the loop ends once the chain reaches a null parent.
		Fragment f = this;
		do {
			f = f.getParentFragment();
			if (f instanceof PrimaryFragment) {
				f.getChildFragmentManager().popBackStack();
			}
		} while (f != null);
	}

	/**
	 * 设置标题
	 */
	protected void setTitle(int titleId) {
		// The title is only stored here and appears the next time onCreateView runs, so a call
		// after view creation shows nothing until then.
		mTitleRes = titleId;
		mTitleSet = true;
	}
	/**
	 * 设置标题
	 */
	protected void setTitle(String title) {
		// Writes straight to the view, so the bar must already be injected, and the text is not
		// kept for a later recreation.
		mTitleTv.setText(title);
	}
	
	protected void setActionBarType(int actionBarType) {
		mActionBarType = actionBarType;
		setVisibilityByType();
	}

	/**
	 * 获取真正使用的OverflowMenu(针对Fragment内部再套Fragment这种方式，比如Pager中的Fragment)
	 * @return OverflowMenu
	 */
	protected LinearLayout getOverflowMenu() {
		// Recurses through FakeActionBarFragment parents, so a nested fragment gets the outermost
		// one's menu. That menu is null if the outermost fragment never added an overflow item.
		return (getParentFragment() != null && getParentFragment() instanceof FakeActionBarFragment) ? 
				((FakeActionBarFragment) getParentFragment()).getOverflowMenu() : mOverflowMenu;
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		findResIds();
		View v;
		// Without the bar wrapper, the content layout becomes the root view.
		if (mTitleRes == TITLE_RES_HIDDEN) {
			v = inflater.inflate(mLayoutRes, null);
			try {
				// Exceptions from injection are ignored here, and initView still runs.
				ButterKnife.inject(this, v);
			} catch (Exception e) {
			}
			initView();
		} else {
			// fragment_main supplies the bar, and the content layout is appended below it to fill
			// the remaining space.
			LinearLayout frm = (LinearLayout) inflater.inflate(
					R.layout.fragment_main, null);
			v = frm;
			frm.addView(inflater.inflate(mLayoutRes, null),
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ButterKnife.inject(this, v);
			setVisibilityByType();
			// Under a PagerFragment or TabFragment parent, this fragment's own bar is hidden and
			// no title is set.
			if ((getParentFragment() instanceof PagerFragment)|| (getParentFragment() instanceof TabFragment)) {
				frm.findViewById(R.id.actionBar).setVisibility(View.GONE);
			} else {
				if (mTitleRes != TITLE_RES_NONE) {
					mTitleTv.setText(mTitleRes);
				}
			}
			initView();
		}
		return v;
	}

	protected void initView() {

	}
	

	protected List<MenuItem> getMenuItems() {
		// Built once and cached; only the runtime class's own FMenu is read, not one on an
		// ancestor.
		if (mMenuItems == null) {
			mMenuItems = new ArrayList<FakeActionBarFragment.MenuItem>();
			Class clazz = getClass();
			if (clazz.isAnnotationPresent(FMenu.class)) {
				FMenu fmenu = (FMenu) clazz.getAnnotation(FMenu.class);
				// The length of ids sets the count, so positions, names, icons and fragments must
				// be at least as long, or the lookup throws ArrayIndexOutOfBoundsException.
				for (int i = 0; i < fmenu.ids().length; i++) {
					mMenuItems.add(new MenuItem(fmenu.ids()[i], fmenu
							.positions()[i], fmenu.names()[i], fmenu.icons()[i],
							fmenu.fragments()[i]));
				}
			}
		}
		return mMenuItems;
	}

	/**
	 * Hook for subclasses, run after search has hidden the keyboard.
	 */
	public void onSearch() {

	}

	/**
	 * Cancel in the search bar leaves the fragment the same way the back button does.
	 */
	void cancel() {
		finish();
	}

	void clear() {
		searchKeyEt.setText("");
	}

	boolean onKeywordChanged(int actionId) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			search();
			break;
		}
		// Every editor action is reported as handled, including actions other than search.
		return true;
	}

	void search() {
		InputMethodManager im = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(searchKeyEt.getWindowToken(), 0);
		onSearch();
	}

	public void setupAllMenu() {
		// A PagerFragment parent rebuilds the menu for the whole pager instead.
		if (getParentFragment() != null
				&& getParentFragment() instanceof PagerFragment) {
			((PagerFragment) getParentFragment()).setupAllMenu();
		} else {
			// Clearing the overflow button makes addOverflowBt build a new popup. The back button
			// is added before the annotated items, so it comes first on the left.
			mOverflowBt = null;
			mLeftBts.removeAllViews();
			mRightBts.removeAllViews();
			setupBackMenuItem();
			setupMenu();
		}
	}

	protected void setupMenu() {
		List<MenuItem> menuItems = getMenuItems();
		for (MenuItem item : menuItems) {
			addMenuItem(item.menuId, item.position, item.name, item.icon,
					item.clazz);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to any activity other than MainActivity throws ClassCastException here.
		mainActivity = (MainActivity)activity;
		if (mainActivity.isNewVersion == true) {
			try {
				// When isNewVersion is true, the activity must implement
				// OnFragmentChangedListener; a failed cast is rethrown with the activity named in
				// the message.
				listener = (OnFragmentChangedListener) activity; // 判断该Activity是否实现了OnFragmentChangedListener接口
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString() + "必须实现OnFragmentChangedListener接口");
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Menus are rebuilt on each start when the bar is shown and the parent is neither a
		// TabFragment nor a PagerFragment. A fragment with no parent keeps empty bars.
		if (mTitleRes != TITLE_RES_HIDDEN && getParentFragment() != null
				&& !(getParentFragment() instanceof TabFragment) 
				&& !(getParentFragment() instanceof PagerFragment)) {
			setupAllMenu();
		}
		if (((MainActivity) getActivity()).isNewVersion == true) {
		    listener.onFragmentChanged(this);
			// Class names are compared exactly, so subclasses of these fragments fall through to
			// the last branch.
			if ("com.brarenia.fragment.HomePageFragment".equals(this.getClass().getName())) {
				((MainActivity) getActivity()).slidingMenu.setTouchModeAbove(0);
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if ("com.brarenia.fragment.MyBrareniaItemFragment".equals(this.getClass().getName())
					|| "com.brarenia.fragment.DynamicListAllFragment".equals(this.getClass().getName())
					|| "com.brarenia.fragment.MallFragment".equals(this.getClass().getName())
					|| "com.brarenia.fragment.SettingsFragmnet".equals(this.getClass().getName())) {
				((MainActivity) getActivity()).slidingMenu.setTouchModeAbove(1);
				// With FLAG_FULLSCREEN as the mask and FLAG_FORCE_NOT_FULLSCREEN as the value,
				// which shares no bits with the mask, the call clears the fullscreen flag.
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				((MainActivity) getActivity()).slidingMenu.setTouchModeAbove(2);
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	protected void requestHeartRate() {
		// The broadcast carries only its action string and no extras.
		Intent intent = new Intent("com.brarenia.HeartRate.ACTION_REQUEST_ALL");
		getActivity().sendBroadcast(intent);
	}

	protected void requestSteps() {
		Intent intent = new Intent("com.brarenia.StepService.ACTION_REQUEST_ALL");
		getActivity().sendBroadcast(intent);
	}
}
