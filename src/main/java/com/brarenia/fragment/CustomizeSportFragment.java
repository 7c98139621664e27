/*
 * Lets the user either keep the current sport plan or pick a new year/week and three
 * comma-separated exercise lists, passing each choice up to the parent CustomizationTabFragment.
 * initView fills the week from today's date and the lists from the favorite_temp preferences, then
 * checks the keep option. Each edit button builds its dialog on first use and caches it.
 * Confirming a dialog rewrites its text view and calls the matching callback on mTabFragment.
 * mTabFragment is set in onAttach and cleared in onDetach, so every callback path relies on the
 * fragment being attached.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.Constants;
import com.brarenia.util.DateUtil;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.view.BrareniaDialog.Builder;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

@FLayout(R.layout.fragment_customize_sport)
@FTitle(-1)
public class CustomizeSportFragment extends FakeActionBarFragment {
	// 视图由 CustomizeSportFragment$$ViewInjector 注入
	RadioButton optionKeepRb;
	RelativeLayout weekOrderRl;
	TextView weekOrderTitleTv;
	TextView weekOrderTv;
	ImageButton aerobicExerciseEditBt;
	TextView aerobicExerciseTitleTv;
	TextView aerobicExerciseTv;
	ImageButton muscleStrengtheningExerciseEditBt;
	TextView muscleStrengtheningExerciseTitleTv;
	TextView muscleStrengtheningExerciseTv;
	ImageButton boneStrengtheningExerciseEditBt;
	TextView boneStrengtheningExerciseTitleTv;
	TextView boneStrengtheningExerciseTv;

	/**
	 * Each dialog is built on first use and reused afterwards, so its checked items and wheel
	 * positions persist between openings instead of being rebuilt from the current text.
	 */
	BrareniaDialog mWeekOrderDialog;
	AlertDialog mAerobicExerciseDilaog;
	AlertDialog mMuscleStrengtheningExerciseDilaog;
	AlertDialog mBoneStrengtheningExerciseDilaog;

	/**
	 * Year and week-of-year currently shown; the week picker maps them to wheel indexes as year
	 * minus 2012 and week minus 1.
	 */
	int mWeekOfYear, mYear;
	/**
	 * Opened in initView on the private favorite_temp file, whose aerobic, muscle and bone keys
	 * seed the three lists.
	 */
	SharedPreferences pref;

	CustomizationTabFragment mTabFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails unless the parent is a CustomizationTabFragment, and with no parent
		// fragment the field is null.
		mTabFragment = (CustomizationTabFragment) getParentFragment();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment keeps no reference to the parent after detaching.
		mTabFragment = null;
	}

	private AlertDialog getAerobicExerciseDialog() {
		if (mAerobicExerciseDilaog == null) {
			// The current text is split on commas to seed the checked flags; this runs only on the
			// first build, so later changes to the text view do not reach a cached dialog.
			String[] AEROBIC_EXERCISE = aerobicExerciseTv.getText().toString().split(",");
			// 已选中的个数
			final int[] equals = { 0 };
			final boolean[] checked = new boolean[Constants.AEROBIC_EXERCISES.length];
			// Index i is marked when any split token exactly equals the constant at that index;
			// text "X,Y" with X at index 0 and Y at index 2 gives checked {true, false, true,
			// false, ...}, and tokens matching no constant are dropped.
			for (int i = 0; i < checked.length; i++) {
				checked[i] = false;
				for (String ae : AEROBIC_EXERCISE) {
					if (ae.equals(Constants.AEROBIC_EXERCISES[i])) {
						checked[i] = true;
						equals[0]++;
						break;
					}
				}
			}
			// The click listener keeps checked in step with each tap, since the confirm handler
			// reads checked rather than the list view.
			mAerobicExerciseDilaog = new AlertDialog.Builder(getActivity()).setMultiChoiceItems(Constants.AEROBIC_EXERCISES, checked, new DialogInterface.OnMultiChoiceClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					if (isChecked) {
						checked[which] = true;
						equals[0]++;
					} else {
						checked[which] = false;
						equals[0]--;
					}
				}
			}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String value = "";
					// Joins the checked names in constant order, not tap order, with commas only
					// between them; with none checked, value keeps its initial contents and is
					// still displayed and reported.
					for (int i = 0; i < checked.length; i++)
						if (checked[i]) {
							if (value.equals(""))
								value += Constants.AEROBIC_EXERCISES[i];
							else
								value += "," + Constants.AEROBIC_EXERCISES[i];
						}
					aerobicExerciseTv.setText(value);
					// The tab fragment receives the same string that is displayed.
					mTabFragment.onAerobicExerciseChange(value);
				}
			}).setNegativeButton(R.string.cancel, null).create();
		}
		return mAerobicExerciseDilaog;
	}

	/**
	 * Same pattern as getAerobicExerciseDialog, driven by the bone-strengthening constants and
	 * text view.
	 */
	private AlertDialog getBoneStrengtheningDialog() {
		if (mBoneStrengtheningExerciseDilaog == null) {
			String[] MUSCLE_STRENGTHENING_EXERCISE = boneStrengtheningExerciseTv.getText().toString().split(",");
			// 已选中的个数
			final int[] changed = { 0 };
			final boolean[] checked = new boolean[Constants.BONE_STRENGTHENING_EXERCISES.length];
			for (int i = 0; i < checked.length; i++) {
				checked[i] = false;
				for (String ae : MUSCLE_STRENGTHENING_EXERCISE) {
					if (ae.equals(Constants.BONE_STRENGTHENING_EXERCISES[i])) {
						checked[i] = true;
						changed[0]++;
						break;
					}
				}
			}
			mBoneStrengtheningExerciseDilaog = new AlertDialog.Builder(getActivity()).setMultiChoiceItems(Constants.BONE_STRENGTHENING_EXERCISES, checked, new DialogInterface.OnMultiChoiceClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					if (isChecked) {
						checked[which] = true;
						changed[0]++;
					} else {
						checked[which] = false;
						changed[0]--;
					}
				}
			}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String value = "";
					for (int i = 0; i < checked.length; i++)
						if (checked[i]) {
							if (value.equals(""))
								value += Constants.BONE_STRENGTHENING_EXERCISES[i];
							else
								value += "," + Constants.BONE_STRENGTHENING_EXERCISES[i];
						}

					boneStrengtheningExerciseTv.setText(value);
					mTabFragment.onBoneStrengtheningExerciseChange(value);
				}

			}).setNegativeButton(R.string.cancel, null).create();
		}
		return mBoneStrengtheningExerciseDilaog;
	}

	/**
	 * Same pattern as getAerobicExerciseDialog, driven by the muscle-strengthening constants and
	 * text view.
	 */
	private AlertDialog getMuscleStrengtheningDialog() {
		if (mMuscleStrengtheningExerciseDilaog == null) {
			String[] MUSCLE_STRENGTHENING_EXERCISE = muscleStrengtheningExerciseTv.getText().toString().split(",");
			// 已选中的个数
			final int[] changed = { 0 };
			final boolean[] checked = new boolean[Constants.MUSCLE_STRENGTHENING_EXERCISES.length];
			for (int i = 0; i < checked.length; i++) {
				checked[i] = false;
				for (String ae : MUSCLE_STRENGTHENING_EXERCISE) {
					if (ae.equals(Constants.MUSCLE_STRENGTHENING_EXERCISES[i])) {
						checked[i] = true;
						changed[0]++;
						break;
					}
				}
			}
			mMuscleStrengtheningExerciseDilaog = new AlertDialog.Builder(getActivity()).setMultiChoiceItems(Constants.MUSCLE_STRENGTHENING_EXERCISES, checked, new DialogInterface.OnMultiChoiceClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					if (isChecked) {
						checked[which] = true;
						changed[0]++;
					} else {
						checked[which] = false;
						changed[0]--;
					}
				}

			}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String value = "";
					for (int i = 0; i < checked.length; i++)
						if (checked[i]) {
							if (value.equals(""))
								value += Constants.MUSCLE_STRENGTHENING_EXERCISES[i];
							else
								value += "," + Constants.MUSCLE_STRENGTHENING_EXERCISES[i];
						}

					muscleStrengtheningExerciseTv.setText(value);
					mTabFragment.onMuscleStrengtheningExerciseChange(value);
				}
			}).setNegativeButton(R.string.cancel, null).create();
		}
		return mMuscleStrengtheningExerciseDilaog;
	}

	private BrareniaDialog getWeekOrderDialog() {
		if (mWeekOrderDialog == null) {
			View view = View.inflate(getActivity(), R.layout.year_week_dialog, null);

			// 39 year labels from 2012 to 2050 and week labels 1 to 54; an index maps back by
			// adding 2012 or 1.
			final String[] YEAR_ITEM = new String[39];
			final String[] WEEK_ITEM = new String[54];

			for (int i = 0; i < YEAR_ITEM.length; i++) {
				YEAR_ITEM[i] = (2012 + i) + "  年";
			}
			for (int i = 0; i < WEEK_ITEM.length; i++) {
				WEEK_ITEM[i] = (i + 1) + "  周";
			}
			WheelAdapter adapter = new WheelAdapter() {

				@Override
				public String getItem(int index) {
					return YEAR_ITEM[index];
				}

				@Override
				public int getItemsCount() {
					return YEAR_ITEM.length;
				}

				@Override
				public int getMaximumLength() {
					return YEAR_ITEM[0].length();
				}
			};
			WheelAdapter adapteor_week = new WheelAdapter() {

				@Override
				public String getItem(int index) {
					return WEEK_ITEM[index];
				}

				@Override
				public int getItemsCount() {
					return WEEK_ITEM.length;
				}

				@Override
				public int getMaximumLength() {
					// Width is taken from item 40, a two-digit week label, which is as long as any
					// week label.
					return WEEK_ITEM[40].length();
				}
			};

			final WheelView year = (WheelView) view.findViewById(R.id.passw_1);
			year.setAdapter(adapter);
			// Positions the wheels from the fields at build time; for example year 2015 and week
			// 10 give indexes 3 and 9.
			year.setCurrentItem(mYear - 2012);

			year.setCyclic(true);
			year.setInterpolator(new AnticipateOvershootInterpolator());

			final WheelView weekOfYear = (WheelView) view.findViewById(R.id.passw_2);
			weekOfYear.setAdapter(adapteor_week);
			weekOfYear.setCurrentItem(mWeekOfYear - 1);

			weekOfYear.setCyclic(true);
			weekOfYear.setInterpolator(new AnticipateOvershootInterpolator());

			mWeekOrderDialog = new Builder(getActivity()).setTitle(R.string.select_year_and_week).setView(view).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int idx) {
					int curYear = year.getCurrentItem() + 2012;
					int currentWeek = weekOfYear.getCurrentItem() + 1;
					// Confirming an unchanged selection does nothing, so the tab fragment hears
					// only real changes.
					if (curYear != mYear || currentWeek != mWeekOfYear) {
						// The tab fragment is notified before mYear and mWeekOfYear are
						// reassigned, and it receives the newly confirmed year and week.
						mTabFragment.onSportWeekOrderChanged(curYear, currentWeek);
						// These recompute the same values as curYear and currentWeek.
						mYear = year.getCurrentItem() + 2012;
						mWeekOfYear = weekOfYear.getCurrentItem() + 1;
						showWeekOrder();
					}
				}

			}).setNegativeButton(R.string.cancel, null).create();
		}
		return mWeekOrderDialog;
	}

	final void showWeekOrder() {
		// For example, year 2015 and week 10 display as 2015年10周.
		weekOrderTv.setText(mYear + "年" + mWeekOfYear + "周");
	}

	void editAerobicExercise() {
		getAerobicExerciseDialog().show();
	}

	void editBoneStrengtheningExercise() {
		getBoneStrengtheningDialog().show();
	}

	void editMuscleStrengtheningExercise() {
		getMuscleStrengtheningDialog().show();
	}

	void editWeekOrder() {
		getWeekOrderDialog().show();
	}

	@Override
	protected void initView() {
		// The week always starts from the current date rather than from preferences; only the
		// exercise lists are restored.
		int week = DateUtil.getWeekofYear(System.currentTimeMillis());
		int year = DateUtil.getYear(System.currentTimeMillis());

		mWeekOfYear = week;
		mYear = year;

		showWeekOrder();

		pref = getActivity().getSharedPreferences("favorite_temp", Context.MODE_PRIVATE);

		// Checking keep fires onKeepCheckedChanged(true) through the listener when the button was
		// unchecked, which locks the editors and reports option 1.
		optionKeepRb.setChecked(true);
		setAerobic(pref.getString("aerobic", ""));
		setMuscle(pref.getString("muscle", ""));
		setBone(pref.getString("bone", ""));
		
		// Runs after the three setters so the flag is cleared after their reports to the tab
		// fragment.
		mTabFragment.setSportChanged(false);
	}

	void onKeepCheckedChanged(boolean checked) {
		// Keep disables every label and the week row and hides the three edit buttons; recustomize
		// re-enables and shows them.
		weekOrderRl.setEnabled(!checked);
		weekOrderTitleTv.setEnabled(!checked);
		weekOrderTv.setEnabled(!checked);
		aerobicExerciseEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
		aerobicExerciseTitleTv.setEnabled(!checked);
		aerobicExerciseTv.setEnabled(!checked);
		muscleStrengtheningExerciseEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
		muscleStrengtheningExerciseTitleTv.setEnabled(!checked);
		muscleStrengtheningExerciseTv.setEnabled(!checked);
		boneStrengtheningExerciseEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
		boneStrengtheningExerciseTitleTv.setEnabled(!checked);
		boneStrengtheningExerciseTv.setEnabled(!checked);
		// Only a check reports option 1; unchecking reports nothing here, leaving
		// onRecustomizeCheckedChanged to report option 2.
		if (checked) {
			mTabFragment.onSportOptionChanged(1);
		}
	}

	void onRecustomizeCheckedChanged(boolean checked) {
		if (checked) {
			mTabFragment.onSportOptionChanged(2);
		}
	}

	/**
	 * Each setter updates the label and forwards the same string to the tab fragment, matching
	 * what the dialog confirm handlers do.
	 */
	private void setAerobic(String str) {
		aerobicExerciseTv.setText(str);
		mTabFragment.onAerobicExerciseChange(str);
	}

	private void setBone(String str) {
		boneStrengtheningExerciseTv.setText(str);
		mTabFragment.onBoneStrengtheningExerciseChange(str);
	}

	private void setMuscle(String str) {
		muscleStrengtheningExerciseTv.setText(str);
		mTabFragment.onMuscleStrengtheningExerciseChange(str);
	}
}
