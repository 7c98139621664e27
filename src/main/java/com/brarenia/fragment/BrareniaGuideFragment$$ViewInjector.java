/*
 * Binds the guide fragment's views from a layout source: each required id is looked up through the
 * ButterKnife Finder, checked for null, cast to the field's type and stored on the target, and two
 * question icons get click listeners that open the fragment's help dialogs. The parent fragment's
 * injector runs first, so inherited fields are bound before these. reset undoes the binding in the
 * same parent-first order by clearing every field set here. A missing id stops inject with an
 * IllegalStateException naming the field or method, and a view of the wrong class fails on the
 * cast with a ClassCastException.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.PlateView;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

/**
 * Injects the views of {@link BrareniaGuideFragment} at runtime. 适用于FakeActionBarFragment子类
 *
 */
public class BrareniaGuideFragment$$ViewInjector {
  /**
   * source is whatever object the Finder searches, such as an inflated view; target is the
   * fragment whose package-private fields are written directly, which is why this class shares its
   * package. Lookups run in a fixed sequence and the first missing id aborts the rest, leaving
   * later fields null.
   */
  public static void inject(ButterKnife.Finder finder, final BrareniaGuideFragment target, Object source) {
    // Runs before any lookup here, so the parent's fields are set even when a later id in this
    // method is missing.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // This is the list that the fragment's init hands the AdviceAdapter; without it the setAdapter
    // call there would fail.
    view = finder.findById(source, R.id.lv_advice);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.lv_advice
              + "' for field 'lv_Advice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_Advice = (ScrollListView) view;
    // tvProgramme shows PROGRAMS_DISPLAY[indexProgram] once showData1 has matched the programme
    // code.
    view = finder.findById(source, R.id.tv_programme);
    if (view == null) {
      // The id appears in the message as its integer value, since the R constant is concatenated
      // into the string.
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_programme
              + "' for field 'tvProgramme' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvProgramme = (TextView) view;
    // tvShenghuo through tvTotal receive the activity values from the Phr record in showData1.
    view = finder.findById(source, R.id.tv_shenghuo);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_shenghuo
              + "' for field 'tvShenghuo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvShenghuo = (TextView) view;
    view = finder.findById(source, R.id.tv_youyang);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_youyang
              + "' for field 'tvYouyang' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvYouyang = (TextView) view;
    view = finder.findById(source, R.id.tv_jirou);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_jirou
              + "' for field 'tvJirou' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvJirou = (TextView) view;
    view = finder.findById(source, R.id.tv_guge);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_guge
              + "' for field 'tvGuge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvGuge = (TextView) view;
    view = finder.findById(source, R.id.tv_total);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_total
              + "' for field 'tvTotal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTotal = (TextView) view;
    // tvStDengji shows the activity-level label picked by matching phr.getPal() against
    // ENERGY_LEVELS.
    view = finder.findById(source, R.id.tv_stdengji);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_stdengji
              + "' for field 'tvStDengji' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvStDengji = (TextView) view;
    // From tvHeart onward the text views are written by showData from Quota fields, each value
    // wrapped in a coloured font tag.
    view = finder.findById(source, R.id.tv_heart);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_heart
              + "' for field 'tvHeart' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvHeart = (TextView) view;
    // tvHeartcizhi gets the weight figure derived from quota.rlCizhi; if that string does not
    // parse, showData leaves this view's text as it was.
    view = finder.findById(source, R.id.tv_heartcizi);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_heartcizi
              + "' for field 'tvHeartcizhi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvHeartcizhi = (TextView) view;
    // tvNlDengji shows quota.nlDengji followed by the level suffix.
    view = finder.findById(source, R.id.tv_nldengji);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_nldengji
              + "' for field 'tvNlDengji' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNlDengji = (TextView) view;
    // tvXianzhixing and tvBaohezhifang both take kilocalorie values, while tvPengtiaoyou below
    // takes grams of oil.
    view = finder.findById(source, R.id.tv_xianzhixingheart);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_xianzhixingheart
              + "' for field 'tvXianzhixing' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvXianzhixing = (TextView) view;
    view = finder.findById(source, R.id.tv_baohezhifang);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_baohezhifang
              + "' for field 'tvBaohezhifang' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvBaohezhifang = (TextView) view;
    view = finder.findById(source, R.id.tv_pengtiaoyou);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_pengtiaoyou
              + "' for field 'tvPengtiaoyou' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvPengtiaoyou = (TextView) view;
    // tvZhushi, tvRoulei, tvFruit, tvShucai, tvDadou and tvNailei hold per-food-group quotas shown
    // with the yuefen unit string.
    view = finder.findById(source, R.id.tv_zhushi);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_zhushi
              + "' for field 'tvZhushi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvZhushi = (TextView) view;
    view = finder.findById(source, R.id.tv_roulei);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_roulei
              + "' for field 'tvRoulei' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvRoulei = (TextView) view;
    view = finder.findById(source, R.id.tv_fruit);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_fruit
              + "' for field 'tvFruit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvFruit = (TextView) view;
    view = finder.findById(source, R.id.tv_shucai);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_shucai
              + "' for field 'tvShucai' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvShucai = (TextView) view;
    view = finder.findById(source, R.id.tv_dadou);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_dadou
              + "' for field 'tvDadou' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvDadou = (TextView) view;
    view = finder.findById(source, R.id.tv_nailei);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_nailei
              + "' for field 'tvNailei' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNailei = (TextView) view;
    // tvGulei, tvShuyu and tvZadou show grain, starchy-vegetable and dry-bean quotas, also in the
    // yuefen unit.
    view = finder.findById(source, R.id.tv_gulei);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_gulei
              + "' for field 'tvGulei' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvGulei = (TextView) view;
    view = finder.findById(source, R.id.tv_shuyulei);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_shuyulei
              + "' for field 'tvShuyu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvShuyu = (TextView) view;
    view = finder.findById(source, R.id.tv_zadou);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_zadou
              + "' for field 'tvZadou' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvZadou = (TextView) view;
    // The four vegetable subgroup views match the second share array the fragment computes after a
    // successful download.
    view = finder.findById(source, R.id.tv_shenlvse);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_shenlvse
              + "' for field 'tvShenlvse' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvShenlvse = (TextView) view;
    view = finder.findById(source, R.id.tv_chenghongse);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_chenghongse
              + "' for field 'tvChenghongse' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvChenghongse = (TextView) view;
    view = finder.findById(source, R.id.tv_qitalei);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_qitalei
              + "' for field 'tvQitalei' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvQitalei = (TextView) view;
    // tvJunzaolei takes quota.fungi_algaes, the last of the four vegetable subgroups.
    view = finder.findById(source, R.id.tv_junzaolei);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.tv_junzaolei
              + "' for field 'tvJunzaolei' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvJunzaolei = (TextView) view;
    // plateView receives eight food-group amounts through setValues at the end of showData.
    view = finder.findById(source, R.id.bv_plate);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.bv_plate
              + "' for field 'plateView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.plateView = (PlateView) view;
    // Click bindings are checked the same way as fields, but the message names the method the
    // listener calls.
    view = finder.findById(source, R.id.iv_question_yuefen);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.iv_question_yuefen
              + "' for method 'showYuefen' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener captures target, so the icon calls back into this fragment instance
    // for as long as the view keeps the listener.
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.showYuefen();
      }
    });
    // This icon opens the explanation of the activity terms, which showYueDong assembles from four
    // string resources.
    view = finder.findById(source, R.id.iv_question_yuedong);
    if (view == null) {
      throw new IllegalStateException(
          "Required view with id '" + R.id.iv_question_yuedong
              + "' for method 'showYueDong' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        target.showYueDong();
      }
    });
  }

  /**
   * Clears every field bound by inject so the fragment stops referencing these views once they are
   * released; the parent's fields are cleared first, in the same order inject set them.
   */
  public static void reset(BrareniaGuideFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);

    target.lv_Advice = null;
    target.tvProgramme = null;
    target.tvShenghuo = null;
    target.tvYouyang = null;
    target.tvJirou = null;
    target.tvGuge = null;
    target.tvTotal = null;
    target.tvStDengji = null;
    target.tvHeart = null;
    target.tvHeartcizhi = null;
    target.tvNlDengji = null;
    target.tvXianzhixing = null;
    target.tvBaohezhifang = null;
    target.tvPengtiaoyou = null;
    target.tvZhushi = null;
    target.tvRoulei = null;
    target.tvFruit = null;
    target.tvShucai = null;
    target.tvDadou = null;
    target.tvNailei = null;
    target.tvGulei = null;
    target.tvShuyu = null;
    target.tvZadou = null;
    target.tvShenlvse = null;
    target.tvChenghongse = null;
    target.tvQitalei = null;
    target.tvJunzaolei = null;
    target.plateView = null;
  }
}
