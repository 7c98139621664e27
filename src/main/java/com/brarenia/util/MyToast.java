/*
 * Shows a short message as a Toast whose view comes from the app's toast layout, with the text set
 * into its tv_toast TextView. The resource-id overload looks the string up and passes it to the
 * text overload.
 */
package com.brarenia.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarenia.yymadult.R;

public class MyToast {
	
	public static Toast toast;

	public static void toast(Context context, int resourceId,int timeMode) {
		toast(context, context.getString(resourceId), timeMode);
	}
    /**
     * Unlike toast, this does not check the context for null before building the view.
     */
    public static void showTips(Context context, String content){
        Toast toast = new Toast(context);
        View vLayout = View.inflate(context, R.layout.toast, null);
        toast.setView(vLayout);
        TextView toastTv = (TextView) vLayout.findViewById(R.id.tv_toast);
        toastTv.setText(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

	public static void toast(Context context, String content,int timeMode) {
		// A null context shows nothing instead of failing.
		if (context != null){
            Toast toast = new Toast(context);
            View vLayout = View.inflate(context, R.layout.toast, null);
            toast.setView(vLayout);
            TextView toastTv = (TextView) vLayout.findViewById(R.id.tv_toast);
            toastTv.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
		}
	}
	
}
