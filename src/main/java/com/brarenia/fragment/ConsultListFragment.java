/*
 * Shows a paged list of consultations fetched through NetEngine, with pull-to-refresh and
 * load-more on an XListView, and a tap on a row opens ConsultationActicity. The list, the current
 * page, since_id and the "consult" preferences cache are shared by the initial load, refresh and
 * load-more handlers, and every handler parses replies the same way. When since_id is not
 * positive, the reply is treated as the first page: an empty or unparsable reply falls back to the
 * cached "data" JSON, and a non-empty one replaces that cache. The adapter must exist
 * (initXlistView) before executeProgram attaches it. A guide image is laid over the window in
 * onStart until it is tapped.
 */
package com.brarenia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.activity.LoginActivity;
import com.brarenia.activity.MainActivity;
import com.brarenia.consult.Consultation;
import com.brarenia.consult.ConsultationActicity;
import com.brarenia.consult.DoctorInfoActivity;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@FLayout(R.layout.consult_list)
public class ConsultListFragment extends FakeActionBarFragment {
    /**
     * These four fields are package-private so the generated injector can assign them; they are
     * null until injection runs.
     */
    XListView xListView;
    View emptyView;

    View loadingView;

    TextView load_fail;

    /**
     * Set in onActivityCreated by casting the host activity, so the fragment can only be hosted by
     * MainActivity.
     */
    public MainActivity mainActivity;
    public LayoutInflater inflater;

    /**
     * Backing list shared with the adapter, which reads it directly; the adapter is notified after
     * every change.
     */
    List<Consultation> consultions;

    /**
     * Preferences file that holds the "isFristIn" flag for the guide image.
     */
    private static final String SP_TAG = "conTabFragment";

    /**
     * Built in executeProgram and read by the adapter for every doctor head image, so
     * executeProgram must run before any row is bound.
     */
    DisplayImageOptions optionDoctor;

    private Context mContext;

    SharedPreferences mPreferences;
    /**
     * Loaded from SP_TAG; it decides together with Tag whether onStart shows the guide.
     */
    private boolean isFirstIn;
    /**
     * True only from onActivityCreated until the first onPause, so the guide can appear only on
     * the start that follows creation, not after a later resume.
     */
    private boolean Tag;
    ConsultionListAdapter adapter;

    // 服务器请求参数
    int since_id = 0;
    /**
     * Page size sent to the server; a reply shorter than this turns load-more off.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * One-based page number: load-more advances it, a failed load-more moves it back, and refresh
     * resets it to 1.
     */
    int page = 1;

    /**
     * Holds the "consult" preferences, whose "data" key caches the raw JSON of the last non-empty
     * first page.
     */
    SharedPreferences sp = null;

