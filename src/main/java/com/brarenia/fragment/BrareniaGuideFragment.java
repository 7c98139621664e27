/*
 * Shows a user's diet guide: daily food-group quotas and a plate chart from a Quota, activity
 * figures from a Phr health record, and a list of 38 nutrient amounts. On creation it builds the
 * lists, adapter and handler, loads the nutrient list from the per-user "advice_" preferences,
 * then shows the quota and record cached in appConfig when they belong to the current uid, or else
 * fetches both plus the nutrient advice. Quota and record results arrive on the handler, which
 * caches them in appConfig, stores food-group shares in a "<uid>quota" preferences file and
 * redraws; nutrient results are parsed, saved back to preferences and swapped into the adapter's
 * list. Two question icons open help dialogs.
 */
package com.brarenia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.PlateView;
import com.brarenia.view.ScrollListView;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title and layout come from these annotations, not from code in this class; the layout must
 * contain every id the view injector requires.
 */
@FTitle(R.string.brarenia_guide)
@FLayout(R.layout.brarenia_guide)
public class BrareniaGuideFragment extends FakeActionBarFragment {

  private View view;

  /**
   * The nutrient list; AdviceAdapter reads listNames and listValues back through this fragment.
   */
  ScrollListView lv_Advice;

  /**
   * Labels for the programme codes in PROGRAMS, matched by index, so both arrays must keep the
   * same length (12) and order.
   */
  private static final String[] PROGRAMS_DISPLAY = {"健康人群", "低碳水A", "低碳水B", "低碳水C", "高碳水A", "高碳水B", "高碳水C",
      "地中海A", "地中海B", "地中海C", "DASH", "素食"};
  /**
   * Labels for ENERGY_LEVELS, matched by index in the same way; both hold 9 entries.
   */
  private static final String[] ENERGY_LEVEL_DISPLAYS = {"久坐", "小运动量1级", "小运动量2级", "中等运动量1级",
      "中等运动量2级", "中等运动量3级", "大运动量1级", "大运动量2级", "大运动量3级",};

  private static final String[] PROGRAMS = {"healthy", "low_carbo_a", "low_carbo_b", "low_carbo_c",
      "high_carbo_a", "high_carbo_b", "high_carbo_c", "mediterranean_a", "mediterranean_b",
      "mediterranean_c", "dash", "vegetarian"};
  /**
   * Codes compared with phr.getPal(); e.g. "active17" sits at index 4 and is shown as 中等运动量2级.
   */
  private static final String[] ENERGY_LEVELS = {"sedentary13", "low_active14", "low_active15",
      "active16", "active17", "active18", "very_active19", "very_active20", "very_active21",};


  TextView tvProgramme;

  TextView tvShenghuo;

  TextView tvYouyang;

  TextView tvJirou;

  TextView tvGuge;

  TextView tvTotal;
  TextView tvStDengji;

  TextView tvHeart;

  TextView tvHeartcizhi;

  TextView tvNlDengji;

  TextView tvXianzhixing;

  TextView tvBaohezhifang;

  TextView tvPengtiaoyou;

  TextView tvZhushi;

  TextView tvRoulei;

  TextView tvFruit;

  TextView tvShucai;

  TextView tvDadou;

  TextView tvNailei;

  TextView tvGulei;

  TextView tvShuyu;

  TextView tvZadou;

  TextView tvShenlvse;

  TextView tvChenghongse;

  TextView tvQitalei;


  TextView tvJunzaolei;
  PlateView plateView;

  /**
   * refreshData replaces these with empty objects handed to getQuotaPhr, and the handler reads
   * their fields on DOWN_SUCCESS.
   */
  Quota quota = null;
  Phr phr = null;
  protected static final int DIALOG_ID = 100;
  /**
   * Indexes into PROGRAMS_DISPLAY and ENERGY_LEVEL_DISPLAYS; they start at 0 and keep their
   * previous value when showData1 finds no matching code.
   */
  private int indexProgram = 0;
  private int indexHealthyEventLevel = 0;
  /**
   * Message codes the handler acts on; any other what value is ignored.
   */
  public static final int DOWN_SUCCESS = 190;
  public static final int DOWN_FALSE = 191;

