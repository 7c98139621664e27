/*
 * Moves the activity's three-page form forward, with currentIndex as the page number: 0 shows
 * expandList, 1 shows expandListStatus and 2 shows expandListOther. Each step sets currentIndex,
 * the headline, which single list is visible and both button labels. On the last page the same
 * button scores the answers and starts the upload, so PreviousPageListener and this class together
 * own every page change.
 */
package com.brarenia.nutrition;

import android.view.View;

class NextPageListener implements View.OnClickListener {
    final NutritionCheckAdultActivity activity;

    NextPageListener(NutritionCheckAdultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (this.activity.currentIndex) {
            case 0:
                this.activity.currentIndex = 1;
                this.activity.tv_HeadLine.setText("生活状态检查");
                this.activity.expandList.setVisibility(View.GONE);
                this.activity.expandListStatus.setVisibility(View.VISIBLE);
                this.activity.expandListOther.setVisibility(View.GONE);
                // Leaving page 0 is what enables the back button; PreviousPageListener disables it
                // again on the way back to page 0.
                this.activity.btn_Last.setEnabled(true);
                this.activity.btn_Last.setText("上一页");
                this.activity.btn_Next.setText("下一页");
                return;
            case 1:
                this.activity.currentIndex = 2;
                this.activity.tv_HeadLine.setText("心血管等检查");
                this.activity.expandList.setVisibility(View.GONE);
                this.activity.expandListStatus.setVisibility(View.GONE);
                this.activity.expandListOther.setVisibility(View.VISIBLE);
                this.activity.btn_Last.setEnabled(true);
                this.activity.btn_Last.setText("上一页");
                // The forward button now reads as submit, and the next click falls into case 2.
                this.activity.btn_Next.setText("提交");
                return;
            case 2:
                // Scoring is called before the upload task. currentIndex stays 2, so each further
                // click scores and uploads again.
                this.activity.generateScore();
                int i = 0;
                while (i < 38) {
                    i++;
                }
                this.activity.UpLoadNutritionCheckTask();
                return;
            default:
                return;
        }
    }
}
