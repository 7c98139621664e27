/*
 * Binds the fragment's views by resource id and routes their clicks and check changes to the
 * fragment's handler methods. inject first runs FakeActionBarFragment's injector on the same
 * target. For each id it then looks the view up in source, throws IllegalStateException when it is
 * absent, casts it to the field's widget type and stores it. For some views it also attaches a
 * listener that calls back into target. reset runs the superclass reset and then nulls the same
 * fields, so inject must run before the fragment reads any bound field, and after reset those
 * fields are null again.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

/**
 * Holds only static methods and no state; everything it does reads from or writes to the target
 * passed in, so the same methods serve every CustomizeFoodFragment instance.
 */
public class CustomizeFoodFragment$$ViewInjector {
  /**
   * Assigns target's package-private fields directly, which works because this class is in the
   * same package as CustomizeFoodFragment. Lookups run in the order below and stop at the first
   * missing view, so a failure partway leaves earlier fields bound with their listeners attached
   * while later fields stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.CustomizeFoodFragment target, Object source) {
    // Binds the inherited FakeActionBarFragment views first; if that call throws, nothing below
    // runs and none of these fields is set.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One local reused for every lookup; each step overwrites it, so each cast and each listener
    // applies to the view most recently found.
    View view;
    // Resolves optionKeepRb in source by resource id; a null result means the inflated layout has
    // no view with that id.
    view = finder.findById(source, R.id.optionKeepRb);
    // Every lookup below uses this same null check, so a missing view is reported here at bind
    // time instead of as a NullPointerException later inside a handler.
    if (view == null) {
        // The message names both the field and the handler bound to this view, which tells a
        // maintainer which binding failed when the layout changes.
        throw new IllegalStateException("Required view with id '2131231265' for field 'optionKeepRb' and method 'onKeepCheckedChanged' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked beforehand; a view of another class under this id fails with
    // ClassCastException, not with the IllegalStateException above.
    target.optionKeepRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      // RadioButton extends CompoundButton, so the checked listener goes on the same view; it runs
      // whenever the checked state changes, passing true or false.
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        // Only isChecked is forwarded and the button argument is dropped; each listener is tied to
        // one button and one handler, so the handler needs nothing more.
        target.onKeepCheckedChanged(isChecked);
      }
    });
    // Second option button, bound the same way and routed to onPersonalCheckedChanged.
    view = finder.findById(source, R.id.optionPersonalRb);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231267' for field 'optionPersonalRb' and method 'onPersonalCheckedChanged' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.optionPersonalRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        target.onPersonalCheckedChanged(isChecked);
      }
    });
    // Bound as a field only, with no listener; the fragment shows or hides it from
    // onPersonalCheckedChanged.
    view = finder.findById(source, R.id.personalCustomizationTipTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231268' for field 'personalCustomizationTipTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.personalCustomizationTipTv = (android.widget.TextView) view;
    // The week-order row is a RelativeLayout that is itself the click target; its click opens the
    // year/week picker through editWeekOrder.
    view = finder.findById(source, R.id.weekOrderRl);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231269' for field 'weekOrderRl' and method 'editWeekOrder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOrderRl = (android.widget.RelativeLayout) view;
    // A plain click listener, unlike the checked listeners above; the clicked view argument is
    // ignored and the handler takes no parameters.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editWeekOrder();
        }
      }
    );
    // Title and value texts of the week-order row carry no listener; onKeepCheckedChanged enables
    // or disables them together with the row.
    view = finder.findById(source, R.id.weekOrderTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231270' for field 'weekOrderTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOrderTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.weekOrderTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231271' for field 'weekOrderTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekOrderTv = (android.widget.TextView) view;
    // typeTitleTv and typeRg get no listeners; the group is bound so the fragment can walk its
    // child buttons when enabling or disabling them.
    view = finder.findById(source, R.id.typeTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231273' for field 'typeTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.typeRg);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231274' for field 'typeRg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeRg = (android.widget.RadioGroup) view;
    // Each type button gets its own checked listener rather than one listener on typeRg. When both
    // buttons sit in typeRg, checking one unchecks the other, so both listeners run, one with true
    // and one with false, and the fragment's handlers act only on true.
    view = finder.findById(source, R.id.typePerfectRb);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231275' for field 'typePerfectRb' and method 'onTypePerfectCheckedChange' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typePerfectRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        target.onTypePerfectCheckedChange(isChecked);
      }
    });
    // Routed to onTypeFlexibleCheckedChange; pairs with typePerfectRb above.
    view = finder.findById(source, R.id.typeFlexibleRb);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231276' for field 'typeFlexibleRb' and method 'onTypeFlexibleCheckedChange' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeFlexibleRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        target.onTypeFlexibleCheckedChange(isChecked);
      }
    });
    // The difficulty section repeats the type section: title and group without listeners, then one
    // checked listener per button, routed to onDifficultyCompactCheckedChange and
    // onDifficultyStandardCheckedChange.
    view = finder.findById(source, R.id.difficultyTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231278' for field 'difficultyTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.difficultyTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.difficultyRg);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231279' for field 'difficultyRg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.difficultyRg = (android.widget.RadioGroup) view;
    view = finder.findById(source, R.id.difficultyCompactRb);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231280' for field 'difficultyCompactRb' and method 'onDifficultyCompactCheckedChange' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.difficultyCompactRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        target.onDifficultyCompactCheckedChange(isChecked);
      }
    });
    view = finder.findById(source, R.id.difficultyStandardRb);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231281' for field 'difficultyStandardRb' and method 'onDifficultyStandardCheckedChange' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.difficultyStandardRb = (android.widget.RadioButton) view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        target.onDifficultyStandardCheckedChange(isChecked);
      }
    });
    // The flavor row, like the week-order row, is the click target itself and opens the
    // single-choice flavor list through editFlavor.
    view = finder.findById(source, R.id.flavorRl);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231282' for field 'flavorRl' and method 'editFlavor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.flavorRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editFlavor();
        }
      }
    );
    // flavorTv receives the chosen flavor's display text from the fragment; neither flavor text
    // view listens for input.
    view = finder.findById(source, R.id.flavorTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231283' for field 'flavorTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.flavorTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.flavorTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231284' for field 'flavorTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.flavorTv = (android.widget.TextView) view;
    // The allergy row opens the multi-choice allergy dialog through editAllergyFood.
    view = finder.findById(source, R.id.allergyFoodRl);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231285' for field 'allergyFoodRl' and method 'editAllergyFood' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allergyFoodRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editAllergyFood();
        }
      }
    );
    view = finder.findById(source, R.id.allergyFoodTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231286' for field 'allergyFoodTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allergyFoodTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.allergyFoodTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231287' for field 'allergyFoodTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allergyFoodTv = (android.widget.TextView) view;
    // foodPreferencesRl is bound with no click listener, unlike the other rows: tapping it calls
    // nothing, and the edit buttons below open the food dialogs instead.
    view = finder.findById(source, R.id.foodPreferencesRl);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231288' for field 'foodPreferencesRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.foodPreferencesRl = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.foodPreferencesTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231289' for field 'foodPreferencesTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.foodPreferencesTitleTv = (android.widget.TextView) view;
    // From here each food group binds an ImageButton edit button with a click listener, then its
    // title and value texts. The button, not a row, opens that group's dialog.
    view = finder.findById(source, R.id.whiteMeatEditBt);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231294' for field 'whiteMeatEditBt' and method 'editWhiteMeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.whiteMeatEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          // Calls editWhiteMeat, which shows the white-meat dialog, building it on first use.
          target.editWhiteMeat();
        }
      }
    );
    view = finder.findById(source, R.id.whiteMeatTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231293' for field 'whiteMeatTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.whiteMeatTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.whiteMeatTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231295' for field 'whiteMeatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.whiteMeatTv = (android.widget.TextView) view;
    // Red-meat group, with the same three bindings, routed to editRedMeat.
    view = finder.findById(source, R.id.redMeatEditBt);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231298' for field 'redMeatEditBt' and method 'editRedMeat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.redMeatEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editRedMeat();
        }
      }
    );
    view = finder.findById(source, R.id.redMeatTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231297' for field 'redMeatTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.redMeatTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.redMeatTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231299' for field 'redMeatTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.redMeatTv = (android.widget.TextView) view;
    // Aquatic group, with the same three bindings, routed to editAquatic.
    view = finder.findById(source, R.id.aquaticEditBt);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231302' for field 'aquaticEditBt' and method 'editAquatic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aquaticEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editAquatic();
        }
      }
    );
    view = finder.findById(source, R.id.aquaticTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231301' for field 'aquaticTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aquaticTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.aquaticTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231303' for field 'aquaticTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aquaticTv = (android.widget.TextView) view;
    // Orange-vegetables group, routed to editOrangeVegetables.
    view = finder.findById(source, R.id.orangeVegetablesEditBt);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231306' for field 'orangeVegetablesEditBt' and method 'editOrangeVegetables' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.orangeVegetablesEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editOrangeVegetables();
        }
      }
    );
    view = finder.findById(source, R.id.orangeVegetablesTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231305' for field 'orangeVegetablesTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.orangeVegetablesTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.orangeVegetablesTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231307' for field 'orangeVegetablesTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.orangeVegetablesTv = (android.widget.TextView) view;
    // Dark-green-vegetables group, routed to editDargGreenVegetables under that exact method name.
    view = finder.findById(source, R.id.darkGreenVegetablesEditBt);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231310' for field 'darkGreenVegetablesEditBt' and method 'editDargGreenVegetables' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.darkGreenVegetablesEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editDargGreenVegetables();
        }
      }
    );
    view = finder.findById(source, R.id.darkGreenVegetablesTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231309' for field 'darkGreenVegetablesTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.darkGreenVegetablesTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.darkGreenVegetablesTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231311' for field 'darkGreenVegetablesTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.darkGreenVegetablesTv = (android.widget.TextView) view;
    // Other-vegetables group, routed to editOtherVegetables.
    view = finder.findById(source, R.id.otherVegetablesEditBt);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231314' for field 'otherVegetablesEditBt' and method 'editOtherVegetables' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherVegetablesEditBt = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
        android.view.View clicked) {
          target.editOtherVegetables();
        }
      }
    );
    view = finder.findById(source, R.id.otherVegetablesTitleTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231313' for field 'otherVegetablesTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherVegetablesTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, R.id.otherVegetablesTv);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231315' for field 'otherVegetablesTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherVegetablesTv = (android.widget.TextView) view;
    // optionRecustomizeRb is looked up only to attach its listener. No field stores it, so the
    // fragment reaches it only through onRecustomizCheckedChanged, and reset has nothing to clear
    // for it.
    view = finder.findById(source, R.id.optionRecustomizeRb);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131231266' for method 'onRecustomizCheckedChanged' was not found. If this view is optional add '@Optional' annotation.");
    }
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
      android.widget.CompoundButton button, 
      boolean isChecked) {
        target.onRecustomizCheckedChanged(isChecked);
      }
    });
  }
  /**
   * Undoes the field bindings of inject by setting each stored field to null. It removes no
   * listeners from the views.
   */
  public static void reset(com.brarenia.fragment.CustomizeFoodFragment target) {
    // Mirrors the order of inject: the inherited fields are cleared before this class's own.
    FakeActionBarFragment$$ViewInjector.reset(target);
    // After these assignments, any fragment method that reads a bound field, onKeepCheckedChanged
    // for instance, would throw NullPointerException if called.
    target.optionKeepRb = null;
    target.optionPersonalRb = null;
    target.personalCustomizationTipTv = null;
    target.weekOrderRl = null;
    target.weekOrderTitleTv = null;
    target.weekOrderTv = null;
    target.typeTitleTv = null;
    target.typeRg = null;
    target.typePerfectRb = null;
    target.typeFlexibleRb = null;
    target.difficultyTitleTv = null;
    target.difficultyRg = null;
    target.difficultyCompactRb = null;
    target.difficultyStandardRb = null;
    target.flavorRl = null;
    target.flavorTitleTv = null;
    target.flavorTv = null;
    target.allergyFoodRl = null;
    target.allergyFoodTitleTv = null;
    target.allergyFoodTv = null;
    target.foodPreferencesRl = null;
    target.foodPreferencesTitleTv = null;
    // Food-group fields are cleared in the same button, title, value order in which inject binds
    // them.
    target.whiteMeatEditBt = null;
    target.whiteMeatTitleTv = null;
    target.whiteMeatTv = null;
    target.redMeatEditBt = null;
    target.redMeatTitleTv = null;
    target.redMeatTv = null;
    target.aquaticEditBt = null;
    target.aquaticTitleTv = null;
    target.aquaticTv = null;
    target.orangeVegetablesEditBt = null;
    target.orangeVegetablesTitleTv = null;
    target.orangeVegetablesTv = null;
    target.darkGreenVegetablesEditBt = null;
    target.darkGreenVegetablesTitleTv = null;
    target.darkGreenVegetablesTv = null;
    target.otherVegetablesEditBt = null;
    target.otherVegetablesTitleTv = null;
    target.otherVegetablesTv = null;
  }
}