    /**
     * Sets up shared state, wires row clicks and starts the first load; it runs from
     * onActivityCreated.
     */
    protected void executeProgram() {
        sp = mainActivity.getSharedPreferences("consult", Context.MODE_PRIVATE);
        optionDoctor = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_pic_zhuanjia)
                .showImageForEmptyUri(R.drawable.default_pic_zhuanjia)
                .showImageOnFail(R.drawable.default_pic_zhuanjia).cacheInMemory().cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0)).build();

        float density = getResources().getDisplayMetrics().density;

        inflater = mainActivity.getLayoutInflater();
        consultions = new ArrayList<Consultation>();

        // adapter is created in initXlistView; if that has not run yet, the list gets no adapter
        // and the later notifyDataSetChanged calls fail.
        xListView.setAdapter(adapter);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An id of -1 marks a row that is not one of the adapter's items, such as a header
                // or footer row, so it opens nothing.
                if (id == -1) {
                    return;
                }
                // Because getItemId returns the position, id is an index into consultions; an id
                // equal to its size would be out of range, so it is ignored.
                if (id == consultions.size()) {
                    return;
                }
                Intent intent = new Intent(mainActivity,
                        ConsultationActicity.class);
                // The detail screen receives the type 1 and the selected Consultation as extras.
                intent.putExtra("type", 1);
                intent.putExtra("data",
                        consultions.get((int) id));
                startActivity(intent);
            }
        });
        GetConsultionListTask();
    }

    @Override
    protected void initView() {
        initXlistView();
    }

    protected void login() {
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the current page with the current since_id. On failure, an empty result or a null
     * result, it hides loadingView and shows a message in load_fail, whose click handler retries
     * the same request.
     */
    final void GetConsultionListTask() {
        NetEngine.getConsultionList(PAGE_COUNT, page, since_id, sp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Swaps the spinner for the retry text; tapping load_fail swaps them back.
                        loadingView.setVisibility(View.GONE);
                        load_fail.setVisibility(View.VISIBLE);
                        load_fail.setText("加载失败,请检查网络或重新加载");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        List<Consultation> consultionList = null;
                        // 首页数据为空或解析失败时读取缓存
                        try {
                            consultionList = JsonParser
                                    .parseConsultationList(content);
                            // since_id is still 0 until the first non-empty list arrives. For
                            // example, a reply of "[]" on first load shows the cached list, while
                            // a reply with items is written to the cache.
                            if (since_id <= 0) {
                                if (consultionList == null || consultionList.size() == 0) {
                                    consultionList = JsonParser.parseConsultationList(sp.getString("data",
                                            "[]"));
                                } else {
                                    // The raw reply string is cached, not the parsed list, so the
                                    // same parser reads it back later.
                                    sp.edit().putString("data", content)
                                            .commit();
                                }
                            }
                        } catch (Exception e) {
                            // A parse error on the first page also falls back to the cache; on
                            // later pages consultionList stays null and the failure text is shown.
                            if (since_id <= 0) {
                                try {
                                    consultionList = JsonParser.parseConsultationList(sp.getString("data",
                                            "[]"));
                                } catch (JSONException e1) {
                                    // If the cache cannot be parsed either, consultionList stays
                                    // null and the failure text is shown.
                                    e1.printStackTrace();
                                }
                            }
                        }
                        if (consultionList != null) {
                            if (consultionList.size() > 0) {
                                // Items are appended, so a retry after a partial success adds to
                                // the existing rows instead of replacing them.
                                consultions.addAll(consultionList);
                                // since_id takes the id of the top item of the whole list; being
                                // positive from now on, it also turns off the cache fallback for
                                // later replies.
                                since_id = consultions.get(0).id;
                                adapter.notifyDataSetChanged();
                                xListView.setRefreshTime(System
                                        .currentTimeMillis());
                                // For example, 20 items keep load-more on, while 7 items turn it
                                // off.
                                checkisHasmore(consultionList.size(), PAGE_COUNT);
                            } else {
                                // A parsed but empty list reuses load_fail for the "no data" text,
                                // so tapping it also retries.
                                loadingView.setVisibility(View.GONE);
                                load_fail.setVisibility(View.VISIBLE);
                                load_fail.setText("无数据");
                            }
                        } else {
                            loadingView.setVisibility(View.GONE);
                            load_fail.setVisibility(View.VISIBLE);
                            load_fail.setText("加载失败,请检查网络或重新加载");
                        }
                    }
                });
    }

    /**
     * Turns load-more off when a reply has fewer items than a page. For example, size 20 with
     * sum_page 20 keeps it on, and size 0 turns it off.
     */
    final void checkisHasmore(int size, int sum_page) {
        if (size < sum_page) {
            xListView.setPullLoadEnable(false);
        } else {
            xListView.setPullLoadEnable(true);
        }
    }

    /**
     * Creates the adapter and registers the retry, refresh and load-more listeners; it must run
     * before executeProgram sets the adapter.
     */
    private void initXlistView() {
        adapter = new ConsultionListAdapter(this);

        // emptyView is shown by the list while the adapter has no rows.
        xListView.setEmptyView(emptyView);
        // Retry repeats the initial request with the current page and since_id.
        load_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                load_fail.setVisibility(View.GONE);
                GetConsultionListTask();
            }
        });
        xListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request so that the new value is sent. It is
                // moved back on failure or on a null list, so the next pull asks for the same page
                // again, e.g. page 2 fails, page returns to 1, and the next pull requests 2 again.
                page++;
                NetEngine.getConsultionList(PAGE_COUNT, page, since_id, sp,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(Throwable error,
                                                  String content) {
                                super.onFailure(error, content);
                                page--;
                                MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // onFinish runs after both success and failure, so the footer's
                                // loading state always ends here.
                                xListView.stopLoadMore();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                List<Consultation> consultionList = null;
                                try {
                                    consultionList = JsonParser
                                            .parseConsultationList(content);
                                    // After a successful first load since_id is positive, so this
                                    // cache branch only applies if no item has been loaded yet.
                                    if (since_id <= 0) {
                                        if (consultionList == null || consultionList.size() == 0) {
                                            consultionList = JsonParser.parseConsultationList(sp.getString("data",
                                                    "[]"));
                                        } else {
                                            sp.edit().putString("data", content)
                                                    .commit();
                                        }
                                    }
                                } catch (Exception e) {
                                    if (since_id <= 0) {
                                        try {
                                            consultionList = JsonParser.parseConsultationList(sp.getString("data",
                                                    "[]"));
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                                if (consultionList != null) {
                                    // An empty page keeps the old rows and only shows a toast;
                                    // checkisHasmore(0, 20) then turns load-more off.
                                    if (consultionList.size() != 0) {
                                        consultions.addAll(consultionList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        MyToast.toast(mainActivity, "没有更多了",
                                                Toast.LENGTH_SHORT);
                                    }
                                    checkisHasmore(consultionList.size(),
                                            PAGE_COUNT);
                                } else {
                                    // A null list means nothing could be parsed, so the page
                                    // number is rolled back as on a network failure.
                                    page--;
                                    MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
                                }
                            }
                        });
            }

            @Override
            public void onRefresh() {
                // Resetting since_id to 0 makes this reply count as a first page, so the cache
                // fallback and the cache write both apply.
                page = 1;
                since_id = 0;
                NetEngine.getConsultionList(PAGE_COUNT, page, since_id, sp,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(Throwable error,
                                                  String content) {
                                super.onFailure(error, content);
                                // On failure the existing rows and page state are left unchanged.
                                MyToast.toast(mainActivity, "更新失败", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Ends the header's refreshing state after both success and
                                // failure.
                                xListView.stopRefresh();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                List<Consultation> consultionList = null;
                                try {
                                    consultionList = JsonParser
                                            .parseConsultationList(content);
                                    if (since_id <= 0) {
                                        if (consultionList == null || consultionList.size() == 0) {
                                            consultionList = JsonParser.parseConsultationList(sp.getString("data",
                                                    "[]"));
                                        } else {
                                            sp.edit().putString("data", content)
                                                    .commit();
                                        }
                                    }
                                } catch (Exception e) {
                                    if (since_id <= 0) {
                                        try {
                                            consultionList = JsonParser.parseConsultationList(sp.getString("data",
                                                    "[]"));
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                                if (consultionList != null) {
                                    // A non-null result replaces the rows rather than appending,
                                    // so a refresh that returns an empty list clears the screen; a
                                    // null result leaves the old rows.
                                    consultions.clear();
                                    consultions.addAll(consultionList);
                                    if (consultions.size() > 0) {
                                        // since_id is updated only when there is a top item, so
                                        // after an empty refresh it stays 0 and the next reply is
                                        // again treated as a first page.
                                        since_id = consultions.get(0).id;
                                    }
                                    adapter.notifyDataSetChanged();
                                    xListView.setRefreshTime(System
                                            .currentTimeMillis());
                                    checkisHasmore(consultionList.size(),
                                            PAGE_COUNT);
                                } else {
                                    MyToast.toast(mainActivity, "更新失败", Toast.LENGTH_SHORT);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before executeProgram, which reads mainActivity for preferences and the
        // inflater.
        mainActivity = (MainActivity) getActivity();
        executeProgram();

        mContext = getActivity();
        // mContext.MODE_PRIVATE reads the static Context constant through an instance.
        mPreferences = mContext.getSharedPreferences(SP_TAG, mContext.MODE_PRIVATE);
        // The key spelled "isFristIn" must match the key written by the guide's click handler; it
        // defaults to true when it has never been stored.
        isFirstIn = mPreferences.getBoolean("isFristIn", true);
        Tag = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause, a later onStart will not show the guide again, even though isFirstIn in
        // memory is still true.
        Tag = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 首次进入时显示引导图
        if (isFirstIn && Tag) {
            final WindowManager manager = getActivity().getWindowManager();
            // The default WindowManager.LayoutParams give a match-parent application window, so
            // the image covers the activity's whole window.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            final ImageView view = new ImageView(getActivity());
            view.setImageDrawable(getResources().getDrawable(
                    R.drawable.adult_guide_five));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is added straight to the window manager, above the fragment's own layout,
            // and stays there until it is tapped.
            manager.addView(view, layoutParams);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap removes the guide and stores the flag as false, so later creations of
                    // this fragment skip it.
                    view.setVisibility(View.GONE);
                    manager.removeView(view);
                    SharedPreferences.Editor mEditor = mPreferences.edit();
                    mEditor.putBoolean("isFristIn", false);
                    mEditor.commit();
                }
            });
        }
    }

    /**
     * Caches the child views of one row; it is stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_description;
        TextView tv_expert_answer;
        TextView tv_time;

        TextView tv_state;
        ImageView iv_state;
        ImageView iv_reply_doctor_head;
        LinearLayout consultation_state_View;

    }

    /**
     * Adapter over fragment.consultions; it has no copy of its own, so every change to that list
     * must be followed by notifyDataSetChanged.
     */
    static class ConsultionListAdapter extends BaseAdapter {
        final ConsultListFragment fragment;
        private Bitmap defaultDoctorHead;
        private AnimateFirstDisplayListener listener;

        ConsultionListAdapter(ConsultListFragment fragment) {
            this.fragment = fragment;
            // The fallback doctor head is decoded once per adapter and shared by every row that
            // has no picture address.
            defaultDoctorHead = BitmapFactory.decodeResource(
                    fragment.getResources(), R.drawable.doctor);
            listener = new AnimateFirstDisplayListener();

        }

        @Override
        public int getCount() {
            return fragment.consultions.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.consultions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the position makes the item-click id an index into consultions.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final Consultation consultation = fragment.consultions
                    .get(position);
            String tv_stateStr;
            ViewHolder viewHolder = null;
            // A null view means no recycled row is available, so a new row is inflated and its
            // holder is filled; otherwise the cached holder is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so layout parameters from the item layout's root
                // are not applied against the list.
                view = fragment.inflater.inflate(
                        R.layout.consult_list_item, null);
                viewHolder.tv_description = (TextView) view
                        .findViewById(R.id.tv_description);
                viewHolder.tv_expert_answer = (TextView) view
                        .findViewById(R.id.tv_expert_answer);
                viewHolder.tv_time = (TextView) view
                        .findViewById(R.id.tv_time);
                viewHolder.tv_state = (TextView) view
                        .findViewById(R.id.tv_state);
                viewHolder.iv_reply_doctor_head = (ImageView) view
                        .findViewById(R.id.iv_reply_doctor_head);
                viewHolder.iv_state = (ImageView) view
                        .findViewById(R.id.iv_state);
                viewHolder.consultation_state_View = (LinearLayout) view
                        .findViewById(R.id.consultation_state_View);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // comment must be non-null; an empty string marks an unanswered consultation, and any
            // other value is shown as the answer together with the doctor's details, so
            // doctor_data must then be present.
            if (!consultation.comment.equals("")) {
                String tv_doctorname = consultation.doctor_data.username;
                String tv_doctor_title = consultation.doctor_data.user_title;
                viewHolder.tv_description.setText(consultation.description);
                viewHolder.iv_state.setImageResource(R.drawable.wen_icon_reply);
                viewHolder.consultation_state_View.setVisibility(View.VISIBLE);
                viewHolder.tv_expert_answer.setText(consultation.comment);
                // The state line reads "name title", with the two parts joined by a single space.
                tv_stateStr = tv_doctorname + " " + tv_doctor_title;
                viewHolder.tv_state.setText(tv_stateStr);
                viewHolder.tv_state.setTextColor(fragment.getResources()
                        .getColor(R.color.font_light_black));
                // created is passed as epoch milliseconds and shown relative to the current time.
                viewHolder.tv_time.setText(DateUtils
                        .getRelativeTimeSpanString(consultation.created));

                // A null or blank picture address falls back to the bundled bitmap instead of
                // loading.
                if (consultation.doctor_data.user_pic != null
                        && !consultation.doctor_data.user_pic.trim().equals("")) {
                    String url = consultation.doctor_data.user_pic;
                    // Only a value starting with "http:" or "https:" is used as is. Any other value is treated
                    // as a path on NetEngine.HOST, e.g. "/pic/1.jpg" becomes HOST + "/pic/1.jpg".
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        url = NetEngine.HOST + url;
                    }
                    // The loader shows optionDoctor's stub image while loading and on failure,
                    // then the downloaded picture, with listener handling the first display.
                    App.imageLoader.displayImage(url,
                            viewHolder.iv_reply_doctor_head,
                            fragment.optionDoctor, listener);
                } else {
                    viewHolder.iv_reply_doctor_head
                            .setImageBitmap(defaultDoctorHead);
                }
                // The click handler is set again on every bind because recycled rows may belong to
                // another consultation or to an unanswered one.
                viewHolder.iv_reply_doctor_head.setClickable(true);
                viewHolder.iv_reply_doctor_head
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        fragment.mainActivity,
                                        DoctorInfoActivity.class);
                                // The doctor's uid is passed as a string extra.
                                intent.putExtra("uid", consultation.doctor_data.uid
                                        + "");
                                fragment.startActivity(intent);
                                // The slide animation replaces the default transition for the
                                // activity that was just started.
                                fragment.mainActivity
                                        .overridePendingTransition(
                                                R.anim.animation_right_in,
                                                R.anim.animation_left_out);
                            }
                        });
            } else {
                viewHolder.tv_description.setText(consultation.description);
                // Every answered-row field is reset here because a recycled row may still hold
                // another consultation's answer, doctor line or click handler.
                viewHolder.consultation_state_View.setVisibility(View.GONE);
                viewHolder.tv_expert_answer.setText("");
                viewHolder.tv_state.setText("");
                viewHolder.tv_time.setText(DateUtils
                        .getRelativeTimeSpanString(consultation.created));
                // Removing the listener and making the image not clickable stops a recycled row
                // from still opening the previous doctor's page.
                viewHolder.iv_reply_doctor_head.setOnClickListener(null);
                viewHolder.iv_reply_doctor_head.setClickable(false);
            }
            return view;
        }
    }

}
