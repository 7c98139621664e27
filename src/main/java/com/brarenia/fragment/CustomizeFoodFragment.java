/*
 * Lets the user review and change food-customization choices (week, type, difficulty, flavor,
 * allergies and six food groups) and reports each change to the parent CustomizationTabFragment
 * held in mTabFragment. initView seeds the week from the clock and restores saved choices from the
 * favorite_temp preferences through the show methods, which update views and notify the parent. It
 * then clears the parent's changed flag. Views and their click and checked handlers are wired by
 * CustomizeFoodFragment$$ViewInjector. The edit handlers open dialogs that are built on first use
 * and cached, and their confirm buttons update the matching text and call the parent. The handlers
 * dereference mTabFragment, so they rely on the fragment being between onAttach and onDetach.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.Constants;
import com.brarenia.util.DateUtil;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

@FLayout(R.layout.fragment_customize_food)
@FTitle(-1)
public class CustomizeFoodFragment extends FakeActionBarFragment {

    /**
     * Option buttons for keeping the current plan and for personal customization; a third option,
     * recustomize, has no field and is seen only through onRecustomizCheckedChanged.
     */
    RadioButton optionKeepRb;
    RadioButton optionPersonalRb;

    /**
     * Visible only while optionPersonalRb is checked, as set by onPersonalCheckedChanged.
     */
    TextView personalCustomizationTipTv;

    //week order
    RelativeLayout weekOrderRl;
    TextView weekOrderTitleTv;
    TextView weekOrderTv;
    /**
     * Selected year and week number, set from the clock in initView and changed afterwards only by
     * the week dialog's confirm handler. showWeekOrder renders them, and getWeekOrderDialog maps
     * them to wheel positions as mYear - 2012 and mWeekOfYear - 1.
     */
    int mYear;
    int mWeekOfYear;

    /**
     * Type controls; typeRg is walked child by child in onKeepCheckedChanged, and showType checks
     * one of the two buttons.
     */
    TextView typeTitleTv;
    RadioGroup typeRg;
    RadioButton typePerfectRb;
    RadioButton typeFlexibleRb;

    //Difficulty
    TextView difficultyTitleTv;
    /**
     * Difficulty group, walked the same way as typeRg when the keep option toggles.
     */
    RadioGroup difficultyRg;
    RadioButton difficultyCompactRb;
    RadioButton difficultyStandardRb;

    //flavor
    RelativeLayout flavorRl;
    TextView flavorTitleTv;
    /**
     * Holds the display text of the chosen flavor, set both by showFlavor and by the flavor
     * dialog.
     */
    TextView flavorTv;

    /**
     * Allergy row; allergyFoodTv holds the selected items joined by commas, and getAllergyDialog
     * splits that text back apart to preselect its checkboxes.
     */
    RelativeLayout allergyFoodRl;
    TextView allergyFoodTitleTv;
    TextView allergyFoodTv;

    /**
     * Header for the six food groups below; it has no click handler and only follows the enabled
     * state set in onKeepCheckedChanged.
     */
    RelativeLayout foodPreferencesRl;
    TextView foodPreferencesTitleTv;


    /**
     * Each food group has an edit button that opens its dialog, a title, and a value text holding
     * a comma-joined selection in the same format as allergyFoodTv.
     */
    ImageButton whiteMeatEditBt;
    TextView whiteMeatTitleTv;
    TextView whiteMeatTv;

    ImageButton redMeatEditBt;
    TextView redMeatTitleTv;
    TextView redMeatTv;

    ImageButton aquaticEditBt;
    TextView aquaticTitleTv;
    TextView aquaticTv;

    ImageButton orangeVegetablesEditBt;
    TextView orangeVegetablesTitleTv;
    TextView orangeVegetablesTv;

    ImageButton darkGreenVegetablesEditBt;
    TextView darkGreenVegetablesTitleTv;
    TextView darkGreenVegetablesTv;

    ImageButton otherVegetablesEditBt;
    TextView otherVegetablesTitleTv;
    TextView otherVegetablesTv;

    /**
     * Opened in initView and only read in this class; none of the handlers here write back to it.
     */
    SharedPreferences pref;


    /**
     * Food dialogs, each null until its first show and then reused, so the checkbox state a user
     * leaves in one dialog is still there the next time it opens.
     */
    AlertDialog mOrangeVegetablesDialog;
    AlertDialog mDarkGreenVegetablesDialog;
    AlertDialog mAllergyFoodDialog;
    AlertDialog mOtherVegetablesDialog;
    AlertDialog mRedMeatDialog;
    AlertDialog mWhiteMeatDialog;
    AlertDialog mAquaticDialog;


    /**
     * Parent fragment cast in onAttach and cleared in onDetach. Every selection change is pushed
     * to it, so a handler that ran while it is null would throw NullPointerException.
     */
    CustomizationTabFragment mTabFragment;

    /**
     * Year/week picker, built lazily by getWeekOrderDialog.
     */
    BrareniaDialog mWeekOrderDialog;

    /**
     * Click handler for weekOrderRl, wired by the injector.
     */
    void editWeekOrder() {
        getWeekOrderDialog().show();
    }

    /**
     * Click handler for flavorRl.
     */
    void editFlavor() {
        getFlavorDialog().show();
    }

    /**
     * Single-choice flavor list, built once by getFlavorDialog.
     */
    AlertDialog mFlavorDialog;

    /**
     * Builds the list on first call only. Tapping an item closes the dialog, and the tapped index
     * is used for both the display text and the key sent to the parent, so
     * Constants.FLAVOR_DISPLAYS and Constants.FLAVORS must list flavors in the same order as these
     * labels. For example, tapping index 2 shows FLAVOR_DISPLAYS[2] and sends FLAVORS[2].
     */
    private AlertDialog getFlavorDialog() {
        if (mFlavorDialog == null) {
            // Four labels, so which runs from 0 to 3, and both constant arrays need at least four
            // entries.
            String[] items = new String[]{"综合", "喜甜", "喜辣", "不喜甜不喜辣"};
            mFlavorDialog = new AlertDialog.Builder(getActivity())
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            flavorTv.setText(Constants.FLAVOR_DISPLAYS[which]);
                            mTabFragment.onFlavorChanged(Constants.FLAVORS[which]);
                        }
                    }).create();
        }
        return mFlavorDialog;
    }

    /**
     * Click handler for allergyFoodRl.
     */
    void editAllergyFood() {

        getAllergyDialog().show();
    }

    /**
     * Builds the allergy dialog on first call. Checkbox state starts from allergyFoodTv's text at
     * that moment and then lives in checkedItems, which the toggle and confirm listeners share.
     * Later calls return the same dialog without reading the text again. Cancel only dismisses,
     * since its listener is null.
     */
    private AlertDialog getAllergyDialog() {
        if (mAllergyFoodDialog == null) {
            // Read only here, at first build; a dialog that already exists does not see later
            // changes made by showAllergyFood.
            final String pre = allergyFoodTv.getText().toString();
            // Splitting on commas turns "a,b" into ["a", "b"]; an empty text gives a single empty
            // token.
            String[] tmp = pre.split(",");
            // One flag per ALLERGY_FOOD entry; it is final so the anonymous listeners below can
            // capture it.
            final boolean[] checkedItems = new boolean[Constants.ALLERGY_FOOD.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.ALLERGY_FOOD[i];
                checkedItems[i] = false;
                // Exact, case-sensitive match with no trimming: " b" with a leading space does not
                // match "b". Duplicate tokens just set the same flag again.
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            // setMultiChoiceItems takes checkedItems as its initial state, so item i starts
            // checked exactly when checkedItems[i] is true.
            mAllergyFoodDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.ALLERGY_FOOD, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Each toggle is written straight into checkedItems, so the confirm
                            // handler sees whatever boxes are ticked when it runs.
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Joins ticked items in ALLERGY_FOOD order, not in click order,
                            // separated by commas with no spaces. Ticking index 2 and then index 0
                            // gives ALLERGY_FOOD[0] + "," + ALLERGY_FOOD[2]. With nothing ticked,
                            // the result stays empty.
                            String product = "";
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    // Checks whether anything has been added yet, so the first
                                    // item gets no leading comma.
                                    if (product.equals("")) {
                                        product = product + Constants.ALLERGY_FOOD[i];
                                    } else {
                                        product = product + "," + Constants.ALLERGY_FOOD[i];
                                    }
                                }
                            }

                            // The joined string becomes both the displayed text and the value sent
                            // to the parent, which keeps the text in the format the split above
                            // reads.
                            allergyFoodTv.setText(product);
                            mTabFragment.onAllergyFoodChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mAllergyFoodDialog;
    }

    /**
     * Click handler for whiteMeatEditBt.
     */
    void editWhiteMeat() {

        getWhiteMeatDialog().show();

    }

    /**
     * Same build-once multi-choice pattern as getAllergyDialog, over Constants.WHITE_MEAT, reading
     * and writing whiteMeatTv and reporting through onWhiteMeatChanged.
     */
    private AlertDialog getWhiteMeatDialog() {
        if (mWhiteMeatDialog == null) {
            // Preselection comes from whiteMeatTv's text at first build only.
            final String pre = whiteMeatTv.getText().toString();
            String[] tmp = pre.split(",");
            final boolean[] checkedItems = new boolean[Constants.WHITE_MEAT.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.WHITE_MEAT[i];
                checkedItems[i] = false;
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            mWhiteMeatDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.WHITE_MEAT, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String product = "";
                            // Example: with WHITE_MEAT entries 1 and 3 ticked, product becomes
                            // WHITE_MEAT[1] + "," + WHITE_MEAT[3].
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    if (product.equals("")) {
                                        product = product + Constants.WHITE_MEAT[i];
                                    } else {
                                        product = product + "," + Constants.WHITE_MEAT[i];
                                    }
                                }
                            }

                            whiteMeatTv.setText(product);
                            mTabFragment.onWhiteMeatChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mWhiteMeatDialog;
    }

    /**
     * Click handler for redMeatEditBt.
     */
    void editRedMeat() {
        getRedMeatDialog().show();
    }

    /**
     * Same pattern over Constants.RED_MEAT, with redMeatTv and onRedMeatChanged.
     */
    private AlertDialog getRedMeatDialog() {
        if (mRedMeatDialog == null) {
            final String pre = redMeatTv.getText().toString();
            String[] tmp = pre.split(",");
            final boolean[] checkedItems = new boolean[Constants.RED_MEAT.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.RED_MEAT[i];
                checkedItems[i] = false;
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            mRedMeatDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.RED_MEAT, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String product = "";
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    if (product.equals("")) {
                                        product = product + Constants.RED_MEAT[i];
                                    } else {
                                        product = product + "," + Constants.RED_MEAT[i];
                                    }
                                }
                            }

                            redMeatTv.setText(product);
                            mTabFragment.onRedMeatChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mRedMeatDialog;
    }

    void editAquatic() {
        getAquaticDialog().show();
    }

    /**
     * Same pattern over Constants.AQUATIC, with aquaticTv and onAquaticChanged.
     */
    private AlertDialog getAquaticDialog() {
        if (mAquaticDialog == null) {
            final String pre = aquaticTv.getText().toString();
            String[] tmp = pre.split(",");
            final boolean[] checkedItems = new boolean[Constants.AQUATIC.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.AQUATIC[i];
                checkedItems[i] = false;
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            mAquaticDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.AQUATIC, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String product = "";
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    if (product.equals("")) {
                                        product = product + Constants.AQUATIC[i];
                                    } else {
                                        product = product + "," + Constants.AQUATIC[i];
                                    }
                                }
                            }

                            aquaticTv.setText(product);
                            mTabFragment.onAquaticChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mAquaticDialog;
    }

    void editOrangeVegetables() {
        getOrangeVegetablesDilaog().show();
    }

    /**
     * Same pattern over Constants.ORANGE_VEGETABLES, with orangeVegetablesTv and
     * onOrangeVegetablesChanged.
     */
    private AlertDialog getOrangeVegetablesDilaog() {
        if (mOrangeVegetablesDialog == null) {
            final String pre = orangeVegetablesTv.getText().toString();
            String[] tmp = pre.split(",");
            final boolean[] checkedItems = new boolean[Constants.ORANGE_VEGETABLES.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.ORANGE_VEGETABLES[i];
                checkedItems[i] = false;
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            mOrangeVegetablesDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.ORANGE_VEGETABLES, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String product = "";
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    if (product.equals("")) {
                                        product = product + Constants.ORANGE_VEGETABLES[i];
                                    } else {
                                        product = product + "," + Constants.ORANGE_VEGETABLES[i];
                                    }
                                }
                            }

                            orangeVegetablesTv.setText(product);
                            mTabFragment.onOrangeVegetablesChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mOrangeVegetablesDialog;
    }

    void editDargGreenVegetables() {
        getDargGreenVegetablesDialog().show();
    }

    /**
     * Same pattern over Constants.DARK_GREEN_VEGETABLES, with darkGreenVegetablesTv and
     * onDarkGreenVegetablesChanged.
     */
    private AlertDialog getDargGreenVegetablesDialog() {
        if (mDarkGreenVegetablesDialog == null) {
            final String pre = darkGreenVegetablesTv.getText().toString();
            String[] tmp = pre.split(",");
            final boolean[] checkedItems = new boolean[Constants.DARK_GREEN_VEGETABLES.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.DARK_GREEN_VEGETABLES[i];
                checkedItems[i] = false;
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            mDarkGreenVegetablesDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.DARK_GREEN_VEGETABLES, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String product = "";
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    if (product.equals("")) {
                                        product = product + Constants.DARK_GREEN_VEGETABLES[i];
                                    } else {
                                        product = product + "," + Constants.DARK_GREEN_VEGETABLES[i];
                                    }
                                }
                            }

                            darkGreenVegetablesTv.setText(product);
                            mTabFragment.onDarkGreenVegetablesChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mDarkGreenVegetablesDialog;
    }

    void editOtherVegetables() {
        geOtherVegetablesDialog().show();
    }

    /**
     * Same pattern over Constants.OTHER_VEGETABLES, with otherVegetablesTv and
     * onOtherVegetablesChanged.
     */
    private AlertDialog geOtherVegetablesDialog() {
        if (mOtherVegetablesDialog == null) {
            final String pre = otherVegetablesTv.getText().toString();
            String[] tmp = pre.split(",");
            final boolean[] checkedItems = new boolean[Constants.OTHER_VEGETABLES.length];
            for (int i = 0; i < checkedItems.length; i++) {
                String item = Constants.OTHER_VEGETABLES[i];
                checkedItems[i] = false;
                for (String product : tmp) {
                    if (product.equals(item)) {
                        checkedItems[i] = true;
                        break;
                    }
                }
            }
            mOtherVegetablesDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(Constants.OTHER_VEGETABLES, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                checkedItems[which] = true;
                            } else {
                                checkedItems[which] = false;
                            }
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String product = "";
                            for (int i = 0; i < checkedItems.length; i++) {
                                if (checkedItems[i]) {
                                    if (product.equals("")) {
                                        product = product + Constants.OTHER_VEGETABLES[i];
                                    } else {
                                        product = product + "," + Constants.OTHER_VEGETABLES[i];
                                    }
                                }
                            }

                            otherVegetablesTv.setText(product);
                            mTabFragment.onOtherVegetablesChanged(product);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mOtherVegetablesDialog;
    }

    /**
     * Restore helpers used by initView: each writes a saved value into its text view and reports
     * it to the parent. They do not touch the cached dialogs, whose preselection is read from
     * these texts only when a dialog is first built.
     */
    private void showOrangeVegetables(
            String product) {
        orangeVegetablesTv.setText(product);
        mTabFragment.onOrangeVegetablesChanged(product);
    }

    private void showDarkGreenVegetables(
            String product) {
        darkGreenVegetablesTv.setText(product);
        mTabFragment.onDarkGreenVegetablesChanged(product);
    }

    private void showOtherVegetables(
            String product) {
        otherVegetablesTv.setText(product);
        mTabFragment.onOtherVegetablesChanged(product);
    }


    /**
     * Same restore step for the aquatic group.
     */
    private void showAquatic(
            String product) {
        aquaticTv.setText(product);
        mTabFragment.onAquaticChanged(product);
    }

    private void showRedMeat(
            String product) {
        redMeatTv.setText(product);
        mTabFragment.onRedMeatChanged(product);
    }

    private void showWhiteMeat(
            String product) {
        whiteMeatTv.setText(product);
        mTabFragment.onWhiteMeatChanged(product);
    }

    /**
     * Maps a stored flavor key to its display string by comparing it with Constants.FLAVORS
     * entries 0 to 3. A null key changes nothing and notifies nobody. A non-null key that matches
     * none of the four leaves flavorTv unchanged but is still sent to the parent.
     */
    private void showFlavor(
            String flavor) {
        if (flavor != null) {
            if (flavor.equals(Constants.FLAVORS[0])) {
                flavorTv.setText(getString(R.string.flavor_mix));
            } else if (flavor.equals(Constants.FLAVORS[1])) {
                flavorTv.setText(getString(R.string.flavor_sweet));
            } else if (flavor.equals(Constants.FLAVORS[2])) {
                flavorTv.setText(getString(R.string.flavor_hot));
            } else if (flavor.equals(Constants.FLAVORS[3])) {
                flavorTv.setText(getString(R.string.flavor_not_hot_not_sweet));
            }
            mTabFragment.onFlavorChanged(flavor);
        }
    }

    /**
     * Shows the stored allergy string as is; it must already be comma-joined for getAllergyDialog
     * to preselect from it.
     */
    private void showAllergyFood(
            String product) {
        allergyFoodTv.setText(product);
        mTabFragment.onAllergyFoodChanged(product);
    }

    /**
     * Checks the radio button for a stored type: "perfect" selects typePerfectRb and
     * "dietitian_daily" selects typeFlexibleRb. Checking a button can run its checked listener,
     * which also calls onTypeChanged. The explicit call after it reports the type even when it
     * matched neither button. A null type does nothing.
     */
    private void showType(
            String type) {
        if (type != null) {
            if (type.equals("perfect")) {
                typePerfectRb.setChecked(true);
            } else if (type.equals("dietitian_daily")) {
                typeFlexibleRb.setChecked(true);
            }
            mTabFragment.onTypeChanged(type);
        }
    }

    /**
     * Same scheme for difficulty: "standard" checks difficultyStandardRb, "compact" checks
     * difficultyCompactRb, any other non-null value checks nothing but is still reported, and null
     * does nothing.
     */
    private void showDifficulty(
            String difficulty) {
        if (difficulty != null) {
            if (difficulty.equals("standard")) {
                difficultyStandardRb.setChecked(true);
            } else if (difficulty.equals("compact")) {
                difficultyCompactRb.setChecked(true);
            }
            mTabFragment.onDifficultyChanged(difficulty);
        }
    }

    /* package */final void showWeekOrder() {
        // Renders the year, a suffix, the week and a suffix with no spaces; mYear 2015 and
        // mWeekOfYear 7 give "2015年7周".
        weekOrderTv.setText(mYear + "年" + mWeekOfYear + "周");
    }

    /**
     * Builds the year/week picker once. Both wheels start at mYear and mWeekOfYear as they are at
     * build time, and later shows reuse the same wheels where they were last left. Confirm
     * converts wheel positions back to a year and week and reports only a real change.
     */
    private BrareniaDialog getWeekOrderDialog() {
        if (mWeekOrderDialog == null) {
            View dialogView = View.inflate(getActivity(), R.layout.year_week_dialog, null);

            // 39 years cover 2012 through 2050 (index 38 + 2012), and 54 weeks cover 1 through 54.
            final String year[] = new String[39];
            final String week[] = new String[54];
            for (int i = 0; i < year.length; i++) {
                // i + 2012 is added as ints before the suffix is appended, because + groups left
                // to right; i = 3 gives "2015  年".
                year[i] = i + 2012 + "  年";
            }
            for (int i = 0; i < week.length; i++) {
                // Same left-to-right grouping: i = 0 gives "1  周" and i = 53 gives "54  周".
                week[i] = i + 1 + "  周";
            }
            // Both adapters read straight from the final arrays above; the wheels ask them for
            // labels by index and for the list size.
            final WheelAdapter yearAdapter = new WheelAdapter() {

                @Override
                public String getItem(int index) {
                    return year[index];
                }

                @Override
                public int getItemsCount() {
                    return year.length;
                }

                @Override
                public int getMaximumLength() {
                    // Every year label has four digits plus the same suffix, so entry 0 is as long
                    // as any.
                    return year[0].length();
                }
            };

            final WheelAdapter weekAdapter = new WheelAdapter() {

                @Override
                public String getItem(int index) {
                    return week[index];
                }

                @Override
                public int getItemsCount() {
                    return week.length;
                }

                @Override
                public int getMaximumLength() {
                    // week[40] is "41  周", a two-digit label, as long as the longest entries;
                    // one-digit weeks are shorter.
                    return week[40].length();
                }
            };

            // passw_1 and passw_2 are the two wheels in year_week_dialog; the first carries years
            // and the second weeks.
            final WheelView yearWheel = (WheelView) dialogView.findViewById(R.id.passw_1);
            yearWheel.setAdapter(yearAdapter);
            // Position is the offset from 2012: mYear 2015 selects index 3.
            yearWheel.setCurrentItem(mYear - 2012);
            yearWheel.setCyclic(true);
            yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

            final WheelView weekWheel = (WheelView) dialogView.findViewById(R.id.passw_2);
            weekWheel.setAdapter(weekAdapter);
            // Weeks are 1-based and positions are 0-based: week 7 selects index 6.
            weekWheel.setCurrentItem(mWeekOfYear - 1);
            weekWheel.setCyclic(true);
            weekWheel.setInterpolator(new AnticipateOvershootInterpolator());

            mWeekOrderDialog = new BrareniaDialog.Builder(getActivity())
                    .setTitle(R.string.select_year_and_week)
                    .setView(dialogView)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Inverse of the start-position mapping: index 3 gives 2015, and index
                            // 6 gives week 7.
                            final int newYear = yearWheel.getCurrentItem() + 2012;
                            final int newWeek = weekWheel.getCurrentItem() + 1;

                            // Confirming the same year and week does nothing, so the parent hears
                            // about the week only when either value differs.
                            if (newYear != mYear || newWeek != mWeekOfYear) {
                                // Sends the newly chosen values; the fields take the new
                                // selection on the following lines.
                                mTabFragment.onDietaryWeekOrderChanged(newYear, newWeek);
                                mYear = yearWheel.getCurrentItem() + 2012;
                                mWeekOfYear = weekWheel.getCurrentItem() + 1;
                                // Refreshes weekOrderTv from the updated fields.
                                showWeekOrder();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mWeekOrderDialog;
    }

    /**
     * Fills every control before the user acts: the current week, the keep option, then each saved
     * choice. Order matters at the end, because each show call reports to the parent before
     * setDietaryChanged(false) runs.
     */
    @Override
    protected void initView() {
        // Week number and year come from DateUtil on the current time and become the initial
        // selection for the week text and picker.
        int week = DateUtil.getWeekofYear(System.currentTimeMillis());
        int year = DateUtil.getYear(System.currentTimeMillis());
        mWeekOfYear = week;
        mYear = year;
        showWeekOrder();
        // The injector attaches optionKeepRb's checked listener in the same step that sets this
        // field. So unless the button is already checked, this runs onKeepCheckedChanged(true),
        // which disables the other controls and reports option 1.
        optionKeepRb.setChecked(true);
        // Saved choices are read from the private favorite_temp preferences; each key below falls
        // back to the given default when absent.
        pref = getActivity().getSharedPreferences(
                "favorite_temp", Context.MODE_PRIVATE);
        // The defaults give a first-run state of type "perfect", difficulty "standard" and flavor
        // Constants.FLAVORS[0].
        String type = pref.getString("dietary_type", "perfect");
        showType(type);
        String difficulty = pref.getString("dietary_difficulty", "standard");
        showDifficulty(difficulty);
        String flavor = pref.getString("flavor", Constants.FLAVORS[0]);
        showFlavor(flavor);
        // The allergy and food keys default to an empty string, which shows as empty text and is
        // still passed to the parent.
        String allergyFood = pref.getString("allergy_food", "");
        showAllergyFood(allergyFood);

        String whiteMeat = pref.getString("white_meat", "");
        showWhiteMeat(whiteMeat);
        String redMeat = pref.getString("red_meat", "");
        showRedMeat(redMeat);
        String aquatic = pref.getString("aquatic", "");
        showAquatic(aquatic);
        String orangeVegetables = pref.getString("orange", "");
        showOrangeVegetables(orangeVegetables);
        String darkGreenVegetables = pref.getString("dark_green", "");
        showDarkGreenVegetables(darkGreenVegetables);
        String otherVegetables = pref.getString("other", "");
        showOtherVegetables(otherVegetables);
        // Placed after every restore call above, so the notifications those calls sent are
        // followed by the flag being set to false.
        mTabFragment.setDietaryChanged(false);
        // 瘦身A 没有个人定制
        if (App.isWeightloss() && appConfig.isWeightLossPlanA()) {
            // GONE removes the button from the layout as well as from view, so the user cannot
            // reach the personal option at all.
            optionPersonalRb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes the parent fragment is a CustomizationTabFragment; any other parent
        // type throws ClassCastException here, and having no parent leaves the field null.
        mTabFragment = (CustomizationTabFragment) getParentFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the parent; any handler that ran after
        // this would hit null.
        mTabFragment = null;
    }

    /**
     * When the user switches between the buttons in difficultyRg, both listeners run, one with
     * true and one with false. Acting only on true sends a single onDifficultyChanged per switch.
     */
    void onDifficultyCompactCheckedChange(boolean checked) {
        if (checked) {
            mTabFragment.onDifficultyChanged("compact");
        }
    }

    void onDifficultyStandardCheckedChange(boolean checked) {
        if (checked) {
            mTabFragment.onDifficultyChanged("standard");
        }
    }

    // keeping the current plan locks every other option
    void onKeepCheckedChanged(boolean checked) {
        // Passes !checked to each control, so checking keep disables them and unchecking
        // re-enables them. Taps on disabled rows do not run their click listeners, which keeps
        // editWeekOrder, editFlavor and editAllergyFood from opening while keep is on.
        weekOrderRl.setEnabled(!checked);
        weekOrderTitleTv.setEnabled(!checked);
        weekOrderTv.setEnabled(!checked);
        typeTitleTv.setEnabled(!checked);
        // RadioGroup.setEnabled does not reach its children, so each button is set one by one.
        for (int i = 0; i < typeRg.getChildCount(); i++) {
            typeRg.getChildAt(i).setEnabled(!checked);
        }
        difficultyTitleTv.setEnabled(!checked);
        for (int i = 0; i < difficultyRg.getChildCount(); i++) {
            difficultyRg.getChildAt(i).setEnabled(!checked);
        }
        flavorRl.setEnabled(!checked);
        flavorTitleTv.setEnabled(!checked);
        flavorTv.setEnabled(!checked);
        allergyFoodRl.setEnabled(!checked);
        allergyFoodTitleTv.setEnabled(!checked);
        allergyFoodTv.setEnabled(!checked);
        foodPreferencesRl.setEnabled(!checked);
        foodPreferencesTitleTv.setEnabled(!checked);
        // Food groups are edited only through their ImageButtons, so the buttons are hidden with
        // GONE rather than disabled, while titles and values are only disabled.
        whiteMeatEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
        whiteMeatTitleTv.setEnabled(!checked);
        whiteMeatTv.setEnabled(!checked);
        redMeatEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
        redMeatTitleTv.setEnabled(!checked);
        redMeatTv.setEnabled(!checked);
        aquaticEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
        aquaticTitleTv.setEnabled(!checked);
        aquaticTv.setEnabled(!checked);
        orangeVegetablesEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
        orangeVegetablesTitleTv.setEnabled(!checked);
        orangeVegetablesTv.setEnabled(!checked);
        darkGreenVegetablesEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
        darkGreenVegetablesTitleTv.setEnabled(!checked);
        darkGreenVegetablesTv.setEnabled(!checked);
        otherVegetablesEditBt.setVisibility(checked ? View.GONE : View.VISIBLE);
        otherVegetablesTitleTv.setEnabled(!checked);
        otherVegetablesTv.setEnabled(!checked);
        // Only the checked transition reports; unchecking keep sends nothing to the parent here.
        if (checked) {
            mTabFragment.onFoodOptionChanged(1);
        }
    }

    void onPersonalCheckedChanged(boolean checked) {
        // Tip visibility follows the personal option both ways.
        personalCustomizationTipTv.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            // Reports option code 3 when the personal option becomes checked.
            mTabFragment.onFoodOptionChanged(3);
        }
    }

    void onRecustomizCheckedChanged(boolean checked) {
        if (checked) {
            // Reports option code 2 when recustomize becomes checked; the false call is ignored.
            mTabFragment.onFoodOptionChanged(2);
        }
    }

    void onTypeFlexibleCheckedChange(boolean checked) {
        if (checked) {
            // Flexible maps to the type key "dietitian_daily", the same string showType
            // recognizes.
            mTabFragment.onTypeChanged("dietitian_daily");
        }
    }

    void onTypePerfectCheckedChange(boolean checked) {
        if (checked) {
            // Perfect maps to "perfect", matching both showType and the initView default.
            mTabFragment.onTypeChanged("perfect");
        }
    }

}
