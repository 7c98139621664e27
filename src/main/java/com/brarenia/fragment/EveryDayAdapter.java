/*
 * Binds each collected recipe in CollectFoodFragment.listToday to a row showing its name, saved
 * date and rounded thumbnail, and wires up the taps. Tapping the image opens PictureShowActivity
 * with the picture URL. Tapping the row either returns the recipe as the activity result (when
 * fromChat is set) or opens a dialog to view details, delete on the server or share. All data and
 * helpers come from the fragment, so the adapter keeps no list of its own and reflects listToday
 * after each notifyDataSetChanged.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.bean.LfoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

final class EveryDayAdapter extends BaseAdapter {
    EveryDayAdapter(CollectFoodFragment fragment) {
        this.fragment = fragment;
    }

    final CollectFoodFragment fragment;
    @Override
    public int getCount() {
        // Read live from the fragment, so a replaced or shortened list is counted on the next
        // layout pass.
        return fragment.listToday.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the LfoodInfo, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener serves all rows; its fade-in record is static, so each URI animates only on its
     * first successful display.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its children are looked up only once; recycled views reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.everydayfood_item,
                    null);
            holder = new ViewHolder(fragment);
            holder.food_pic = (ImageView) convertView
                    .findViewById(R.id.food_pic);
            holder.tv_heart = (TextView) convertView
                    .findViewById(R.id.food_heart);
            holder.tv_number = (TextView) convertView
                    .findViewById(R.id.food_number);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.food_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every listener below captures this info and position, and a recycled row gets fresh
        // listeners on each bind, so taps act on the item currently shown.
        final LfoodInfo info = fragment.listToday.get(position);
        holder.tv_name.setText(fragment.getString(R.string.food_name_with_colon)
                + info.getFood_name());
        // created is in seconds; appending "000" turns it into milliseconds, e.g. "1500" becomes
        // 1500000. A non-numeric value makes getView throw NumberFormatException.
        holder.tv_number.setText("收藏时间:"
                + DateFormat.format("yyyy-MM-dd",
                Long.parseLong(info.getCreated() + "000")));
        // The heart counter is always hidden in this list.
        holder.tv_heart.setVisibility(View.GONE);
        // 图片加载一张缩略图
        fragment.getURL(NetEngine.HOST + info.getPicture());
        // Loads index 1 of the "thumb;thumb" picture string, with the host prefixed and CJK
        // characters encoded.
        App.imageLoader
                .displayImage(fragment.getURL(NetEngine.HOST + info.getPicture().split(";")[1]),
                        holder.food_pic, fragment.options, animateFirstListener);
        holder.food_pic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Index 0 is sent as the "url" extra; given parseJson's format, it names the same
                // thumbnail shown in the list.
                final String url = fragment.getURL(NetEngine.HOST + info.getPicture().split(";")[0]);
                Intent it = new Intent(fragment.mainActivity, PictureShowActivity.class);
                it.putExtra("url", url);
                fragment.startActivity(it);
            }
        });
        // In fromChat mode, a row tap ends the activity with a result instead of showing the
        // action dialog.
        if (fragment.fromChat) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(fragment.mainActivity)
                            .setMessage(R.string.share_collection_confirm)
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Intent data = new Intent();
                                            // The "nid" extra carries info.getId(), the record id,
                                            // while the dialog's detail and delete actions use
                                            // getNid().
                                            data.putExtra("nid", info.getId());
                                            data.putExtra("food_name",
                                                    info.getFood_name());
                                            data.putExtra("picture", info.getPicture().split(";")[0]);
                                            // The result must be set before finish so the caller
                                            // receives the chosen recipe.
                                            fragment.mainActivity.setResult(Activity.RESULT_OK, data);
                                            fragment.mainActivity.finish();
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, null).show();
                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action dialog styled by R.style.dialog and drawn at 90% opacity; each of its
                    // three entries below dismisses the dialog before acting.
                    final Dialog dialog = new Dialog(fragment.mainActivity,
                            R.style.dialog);
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.alpha = 0.9f;
                    dialogWindow.setAttributes(lp);
                    View main = fragment.mainActivity.getLayoutInflater().inflate(R.layout.menutitle1,
                            null);
                    TextView menutitlename = (TextView) main
                            .findViewById(R.id.menutitlename);
                    menutitlename.setText(info.getFood_name());
                    View con_togglebtn = main.findViewById(R.id.menutitle1);
                    View menutitle2 = main.findViewById(R.id.menutitle2);
                    View menutitle6 = main.findViewById(R.id.menutitle6);
                    con_togglebtn.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Opens the recipe detail by nid through the fragment's startFragment.
                            fragment.startFragment(FoodInfoFragment.newInstance(info.getNid()));
                        }
                    });
                    menutitle2.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            try {
                                // Deletes by nid for the current uid; the shared ProgressDialog pd
                                // is shown in onStart and dismissed in onFinish.
                                NetEngine.deleteFood("" + fragment.appConfig.getUid(),
                                        "" + info.getNid(),
                                        new AsyncHttpResponseHandler() {
                                            @Override
                                            public void onFailure(Throwable error, String content) {
                                                super.onFailure(error, content);
                                                MyToast.toast(fragment.mainActivity,
                                                        fragment.mainActivity.getResources().getString(R.string.delete_failed), Toast.LENGTH_SHORT);
                                            }

                                            // onFinish runs after both success and failure. The
                                            // row is removed locally and the cached "food" list
                                            // reset to "[]" only on success. position
                                            // is the index this row view was bound with.
                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                fragment.pd.dismiss();
                                            }

                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                fragment.pd.setMessage("正在删除,请稍后...");
                                                fragment.pd.show();
                                            }

                                            @Override
                                            public void onSuccess(String content) {
                                                super.onSuccess(content);
                                                // remove shifts later rows down by one, and
                                                // notifyDataSetChanged rebinds them so their
                                                // captured positions match again.
                                                fragment.listToday.remove(position);
                                                fragment.adapter.notifyDataSetChanged();
                                                // The cached list is emptied rather than rewritten,
                                                // so the next launch starts from "[]" until
                                                // loadingData refreshes it.
                                                fragment.sUtil.setStringData("food", "[]");
                                            }
                                        });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    menutitle6.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            String nid = info.getNid();
                            // Sharing is given the user id, the recipe nid and the fragment's
                            // shared progress dialog.
                            fragment.sharefood(((CollectFoodFragment) fragment).appConfig.getUid(), nid, null,
                                    fragment.pd);
                        }
                    });
                    dialog.setContentView(main);
                    dialog.show();
                }
            });

        }
        return convertView;
    }
}
