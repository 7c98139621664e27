/*
 * Shows a shopping list that the server builds for a chosen date range, caches it in per-user
 * SharedPreferences, and lets the user tick, swipe away and resubmit rows. checkHealthy asks the
 * user to log in, then opens a two-date dialog that sets the begin and end fields and calls
 * checkAll. checkAll's response is flattened by parseData into listString1, which is cached and
 * wrapped in MyListAdapter inside a ContextualUndoAdapter. Every row is a plain string: a header
 * row is a bare category name, and an item row is name;amount;unit;category;state. uploadList
 * turns the adapter's item rows back into JSON through getJSONData and, on success, rewrites the
 * cached rows from the adapter.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.LoginActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.DoubleDateDialog;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 1.顶层菜单栏
 2.列表中的隐藏的状态与显示.
 3.列表中的点击条目切换
 4.列表中的滑动删除
 5.滑动删除的封装
 */
@FTitle(R.string.shopping_list)
@FMenu(names = {"提交"},
        fragments = {Fragment.class}, ids = {ShoppingListFragment.ITEM_SUBMIT},
        positions = FMenu.Position.RIGHT,
        icons = {0})
@FLayout(R.layout.shoppinglist)
public class ShoppingListFragment extends FakeActionBarFragment implements OnDismissCallback, ContextualUndoAdapter.DeleteItemCallback {
    //类别表:各项之间用`;`号分隔,每项为 英文字母+","+中文名, 英文字母为定位关键字

    public static final int ITEM_SUBMIT = 1;

    // These three views are assigned by ShoppingListFragment$$ViewInjector.inject before
    // onActivityCreated reads them.
    TextView tv_healthy_duration;

    ImageView ivHealthy;

    ListView mListView;

    // Replaced each time rows are loaded. deleteItem, onDismiss, getJSONData and the upload
    // success handler all use it, so it must be assigned before any of them runs.
    ArrayAdapter<String> mAdapter;
    List<String> listString;//行显示信息
    List<String> listString1;//缓存
    private List<String> listHave;
    // Entry order sets the order of categories in parseData's output. The English part is the key
    // looked up in the server JSON, while the Chinese part becomes the header row and field 3 of
    // each item row.
    private String strItems = "little,少许;staple,主食（熟）;grains,谷薯杂粮（生）;meats_eggs,肉蛋类;"
            + "aquatic_product,水产类;vegetables,蔬菜、菌藻;fruits_nuts,水果、坚果;soybean,豆制品;milk,"
            + "乳类、婴幼儿食品;seasoning,调料;wine,酒水调料;snack,小吃糖果糕点;fastfood,方便食品";

    // The b fields hold the begin date and the l fields the end date. Both start at today and are
    // overwritten by the date dialog's callback.
    int lYear, lMonth, lDay;//做记录
    int bYear, bMonth, bDay;
    // Begin and end instants in milliseconds. checkAll and uploadList derive the week-of-year and
    // day-of-week values from them.
    long bTime;//以毫秒计
    long eTime;
    SimpleDateFormat sdf = null;
    SharedPreferences spShopping = null;
    private int SHOW_CACHE = 1111;
    AnimationDrawable animDrawHealthy = null;
    private int DOUBLE_DATE_DIALOG = 101;

    // ITEM_SUBMIT is the id declared in the class's FMenu annotation, so its single right-hand
    // entry triggers uploadList. Any other id is ignored.
    @Override
    protected void onMenuItemClicked(int itemId) {
        switch (itemId) {
            case ITEM_SUBMIT:
                uploadList();
                break;
            default:
                break;
        }
    }

    // Created in the upload handler's onStart and dismissed in its onFinish, so it exists only
    // while an upload runs.
    ProgressDialog pd = null;

