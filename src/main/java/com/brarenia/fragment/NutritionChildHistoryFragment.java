/*
 * Shows a child's nutrient intake history as a set of bar graphs, one per nutrient, moved together
 * by left and right arrows. On creation it sets a 100-day window ending now. It draws dated
 * entries already in the local database, after deleting rows with no date. It then asks the server
 * for the same window. Server results are parsed, merged so each day keeps one entry, saved back
 * to the database on a background thread, and drawn. beginCheck lets a logged-in user pick a new
 * start and end date, which re-runs the online query; the date title always follows the first
 * graph's current year and month.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.LoginActivity;
import com.brarenia.activity.MainActivity;
import com.brarenia.database.Supplement;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.view.Bar;
import com.brarenia.view.BarGraph;
import com.brarenia.view.DoubleDateDialog;
import com.brarenia.yymadult.R;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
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

/**
 * The fake action bar base class uses this annotation to know which layout to inflate; the layout
 * must contain every id bound below.
 */
@FLayout(R.layout.child_nutrition_history)
public class NutritionChildHistoryFragment extends FakeActionBarFragment {

    /**
     * Query window in epoch milliseconds. init sets it, the date dialog overwrites it, and
     * showOnline reads it, adding one day to the end.
     */
    long bTimeHistroy = 0L, eTimeHistroy = 0L;
    /**
     * Shows the year and month of the period the graphs are on, or stays empty when the graphs
     * have no year.
     */
    @InjectView(R.id.dateTv)
    TextView dateTv;

    /**
     * Each graph gets one bar per dated supplement entry for its nutrient. All graphs are paged in
     * step by showNext and showPrevious.
     */
    @InjectView(R.id.vitamin_a)
    BarGraph vitamin_aGraph;

    @InjectView(R.id.vitamin_d)
    BarGraph vitamin_dGraph;

    @InjectView(R.id.vitamin_e)
    BarGraph vitamin_eGraph;

    @InjectView(R.id.vitamin_c)
    BarGraph vitamin_cGraph;

    @InjectView(R.id.thiamin)
    BarGraph thiaminGraph;

    @InjectView(R.id.riboflavin)
    BarGraph riboflavinGraph;

    @InjectView(R.id.niacin)
    BarGraph niacinGraph;

    @InjectView(R.id.panto_acid)
    BarGraph panto_acidGraph;

    @InjectView(R.id.vitamin_b12)
    BarGraph vitamin_b12Graph;

    @InjectView(R.id.vitamin_b6)
    BarGraph vitamin_b6Graph;

    @InjectView(R.id.folate)
    BarGraph folateGraph;

    @InjectView(R.id.biotin)
    BarGraph biotinGraph;

    @InjectView(R.id.inositol)
    BarGraph inositolGraph;

    @InjectView(R.id.choline)
    BarGraph cholineGraph;

    @InjectView(R.id.vitamin_k)
    BarGraph vitamin_kGraph;

    @InjectView(R.id.ca)
    BarGraph caGraph;

    @InjectView(R.id.fe)
    BarGraph feGraph;

    @InjectView(R.id.mg)
    BarGraph mgGraph;

    @InjectView(R.id.zn)
    BarGraph znGraph;

    @InjectView(R.id.cr)
    BarGraph crGraph;

    @InjectView(R.id.i)
    BarGraph iGraph;

    @InjectView(R.id.mn)
    BarGraph mnGraph;

    @InjectView(R.id.se)
    BarGraph seGraph;

    @InjectView(R.id.omega_fatty_acid)
    BarGraph omega_3_6_fatty_acidGraph;

    @InjectView(R.id.protein)
    BarGraph proteinGraph;

