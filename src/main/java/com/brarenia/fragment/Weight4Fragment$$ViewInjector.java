/*
 * Copies views out of an inflated layout into the package-visible fields of Weight4Fragment, and
 * clears them again. inject looks up thirteen ids through the ButterKnife Finder in a fixed order,
 * storing each view before it looks up the next. It stops with an IllegalStateException at the
 * first id the source does not contain, so fields looked up before that point stay set and later
 * ones keep their previous values. reset sets the same thirteen fields back to null.
 * Weight4Fragment.onCreateView reaches inject through ButterKnife.inject, passing the inflated
 * weight layout as the source.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

/**
 * Holds no state of its own; both entry points are static and act only on the fragment they are
 * given.
 */
public class Weight4Fragment$$ViewInjector {
   public Weight4Fragment$$ViewInjector() {
   }

   /**
    * The Finder decides how source is searched; from Weight4Fragment.onCreateView the source is
    * the inflated root view. Each lookup sits inside the else branch of the previous null check,
    * so the lookups run strictly one after another.
    */
   public static void inject(Finder finder, Weight4Fragment fragment, Object source) {
      // Every view here is required: a null result ends injection with an exception that names the
      // field, and nothing already assigned is rolled back.
      View view = finder.findById(source, R.id.view_bar);
      if(view == null) {
         throw new IllegalStateException("Required view with id \'2131232346\' for field \'mViewBar\' was not found. If this view is optional add \'@Optional\' annotation.");
      } else {
         // mViewBar is kept as a plain View with no cast, because Weight4Fragment only reads its
         // width to size the indicator animation.
         fragment.mViewBar = view;
         view = finder.findById(source, R.id.historyBt);
         if(view == null) {
            throw new IllegalStateException("Required view with id \'2131232466\' for field \'mHistoryBt\' was not found. If this view is optional add \'@Optional\' annotation.");
         } else {
            // From here on each view is cast to its field's widget type, so a layout whose element
            // with this id has another class fails with ClassCastException rather than the
            // IllegalStateException above.
            fragment.mHistoryBt = (Button)view;
            view = finder.findById(source, R.id.youbiao_weight);
            if(view == null) {
               throw new IllegalStateException("Required view with id \'2131232347\' for field \'mYouBiaoIv\' was not found. If this view is optional add \'@Optional\' annotation.");
            } else {
               fragment.mYouBiaoIv = (ImageView)view;
               view = finder.findById(source, R.id.lastWeightTv);
               if(view == null) {
                  throw new IllegalStateException("Required view with id \'2131231630\' for field \'mLastWeightTv\' was not found. If this view is optional add \'@Optional\' annotation.");
               } else {
                  fragment.mLastWeightTv = (TextView)view;
                  view = finder.findById(source, R.id.weightTv);
                  if(view == null) {
                     throw new IllegalStateException("Required view with id \'2131231326\' for field \'mWeightTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                  } else {
                     fragment.mWeightTv = (TextView)view;
                     view = finder.findById(source, R.id.weightVariationTv);
                     if(view == null) {
                        throw new IllegalStateException("Required view with id \'2131232345\' for field \'mWeightVariationTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                     } else {
                        fragment.mWeightVariationTv = (TextView)view;
                        view = finder.findById(source, R.id.bodyFatTv);
                        if(view == null) {
                           throw new IllegalStateException("Required view with id \'2131231425\' for field \'mBodyFatTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                        } else {
                           fragment.mBodyFatTv = (TextView)view;
                           view = finder.findById(source, R.id.visceralFatTv);
                           if(view == null) {
                              throw new IllegalStateException("Required view with id \'2131232348\' for field \'mVisceralFatTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                           } else {
                              fragment.mVisceralFatTv = (TextView)view;
                              view = finder.findById(source, R.id.boneTv);
                              if(view == null) {
                                 throw new IllegalStateException("Required view with id \'2131231616\' for field \'mBoneTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                              } else {
                                 fragment.mBoneTv = (TextView)view;
                                 view = finder.findById(source, R.id.bodyWaterTv);
                                 if(view == null) {
                                    throw new IllegalStateException("Required view with id \'2131231615\' for field \'mBodyWaterTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                                 } else {
                                    fragment.mBodyWaterTv = (TextView)view;
                                    view = finder.findById(source, R.id.muscleTv);
                                    if(view == null) {
                                       throw new IllegalStateException("Required view with id \'2131232349\' for field \'mMuscleTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                                    } else {
                                       fragment.mMuscleTv = (TextView)view;
                                       // pb and mMessageTv are the status widgets that MyHandler
                                       // in Weight4Fragment shows, hides and relabels while a
                                       // measurement runs.
                                       view = finder.findById(source, R.id.pb_weight);
                                       if(view == null) {
                                          throw new IllegalStateException("Required view with id \'2131231617\' for field \'pb\' was not found. If this view is optional add \'@Optional\' annotation.");
                                       } else {
                                          fragment.pb = (ProgressBar)view;
                                          view = finder.findById(source, R.id.messageTv);
                                          if(view == null) {
                                             throw new IllegalStateException("Required view with id \'2131230967\' for field \'mMessageTv\' was not found. If this view is optional add \'@Optional\' annotation.");
                                          } else {
                                             fragment.mMessageTv = (TextView)view;
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Sets exactly the thirteen fields that inject fills back to null, in the same order;
    * Weight4Fragment code that reads them after this without a new inject call gets a
    * NullPointerException.
    */
   public static void reset(Weight4Fragment fragment) {
      fragment.mViewBar = null;
      fragment.mHistoryBt = null;
      fragment.mYouBiaoIv = null;
      fragment.mLastWeightTv = null;
      fragment.mWeightTv = null;
      fragment.mWeightVariationTv = null;
      fragment.mBodyFatTv = null;
      fragment.mVisceralFatTv = null;
      fragment.mBoneTv = null;
      fragment.mBodyWaterTv = null;
      fragment.mMuscleTv = null;
      fragment.pb = null;
      fragment.mMessageTv = null;
   }
}