    // The injected views exist by now. initViewHealthyCheck must run before showCacheData or
    // checkAll touch ivHealthy's animation, and initDataHealthyCheck needs tv_healthy_duration
    // bound.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewHealthyCheck();
        initDataHealthyCheck();
    }

    private LayoutInflater inflater = null;

    //时间初始化
    private void initDataHealthyCheck() {
        // The file name includes the uid, so each user has a separate cache of the rows and the
        // date-range label.
        spShopping = getActivity().getSharedPreferences(appConfig.getUid() + "filecache", Context.MODE_PRIVATE);
        inflater = this.getLayoutInflater(null);
        // Parsing with this pattern also accepts the unpadded numbers that onDatesSet
        // concatenates.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Both ends start at the current time, so an upload before any range is picked sends today
        // as both begin and end.
        bTime = System.currentTimeMillis();
        eTime = System.currentTimeMillis();
        lYear = DateUtil.getYear(bTime);
        bYear = DateUtil.getYear(bTime);
        lMonth = DateUtil.getMonth(bTime);
        bMonth = DateUtil.getMonth(bTime);
        lDay = DateUtil.getDay(bTime);
        bDay = DateUtil.getDay(bTime);
        listString = new ArrayList<>();
        listString1 = new ArrayList<>();
        //缓存问题
        showCacheData();
    }

    //动画的初始化问题
    private void initViewHealthyCheck() {
        // The background must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        animDrawHealthy = (AnimationDrawable) ivHealthy.getBackground();
    }

    /**
     * 用当前的 mAdapter 创建可撤销删除的 ContextualUndoAdapter, 并设置到列表上
     */
    final void setContextualUndoAdapter() {
        // Wraps whatever mAdapter holds at call time, so callers assign a fresh mAdapter first.
        // The wrapper shows undo_row with its undo button for a swiped row and reports confirmed
        // deletions to deleteItem.
        ContextualUndoAdapter adapter = new ContextualUndoAdapter(mAdapter, R.layout.undo_row, R.id.undo_row_undobutton, this);
        //上面的 mAdapter 是需要赋值的 . 会影响这里的设置..
        adapter.setAbsListView(mListView);
        mListView.setAdapter(adapter);
    }

    //显示缓存问题
    private void showCacheData() {
        //设置按钮点过的信息.
        String strDurationTime = spShopping.getString("shoppingtime", "点击生成采购清单");
        //设置tv_healthy_duration的时间文本显示
        tv_healthy_duration.setText(strDurationTime);
        if (!"点击生成采购清单".equals(strDurationTime)) {
            //以"::"分隔的各行数据
            String cacheData1 = spShopping.getString("shoppingcontent1", "");
            if (!cacheData1.equals("")) {
                // Rows are split on "::", the separator checkAll and uploadList use when joining
                // them.
                listString1 = new ArrayList<>(Arrays.asList(cacheData1.split("::")));
            }
            // The cache is shown only when its first row is a bare category header, which is how
            // parseData's output begins.
            if (listString1.get(0).split(";").length == 1) {
                listString = listString1;
                mAdapter = createListAdapter(listString);
                setContextualUndoAdapter();
            }
        }
    }

    /**
     * 功能:判断是否登陆,如果没有登陆,则提示用户登陆.
     */
    public void checkHealthy() {
        // An empty username means the user is not logged in. The dialog offers to start
        // LoginActivity, and the return skips the date picker.
        String userName = appConfig.getUsername();
        if ("".equals(userName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage("您还没有登录,是否登录?")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.show();
            return;
        }

        // The dialog opens at the last chosen range. Its callback passes the end date first, then
        // the begin date.
        final DoubleDateDialog dialog = new DoubleDateDialog(getActivity(), lYear, lMonth, lDay, bYear, bMonth, bDay, new DoubleDateDialog.OnDatesSetListener() {
            @Override
            public void onDatesSet(int endYear, int endMonth, int endDay, int beginYear, int beginMonth, int beginDay) {
                bYear = beginYear;
                bMonth = beginMonth;
                bDay = beginDay;
                lYear = endYear;
                lMonth = endMonth;
                lDay = endDay;
                try {
                    // On a ParseException, checkAll is not called.
                    Date dateb = sdf.parse(beginYear + "-" + beginMonth + "-" + beginDay);
                    Date datee = sdf.parse(endYear + "-" + endMonth + "-" + endDay);
                    bTime = dateb.getTime();
                    eTime = datee.getTime();
                    checkAll();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    final void checkAll() {
        // The server range strings take the form year-week-day, built from DateUtil's week of year
        // and day of week for each end. The year comes from bYear or lYear, not from the
        // millisecond value.
        int begin_week = DateUtil.getWeekofYear(bTime);
        int begin_day = DateUtil.getDayofWeek(bTime);
        int end_week = DateUtil.getWeekofYear(eTime);
        int end_day = DateUtil.getDayofWeek(eTime);
        String btime = bYear + "-" + begin_week + "-" + begin_day;
        String etime = lYear + "-" + end_week + "-" + end_day;
        NetEngine.getShoppingList("" + appConfig.getUid(), btime, etime, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                MyToast.toast(getActivity(), "生成采购清单失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ivHealthy.setVisibility(View.GONE);
                animDrawHealthy.stop();
            }

            // onStart shows and starts the loading animation. onFinish hides it after either
            // success or failure.
            @Override
            public void onStart() {
                super.onStart();
                ivHealthy.setVisibility(View.VISIBLE);
                animDrawHealthy.start();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // parseData replaces listString1. An empty result is routed to the catch
                    // below, so the user sees the no-data toast and neither the cache nor the list
                    // changes.
                    parseData(content);
                    if (listString1.isEmpty()) {
                        throw new JSONException("shopping_list");
                    }
                    SharedPreferences.Editor editor = spShopping.edit();
                    // The label saved here is what showCacheData restores and compares against the
                    // default.
                    editor.putString("shoppingtime", bYear + "年/" + bMonth + "月/" + bDay + "日  ——  " + lYear + "年/" + lMonth
                            + "月/" + lDay + "日");
                    tv_healthy_duration.setText(bYear + "年/" + bMonth + "月/" + bDay + "日  ——  " + lYear + "年/" + lMonth + "月/" + lDay + "日");
                    StringBuilder sb = new StringBuilder("");
                    // Rows are joined with "::" and the final two characters dropped. For example,
                    // rows A and B give "A::B::", then "A::B". The list is non-empty at this
                    // point.
                    for (int i = 0; i < listString1.size(); i++) {
                        sb.append(listString1.get(i) + "::");
                    }
                    String content3 = sb.toString();
                    editor.putString("shoppingcontent1", content3.substring(0, content3.length() - 2));//去掉末尾的"::"分隔符
                    editor.commit();
                    MyToast.toast(getActivity(), "生成采购清单成功", Toast.LENGTH_SHORT);
                    listString = listString1;
                    mAdapter = createListAdapter(listString);
                    setContextualUndoAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast.toast(getActivity(), "没有采购数据", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    // Returns a MyListAdapter over the given rows for setContextualUndoAdapter to wrap.
    protected ArrayAdapter<String> createListAdapter(List<String> mList) {

        ArrayAdapter<String> mArrayAdapter = new MyListAdapter(getActivity(), mList);
        return mArrayAdapter;

    }

    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        // Positions arrive largest first, so each removal leaves the smaller positions still
        // pointing at their rows.
        for (int position : reverseSortedPositions) {
            mAdapter.remove(position);
            MyToast.toast(getActivity(), "时曾相识", Toast.LENGTH_SHORT);
        }
    }

    // Renders both header and item rows from the same layout and toggles an item's state field.
    public class MyListAdapter extends ArrayAdapter<String> {

        private Context mContext;
        private LayoutInflater inflate;

        public MyListAdapter(Context mContext, List<String> list) {
            super(list);
            this.mContext = mContext;
            this.inflate = LayoutInflater.from(mContext);
        }

        /**
         * Flips the state by replacing the row's last character, which relies on the state being
         * that final single character. For example, "苹果;2;个;水果、坚果;0" becomes "苹果;2;个;水果、坚果;1". It
         * is reachable only from item rows, because only they show tv_shoppingitem_have1.
         */
        protected void changeState(int position) {//切换状态
            String temp = getItem(position);
            if (temp.split(";")[4].equals("0")) {//把状态改为状态1
                remove(position);
                add(position, (temp.substring(0, temp.length() - 1) + "1"));
            } else {//把状态改为状态0
                remove(position);
                add(position, (temp.substring(0, temp.length() - 1) + "0"));
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            // Ids come from the row text, so toggling a row's state changes its id, and identical
            // rows share one id.
            return getItem(i).hashCode();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // One layout serves both row kinds, so each branch below sets the visibility of every
            // view it relies on.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.shopping_item, null);
            }

            TextView tv_shoppingitem_name = (TextView) convertView.findViewById(R.id.tv_shoppingitem_name);
            TextView tv_shoppingitem_num = (TextView) convertView.findViewById(R.id.tv_shoppingitem_num);
            TextView tv_shoppingitem_fenlei = (TextView) convertView.findViewById(R.id.tv_shoppingitem_fenlei);

            TextView tv_shoppingitem_have = (TextView) convertView.findViewById(R.id.tv_shoppingitem_have);
            final TextView tv_shoppingitem_have1 = (TextView) convertView.findViewById(R.id.tv_shoppingitem_have1);

            // The listener is set again on every bind so it captures this row's current position.
            tv_shoppingitem_have1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeState(position);
                }
            });

            String[] _temp = getItem(position).split(";");

            //一级类别只显示类别名,不显示数量; 二级类别直接显示数量.
            if (_temp.length == 5) {//二级类别
                String name = _temp[0];
                // Amount and unit are joined without a space. For example, amount 2 and unit 个
                // show as "2个".
                String num = _temp[1] + _temp[2];
                tv_shoppingitem_num.setVisibility(View.VISIBLE);
                tv_shoppingitem_num.setText(num);
                tv_shoppingitem_name.setTextColor(Color.parseColor("#434343"));
                convertView.setBackgroundColor(Color.parseColor("#FDFDFD"));
                tv_shoppingitem_name.setText(name);
                tv_shoppingitem_fenlei.setText(_temp[3]);
                tv_shoppingitem_fenlei.setVisibility(View.GONE);
                tv_shoppingitem_num.setVisibility(View.VISIBLE);
                tv_shoppingitem_name.setVisibility(View.VISIBLE);
                tv_shoppingitem_have1.setVisibility(View.VISIBLE);
                // State 1 shows the "have" marker and greys out the name and amount. State 0 hides
                // the marker, and the dark name color was already restored above for recycled grey
                // views.
                if (_temp[4].equals("1")) {
                    tv_shoppingitem_have.setVisibility(View.VISIBLE);
                    tv_shoppingitem_name.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_shoppingitem_num.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    tv_shoppingitem_have.setVisibility(View.GONE);
                    tv_shoppingitem_num.setTextColor(Color.parseColor("#434343"));
                }

            } else if (_temp.length == 1) { //一级类别
                tv_shoppingitem_fenlei.setVisibility(View.VISIBLE);
                tv_shoppingitem_fenlei.setText(_temp[0]);
                tv_shoppingitem_num.setVisibility(View.GONE);
                tv_shoppingitem_have.setVisibility(View.GONE);
                tv_shoppingitem_name.setVisibility(View.GONE);
                tv_shoppingitem_have1.setVisibility(View.GONE);
                convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                // Setting a listener, even an empty one, makes the header text clickable, so taps
                // on it are consumed instead of reaching the list row.
                tv_shoppingitem_fenlei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            return convertView;
        }

    }

    @Override
    public void deleteItem(int position) {
        // Header rows are only refreshed, never removed, so a category label stays even after its
        // items are gone. Item rows are removed by value.
        if (mAdapter.getItem(position).split(";").length == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.remove(mAdapter.getItem(position));
            mAdapter.notifyDataSetChanged();
        }
    }

    // Maps a Chinese category name to its English key, or returns "" if there is no match. For
    // example, "蔬菜、菌藻" gives "vegetables".
    public String getItems(String s) {
        String[] sTemp = strItems.split(";");
        for (int i = 0; i < sTemp.length; i++) {
            if (sTemp[i].split(",")[1].equals(s)) {
                return sTemp[i].split(",")[0];
            }
        }
        return "";
    }

    protected void parseData(String content) throws JSONException {//封装类别项与类别内容的数据
        // Expects {"shopping_list": {key: [{name, amount, unit}, ...]}}. A missing shopping_list
        // object or item field throws JSONException, while an absent category key is simply
        // skipped.
        JSONObject json = new JSONObject(content).getJSONObject("shopping_list");
        JSONArray array;
        JSONObject json1;
        // Rebuilt on every call. Each category present, in strItems order, adds its header row and
        // then one row per item with state 0. For example, fruits_nuts holding one 苹果, 2, 个 yields
        // "水果、坚果" and "苹果;2;个;水果、坚果;0".
        listString1 = new ArrayList<String>();
        String[] sTemp = strItems.split(";");
        for (int i = 0; i < sTemp.length; i++) {
            if (json.has(sTemp[i].split(",")[0])) {
                array = json.getJSONArray(sTemp[i].split(",")[0]);
                listString1.add(sTemp[i].split(",")[1]);
                for (int j = 0; j < array.length(); j++) {
                    json1 = array.getJSONObject(j);
                    listString1.add(json1.getString("name") + ";" + json1.getString("amount")
                            + ";" + json1.getString("unit") + ";" + sTemp[i].split(",")[1] + ";" + 0);
                }
            }
        }

    }

    //上传Json数据
    public void uploadList() {
        // With no rows loaded, only a toast is shown and no request is sent.
        if (listString.size() == 0) {
            MyToast.toast(getActivity(), "没有数据", Toast.LENGTH_SHORT);
        } else {
            int begin_week = DateUtil.getWeekofYear(bTime);
            int begin_day = DateUtil.getDayofWeek(bTime);
            int end_week = DateUtil.getWeekofYear(eTime);
            int end_day = DateUtil.getDayofWeek(eTime);
            String btime = bYear + "-" + begin_week + "-" + begin_day;
            String etime = lYear + "-" + end_week + "-" + end_day;
            String shoppingJson = "";
            // If building the JSON fails, the upload still goes out with an empty string.
            try {
                shoppingJson = getJSONData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetEngine.uploadShoppingList("" + appConfig.getUid(), btime, etime, shoppingJson, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    MyToast.toast(getActivity(), getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    pd = new ProgressDialog(getActivity());
                    pd.setMessage("正在提交,请稍后...");
                    pd.show();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    MyToast.toast(getActivity(), getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
                    SharedPreferences.Editor editor = spShopping.edit();
                    StringBuilder sb = new StringBuilder("");
                    // The cache is rewritten from the adapter, so ticks and deletions made since
                    // the list was generated survive. The date label is left unchanged.
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        sb.append(mAdapter.getItem(i) + "::");
                    }
                    String content3 = sb.toString();
                    editor.putString("shoppingcontent1", content3.substring(0, content3.length() - 2));//去掉末尾的"::"分隔符
                    editor.commit();
                }
            });
        }
    }

    //生成json数据的方法.
    protected String getJSONData() throws JSONException {
        // Header rows are skipped. Each item goes into the array under its Chinese category name,
        // field 3 of the row, not the English key.
        JSONObject result = new JSONObject();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            String[] temp = mAdapter.getItem(i).split(";");
            // Only five-field item rows are sent, and the state field is dropped. Two rows in
            // 蔬菜、菌藻 end up as two objects in one array under that key.
            if (temp.length == 5) {
                if (!result.has(temp[3])) {
                    result.put(temp[3], new JSONArray());
                }
                JSONObject tempObject = new JSONObject();
                tempObject.put("name", temp[0]);
                tempObject.put("amount", temp[1]);
                tempObject.put("unit", temp[2]);
                result.getJSONArray(temp[3]).put(tempObject);
            }
        }
        return result.toString();
    }
}