    @InjectView(R.id.dietary_fiber)
    BarGraph dietary_fiberGraph;
    /**
     * Start date last chosen in the dialog, with a one-based month. A year of 0 means the dialog
     * has not been opened yet, and beginCheck fills both date triples with today.
     */
    int bYearHistroy = 0, bMonthHistroy, bDayHistroy;
    /**
     * End date last chosen in the dialog. It is passed as the dialog's first date triple and
     * becomes eTimeHistroy.
     */
    int lYearHistroy, lMonthHistroy, lDayHistroy;
    private int DOUBLE_DIALOG = 112;
    /**
     * Parses the dialog's year-month-day string into a Date at local midnight, which sets the
     * window bounds.
     */
    SimpleDateFormat sdf_Histroy = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Supplies the user id for the server query and the user name that beginCheck tests before
     * opening the dialog.
     */
    private AppConfig appConfig = App.getAppConfig();

    /**
     * Removes entries in place, so the caller's list loses them too, and the list must allow
     * removal. Entries without a date are dropped because every Bar built later takes its date
     * from the entry.
     */
    private void clearSupplementsWithoutDate(List<Supplement> list) {
        for (Iterator<Supplement> iterator = list.iterator(); iterator.hasNext(); ) {
            Supplement supplement = iterator.next();
            if (supplement.getDate() == null)
                iterator.remove();//如果按照这种方式进行删除的话就不会产生这种异常，而且符合语义
        }
    }

    /**
     * Must run before showOnline in onActivityCreated, because showOnline reads both bounds.
     * Without it the first query would cover an empty window starting at 0.
     */
    private void init() {
        eTimeHistroy = System.currentTimeMillis();
        // 100 * 3600 * 24 * 1000 = 8,640,000,000 ms, which is 100 days. That exceeds int's maximum
        // of 2,147,483,647, so the long from parseLong keeps the product in long arithmetic.
        bTimeHistroy = eTimeHistroy - (Long.parseLong("100") * 3600 * 24 * 1000);
    }

