/*
 * Shows a user's health history as nine bar graphs that page together under one shared
 * year-and-month title. On activity creation it sets a query window covering the last 100 days,
 * draws every record stored in the local database, and then asks the server for that window.
 * Server records are stripped of undated entries, sorted, merged to one per calendar day, saved
 * back to the database on a background thread and drawn. The check button lets a logged-in user
 * pick start and end dates in a DoubleDateDialog, which resets the window and queries again. The
 * arrow buttons page all graphs in step and refresh the title.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.activity.LoginActivity;
import com.brarenia.activity.MainActivity;
import com.brarenia.database.HealthTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.view.Bar;
import com.brarenia.view.BarGraph;
import com.brarenia.view.DoubleDateDialog;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@FLayout(R.layout.health_track_history)
@FTitle(R.string.health_assessment)
public class HealthTrackHistoryFragment extends FakeActionBarFragment {
    private final String TAG = "HealthTrackHistoryActivity";
    /**
     * Host activity, set in onActivityCreated and used for database access, toasts and dialogs; it
     * is null until then.
     */
    MainActivity mainActivity;
    @InjectView(R.id.dateTv)
    TextView dateTv;
    @InjectView(R.id.weightGraph)
    BarGraph weightGraph;
    @InjectView(R.id.bloodPressureGraph)
    BarGraph bloodPressureGraph;
    @InjectView(R.id.bloodSugarGraph)
    BarGraph bloodSugarGraph;
    @InjectView(R.id.cholesterolGraph)
    BarGraph cholesterolGraph;
    @InjectView(R.id.bodyFatGraph)
    BarGraph bodyFatGraph;
    @InjectView(R.id.boneGraph)
    BarGraph boneGraph;
    @InjectView(R.id.muscleGraph)
    BarGraph muscleGraph;
    @InjectView(R.id.visceralFatGraph)
    BarGraph visceralFatGraph;
    @InjectView(R.id.waterGraph)
    BarGraph waterGraph;

    /**
     * Start of the server query window in epoch milliseconds, set by init or by the date dialog
     * and read by showOnline.
     */
    long bTimeHistroy = 0;

    /**
     * 查询历史的结束日期
     */
    long eTimeHistroy = 0;

    /**
     * End date last picked in the dialog, with a 1-based month; it is also the dialog's initial
     * end date the next time it opens.
     */
    int lYearHistroy;
    int lMonthHistroy;
    int lDayHistroy;

    /**
     * A zero year means the dialog has never been opened, and checkHealthy then seeds both dates
     * with today.
     */
    int bYearHistroy = 0;
    int bMonthHistroy;
    int bDayHistroy;
    private int DOUBLE_DATE_DIALOG = 101;
    int lYear;
    int lMonth;
    int lDay;
    int bYear;
    int bMonth;
    int bDay;
    /**
     * Parses the dialog's unpadded "year-month-day" strings; for parsing, SimpleDateFormat does
     * not require the padded width of numeric fields, and the result is local midnight.
     */
    SimpleDateFormat sdf_Histroy = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Removes undated records in place through the iterator, so the list must be modifiable.
     * Calendar.setTime in the merge and the dated bars both need a non-null date.
     */
    private void clearHealthTracksWithoutDate(List<HealthTrack> healthTracks) {
        Iterator<HealthTrack> iterator = healthTracks.iterator();
        while (iterator.hasNext()) {
            HealthTrack healthTrack = iterator.next();
            if (healthTrack.getDate() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Default window: the end is now and the start is 100 days earlier.
     */
    private void init() {
        eTimeHistroy = System.currentTimeMillis();
        // 24 * 3600000 = 86,400,000 still fits in an int, but times 100 it is 8,640,000,000, which
        // does not; the (long) cast makes that last multiplication long.
        bTimeHistroy = (eTimeHistroy - 24 * 3600000 * (long) 100);
    }

    /**
     * Builds one Bar per record for each graph, in list order, so all nine graphs get the same
     * count and the same dates and stay aligned when paged. Each graph's bar set is replaced as a
     * whole.
     */
    private void setDataToGraph(List<HealthTrack> healthTracks) {
        List<Bar> weightBars = new ArrayList<Bar>();
        List<Bar> bloodPressureBars = new ArrayList<Bar>();
        List<Bar> bloodSugarBars = new ArrayList<Bar>();
        List<Bar> cholesterolBars = new ArrayList<Bar>();
        List<Bar> bodyFatBars = new ArrayList<Bar>();
        List<Bar> boneBars = new ArrayList<Bar>();
        List<Bar> muscleBars = new ArrayList<Bar>();
        List<Bar> visceralFatBars = new ArrayList<Bar>();
        List<Bar> waterBars = new ArrayList<Bar>();
        for (HealthTrack healthTrack : healthTracks) {
            Bar weightBar = new Bar();
            weightBar.setValue(healthTrack.getWeight());
            weightBar.setDate(healthTrack.getDate());
            weightBars.add(weightBar);
            Bar bloodPressureBar = new Bar();
            // Blood pressure bars carry the diastolic value plus the systolic value as a second,
            // larger value; the blood sugar bars pair getFbg with getPbg the same way.
            bloodPressureBar.setValue(healthTrack.getDiastolicPressure());
            bloodPressureBar.setLargerValue(healthTrack.getSystolicPressure());
            bloodPressureBar.setDate(healthTrack.getDate());
            bloodPressureBars.add(bloodPressureBar);
            Bar bloodSugarBar = new Bar();
            bloodSugarBar.setValue(healthTrack.getFbg());
            bloodSugarBar.setLargerValue(healthTrack.getPbg());
            bloodSugarBar.setDate(healthTrack.getDate());
            bloodSugarBars.add(bloodSugarBar);
            Bar cholesterolBar = new Bar();
            cholesterolBar.setValue(healthTrack.getCholesterol());
            cholesterolBar.setDate(healthTrack.getDate());
            cholesterolBars.add(cholesterolBar);
            Bar bodyFatBar = new Bar();
            bodyFatBar.setValue(healthTrack.getBodyFat());
            bodyFatBar.setDate(healthTrack.getDate());
            bodyFatBars.add(bodyFatBar);
            Bar boneBar = new Bar();
            boneBar.setValue(healthTrack.getBone());
            boneBar.setDate(healthTrack.getDate());
            boneBars.add(boneBar);
            Bar muscleBar = new Bar();
            muscleBar.setValue(healthTrack.getMuscle());
            muscleBar.setDate(healthTrack.getDate());
            muscleBars.add(muscleBar);
            Bar visceralFatBar = new Bar();
            visceralFatBar.setValue(healthTrack.getVisceralFat());
            visceralFatBar.setDate(healthTrack.getDate());
            visceralFatBars.add(visceralFatBar);
            Bar waterBar = new Bar();
            waterBar.setValue(healthTrack.getBodyWater());
            waterBar.setDate(healthTrack.getDate());
            waterBars.add(waterBar);
        }
        weightGraph.setBars(weightBars);
        bloodPressureGraph.setBars(bloodPressureBars);
        bloodSugarGraph.setBars(bloodSugarBars);
        cholesterolGraph.setBars(cholesterolBars);
        bodyFatGraph.setBars(bodyFatBars);
        boneGraph.setBars(boneBars);
        muscleGraph.setBars(muscleBars);
        visceralFatGraph.setBars(visceralFatBars);
        waterGraph.setBars(waterBars);
    }

    /**
     * Modifies the passed list. The title is set last because it reads the year and month from the
     * weight graph after its new bars are set.
     */
    final void showHealthTracks(List<HealthTrack> healthTracks) {
        clearHealthTracksWithoutDate(healthTracks);
        setDataToGraph(healthTracks);
        showTitle();
    }

    /**
     * Loads every stored record, not just the query window, and runs on the calling thread.
     */
    private void showLocal() {
        // 显示本地的数据
        showHealthTracks(mainActivity.getHelper().getHealthTrackDao().queryForAll());
    }

    final void showOnline() {
        // The end bound is pushed forward by 1000 * 3600 * 24 = 86,400,000 ms, exactly one day, so
        // that a dialog end date parsed as midnight still covers that whole day.
        NetEngine.downHealthy(appConfig.getUid(), bTimeHistroy, eTimeHistroy
                + Long.parseLong("1000") * 3600l * 24, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                // An empty result only shows a toast; the graphs keep whatever was drawn before.
                if (response.length() == 0) {
                    MyToast.toast(mainActivity, "查询结束,没有数据", Toast.LENGTH_SHORT);
                } else {
                    MyToast.toast(mainActivity, "查询成功", Toast.LENGTH_SHORT);

                    List<HealthTrack> healthTracks = new ArrayList<HealthTrack>();
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            // A malformed element is logged and skipped, and the remaining
                            // elements are still used.
                            try {
                                healthTracks.add(new HealthTrack(response.getJSONObject(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        clearHealthTracksWithoutDate(healthTracks);
                        // Sorts by HealthTrack's natural ordering; the merge below expects records
                        // of the same day to sit next to each other after this sort.
                        Collections.sort(healthTracks);
                        List<HealthTrack> sameTimeHealthTracks = new ArrayList<HealthTrack>();
                        // i marks the first record of the current day. Each later record j on the
                        // same year and day of year is queued for removal, and its nonzero fields
                        // overwrite i's. For example, A(weight 60, fbg 0) followed by B(weight 0,
                        // fbg 5.1) on the same day leaves A with weight 60 and fbg 5.1, and B is
                        // removed.
                        if (healthTracks.size() != 0) {
                            int i = 0;
                            for (int j = i + 1; j < healthTracks.size(); j++) {
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTime(healthTracks.get(i).getDate());
                                Calendar calendar2 = Calendar.getInstance();
                                calendar2.setTime(healthTracks.get(j).getDate());

                                if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                                        && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
                                        .get(Calendar.DAY_OF_YEAR)) {// 如果相同日期数据重复了
                                    sameTimeHealthTracks.add(healthTracks.get(j));// 删除重复数据

                                    // Zero is taken to mean "not measured", so a zero in a later
                                    // record never overwrites an earlier value. Among nonzero
                                    // values, the last one in sorted order wins.
                                    if (healthTracks.get(j).getWeight() != 0) {
                                        healthTracks.get(i).setWeight(healthTracks.get(j).getWeight());// 修改原数据
                                    }
                                    if (healthTracks.get(j).getDiastolicPressure() != 0) {
                                        healthTracks.get(i).setDiastolicPressure(
                                                healthTracks.get(j).getDiastolicPressure());
                                    }
                                    if (healthTracks.get(j).getSystolicPressure() != 0) {
                                        healthTracks.get(i).setSystolicPressure(
                                                healthTracks.get(j).getSystolicPressure());
                                    }
                                    if (healthTracks.get(j).getFbg() != 0) {
                                        healthTracks.get(i).setFbg(healthTracks.get(j).getFbg());
                                    }
                                    if (healthTracks.get(j).getPbg() != 0) {
                                        healthTracks.get(i).setPbg(healthTracks.get(j).getPbg());
                                    }
                                    if (healthTracks.get(j).getCholesterol() != 0) {
                                        healthTracks.get(i).setCholesterol(
                                                healthTracks.get(j).getCholesterol());
                                    }
                                    if (healthTracks.get(j).getBodyFat() != 0) {
                                        healthTracks.get(i)
                                                .setBodyFat(healthTracks.get(j).getBodyFat());
                                    }
                                    if (healthTracks.get(j).getBone() != 0) {
                                        healthTracks.get(i).setBone(healthTracks.get(j).getBone());
                                    }
                                    if (healthTracks.get(j).getMuscle() != 0) {
                                        healthTracks.get(i).setMuscle(healthTracks.get(j).getMuscle());
                                    }
                                    if (healthTracks.get(j).getVisceralFat() != 0) {
                                        healthTracks.get(i).setVisceralFat(
                                                healthTracks.get(j).getVisceralFat());
                                    }
                                    if (healthTracks.get(j).getBodyWater() != 0) {
                                        healthTracks.get(i).setBodyWater(
                                                healthTracks.get(j).getBodyWater());
                                    }
                                } else {
                                    // A new day starts, so j becomes the record that later
                                    // same-day records merge into.
                                    i = j;// 让当前值变为在此值
                                }
                            }

                            // Removal happens only after the loop, because removing inside it
                            // would shift the indices that i and j rely on.
                            healthTracks.removeAll(sameTimeHealthTracks);// 数据排除重复的数值
                        }
                        // Database writes run off the UI thread. Drawing the same list below does
                        // not wait for the save to finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (HealthTrack healthTrack : healthTracks) {
                                    mainActivity.getHelper().getHealthTrackDao()
                                            .createOrUpdate(healthTrack);
                                }
                            }
                        }).start();
                    }
                    // The graphs now show only the server's window, replacing the all-records view
                    // drawn from the local database.
                    showHealthTracks(healthTracks);
                }
            }

            // On failure only a toast is shown; the graphs keep the local data.
            @Override
            public void onFailure(java.lang.Throwable e, String errorResponse) {
                MyToast.toast(mainActivity, "查询失败,请检查网络", Toast.LENGTH_SHORT);

            }
        });

    }

    /**
     * The weight graph stands in for all nine graphs, since they hold the same dates and page
     * together. A year of 0 from it leaves the title blank.
     */
    private void showTitle() {
        String title = "";
        int year = weightGraph.getYear();
        int month = weightGraph.getMonth();
        if (year != 0) {
            title = year + "年" + month + "月";
        }
        dateTv.setText(title);
    }

    @OnClick(R.id.checkhealthy)
    public void checkHealthy() {
        // An empty username is taken to mean not logged in: the user is offered the login screen,
        // and cancelling does nothing.
        if ("".equals(appConfig.getUsername())) {
            new AlertDialog.Builder(mainActivity).setMessage("您还没有登录,是否登录?").setPositiveButton("登录",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            // On first use both dates are seeded with today; Calendar.MONTH is 0-based, so 1 is
            // added to match the dialog's 1-based months.
            if (bYearHistroy == 0) {
                bYearHistroy = Calendar.getInstance().get(Calendar.YEAR);
                lYearHistroy = bYearHistroy;
                bMonthHistroy = Calendar.getInstance().get(Calendar.MONTH) + 1;
                lMonthHistroy = bMonthHistroy;
                bDayHistroy = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                lDayHistroy = bDayHistroy;
            }
            // The dialog takes the end date first and the start date second, matching the
            // parameter order of onDatesSet.
            new DoubleDateDialog(getActivity(), lYearHistroy, lMonthHistroy, lDayHistroy, bYearHistroy, bMonthHistroy, bDayHistroy,
                    new DoubleDateDialog.OnDatesSetListener() {

                        @Override
                        public void onDatesSet(int endYear, int endMonth, int endDay, int yearStart,
                                               int monthOfStart, int dayOfMonthStart) {

                            // Both picks are stored, so the next dialog opens on them even if
                            // parsing below fails.
                            bYearHistroy = yearStart;
                            bMonthHistroy = monthOfStart;
                            bDayHistroy = dayOfMonthStart;
                            lYearHistroy = endYear;
                            lMonthHistroy = endMonth;
                            lDayHistroy = endDay;
                            try {
                                // A parse failure is only logged, leaving the query window and the
                                // graphs unchanged and sending no request.
                                Date bDate = sdf_Histroy.parse(bYearHistroy + "-" + bMonthHistroy
                                        + "-" + bDayHistroy);
                                Date lDate = sdf_Histroy.parse(lYearHistroy + "-" + lMonthHistroy
                                        + "-" + lDayHistroy);
                                bTimeHistroy = bDate.getTime();
                                eTimeHistroy = lDate.getTime();
                                showOnline();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }).show();
        }

    }

    /**
     * mainActivity must be set before showLocal and showOnline, which both use it. Local data is
     * drawn first so the graphs have content while the network request is pending.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        init();
        showLocal();
        showOnline();
    }

    /**
     * All nine graphs advance together to stay aligned, and the title is refreshed from the weight
     * graph's new position.
     */
    @OnClick(R.id.rightArrowBt)
    void showNext() {
        weightGraph.showNext();
        bloodPressureGraph.showNext();
        bloodSugarGraph.showNext();
        cholesterolGraph.showNext();
        bodyFatGraph.showNext();
        boneGraph.showNext();
        muscleGraph.showNext();
        visceralFatGraph.showNext();
        waterGraph.showNext();
        showTitle();
    }

    /**
     * Mirror of showNext: every graph steps back one page before the title is refreshed.
     */
    @OnClick(R.id.leftArrowBt)
    void showPrevious() {
        weightGraph.showPrevious();
        bloodPressureGraph.showPrevious();
        bloodSugarGraph.showPrevious();
        cholesterolGraph.showPrevious();
        bodyFatGraph.showPrevious();
        boneGraph.showPrevious();
        muscleGraph.showPrevious();
        visceralFatGraph.showPrevious();
        waterGraph.showPrevious();
        showTitle();
    }
}
