package com.brarenia.nutrition;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.database.Supplement;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the server reply for the chosen range. Callbacks are delivered on the thread that
 * created the handler, which for showOnline is the UI thread, so showSupplements may touch views.
 */
class NutritionChildHistoryActivity$1 extends JsonHttpResponseHandler
{
    final NutritionChildHistoryActivity activity;
    
    NutritionChildHistoryActivity$1(final NutritionChildHistoryActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Throwable t, final String s) {
        // A failed request only shows a toast, and the graphs keep what showLocal drew.
        MyToast.toast(this.activity.getApplicationContext(), "\u67e5\u8be2\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc", 0);
    }
    
    @Override
    public void onFinish() {
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onSuccess(final JSONArray jsonArray) {
        // An empty reply returns early. It neither writes to the database nor touches the graphs,
        // so the cached data stays on screen.
        if (jsonArray.length() == 0) {
            MyToast.toast(this.activity.getApplicationContext(), "\u67e5\u8be2\u7ed3\u675f,\u6ca1\u6709\u6570\u636e", 0);
            return;
        }
        MyToast.toast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.query_success), 0);
        List<Supplement> supplements = new ArrayList<Supplement>();
        if (jsonArray.length() > 0) {
            for (int k = 0; k < jsonArray.length(); ++k) {
                try {
                    // An entry that fails to parse is logged and skipped; the rest are still used.
                    supplements.add(new Supplement(jsonArray.getJSONObject(k)));
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // The merge below only joins same-day entries that sit next to each other after this
            // sort, so it depends on how Supplement orders itself.
            Collections.sort(supplements);
            final ArrayList<Supplement> waitDeleteList = new ArrayList<Supplement>();
            // Skipped when every entry failed to parse.
            if (supplements.size() != 0) {
                // Merge later entries of the same day into the first entry of that day
                int i = 0;
                for (int j = 1; j < supplements.size(); ++j) {
                    final Calendar calendari = Calendar.getInstance();
                    calendari.setTime(supplements.get(i).getDate());
                    final Calendar calendarj = Calendar.getInstance();
                    calendarj.setTime(supplements.get(j).getDate());
                    if (calendari.get(Calendar.YEAR) == calendarj.get(Calendar.YEAR) && calendari.get(Calendar.DAY_OF_YEAR) == calendarj.get(Calendar.DAY_OF_YEAR)) {
                        // A zero never overwrites, so for each nutrient the last non-zero value of
                        // the day wins. For example, A has vitamin A 5 and iron 0, B has vitamin A
                        // 0 and iron 3, and C has vitamin A 7. The merged A holds vitamin A 7 and
                        // iron 3, and B and C are dropped.
                        waitDeleteList.add(supplements.get(j));
                        if (supplements.get(j).getVitamin_a() != 0) {
                            supplements.get(i).setVitamin_a(supplements.get(j).getVitamin_a());
                        }
                        if (supplements.get(j).getVitamin_d() != 0) {
                            supplements.get(i).setVitamin_d(supplements.get(j).getVitamin_d());
                        }
                        if (supplements.get(j).getVitamin_e() != 0) {
                            supplements.get(i).setVitamin_e(supplements.get(j).getVitamin_e());
                        }
                        if (supplements.get(j).getVitamin_c() != 0) {
                            supplements.get(i).setVitamin_c(supplements.get(j).getVitamin_c());
                        }
                        if (supplements.get(j).getThiamin() != 0) {
                            supplements.get(i).setThiamin(supplements.get(j).getThiamin());
                        }
                        if (supplements.get(j).getRiboflavin() != 0) {
                            supplements.get(i).setRiboflavin(supplements.get(j).getRiboflavin());
                        }
                        if (supplements.get(j).getNiacin() != 0) {
                            supplements.get(i).setNiacin(supplements.get(j).getNiacin());
                        }
                        if (supplements.get(j).getPanto_acid() != 0) {
                            supplements.get(i).setPanto_acid(supplements.get(j).getPanto_acid());
                        }
                        if (supplements.get(j).getVitamin_b12() != 0) {
                            supplements.get(i).setVitamin_b12(supplements.get(j).getVitamin_b12());
                        }
                        if (supplements.get(j).getVitamin_b6() != 0) {
                            supplements.get(i).setVitamin_b6(supplements.get(j).getVitamin_b6());
                        }
                        if (supplements.get(j).getFolate() != 0) {
                            supplements.get(i).setFolate(supplements.get(j).getFolate());
                        }
                        if (supplements.get(j).getBiotin() != 0) {
                            supplements.get(i).setBiotin(supplements.get(j).getBiotin());
                        }
                        if (supplements.get(j).getCa() != 0) {
                            supplements.get(i).setCa(supplements.get(j).getCa());
                        }
                        if (supplements.get(j).getFe() != 0) {
                            supplements.get(i).setFe(supplements.get(j).getFe());
                        }
                        if (supplements.get(j).getMg() != 0) {
                            supplements.get(i).setMg(supplements.get(j).getMg());
                        }
                        if (supplements.get(j).getZn() != 0) {
                            supplements.get(i).setZn(supplements.get(j).getZn());
                        }
                        if (supplements.get(j).getI() != 0) {
                            supplements.get(i).setI(supplements.get(j).getI());
                        }
                        if (supplements.get(j).getCr() != 0) {
                            supplements.get(i).setCr(supplements.get(j).getCr());
                        }
                        if (supplements.get(j).getMn() != 0) {
                            supplements.get(i).setMn(supplements.get(j).getMn());
                        }
                        if (supplements.get(j).getSe() != 0) {
                            supplements.get(i).setSe(supplements.get(j).getSe());
                        }
                        if (supplements.get(j).getOmega_3_6_fatty_acid() != 0) {
                            supplements.get(i).setOmega_3_6_fatty_acid(supplements.get(j).getOmega_3_6_fatty_acid());
                        }
                        if (supplements.get(j).getInositol() != 0) {
                            supplements.get(i).setInositol(supplements.get(j).getInositol());
                        }
                        if (supplements.get(j).getCholine() != 0) {
                            supplements.get(i).setCholine(supplements.get(j).getCholine());
                        }
                        if (supplements.get(j).getCoenzyme_q10() != 0) {
                            supplements.get(i).setCoenzyme_q10(supplements.get(j).getCoenzyme_q10());
                        }
                        if (supplements.get(j).getVitamin_k() != 0) {
                            supplements.get(i).setVitamin_k(supplements.get(j).getVitamin_k());
                        }
                        if (supplements.get(j).getK() != 0) {
                            supplements.get(i).setK(supplements.get(j).getK());
                        }
                        if (supplements.get(j).getNa() != 0) {
                            supplements.get(i).setNa(supplements.get(j).getNa());
                        }
                        if (supplements.get(j).getProtein() != 0) {
                            supplements.get(i).setProtein(supplements.get(j).getProtein());
                        }
                        if (supplements.get(j).getDietary_fiber() != 0) {
                            supplements.get(i).setDietary_fiber(supplements.get(j).getDietary_fiber());
                        }
                        if (supplements.get(j).getCranberry_extract() != 0) {
                            supplements.get(i).setCranberry_extract(supplements.get(j).getCranberry_extract());
                        }
                        if (supplements.get(j).getLutein() != 0) {
                            supplements.get(i).setLutein(supplements.get(j).getLutein());
                        }
                        if (supplements.get(j).getCollagen() != 0) {
                            supplements.get(i).setCollagen(supplements.get(j).getCollagen());
                        }
                        if (supplements.get(j).getGlucosamine() != 0) {
                            supplements.get(i).setGlucosamine(supplements.get(j).getGlucosamine());
                        }
                        if (supplements.get(j).getMelatonin() != 0) {
                            supplements.get(i).setMelatonin(supplements.get(j).getMelatonin());
                        }
                        if (supplements.get(j).getGrape_seed_extract() != 0) {
                            supplements.get(i).setGrape_seed_extract(supplements.get(j).getGrape_seed_extract());
                        }
                        if (supplements.get(j).getGinkgo_biloba_extract() != 0) {
                            supplements.get(i).setGinkgo_biloba_extract(supplements.get(j).getGinkgo_biloba_extract());
                        }
                        if (supplements.get(j).getAllicin() != 0) {
                            supplements.get(i).setAllicin(supplements.get(j).getAllicin());
                        }
                        if (supplements.get(j).getBlueberry_extract() != 0) {
                            supplements.get(i).setBlueberry_extract(supplements.get(j).getBlueberry_extract());
                        }
                        if (supplements.get(j).getLycopene() != 0) {
                            supplements.get(i).setLycopene(supplements.get(j).getLycopene());
                        }
                    }
                    else {
                        // A new day starts, so later same-day entries fold into this one.
                        i = j;
                    }
                }
                // removeAll matches by equals, removing every entry equal to one that was folded
                // in.
                supplements.removeAll(waitDeleteList);
            }
            // The database write runs while showSupplements uses the same list on the UI thread.
            new Thread(new NutritionChildHistoryActivity$1$1(this, supplements)).start();
        }
        this.activity.showSupplements(supplements);
    }
}