    /**
     * Turns each entry into one Bar per drawn nutrient, carrying the nutrient value and the
     * entry's date, and keeps the list order. Every graph is then handed its whole new list,
     * replacing whatever it showed before. An empty input gives every graph an empty list.
     * Nutrients that have no graph are not read here.
     */
    private void setDataToGraph(List<Supplement> l) {

        List<Bar> bars_vitamin_a = new ArrayList<Bar>();
        List<Bar> bars_vitamin_d = new ArrayList<Bar>();
        List<Bar> bars_vitamin_e = new ArrayList<Bar>();
        List<Bar> bars_vitamin_c = new ArrayList<Bar>();
        List<Bar> bars_thiamin = new ArrayList<Bar>();
        List<Bar> bars_riboflavin = new ArrayList<Bar>();
        List<Bar> bars_niacin = new ArrayList<Bar>();
        List<Bar> bars_panto_acid = new ArrayList<Bar>();
        List<Bar> bars_vitamin_b12 = new ArrayList<Bar>();
        List<Bar> bars_vitamin_b6 = new ArrayList<Bar>();
        List<Bar> bars_folate = new ArrayList<Bar>();
        List<Bar> bars_biotin = new ArrayList<Bar>();
        List<Bar> bars_ca = new ArrayList<Bar>();
        List<Bar> bars_fe = new ArrayList<Bar>();
        List<Bar> bars_mg = new ArrayList<Bar>();
        List<Bar> bars_zn = new ArrayList<Bar>();
        List<Bar> bars_cr = new ArrayList<Bar>();
        List<Bar> bars_i = new ArrayList<Bar>();
        List<Bar> bars_mn = new ArrayList<Bar>();
        List<Bar> bars_se = new ArrayList<Bar>();
        List<Bar> bars_omega_3_6_fatty_acid = new ArrayList<Bar>();
        List<Bar> bars_inositol = new ArrayList<Bar>();
        List<Bar> bars_choline = new ArrayList<Bar>();
        List<Bar> bars_vitamin_k = new ArrayList<Bar>();
        List<Bar> bars_Protein = new ArrayList<Bar>();
        List<Bar> bars_dietary_fiber = new ArrayList<Bar>();

 
        // The loop makes one pass over the entries, so bar i in every list comes from the same
        // entry. That keeps the graphs aligned by date when they are paged together.
        for (Supplement supplement : l) {
            Bar bar_vitamin_a = new Bar();
            bar_vitamin_a.setValue(supplement.getVitamin_a());
            bar_vitamin_a.setDate(supplement.getDate());
            bars_vitamin_a.add(bar_vitamin_a);

            Bar bar_vitamin_d = new Bar();
            bar_vitamin_d.setValue(supplement.getVitamin_d());
            bar_vitamin_d.setDate(supplement.getDate());
            bars_vitamin_d.add(bar_vitamin_d);


            Bar bar_vitamin_e = new Bar();
            bar_vitamin_e.setValue(supplement.getVitamin_e());
            bar_vitamin_e.setDate(supplement.getDate());
            bars_vitamin_e.add(bar_vitamin_e);

            Bar bar_vitamin_c = new Bar();
            bar_vitamin_c.setValue(supplement.getVitamin_c());
            bar_vitamin_c.setDate(supplement.getDate());
            bars_vitamin_c.add(bar_vitamin_c);

            Bar bar_thiamin = new Bar();
            bar_thiamin.setValue(supplement.getThiamin());
            bar_thiamin.setDate(supplement.getDate());
            bars_thiamin.add(bar_thiamin);

            Bar bar_riboflavin = new Bar();
            bar_riboflavin.setValue(supplement.getRiboflavin());
            bar_riboflavin.setDate(supplement.getDate());
            bars_riboflavin.add(bar_riboflavin);
            
            Bar bar_niacin = new Bar();
            bar_niacin.setValue(supplement.getNiacin());
            bar_niacin.setDate(supplement.getDate());
            bars_niacin.add(bar_niacin);

            Bar bar_panto_acid = new Bar();
            bar_panto_acid.setValue(supplement.getPanto_acid());
            bar_panto_acid.setDate(supplement.getDate());
            bars_panto_acid.add(bar_panto_acid);

            Bar bar_vitamin_b12 = new Bar();
            bar_vitamin_b12.setValue(supplement.getVitamin_b12());
            bar_vitamin_b12.setDate(supplement.getDate());
            bars_vitamin_b12.add(bar_vitamin_b12);

            Bar bar_vitamin_b6 = new Bar();
            bar_vitamin_b6.setValue(supplement.getVitamin_b6());
            bar_vitamin_b6.setDate(supplement.getDate());
            bars_vitamin_b6.add(bar_vitamin_b6);

            Bar bar_folate = new Bar();
            bar_folate.setValue(supplement.getFolate());
            bar_folate.setDate(supplement.getDate());
            bars_folate.add(bar_folate);

            Bar bar_biotin = new Bar();
            bar_biotin.setValue(supplement.getBiotin());
            bar_biotin.setDate(supplement.getDate());
            bars_biotin.add(bar_biotin);

 
            Bar bar_ca = new Bar();
            bar_ca.setValue(supplement.getCa());
            bar_ca.setDate(supplement.getDate());
            bars_ca.add(bar_ca);

            Bar bar_fe = new Bar();
            bar_fe.setValue(supplement.getFe());
            bar_fe.setDate(supplement.getDate());
            bars_fe.add(bar_fe);

            Bar bar_mg = new Bar();
            bar_mg.setValue(supplement.getMg());
            bar_mg.setDate(supplement.getDate());
            bars_mg.add(bar_mg);

            Bar bar_zn = new Bar();
            bar_zn.setValue(supplement.getZn());
            bar_zn.setDate(supplement.getDate());
            bars_zn.add(bar_zn);

            Bar bar_i = new Bar();
            bar_i.setValue(supplement.getI());
            bar_i.setDate(supplement.getDate());
            bars_i.add(bar_i);

            Bar bar_cr = new Bar();
            bar_cr.setValue(supplement.getCr());
            bar_cr.setDate(supplement.getDate());
            bars_cr.add(bar_cr);

            Bar bar_mn = new Bar();
            bar_mn.setValue(supplement.getMn());
            bar_mn.setDate(supplement.getDate());
            bars_mn.add(bar_mn);

            Bar bar_se = new Bar();
            bar_se.setValue(supplement.getSe());
            bar_se.setDate(supplement.getDate());
            bars_se.add(bar_se);

            Bar bar_omega_3_6_fatty_acid = new Bar();
            bar_omega_3_6_fatty_acid.setValue(supplement.getOmega_3_6_fatty_acid());
            bar_omega_3_6_fatty_acid.setDate(supplement.getDate());
            bars_omega_3_6_fatty_acid.add(bar_omega_3_6_fatty_acid);

            Bar bar_inositol= new Bar();
            bar_inositol.setValue(supplement.getInositol());
            bar_inositol.setDate(supplement.getDate());
            bars_inositol.add(bar_inositol);

            Bar bar_choline = new Bar();
            bar_choline.setValue(supplement.getCholine());
            bar_choline.setDate(supplement.getDate());
            bars_choline.add(bar_choline);

            Bar bar_vitamin_k = new Bar();
            bar_vitamin_k.setValue(supplement.getVitamin_k());
            bar_vitamin_k.setDate(supplement.getDate());
            bars_vitamin_k.add(bar_vitamin_k);

            Bar bar_Protein = new Bar();
            bar_Protein.setValue(supplement.getProtein());
            bar_Protein.setDate((supplement.getDate()));
            bars_Protein.add(bar_Protein);

            Bar bar_dietary_fiber = new Bar();
            bar_dietary_fiber.setValue(supplement.getDietary_fiber());
            bar_dietary_fiber.setDate((supplement.getDate()));
            bars_dietary_fiber.add(bar_dietary_fiber);


        }
        // Graphs are replaced only after all lists are built, so no graph shows a partly built
        // set.
        vitamin_aGraph.setBars(bars_vitamin_a);
        vitamin_dGraph.setBars(bars_vitamin_d);
        vitamin_eGraph.setBars(bars_vitamin_e);
        vitamin_cGraph.setBars(bars_vitamin_c);
        thiaminGraph.setBars(bars_thiamin);
        riboflavinGraph.setBars(bars_riboflavin);
        niacinGraph.setBars(bars_niacin);
        panto_acidGraph.setBars(bars_panto_acid);
        vitamin_b12Graph.setBars(bars_vitamin_b12);
        vitamin_b6Graph.setBars(bars_vitamin_b6);
        folateGraph.setBars(bars_folate);
        biotinGraph.setBars(bars_biotin);
        caGraph.setBars(bars_ca);
        feGraph.setBars(bars_fe);
        mgGraph.setBars(bars_mg);
        znGraph.setBars(bars_zn);
        iGraph.setBars(bars_i);
        crGraph.setBars(bars_cr);
        mnGraph.setBars(bars_mn);
        seGraph.setBars(bars_se);
        omega_3_6_fatty_acidGraph.setBars(bars_omega_3_6_fatty_acid);
        inositolGraph.setBars(bars_inositol);
        cholineGraph.setBars(bars_choline);
        vitamin_kGraph.setBars(bars_vitamin_k);
        proteinGraph.setBars(bars_Protein);
        dietary_fiberGraph.setBars(bars_dietary_fiber);

    }
 

