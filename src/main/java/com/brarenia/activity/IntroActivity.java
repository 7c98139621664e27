/*
 * Runs a five-page swipeable intro of full-screen images with a dot indicator, and offers buttons
 * that lead to login or registration. onCreate inflates the layout, lets ButterKnife fill the
 * pager and indicator fields, and wires click handlers. It then attaches the adapter and the
 * indicator. Either button starts its screen and finishes this one.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.brarenia.yymadult.R;

public class IntroActivity extends Activity {
    ViewPager viewPager;
    CirclePageIndicator indicator;
    IntroAdapter mAdapter = new IntroAdapter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Must follow setContentView and come before the next two lines, since viewPager and
        // indicator are null until injection fills them.
        ButterKnife.inject(this);
        viewPager.setAdapter(mAdapter);
        // The indicator follows the pager, so the adapter has to be attached first.
        indicator.setViewPager(viewPager);
    }


    /**
     * Called from the injected login button listener; finishing removes the intro from the back
     * stack, so Back will not return to it.
     */
    void startLogin()
    {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    void startRegister()
    {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    static class IntroAdapter extends PagerAdapter {
        final IntroActivity activity;

        IntroAdapter(IntroActivity introactivity)
        {
            activity = introactivity;
        }

        @Override
        public void destroyItem(ViewGroup viewgroup, int i, Object obj)
        {
            viewgroup.removeView((View)obj);
        }

        @Override
        public int getCount()
        {
            // Must match the cases 0 to 4 in instantiateItem; a larger count would yield pages
            // with no image set.
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup viewgroup, int i)
        {
            // Each page is a new ImageView added to the container and returned as its own key;
            // destroyItem removes that same view.
            ImageView imageview = new ImageView(activity);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            switch(i)
            {
            case 0: 
                imageview.setImageResource(R.drawable.fg_intro_1);
                break;

            case 1: 
                imageview.setImageResource(R.drawable.fg_intro_2);
                break;

            case 2: 
                imageview.setImageResource(R.drawable.fg_intro_3);
                break;

            case 3: 
                imageview.setImageResource(R.drawable.fg_intro_4);
                break;

            case 4: 
                imageview.setImageResource(R.drawable.fg_intro_5);
                break;
            }
            viewgroup.addView(imageview);
            return imageview;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            // Matches because instantiateItem returns the view itself as the page object.
            return view == obj;
        }
    }

}
