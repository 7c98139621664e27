/*
 * Fetches the group list for a week share and then opens the dialog that picks a group. The
 * response body is parsed into the fragment's listGroups, and the fragment's strs array is filled
 * with the matching titles. The share parameters the handler was built with then go to
 * showAlertWeekMeal. Failures and parse errors show a query-failed toast.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.Groups;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;

class MyBrareniaItemFragment$6 extends AsyncHttpResponseHandler {
    final int currentYearSport;

    final int currentWeekSport;

    final String title;

    /**
     * This holds the share content given to the constructor. The onSuccess parameter with the same
     * name hides it, so this.content is needed there.
     */
    final String content;

    final String nid;

    final String type;

    final boolean checked;

    final ProgressDialog progressDialog;
    final MyBrareniaItemFragment fragment;

    MyBrareniaItemFragment$6(MyBrareniaItemFragment fragment, int currentYear, int currentWeek, String title, String content, String nid, String type, boolean check, ProgressDialog dialog) {
        this.fragment = fragment;
        currentYearSport = currentYear;
        currentWeekSport = currentWeek;
        this.title = title;
        this.content = content;
        this.nid = nid;
        this.type = type;
        checked = check;
        this.progressDialog = dialog;
    }

    public void onFailure(java.lang.Throwable error) {
        super.onFailure(error);
        // The activity check keeps a late reply from using resources after the fragment has lost
        // its activity.
        if (fragment.getActivity() != null) {
            MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        if (fragment.getActivity() != null) {
            try {
                fragment.listGroups = fragment.parserJson(content);
                // strs is sized from listGroups and filled by index, so strs[i] is the title of
                // listGroups.get(i). A group picker that uses strs can map a choice straight back
                // to its group.
                fragment.strs = new String[fragment.listGroups.size()];
                for (int i = 0; i < fragment.strs.length; i++) {
                    fragment.strs[i] = ((Groups) fragment.listGroups.get(i)).title;
                }
                // The constructor's content is passed on, not the response body. The progress
                // dialog is also passed along rather than shown or dismissed here.
                fragment.showAlertWeekMeal(currentYearSport, currentWeekSport, title, this.content, nid, type, checked,
                        progressDialog);
            } catch (JSONException e) {
                MyToast.toast(fragment.getActivity(), fragment.getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        }
    }
}