    /**
     * Draws cached data at once, before the network answer arrives. The host activity must be
     * MainActivity, since its helper provides the DAO.
     */
    private void showLocal() {
        try {
           // Rows whose date column is null are deleted from the database itself, not only
           // filtered out of the list, so they never come back on later loads.
           DeleteBuilder<Supplement, Integer> deleteBuilder = ((MainActivity) getActivity()).getHelper()
                   .getSupplementDao().deleteBuilder();
           deleteBuilder.where().isNull("date");
           deleteBuilder.delete();
            // Passing false to orderBy sorts by date descending, newest first. showSupplements
            // hands that order straight to the graphs.
            List<Supplement> l = ((MainActivity) getActivity()).getHelper().getSupplementDao().queryBuilder()
                    .orderBy("date", false).query();
            showSupplements(l);
        } catch (SQLException e) {
        
            // A database error is only logged. The graphs keep their previous content, and
            // showOnline still runs afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous query for the current user's entries in the current window. The handler
     * callbacks run later, so the window may change before the answer is drawn. Package-private so
     * the date dialog's listener and onActivityCreated can call it.
     */
    final void showOnline() {
        // 1000 * 3600 * 24 = 86,400,000 ms, one day. It is added to the end bound so that an end
        // date parsed at midnight still includes that whole day.
        NetEngine.getSupplementChildHistory(appConfig.getUid(), bTimeHistroy,
                eTimeHistroy + Long.parseLong("1000") * 3600 * 24,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        // A network failure only shows a toast; the graphs keep the local data
                        // already drawn.
                        MyToast.toast(getActivity(), "查询失败,请检查网络", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(JSONArray response) {
                        // An empty array shows a no-data toast and leaves the graphs and database
                        // untouched.
                        if (response.length() == 0)
                            MyToast.toast(getActivity(), "查询结束,没有数据", Toast.LENGTH_SHORT);
                        else {
                            MyToast.toast(getActivity(), getResources().getString(R.string.query_success), Toast.LENGTH_SHORT);
                            final List<Supplement> l = new ArrayList<Supplement>();
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        // A JSON object that fails to parse is logged and skipped,
                                        // so the list can be shorter than the response.
                                        l.add(new Supplement(response.getJSONObject(i)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                                // Sorts by Supplement's own compareTo. The merge below compares
                                // each entry only with the run of entries right after it, so
                                // same-day entries are joined only when this order puts them next
                                // to each other.
                                Collections.sort(l);

                                // merge entries of the same day into the first entry of that day
                                {
                                    List<Supplement> temp = new ArrayList<Supplement>();
                                    if (l.size() != 0) {
                                        // i marks the first entry of the current day and k scans
                                        // forward. For example, with sorted entries A and B on one
                                        // day and C on the next: at k=1, B matches A's day, is
                                        // queued for removal, and its values are copied into A. At
                                        // k=2, C is on another day, so i becomes 2. The loop ends
                                        // at k=3, and removeAll leaves A and C. A list with one
                                        // entry never enters the loop.
                                        for (int i = 0, k = 1; k < l.size(); ) {
                                            Calendar cal1 = Calendar.getInstance();
                                            cal1.setTime(l.get(i).getDate());
                                            Calendar cal2 = Calendar.getInstance();
                                            cal2.setTime(l.get(k).getDate());

                                            // Two entries count as the same day when calendar year
                                            // and day-of-year match in the device's default time
                                            // zone, so the time of day is ignored.
                                            if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                                                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
                                                temp.add(l.get(k));
                                                // Only nonzero values are copied, so a zero never
                                                // wipes out a recorded amount. When several later
                                                // entries of the day hold a value, the last one
                                                // scanned wins. Nutrients with no graph are merged
                                                // too, so the saved row keeps them.
                                                if (l.get(k).getVitamin_a() != 0)
                                                    l.get(i).setVitamin_a(l.get(k).getVitamin_a());
                                                if (l.get(k).getVitamin_d() != 0)
                                                    l.get(i).setVitamin_d(l.get(k).getVitamin_d());
                                                if (l.get(k).getVitamin_e() != 0)
                                                    l.get(i).setVitamin_e(l.get(k).getVitamin_e());
                                                if (l.get(k).getVitamin_c() != 0)
                                                    l.get(i).setVitamin_c(l.get(k).getVitamin_c());
                                                if (l.get(k).getThiamin() != 0)
                                                    l.get(i).setThiamin(l.get(k).getThiamin());
                                                if (l.get(k).getRiboflavin() != 0)
                                                    l.get(i).setRiboflavin(l.get(k).getRiboflavin());
                                                if (l.get(k).getNiacin() != 0)
                                                    l.get(i).setNiacin(l.get(k).getNiacin());
                                                if (l.get(k).getPanto_acid() != 0)
                                                    l.get(i).setPanto_acid(l.get(k).getPanto_acid());
                                                if (l.get(k).getVitamin_b12() != 0)
                                                    l.get(i).setVitamin_b12(l.get(k).getVitamin_b12());
                                                if (l.get(k).getVitamin_b6() != 0)
                                                    l.get(i).setVitamin_b6(l.get(k).getVitamin_b6());
                                                if (l.get(k).getFolate() != 0)
                                                    l.get(i).setFolate(l.get(k).getFolate());
                                                if (l.get(k).getBiotin() != 0)
                                                    l.get(i).setBiotin(l.get(k).getBiotin());
                                                if (l.get(k).getCa() != 0)
                                                    l.get(i).setCa(l.get(k).getCa());
                                                if (l.get(k).getFe() != 0)
                                                    l.get(i).setFe(l.get(k).getFe());
                                                if (l.get(k).getMg() != 0)
                                                    l.get(i).setMg(l.get(k).getMg());
                                                if (l.get(k).getZn() != 0)
                                                    l.get(i).setZn(l.get(k).getZn());
                                                if (l.get(k).getI() != 0)
                                                    l.get(i).setI(l.get(k).getI());
                                                if (l.get(k).getCr() != 0)
                                                    l.get(i).setCr(l.get(k).getCr());
                                                if (l.get(k).getMn() != 0)
                                                    l.get(i).setMn(l.get(k).getMn());
                                                if (l.get(k).getSe() != 0)
                                                    l.get(i).setSe(l.get(k).getSe());
                                                if (l.get(k).getOmega_3_6_fatty_acid() != 0)
                                                    l.get(i).setOmega_3_6_fatty_acid(l.get(k).getOmega_3_6_fatty_acid());
                                                if (l.get(k).getInositol() != 0)
                                                    l.get(i).setInositol(l.get(k).getInositol());
                                                if (l.get(k).getCholine() != 0)
                                                    l.get(i).setCholine(l.get(k).getCholine());
                                                if (l.get(k).getCoenzyme_q10() != 0)
                                                    l.get(i).setCoenzyme_q10(l.get(k).getCoenzyme_q10());
                                                if (l.get(k).getVitamin_k() != 0)
                                                    l.get(i).setVitamin_k(l.get(k).getVitamin_k());
                                                if (l.get(k).getK() != 0)
                                                    l.get(i).setK(l.get(k).getK());
                                                if (l.get(k).getNa() != 0)
                                                    l.get(i).setNa(l.get(k).getNa());
                                                if (l.get(k).getProtein() != 0)
                                                    l.get(i).setProtein(l.get(k).getProtein());
                                                if (l.get(k).getDietary_fiber() != 0)
                                                    l.get(i).setDietary_fiber(l.get(k).getDietary_fiber());
                                                if (l.get(k).getCranberry_extract() != 0)
                                                    l.get(i).setCranberry_extract(l.get(k).getCranberry_extract());
                                                if (l.get(k).getLutein() != 0)
                                                    l.get(i).setLutein(l.get(k).getLutein());
                                                if (l.get(k).getCollagen() != 0)
                                                    l.get(i).setCollagen(l.get(k).getCollagen());
                                                if (l.get(k).getGlucosamine() != 0)
                                                    l.get(i).setGlucosamine(l.get(k).getGlucosamine());
                                                if (l.get(k).getMelatonin() != 0)
                                                    l.get(i).setMelatonin(l.get(k).getMelatonin());
                                                if (l.get(k).getGrape_seed_extract() != 0)
                                                    l.get(i).setGrape_seed_extract(l.get(k).getGrape_seed_extract());
                                                if (l.get(k).getGinkgo_biloba_extract() != 0)
                                                    l.get(i).setGinkgo_biloba_extract(l.get(k).getGinkgo_biloba_extract());
                                                if (l.get(k).getAllicin() != 0)
                                                    l.get(i).setAllicin(l.get(k).getAllicin());
                                                if (l.get(k).getBlueberry_extract() != 0)
                                                    l.get(i).setBlueberry_extract(l.get(k).getBlueberry_extract());
                                                if (l.get(k).getLycopene() != 0)
                                                    l.get(i).setLycopene(l.get(k).getLycopene());
                                            } else {
                                                // A new day starts, so later entries are compared
                                                // against this one.
                                                i = k;
                                            }
                                            k++;
                                        }
                                        // Removes the entries already absorbed into their day's
                                        // first entry, leaving one entry per day group.
                                        l.removeAll(temp);
                                    }
                                }
 
                                // The save runs off the UI thread. createOrUpdate updates a row
                                // whose id already exists and creates it otherwise, so fetching
                                // the same window again overwrites rows instead of adding copies.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (Supplement supplement : l) {
                                            ((MainActivity) getActivity()).getHelper().getSupplementDao().createOrUpdate(supplement);
                                        }
                                    }
                                }).start();
                            }
                            // The merged list is drawn immediately, without waiting for the save
                            // to finish.
                            showSupplements(l);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    /**
     * Order matters. Date-less entries must be removed before bars are built, and the title reads
     * the graphs only after they hold the new bars.
     */
    final void showSupplements(List<Supplement> l) {
        clearSupplementsWithoutDate(l);
        setDataToGraph(l);
        showTitle();
    }

    /**
     * vitamin_aGraph stands for all graphs, because they are always given aligned data and paged
     * together. A year of 0, which the graph returns when it has nothing to show, gives an empty
     * title; otherwise the text is the year, then the month.
     */
    private void showTitle() {
        int y = vitamin_aGraph.getYear();
        int m = vitamin_aGraph.getMonth();
        String str = y == 0 ? "" : (y + "年" + m + "月");
        dateTv.setText(str);
    }

    /**
     * Public method taking a View, suitable for a click handler. It checks login, then opens a
     * two-date dialog that sets a new query window.
     */
    public void beginCheck(View v) {

        // An empty stored user name is treated as not logged in. The user is offered the login
        // screen and no query is made; cancelling does nothing.
        if ("".equals(appConfig.getUsername())) {
            new AlertDialog.Builder(getActivity()).setMessage("您还没有登录,是否登录?")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            })
                    .show();
            return;
        }
        // First use only: both dates start at today. Calendar.MONTH is zero-based, so 1 is added
        // to match the one-based month the dialog and the parser use.
        if (bYearHistroy == 0) {
            lYearHistroy = bYearHistroy = Calendar.getInstance().get(
                    Calendar.YEAR);
            lMonthHistroy = bMonthHistroy = Calendar.getInstance().get(
                    Calendar.MONTH) + 1;
            lDayHistroy = bDayHistroy = Calendar.getInstance().get(
                    Calendar.DAY_OF_MONTH);
        }


        // The end date triple is passed first and the start date second. The listener gets them
        // back in the same order, as ls then be.
        DoubleDateDialog d = new DoubleDateDialog(getActivity(), lYearHistroy,
                lMonthHistroy, lDayHistroy, bYearHistroy, bMonthHistroy,
                bDayHistroy, new DoubleDateDialog.OnDatesSetListener() {

            public void onDatesSet(int lsYear, int lsMonth, int lsDay,
                                   int beYear, int beMonth, int beDay) {
                // The chosen dates are stored so the next dialog opens on them.
                bYearHistroy = beYear;
                bMonthHistroy = beMonth;
                bDayHistroy = beDay;
                lYearHistroy = lsYear;
                lMonthHistroy = lsMonth;
                lDayHistroy = lsDay;

                try {
                    // Each date parses to local midnight. The start bound includes its whole day,
                    // and showOnline extends the end bound by one day to cover the end date in
                    // full.
                    Date bDate = sdf_Histroy.parse(bYearHistroy + "-"
                            + bMonthHistroy + "-" + bDayHistroy);
                    Date lDate = sdf_Histroy.parse(lYearHistroy + "-"
                            + lMonthHistroy + "-" + lDayHistroy);
  
                    bTimeHistroy = bDate.getTime();
                    eTimeHistroy = lDate.getTime();

                    // The new window is fetched only when both dates parse. A parse failure is
                    // logged, and the stored date fields keep the new values while the time bounds
                    // keep the old window.
                    showOnline();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        d.show();
    }
 

    /**
     * Runs after the layout is bound, so the graphs exist. init sets the window, showLocal draws
     * cached rows at once, and showOnline later redraws with server data.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        showLocal();
        showOnline();
    }

    /**
     * Pages every graph forward by one step together, then updates the title from vitamin_aGraph
     * so it names the period now shown.
     */
    @OnClick(R.id.rightArrowBt)

    void showNext() {
        vitamin_aGraph.showNext();
        vitamin_dGraph.showNext();
        vitamin_eGraph.showNext();
        vitamin_cGraph.showNext();
        thiaminGraph.showNext();
        riboflavinGraph.showNext();
        niacinGraph.showNext();
        panto_acidGraph.showNext();
        vitamin_b12Graph.showNext();
        vitamin_b6Graph.showNext();
        folateGraph.showNext();
        biotinGraph.showNext();
        caGraph.showNext();
        feGraph.showNext();
        mgGraph.showNext();
        znGraph.showNext();
        iGraph.showNext();
        crGraph.showNext();
        mnGraph.showNext();
        seGraph.showNext();
        omega_3_6_fatty_acidGraph.showNext();
        inositolGraph.showNext();
        cholineGraph.showNext();
        vitamin_kGraph.showNext();
        proteinGraph.showNext();
        dietary_fiberGraph.showNext();
        showTitle();

    }

    /**
     * Mirror of showNext: every graph steps back together so their periods stay aligned.
     */
    @OnClick(R.id.leftArrowBt)
    void showPrevious() {

        vitamin_aGraph.showPrevious();
        vitamin_dGraph.showPrevious();
        vitamin_eGraph.showPrevious();
        vitamin_cGraph.showPrevious();
        thiaminGraph.showPrevious();
        riboflavinGraph.showPrevious();
        niacinGraph.showPrevious();
        panto_acidGraph.showPrevious();
        vitamin_b12Graph.showPrevious();
        vitamin_b6Graph.showPrevious();
        folateGraph.showPrevious();
        biotinGraph.showPrevious();
        caGraph.showPrevious();
        feGraph.showPrevious();
        mgGraph.showPrevious();
        znGraph.showPrevious();
        iGraph.showPrevious();
        crGraph.showPrevious();
        mnGraph.showPrevious();
        seGraph.showPrevious();
        omega_3_6_fatty_acidGraph.showPrevious();
        inositolGraph.showPrevious();
        cholineGraph.showPrevious();
        vitamin_kGraph.showPrevious();
        proteinGraph.showPrevious();
        dietary_fiberGraph.showPrevious();
        // Refreshes the title after paging, since the period shown may have moved to a different
        // month.
        showTitle();
    }
}
