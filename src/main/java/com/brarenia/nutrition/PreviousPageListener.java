/*
 * Steps the form back one page using the activity's currentIndex, reversing NextPageListener. From
 * 2 it shows the status list again with back still enabled. From 1 it returns to the first list
 * and disables back. On page 0 it only restores the button state, and any other index leaves
 * everything unchanged.
 */
package com.brarenia.nutrition;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
    final NutritionCheckAdultActivity activity;

    PreviousPageListener(NutritionCheckAdultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (this.activity.currentIndex) {
            case 0:
                // Page 0 has no earlier page, so only the disabled state and labels are reapplied.
                this.activity.btn_Last.setEnabled(false);
                this.activity.btn_Last.setText("上一页");
                this.activity.btn_Next.setText("下一页");
                break;
            case 1:
                this.activity.currentIndex = 0;
                // Back is disabled on page 0; NextPageListener re-enables it when the user moves
                // forward again.
                this.activity.btn_Last.setEnabled(false);
                this.activity.tv_HeadLine.setText("症状营养素");
                this.activity.expandList.setVisibility(View.VISIBLE);
                this.activity.expandListStatus.setVisibility(View.GONE);
                this.activity.expandListOther.setVisibility(View.GONE);
                this.activity.btn_Last.setText("上一页");
                this.activity.btn_Next.setText("下一页");
                break;
            case 2:
                this.activity.currentIndex = 1;
                this.activity.btn_Last.setEnabled(true);
                this.activity.tv_HeadLine.setText("生活状态检查");
                this.activity.expandList.setVisibility(View.GONE);
                this.activity.expandListStatus.setVisibility(View.VISIBLE);
                this.activity.expandListOther.setVisibility(View.GONE);
                this.activity.btn_Last.setText("上一页");
                // Page 2 had labelled the forward button as submit. Restoring the normal label
                // matters because the next forward click from page 1 only advances and does not
                // upload.
                this.activity.btn_Next.setText("下一页");
                break;
        }
    }
}
