/*
 * Shows the dishes passed in under the "classic_dishes" extra as a checkable list and uploads the
 * user's picks. onCreate binds the views first, then initData loads the list and wires the adapter
 * and the select-all button, so that order must hold. Every row click and the select-all button
 * change the shared FoodLike objects directly, and the adapter reads them back when it draws.
 * initOk joins the checked names with the separator and sends them with the extras and the current
 * date parts. On an exact "[true]" reply it moves on to SelectChangeFoodOneActivity.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.util.List;

/**
 * 选择经典菜
 */
public class InitActivityThree extends BaseActivity {

    private ListView lv_Init;
    // 全选按钮
    ImageView iv_Init;
    // 是否全选的标识
    static boolean bAllSelect = false;
    List<FoodLike> list = null;
    LikeAdapter adapter;
    LayoutInflater inflater = null;
    ProgressDialog pd = null;
    /**
     * Separator placed after every chosen dish name; it is four characters long, which the
     * trimming in initOk relies on.
     */
    private String tag = "#$$#";

    private void executeProgram() {
        initData();
    }

    private void initData() {
        adapter = new LikeAdapter(this);
        // The list arrives as a Serializable extra and is the single data source both the adapter
        // and initOk read from.
        list = (List<FoodLike>) this.getIntent().getSerializableExtra("classic_dishes");
        bAllSelect = false;
        pd = new ProgressDialog(this);
        inflater = this.getLayoutInflater();

        /** 全选与非全选功能 */
        iv_Init.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only this button flips the flag. Single-row clicks leave it alone, so after
                // toggling rows a tap sets every item to the opposite of the last select-all state
                // rather than to their current mix.
                bAllSelect = !bAllSelect;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setChecked(bAllSelect);
                }

                if (bAllSelect) {
                    iv_Init.setBackgroundResource(R.drawable.quanxuan_icon_light);
                } else {
                    iv_Init.setBackgroundResource(R.drawable.quanxuan_icon_normal);
                }
                // The rows are redrawn from the updated items so their check icons match the new
                // state.
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter reads activity.list and activity.inflater when drawing, and both are
        // assigned above before the adapter is attached here.
        lv_Init.setAdapter(adapter);
    }

    private void initView() {
        iv_Init = (ImageView) findViewById(R.id.iv_initthree);
        lv_Init = (ListView) findViewById(R.id.lv_initthree);
    }

    public void initOk(View v) {
        // Builds a string of checked names, each followed by the separator, e.g. "A#$$#B#$$#" when
        // A and B are checked.
        StringBuilder sb = new StringBuilder("");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).isChecked) {
                sb.append(list.get(i).getFood_name() + tag);
            }
        }
        String like_food = sb.toString();
        // 去掉末尾的分隔符
        if (like_food.length() > tag.length()) {
            // Removes the trailing separator; the literal 4 equals tag.length(). "A#$$#B#$$#" (10
            // chars) becomes "A#$$#B". With nothing checked the string is empty, fails the length
            // test and is sent empty.
            like_food = like_food.substring(0, like_food.length() - 4);
        }
        // Year, week of year and day of week are each computed from a separate current-time read
        // and sent as decimal strings.
        String year = DateUtil.getYear(System.currentTimeMillis()) + "";
        String weekofyear = DateUtil.getWeekofYear(System.currentTimeMillis()) + "";
        String day = DateUtil.getDayofWeek(System.currentTimeMillis()) + "";
        String provice = this.getIntent().getStringExtra("province");
        String area = this.getIntent().getStringExtra("area");
        // The incoming "like_food" extra is sent as its own argument, apart from the newly built
        // list of checked names.
        String dlFood = this.getIntent().getStringExtra("like_food");
        if (Utils.isConnected()) {
            NetEngine.uploadFoodLike(appConfig.getUid() + "", year, weekofyear, day, provice, area, dlFood, like_food, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    MyToast.toast(getApplicationContext(), getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog shows when the request starts and is dismissed in onFinish, which
                    // runs after both success and failure.
                    pd.setMessage("正在提交,请稍后...");
                    pd.show();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // Only the exact body "[true]" counts as success; any other reply shows the
                    // failure toast.
                    if ("[true]".equals(content)) {
                        MyToast.toast(getApplicationContext(), getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
                        if (getIntent().hasExtra("first")) {
                            Intent intent = new Intent(InitActivityThree.this, SelectChangeFoodOneActivity.class);
                            intent.putExtra("first", "first");
                            // On the first-run path this screen stays open and waits for request
                            // code 102, so onActivityResult can close it once the next screen
                            // reports success.
                            startActivityForResult(intent, 102);
                            overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
                        } else {
                            Intent intent = new Intent(InitActivityThree.this, SelectChangeFoodOneActivity.class);
                            startActivity(intent);
                            // Otherwise this screen hands RESULT_OK to its own caller and closes
                            // immediately after starting the next screen.
                            InitActivityThree.this.setResult(Activity.RESULT_OK);
                            InitActivityThree.this.finish();
                            overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
                        }
                    } else {
                        MyToast.toast(getApplicationContext(), getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
                    }
                }

            });
        } else {
            MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes RESULT_OK from the next screen up to this screen's caller and closes this one.
        // Other results leave it open.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                this.setResult(Activity.RESULT_OK);
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static nested adapter that reaches the list and inflater through the activity reference, so
     * its row count always follows activity.list.
     */
    static final class LikeAdapter extends BaseAdapter {
        final InitActivityThree activity;

        LikeAdapter(InitActivityThree activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.list.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the items carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final FoodLike like = activity.list.get(position);
            // Rows are recycled. A new view stores its child views in a holder kept in the view
            // tag, and a reused view gets its holder back from the tag instead of looking them up
            // again.
            if (convertView == null) {
                holder = new ViewHolder(activity);
                convertView = activity.inflater.inflate(R.layout.foodlikeitemthree, null);
                holder.tv_Foodname = (TextView) convertView.findViewById(R.id.tv_foodlike_three);
                holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_foodlike_three_cb);
                holder.iv_foodpic = (ImageView) convertView.findViewById(R.id.iv_foodlike_three);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_Foodname.setText(like.getFood_name());
            App.imageLoader.displayImage(like.getFood_img(), holder.iv_foodpic, AsyncImageUtils.options, new AsyncImageUtils.AnimateFirstDisplayListener());
            if (like.isChecked()) {
                holder.iv_checked.setBackgroundResource(R.drawable.quanxuan_icon_light);
            } else {
                holder.iv_checked.setBackgroundResource(R.drawable.quanxuan_icon_normal);
            }
            convertView.setClickable(true);
            // The listener is set again on every bind so a recycled view toggles the item now
            // shown, not the one it held before.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Toggles the shared item and repaints only this row's icon; initOk later
                    // reads the same flag.
                    like.setChecked(!like.isChecked());
                    if (like.isChecked()) {
                        holder.iv_checked.setBackgroundResource(R.drawable.quanxuan_icon_light);
                    } else {
                        holder.iv_checked.setBackgroundResource(R.drawable.quanxuan_icon_normal);
                    }
                }
            });
            return convertView;
        }

    }

    static class ViewHolder {
        TextView tv_Foodname;
        ImageView iv_checked;
        ImageView iv_foodpic;
        final InitActivityThree activity;

        ViewHolder(InitActivityThree activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so a caller waiting on this screen receives the default
        // cancel result.
        this.finish();
        overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initthree);
        initView();
        executeProgram();
    }
}
