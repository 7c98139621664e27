/*
 * Click listener that builds and shows a small menu dialog headed by the fragment's current year
 * and week. It attaches the upload and share listeners to the menu's two buttons, giving each the
 * dialog so it can dismiss it before acting.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brarenia.yymadult.R;

class MyBrareniaItemFragment$3 implements android.view.View.OnClickListener {

    MyBrareniaItemFragment$3(MyBrareniaItemFragment myyesudooitemfragment) {
        fragment = myyesudooitemfragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(fragment.getActivity())).create();
        // The heading joins currentYear and currentWeek with two fixed suffix strings, using the
        // values current when the menu opens.
        View convertView = View.inflate(fragment.getActivity(), R.layout.menutitlesport, null);
        ((TextView) convertView.findViewById(R.id.menutitlename)).setText((new StringBuilder()).append(fragment.currentYear).append("\u5E74  ")
                .append(fragment.currentWeek).append("\u5468").toString());
        View b1 = convertView.findViewById(R.id.menutitle1);
        View b2 = convertView.findViewById(R.id.menutitle2);
        // Each child listener reaches the fragment through this object's fragment field.
        b1.setOnClickListener(new MyBrareniaItemFragment$3$1(this, alertdialog));
        b2.setOnClickListener(new MyBrareniaItemFragment$3$2(this, alertdialog));
        alertdialog.setView(convertView);
        alertdialog.show();
    }

    final MyBrareniaItemFragment fragment;
}
