/*
 * Shows the user's collected recipes in a ListView with a tappable footer that loads the list or
 * appends more rows. controlSystem first shows the list cached in SharedUtils under "food".
 * loadingData then fetches a fresh list, replaces listToday and recaches the raw JSON, while
 * moreData appends rows after the last item's id. EveryDayAdapter reads listToday, options,
 * inflater, pd, sUtil and fromChat straight from this fragment, so these fields are shared state
 * and must be set before the list is bound.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.activity.BaseActivity;
import com.brarenia.bean.LfoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.util.MyToast;
import com.brarenia.util.SharedUtils;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.collectfood)
public class CollectFoodFragment extends BaseFragment {

    private View footView = null;
    ListView lv_Today;

    TextView tv_footView;
    ImageView iv_footView;
    AnimationDrawable animDrawable = null;
    SharedUtils sUtil = null;

    LayoutInflater inflater = null;

    /**
     * The adapter reads fragment.listToday on every call, so when loadingData replaces this
     * reference, the change is picked up once notifyDataSetChanged runs.
     */
    EveryDayAdapter adapter;
    List<LfoodInfo> listToday;
    public BaseActivity mainActivity ;
    ProgressDialog pd = null;
    public boolean fromChat;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (BaseActivity) getActivity();
        controlSystem();
    }
    /**
     * Shared by every row image: transparent placeholder, empty-URI and failure images, memory and
     * disc caching, and corners rounded with radius 20.
     */
    DisplayImageOptions options;
    /**
     * Needs lv_Today already bound, because it attaches the footer and adapter to it. Builds the
     * footer, opens the "collect" preferences, shows the cached data, then starts a network
     * refresh.
     */
    private void controlSystem() {
        mShareTitle = "分享菜谱";
        inflater = mainActivity.getLayoutInflater();
        footView = inflater.inflate(R.layout.footerview, null);
        tv_footView = (TextView) footView.findViewById(R.id.tv_event_load);
        iv_footView = (ImageView) footView.findViewById(R.id.iv_event_load);
        // The footer image's background must be an AnimationDrawable; it runs while a request is
        // in flight and is stopped in onFinish.
        animDrawable = (AnimationDrawable) iv_footView.getBackground();
        sUtil = new SharedUtils(mainActivity, "collect");
        // EveryDayAdapter uses this flag to decide whether a row tap returns the recipe to the
        // caller or opens the action dialog.
        fromChat = mainActivity.getIntent().getBooleanExtra("fromChat", false);

        adapter = new EveryDayAdapter(this);
        listToday = new ArrayList<LfoodInfo>();
        options = new DisplayImageOptions.Builder()
                .showStubImage(android.R.color.transparent).showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent).cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(20)).build();
        // The "[]" default makes a first run parse to an empty list instead of failing.
        String collect = sUtil.getStringData("food", "[]");
        pd = new ProgressDialog(mainActivity);
        // If the cached JSON fails to parse, listToday stays the empty list created above.
        try {
            listToday = parseJson(collect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inflater = mainActivity.getLayoutInflater();
        if (listToday.size() == 0) {
            tv_footView.setText("点击获取食谱");
        } else {
            tv_footView.setText("获取更多");
        }
        tv_footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // moreData reads the last element, so it is only called when the list is
                    // non-empty; exceptions from either call are logged, not shown.
                    if (listToday.size() == 0) {
                        loadingData();
                    } else {
                        moreData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        lv_Today.addFooterView(footView);
        lv_Today.setAdapter(adapter);
        try {
            loadingData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the whole list with the server's answer. The request is sent only when the username
     * is non-empty; otherwise nothing happens and the footer keeps its label.
     */
    final void loadingData() {
        if (!this.appConfig.getUsername().equals("")) {
            NetEngine.downfood("" + this.appConfig.getUid(), "1", "10", 0,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            MyToast.toast(
                                    mainActivity,
                                    mainActivity.getResources().getString(
                                            R.string.query_failed), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            animDrawable.stop();
                            iv_footView.setVisibility(View.INVISIBLE);
                            // Runs after success and failure alike, so the label reflects whatever
                            // listToday now holds.
                            if (listToday.size() == 0) {
                                tv_footView.setText("点击获取食谱");
                            } else {
                                tv_footView.setText("获取更多");
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            iv_footView.setVisibility(View.VISIBLE);
                            tv_footView.setText("正在获取收藏数据");
                            animDrawable.start();
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            List<LfoodInfo> list;
                            try {
                                list = parseJson(content);
                                // Caching happens only after parseJson succeeds, so a malformed
                                // response does not overwrite the saved list.
                                sUtil.setStringData("food", content);
                                listToday = list;
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Appends rows after the current last item. Precondition: listToday is non-empty, otherwise
     * get(size - 1) throws IndexOutOfBoundsException. It passes that item's id where loadingData
     * passes "1", and 1 instead of 0 as the fourth argument.
     */
    final void moreData() {
        if (!this.appConfig.getUsername().equals("")) {
            NetEngine.downfood("" + this.appConfig.getUid(), ""
                            + listToday.get(listToday.size() - 1).getId(),
                    "10", 1, new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            MyToast.toast(
                                    mainActivity,
                                    mainActivity.getResources().getString(
                                            R.string.query_failed), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            animDrawable.stop();
                            iv_footView.setVisibility(View.INVISIBLE);
                            tv_footView.setText("获取更多");
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            iv_footView.setVisibility(View.VISIBLE);
                            tv_footView.setText("正在获取更多数据");
                            animDrawable.start();
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            List<LfoodInfo> list;
                            try {
                                list = parseJson(content);
                                // Appended rows are not written to the "food" cache, which keeps
                                // only what loadingData last stored.
                                listToday.addAll(list);
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Turns a JSON array of objects into LfoodInfo rows in order; "[]" yields an empty list. Each
     * object needs nid, foodname, thumbpath, id and created, or getString throws JSONException and
     * the whole parse fails.
     */
    final List<LfoodInfo> parseJson(String listJson) throws JSONException {
        JSONArray ja = new JSONArray(listJson);
        List<LfoodInfo> list = new ArrayList<LfoodInfo>();
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jb = (JSONObject) ja.get(i);
            String nid = jb.getString("nid");
            String foodname = jb.getString("foodname");
            // Stored as "thumb;thumb" so the adapter's split(";")[0] and [1] both resolve; for
            // thumbpath "a.jpg" this gives "a.jpg;a.jpg".
            String picture = jb.getString("thumbpath") + ";"
                    + jb.getString("thumbpath");
            String id = jb.getString("id");
            String created = jb.getString("created");
            list.add(new LfoodInfo(id, nid, foodname, picture, created));
        }
        return list;
    }

    /**
     * Percent-encodes the first run of CJK characters (U+4E00 to U+9FA5) as UTF-8 and replaces
     * every occurrence of that run; any later, different runs stay raw. For ".../菜.jpg" the result
     * is ".../%E8%8F%9C.jpg". A URL without such characters, or one that hits an encoding failure,
     * comes back unchanged.
     */
    public String getURL(String url) {
        try {
            Pattern pat = Pattern.compile("([\u4e00-\u9fa5]+)");
            Matcher matcher = pat.matcher(url);
            if (matcher.find()) {
                String cStr = matcher.group();
                String url1 = URLEncoder.encode(cStr, "UTF-8");
                url = url.replace(cStr, url1);
                return url;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