  private Handler handler = null;

  /**
   * Formats nutrient amounts with at most two decimals: 2.0 becomes "2", 1.25 stays "1.25", 0.001
   * becomes "0".
   */
  private NumberFormat nfAdvice;
  /**
   * Per-user cache of raw nutrient amounts under keys a1 to a38, in listNames order.
   */
  private SharedPreferences spAdvice;
  /**
   * Progress of the nutrient request: LOADING on start, LOADED after a successful parse, back to
   * NONE on a JSON error.
   */
  private static final int LOAD_STATE_NONE = 0;
  private static final int LOAD_STATE_LOADING = 1;
  private static final int LOAD_STATE_LOADED = 2;
  int load_state = LOAD_STATE_NONE;

  /**
   * listNames is fixed at 38 entries; listValues must line up with it position by position, since
   * the adapter uses the same index for both.
   */
  List<String> listNames = null;
  List<String> listValues = null;
  AdviceAdapter adapter = null;
  /**
   * Food-group shares: quotaPercent1 holds starchy food, meat, fruit and vegetable; quotaPercent2
   * holds the four vegetable subgroups.
   */
  float[] quotaPercent1;
  float[] quotaPercent2;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Order matters: init creates listValues, the adapter and the handler, which initData and
    // getCacheData then use.
    init();
    initData();
    getCacheData();
  }

  /**
   * Builds the fixed name list, an empty value list with its adapter, and the handler that
   * receives quota and record downloads.
   */
  private void init() {
    listNames =
        Arrays.asList("维生素A", "维生素D", "维生素E", "维生素C", "硫胺素（维生素B1）", "核黄素（维生素B2）", "烟酸（维生素B3）", "泛酸（维生素B5）",
            "维生素B6", "维生素B12", "叶酸", "生物素（维生素H）", "肌醇", "胆碱", "辅酶Q10", "维生素K", "钙元素", "铁元素",
            "镁元素", "锌元素", "铬元素", "锰元素", "硒元素", "钾元素", "钠元素", "Omega-3脂肪酸", "蛋白质", "膳食纤维",
            "蔓越莓提取物", "叶黄素", "胶原蛋白", "氨基葡萄糖", "褪色素", "葡萄籽提取物", "银杏提取物", "大蒜素", "蓝莓提取物",
            "番茄红素");
    listValues = new ArrayList<String>();
    adapter = new AdviceAdapter(this);
    lv_Advice.setAdapter(adapter);

    // Created without an explicit looper, so messages run on the thread that calls init, here the
    // main thread during onActivityCreated.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // Results can arrive after the fragment has left its activity; every branch below needs
        // getActivity(), so the message is dropped then.
        if (getActivity() == null) {
          return;
        }
        switch (msg.what) {
          case DOWN_SUCCESS:
            // A record without a usable age (null, the text "null", or empty) counts as no data:
            // nothing is cached or shown and no toast appears.
            if (phr != null
                && (phr.getAge() != null && !phr.getAge().equals("null") && !phr.getAge().equals(
                    ""))) {
              // Tags the quota with the current uid so getCacheData can later tell the cache
              // belongs to this user.
              quota.uid = appConfig.getUid();
              appConfig.setQuota(quota);
              appConfig.setPhr(phr);
              // Each share is a group's part of the four-group sum; e.g. starchy 4, meat 2,
              // vegetable 3, fruit 1 give sum 10 and shares 0.4, 0.2, 0.1, 0.3 in the order
              // starchy, meat, fruit, vegetable.
              float sum = quota.starchy_food + quota.meat + quota.vegetable + quota.fruit;
              quotaPercent1 = new float[4];
              quotaPercent1[0] = quota.starchy_food / sum;
              quotaPercent1[1] = quota.meat / sum;
              quotaPercent1[2] = quota.fruit / sum;
              quotaPercent1[3] = quota.vegetable / sum;
              // Same scheme for the vegetable subgroups, stored in the order dark green, orange,
              // other, fungi and algae.
              float sum2 = quota.drkgreen_vegetable + quota.orange_vegetable + quota.other_vegetable + quota.fungi_algaes;
              quotaPercent2 = new float[4];
              quotaPercent2[0] = quota.drkgreen_vegetable / sum2;
              quotaPercent2[1] = quota.orange_vegetable / sum2;
              quotaPercent2[2] = quota.other_vegetable / sum2;
              quotaPercent2[3] = quota.fungi_algaes / sum2;
              // Shares go to a per-user file under keys one to eight in array order, with hasData
              // marking them present; commit writes synchronously before the views redraw.
              SharedPreferences sp =
                  getActivity().getSharedPreferences(appConfig.getUid() + "quota",
                      Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = sp.edit();
              editor.putFloat("one", quotaPercent1[0]);
              editor.putFloat("two", quotaPercent1[1]);
              editor.putFloat("three", quotaPercent1[2]);
              editor.putFloat("four", quotaPercent1[3]);
              editor.putFloat("five", quotaPercent2[0]);
              editor.putFloat("six", quotaPercent2[1]);
              editor.putFloat("serven", quotaPercent2[2]);
              editor.putFloat("eight", quotaPercent2[3]);
              editor.putBoolean("hasData", true);
              editor.commit();
              showData(quota);
              showData1(phr);
              MyToast.toast(getActivity(),
                  getResources().getString(R.string.query_success),
                  Toast.LENGTH_LONG);

            }
            break;
          // Only a failed download toasts here; the success branch toasts only after the age check
          // passes.
          case DOWN_FALSE:
            MyToast.toast(getActivity(),
                getResources().getString(R.string.query_failed),
                Toast.LENGTH_LONG);
            break;
        }
      }
    };
  }

  /**
   * A cached quota with uid 0, or with a uid other than the current one, is treated as no cache
   * and triggers a network refresh; otherwise the cached quota and record are shown without a
   * request.
   */
  private void getCacheData() {
    if (appConfig.getQuota().uid == 0
        || appConfig.getQuota().uid != appConfig.getUid()) {
      refreshData();
    } else {
      showData(appConfig.getQuota());
      showData1(appConfig.getPhr());
    }
  }

  /**
   * Appends one formatted value per key a1 to a38, so it must run on an empty listValues or the
   * list would outgrow listNames; a missing key defaults to 0 and shows as "0微克", which the
   * adapter hides.
   */
  private synchronized void getDataFromPreferences() {
    listValues.add(nfAdvice.format(spAdvice.getFloat("a1", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a2", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a3", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a4", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a5", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a6", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a7", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a8", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a9", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a10", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a11", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a12", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a13", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a14", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a15", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a16", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a17", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a18", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a19", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a20", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a21", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a22", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a23", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a24", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a25", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a26", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a27", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a28", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a29", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a30", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a31", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a32", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a33", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a34", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a35", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a36", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a37", 0)) + "微克");
    listValues.add(nfAdvice.format(spAdvice.getFloat("a38", 0)) + "微克");
    adapter.notifyDataSetChanged();
  }

  /**
   * Opens the per-user advice preferences and builds the number format before the first read,
   * since getDataFromPreferences uses both.
   */
  private void initData() {
    spAdvice =
        getActivity().getSharedPreferences("advice_" + appConfig.getUid(),
            Context.MODE_PRIVATE);
    nfAdvice = new DecimalFormat("0.##");
    getDataFromPreferences();
  }

  /**
   * Requests the nutrient advice for the current uid; the success callback only acts while the
   * fragment is attached to an activity.
   */
  private void NutritionAdviseTask() {
    NetEngine.getNutritionAdvise(appConfig.getUid(),
        new AsyncHttpResponseHandler() {
          @Override
          public void onStart() {
            super.onStart();
            load_state = LOAD_STATE_LOADING;
          }

          @Override
          public void onSuccess(String content) {
            super.onSuccess(content);
            if (null != getActivity()) {
              String text = "";
              try {
                List<String> list = parseJsonData(content);
                // parseJsonData yields one entry per name, so this check matches the 38 names; the
                // new list replaces listValues, which the adapter reads on its next pass.
                if (list.size() == 38) {
                  listValues = list;
                  adapter.notifyDataSetChanged();
                  load_state = LOAD_STATE_LOADED;
                  text = "更新成功";
                }
              } catch (JSONException e) {
                // A malformed body lands here; listValues and the spAdvice cache stay as they
                // were, because parseJsonData throws before it commits.
                e.printStackTrace();
                text = "更新失败";
                load_state = LOAD_STATE_NONE;
              }
              MyToast.toast(getActivity(), text, Toast.LENGTH_LONG);
            }

          }
        });
  }

  /**
   * Reads the first object of a JSON array and returns its 38 nutrient amounts as display strings
   * in listNames order, while saving the raw amounts to spAdvice under a1 to a38. Replacing "null"
   * with 0 first lets getDouble read a JSON null as 0, e.g. "vitamin_d":null becomes 0 and shows
   * as "0微克". Any missing key throws JSONException.
   */
  final List<String> parseJsonData(String jsonstr) throws JSONException {
    jsonstr = jsonstr.replace("null", "0");
    JSONArray ja = new JSONArray(jsonstr);
    JSONObject datas = ja.getJSONObject(0);
    List<String> list = new ArrayList<String>();
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_a")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_d")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_e")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_c")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("thiamin")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("riboflavin")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("niacin")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("panto_acid")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_b6")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_b12")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("folate")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("biotin")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("inositol")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("choline")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("coenzyme_q10")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("vitamin_k")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("ca")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("fe")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("mg")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("zn")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("cr")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("mn")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("se")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("k")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("na")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("omega_3_6_fatty_acid")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("protein")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("dietary_fiber")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("cranberry_extract")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("lutein")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("collagen")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("glucosamine")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("melatonin")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("grape_seed_extract")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("ginkgo_biloba_extract")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("allicin")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("blueberry_extract")) + "微克");
    list.add(nfAdvice.format((float) datas.getDouble("lycopene")) + "微克");

    long time = datas.getLong("created") * 1000L;
    int id = datas.getInt("uid");
    // Saved in the same key order that getDataFromPreferences reads, so the next creation of the
    // fragment shows these values before any network reply.
    spAdvice
        .edit()
        .putFloat("a1", (float) datas.getDouble("vitamin_a"))
        .putFloat("a2", (float) datas.getDouble("vitamin_d"))
        .putFloat("a3", (float) datas.getDouble("vitamin_e"))
        .putFloat("a4", (float) datas.getDouble("vitamin_c"))
        .putFloat("a5", (float) datas.getDouble("thiamin"))
        .putFloat("a6", (float) datas.getDouble("riboflavin"))
        .putFloat("a7", (float) datas.getDouble("niacin"))
        .putFloat("a8", (float) datas.getDouble("panto_acid"))
        .putFloat("a9", (float) datas.getDouble("vitamin_b6"))
        .putFloat("a10", (float) datas.getDouble("vitamin_b12"))
        .putFloat("a11", (float) datas.getDouble("folate"))
        .putFloat("a12", (float) datas.getDouble("biotin"))
        .putFloat("a13", (float) datas.getDouble("inositol"))
        .putFloat("a14", (float) datas.getDouble("choline"))
        .putFloat("a15", (float) datas.getDouble("coenzyme_q10"))
        .putFloat("a16", (float) datas.getDouble("vitamin_k"))
        .putFloat("a17", (float) datas.getDouble("ca"))
        .putFloat("a18", (float) datas.getDouble("fe"))
        .putFloat("a19", (float) datas.getDouble("mg"))
        .putFloat("a20", (float) datas.getDouble("zn"))
        .putFloat("a21", (float) datas.getDouble("cr"))
        .putFloat("a22", (float) datas.getDouble("mn"))
        .putFloat("a23", (float) datas.getDouble("se"))
        .putFloat("a24", (float) datas.getDouble("k"))
        .putFloat("a25", (float) datas.getDouble("na"))
        .putFloat("a26", (float) datas.getDouble("omega_3_6_fatty_acid"))
        .putFloat("a27", (float) datas.getDouble("protein"))
        .putFloat("a28", (float) datas.getDouble("dietary_fiber"))
        .putFloat("a29", (float) datas.getDouble("cranberry_extract"))
        .putFloat("a30", (float) datas.getDouble("lutein"))
        .putFloat("a31", (float) datas.getDouble("collagen"))
        .putFloat("a32", (float) datas.getDouble("glucosamine"))
        .putFloat("a33", (float) datas.getDouble("melatonin"))
        .putFloat("a34", (float) datas.getDouble("grape_seed_extract"))
        .putFloat("a35", (float) datas.getDouble("ginkgo_biloba_extract"))
        .putFloat("a36", (float) datas.getDouble("allicin"))
        .putFloat("a37", (float) datas.getDouble("blueberry_extract"))
        .putFloat("a38", (float) datas.getDouble("lycopene")).commit();

    return list;
  }

  /**
   * Percent-encodes the first run of CJK characters (U+4E00 to U+9FA5) found in url and replaces
   * every occurrence of that run; e.g. "a/中文/b" becomes "a/%E4%B8%AD%E6%96%87/b". Other runs stay
   * as they are.
   */
  public String getURL(String url) {
    try {
      String regex = "([\\u4e00-\\u9fa5]+)";
      Matcher matcher = Pattern.compile(regex).matcher(url);
      if (matcher.find()) {
        String str = matcher.group();
        url = url.replace(str, URLEncoder.encode(str, "UTF-8"));
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Maps a unit code to its Chinese measure word; unknown codes and null return an empty string,
   * since each comparison calls equals on the literal.
   */
  public String getUnitString(String str) {
    if ("tablet".equals(str)) {
      return "片"; // 片剂
    } else if ("capsule".equals(str)) {
      return "粒";
    } else if ("scoop".equals(str)) {
      return "勺";
    } else if ("serving".equals(str)) {
      return "份";
    } else if ("bag".equals(str)) {
      return "包";
    } else if ("package".equals(str)) {
      return "袋"; // 袋装
    } else if ("vial".equals(str)) {
      return "瓶";
    } else {
      return "";
    }
  }

  /**
   * quota and phr are replaced before getQuotaPhr is called, and the handler reads these same
   * fields when DOWN_SUCCESS arrives; the nutrient request starts as well.
   */
  public void refreshData() {
    quota = new Quota();
    phr = new Phr();
    new AsyncUtils().getQuotaPhr(quota, phr, appConfig.getUid() + "", handler);
    NutritionAdviseTask();
  }



  // 设置键值对
  public void setText(String key, TextView tv, float value, String color,
      String sec) {
    // Builds key, the value in a coloured font tag, two spaces and sec, then renders it with
    // Html.fromHtml; e.g. ("热量:", tv, 1800, "#DA2E11", "千卡") gives 热量:<font
    // color='#DA2E11'>1800</font>  千卡. A float prints in Java's default form, so 2f shows as 2.0.
    tv.setText(Html.fromHtml(key + "<font color='" + color + "'>" + value
        + "</font>  " + sec));
  }

  /**
   * Same markup for int values, which print without a decimal point.
   */
  public void setText(String key, TextView tv, int value, String color,
      String sec) {
    tv.setText(Html.fromHtml(key + "<font color='" + color + "'>" + value
        + "</font>  " + sec));
  }

  /**
   * String overload, used for the activity-level label taken from ENERGY_LEVEL_DISPLAYS.
   */
  public void setText(String key, TextView tv, String value, String color,
      String sec) {
    tv.setText(Html.fromHtml(key + "<font color='" + color + "'>" + value
        + "</font>  " + sec));
  }


  // 配额页面显示 ；
  protected void showData(Quota quota) {
    // Keeps the shown quota in the field; every row uses the same red colour and a unit suffix.
    this.quota = quota;
    setText("热量:", tvHeart, quota.energe, "#DA2E11", "千卡");
    setText("菌藻类蔬菜:", tvJunzaolei, quota.fungi_algaes, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("其它类蔬菜:", tvQitalei, quota.other_vegetable, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("橙红色蔬菜:", tvChenghongse, quota.orange_vegetable, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("深绿色蔬菜:", tvShenlvse, quota.drkgreen_vegetable, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("杂豆:", tvZadou, quota.drybean_pea, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("薯蓣:", tvShuyu, quota.starchy_vegetable, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("谷类:", tvGulei, quota.grain, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("奶类:", tvNailei, quota.dairy, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("大豆和坚果:", tvDadou, quota.soy_product, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("蔬菜:", tvShucai, quota.vegetable, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("水果:", tvFruit, quota.fruit, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("肉类:", tvRoulei, quota.meat, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("主食:", tvZhushi, quota.starchy_food, "#DA2E11",
        getResources().getString(R.string.yuefen));
    setText("烹调油:", tvPengtiaoyou, quota.oil, "#DA2E11", "克");
    setText("饱和脂肪:≤", tvBaohezhifang, quota.saturatedfat, "#DA2E11", "千卡");
    setText("限制性热量:", tvXianzhixing, quota.discretionary_calorie, "#DA2E11",
        "千卡");
    setText("能量等级:", tvNlDengji, quota.nlDengji, "#DA2E11", "级");

    // rlCizhi is a string; the figure is rlCizhi × 300 / 7, rounded, then divided by 10 for one
    // decimal: "0.7" gives 30, shown as 3.0. A non-numeric value skips only this row, and the
    // plate below is still updated.
    try {
      setText("欲减体重:", tvHeartcizhi, Math.round(Float.parseFloat(quota.rlCizhi)
          * 300.0F / 7.0F) / 10f, "#DA2E11", "千克/月");
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // Eight amounts in the order starchy food, meat, fruit, vegetable, then dark green, orange,
    // fungi/algae and other vegetables; this subgroup order differs from quotaPercent2.
    plateView.setValues(quota.starchy_food, quota.meat, quota.fruit,
        quota.vegetable, quota.drkgreen_vegetable, quota.orange_vegetable,
        quota.fungi_algaes, quota.other_vegetable);
  }

  // 个人档案页面显示
  protected void showData1(Phr phr) {
    this.phr = phr;
    // Linear lookups of the record's codes; a code not in the arrays, or null, leaves the index
    // from the previous call, starting at 0 (久坐 and 健康人群).
    for (int i = 0; i < ENERGY_LEVELS.length; i++) {
      if (ENERGY_LEVELS[i].equals(phr.getPal())) {
        indexHealthyEventLevel = i;
        break;
      }
    }
    for (int i = 0; i < PROGRAMS.length; i++) {
      if (PROGRAMS[i].equals(phr.getProgramme())) {
        indexProgram = i;
        break;
      }
    }
    tvProgramme.setText(PROGRAMS_DISPLAY[indexProgram]);

    setText("身体活动水平:", tvStDengji, ENERGY_LEVEL_DISPLAYS[indexHealthyEventLevel],
        "#DA2E11", "");
    setText("生活活动:", tvShenghuo, phr.getShenghuo(), "#DA2E11", "健身量");
    setText("有氧运动:", tvYouyang, phr.getYouyang(), "#DA2E11", "健身量");
    setText("肌肉增强运动:", tvJirou, phr.getJirou(), "#DA2E11", "健身量");
    setText("骨骼增强运动:", tvGuge, phr.getGuge(), "#DA2E11", "健身量");
    setText("总运动量:", tvTotal, phr.getTotal(), "#DA2E11", "健身量");

  }

  /**
   * Opened by the yuefen question icon bound in the view injector; shows the yuefen explanation
   * string in a dialog.
   */
  void showYuefen() {
    new BrareniaDialog.Builder(getActivity())
        .setIcon(R.drawable.question)
        .setTitle("什么是悦份?")
        .setMessage(getResources().getString(R.string.yuefenquestion)).show();

  }

  /**
   * Joins four numbered sections, each a heading followed by its string resource, separated by
   * blank lines.
   */
  void showYueDong() {
    new BrareniaDialog.Builder(getActivity())
        .setIcon(R.drawable.question)
        .setTitle("悦动说明")
        .setMessage(
            "1,什么是'运动量'数值？\n"
                + getResources().getString(R.string.sport1)
                + "\n\n2,有氧运动\n"
                + getResources().getString(R.string.sport2)
                + "\n\n3,肌肉增强运动\n"
                + getResources().getString(R.string.sport3)
                + "\n\n4,骨骼增强运动\n"
                + getResources().getString(R.string.sport4)).show();
  }
}
