/*
 * Shows a user's intake history as one bar graph per nutrient, with each bar built from one
 * Supplement record. On create it draws the records already in the local database. It then asks
 * the server for a date range and redraws with the reply, merging records that share a calendar
 * day and saving them to the local table on a background thread. The range starts as the last 100
 * days and can be changed through a two-date dialog, whose picks go through onActivityResult. All
 * graphs are filled and paged together, and the title text comes from the vitamin A graph alone.
 */
package com.brarenia.nutrition;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.LoginActivity;
import com.brarenia.database.Supplement;
import com.brarenia.engine.NetEngine;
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
 * appConfig and getHelper() are inherited from BaseActivity; they supply the user's settings and
 * the database access used below.
 */
public class NutritionHistoryActivity extends BaseActivity {

	/**
	 * Both values are milliseconds since the epoch. init sets them to the 100 days ending now, and
	 * onActivityResult replaces them with local midnight of the picked days.
	 */
	private long bTimeHistroy = 0, eTimeHistroy = 0; // 营养摄入图的开始时间和结束时间
	private int bYearHistroy = 0; // 营养摄入开始年
	/**
	 * Set from the DoubleDateDialog pick, and to today when the dialog first opens. bYearHistroy
	 * still at 0 means it has not been opened yet, and beginCheck() relies on that.
	 */
	private int lYearHistroy, bMonthHistroy, bDayHistroy, lMonthHistroy, lDayHistroy; // 营养摄入起止年月日
	// 日期选择
	private int DOUBLE_DIALOG = 112; // 跳转到日期选择页面的请求码

	// 视图由 NutritionHistoryActivity$$ViewInjector 注入
	TextView dateTv;

	/**
	 * One graph per nutrient, assigned by the injector and nulled by its reset. setDataToGraph
	 * fills them all from the same record list, so their bars line up index for index.
	 */
	BarGraph vitamin_aGraph;
	BarGraph vitamin_dGraph;
	BarGraph vitamin_eGraph;
	BarGraph vitamin_cGraph;
	BarGraph thiaminGraph;
	BarGraph riboflavinGraph;
	BarGraph niacinGraph;
	BarGraph panto_acidGraph;
	BarGraph vitamin_b12Graph;
	BarGraph vitamin_b6Graph;
	BarGraph folateGraph;
	BarGraph biotinGraph;
	BarGraph inositolGraph;
	BarGraph cholineGraph;
	BarGraph vitamin_kGraph;

	BarGraph caGraph;
	BarGraph feGraph;
	BarGraph mgGraph;
	BarGraph znGraph;
	BarGraph crGraph;
	BarGraph mnGraph;
	BarGraph seGraph;
	BarGraph omega_3_6_fatty_acidGraph;

	BarGraph coenzyme_q10Graph;
	BarGraph kGraph;
	BarGraph naGraph;

	BarGraph proteinGraph;

	BarGraph dietary_fiberGraph;

	BarGraph cranberry_extractGraph;
	BarGraph luteinGraph;
	BarGraph collagenGraph;
	BarGraph glucosamineGraph;
	BarGraph melatoninGraph;
	BarGraph grape_seed_extractGraph;
	BarGraph ginkgo_biloba_extractGraph;
	BarGraph allicinGraph;
	BarGraph blueberry_extractGraph;
	BarGraph lycopeneGraph;

	/**
	 * SimpleDateFormat parses leniently by default, so a single-digit month or day still parses
	 * and out-of-range parts roll over; for example, day 0 becomes the last day of the previous
	 * month.
	 */
	private SimpleDateFormat sdf_Histroy = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Removes every record whose date is null in place, going through the iterator so the removal
	 * does not break the traversal. The caller's list changes, which is why the online path hands
	 * its save thread a separate copy.
	 */
	private void clearSupplementsWithoutDate(List<Supplement> supplements) {
		Iterator<Supplement> iter = supplements.iterator();
		while (iter.hasNext()) {
			if (iter.next().getDate() == null)
				iter.remove();
		}

	}

	// 初始化营养摄入量图时间
	private void init() {
		eTimeHistroy = System.currentTimeMillis();
		// 10000000L * 864 = 8,640,000,000 ms, which is 100 days of 86,400,000 ms, so the default
		// range is the 100 days ending at the current time.
		bTimeHistroy = eTimeHistroy - 10000000L * 864;
	}

	/**
	 * 绘制柱状图
	 * 
	 */
	private void setDataToGraph(List<Supplement> supplements) {
		// One list per nutrient. Each record in supplements adds exactly one bar to every list, so
		// all lists end with the input's length and order, and an empty input leaves every graph
		// with no bars.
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
		List<Bar> bars_mn = new ArrayList<Bar>();
		List<Bar> bars_se = new ArrayList<Bar>();
		List<Bar> bars_omega_3_6_fatty_acid = new ArrayList<Bar>();
		List<Bar> bars_inositol = new ArrayList<Bar>();
		List<Bar> bars_choline = new ArrayList<Bar>();
		List<Bar> bars_co = new ArrayList<Bar>();
		List<Bar> bars_vitamin_k = new ArrayList<Bar>();
		List<Bar> bars_k = new ArrayList<Bar>();
		List<Bar> bars_na = new ArrayList<Bar>();

		List<Bar> bars_protein = new ArrayList<Bar>();
		List<Bar> bars_dietary_fiber = new ArrayList<Bar>();

		List<Bar> bars_cranberry_extract = new ArrayList<Bar>();
		List<Bar> bars_lutein = new ArrayList<Bar>();
		List<Bar> bars_collagen = new ArrayList<Bar>();
		List<Bar> bars_glucosamine = new ArrayList<Bar>();
		List<Bar> bars_melatonin = new ArrayList<Bar>();
		List<Bar> bars_grape_seed_extract = new ArrayList<Bar>();
		List<Bar> bars_ginkgo_biloba_extract = new ArrayList<Bar>();
		List<Bar> bars_allicin = new ArrayList<Bar>();
		List<Bar> bars_blueberry_extract = new ArrayList<Bar>();
		List<Bar> bars_lycopene = new ArrayList<Bar>();

		// Every bar made from one record gets that record's date, so the same index in every graph
		// refers to the same record.
		for (Supplement supplement : supplements) {
			// 提取营养数据封装成bar类
			Bar nutritionBar_vitamin_a = new Bar();
			nutritionBar_vitamin_a.setValue(supplement.getVitamin_a());
			nutritionBar_vitamin_a.setDate(supplement.getDate());
			bars_vitamin_a.add(nutritionBar_vitamin_a);

			Bar nutritionBar_vitamin_d = new Bar();
			nutritionBar_vitamin_d.setValue(supplement.getVitamin_d());
			nutritionBar_vitamin_d.setDate(supplement.getDate());
			bars_vitamin_d.add(nutritionBar_vitamin_d);

			Bar nutritionBar_vitamin_e = new Bar();
			nutritionBar_vitamin_e.setValue(supplement.getVitamin_e());
			nutritionBar_vitamin_e.setDate(supplement.getDate());
			bars_vitamin_e.add(nutritionBar_vitamin_e);

			Bar nutritionBar_vitamin_c = new Bar();
			nutritionBar_vitamin_c.setValue(supplement.getVitamin_c());
			nutritionBar_vitamin_c.setDate(supplement.getDate());
			bars_vitamin_c.add(nutritionBar_vitamin_c);

			Bar nutritionBar_thiamin = new Bar();
			nutritionBar_thiamin.setValue(supplement.getThiamin());
			nutritionBar_thiamin.setDate(supplement.getDate());
			bars_thiamin.add(nutritionBar_thiamin);

			Bar nutritionBar_riboflavin = new Bar();
			nutritionBar_riboflavin.setValue(supplement.getRiboflavin());
			nutritionBar_riboflavin.setDate(supplement.getDate());
			bars_riboflavin.add(nutritionBar_riboflavin);

			Bar nutritionBar_niacin = new Bar();
			nutritionBar_niacin.setValue(supplement.getNiacin());
			nutritionBar_niacin.setDate(supplement.getDate());
			bars_niacin.add(nutritionBar_niacin);

			Bar nutritionBar_panto_acid = new Bar();
			nutritionBar_panto_acid.setValue(supplement.getPanto_acid());
			nutritionBar_panto_acid.setDate(supplement.getDate());
			bars_panto_acid.add(nutritionBar_panto_acid);

			Bar nutritionBar_vitamin_b12 = new Bar();
			nutritionBar_vitamin_b12.setValue(supplement.getVitamin_b12());
			nutritionBar_vitamin_b12.setDate(supplement.getDate());
			bars_vitamin_b12.add(nutritionBar_vitamin_b12);

			Bar nutritionBar_vitamin_b6 = new Bar();
			nutritionBar_vitamin_b6.setValue(supplement.getVitamin_b6());
			nutritionBar_vitamin_b6.setDate(supplement.getDate());
			bars_vitamin_b6.add(nutritionBar_vitamin_b6);

			Bar nutritionBar_folate = new Bar();
			nutritionBar_folate.setValue(supplement.getFolate());
			nutritionBar_folate.setDate(supplement.getDate());
			bars_folate.add(nutritionBar_folate);

			Bar nutritionBar_biotin = new Bar();
			nutritionBar_biotin.setValue(supplement.getBiotin());
			nutritionBar_biotin.setDate(supplement.getDate());
			bars_biotin.add(nutritionBar_biotin);

			Bar nutritionBar_ca = new Bar();
			nutritionBar_ca.setValue(supplement.getCa());
			nutritionBar_ca.setDate(supplement.getDate());
			bars_ca.add(nutritionBar_ca);

			Bar nutritionBar_fe = new Bar();
			nutritionBar_fe.setValue(supplement.getFe());
			nutritionBar_fe.setDate(supplement.getDate());
			bars_fe.add(nutritionBar_fe);

			Bar nutritionBar_mg = new Bar();
			nutritionBar_mg.setValue(supplement.getMg());
			nutritionBar_mg.setDate(supplement.getDate());
			bars_mg.add(nutritionBar_mg);

			Bar nutritionBar_zn = new Bar();
			nutritionBar_zn.setValue(supplement.getZn());
			nutritionBar_zn.setDate(supplement.getDate());
			bars_zn.add(nutritionBar_zn);

			Bar nutritionBar_cr = new Bar();
			nutritionBar_cr.setValue(supplement.getCr());
			nutritionBar_cr.setDate(supplement.getDate());
			bars_cr.add(nutritionBar_cr);

			Bar nutritionBar_mn = new Bar();
			nutritionBar_mn.setValue(supplement.getMn());
			nutritionBar_mn.setDate(supplement.getDate());
			bars_mn.add(nutritionBar_mn);

			Bar nutritionBar_se = new Bar();
			nutritionBar_se.setValue(supplement.getSe());
			nutritionBar_se.setDate(supplement.getDate());
			bars_se.add(nutritionBar_se);

			Bar nutritionBar_omega_3_6_fatty_acid = new Bar();
			nutritionBar_omega_3_6_fatty_acid.setValue(supplement.getOmega_3_6_fatty_acid());
			nutritionBar_omega_3_6_fatty_acid.setDate(supplement.getDate());
			bars_omega_3_6_fatty_acid.add(nutritionBar_omega_3_6_fatty_acid);

			Bar nutritionBar_inositol = new Bar();
			nutritionBar_inositol.setValue(supplement.getInositol());
			nutritionBar_inositol.setDate(supplement.getDate());
			bars_inositol.add(nutritionBar_inositol);

			Bar nutritionBar_choline = new Bar();
			nutritionBar_choline.setValue(supplement.getCholine());
			nutritionBar_choline.setDate(supplement.getDate());
			bars_choline.add(nutritionBar_choline);

			// The coenzyme Q10 bars go into bars_co, which feeds coenzyme_q10Graph below.
			Bar nutritionBar_co = new Bar();
			nutritionBar_co.setValue(supplement.getCoenzyme_q10());
			nutritionBar_co.setDate(supplement.getDate());
			bars_co.add(nutritionBar_co);

			Bar nutritionBar_vitamin_k = new Bar();
			nutritionBar_vitamin_k.setValue(supplement.getVitamin_k());
			nutritionBar_vitamin_k.setDate(supplement.getDate());
			bars_vitamin_k.add(nutritionBar_vitamin_k);

			Bar nutritionBar_k = new Bar();
			nutritionBar_k.setValue(supplement.getK());
			nutritionBar_k.setDate(supplement.getDate());
			bars_k.add(nutritionBar_k);

			Bar nutritionBar_na = new Bar();
			nutritionBar_na.setValue(supplement.getNa());
			nutritionBar_na.setDate(supplement.getDate());
			bars_na.add(nutritionBar_na);

			Bar nutritionBar_protein = new Bar();
			nutritionBar_protein.setValue(supplement.getProtein());
			nutritionBar_protein.setDate(supplement.getDate());
			bars_protein.add(nutritionBar_protein);

			Bar nutritionBar_dietary_fiber = new Bar();
			nutritionBar_dietary_fiber.setValue(supplement.getDietary_fiber());
			nutritionBar_dietary_fiber.setDate(supplement.getDate());
			bars_dietary_fiber.add(nutritionBar_dietary_fiber);

			Bar nutritionBar_cranberry_extract = new Bar();
			nutritionBar_cranberry_extract.setValue(supplement.getCranberry_extract());
			nutritionBar_cranberry_extract.setDate(supplement.getDate());
			bars_cranberry_extract.add(nutritionBar_cranberry_extract);

			Bar nutritionBar_lutein = new Bar();
			nutritionBar_lutein.setValue(supplement.getLutein());
			nutritionBar_lutein.setDate(supplement.getDate());
			bars_lutein.add(nutritionBar_lutein);

			Bar nutritionBar_collagen = new Bar();
			nutritionBar_collagen.setValue(supplement.getCollagen());
			nutritionBar_collagen.setDate(supplement.getDate());
			bars_collagen.add(nutritionBar_collagen);

			Bar nutritionBar_glucosamine = new Bar();
			nutritionBar_glucosamine.setValue(supplement.getGlucosamine());
			nutritionBar_glucosamine.setDate(supplement.getDate());
			bars_glucosamine.add(nutritionBar_glucosamine);

			Bar nutritionBar_melatonin = new Bar();
			nutritionBar_melatonin.setValue(supplement.getMelatonin());
			nutritionBar_melatonin.setDate(supplement.getDate());
			bars_melatonin.add(nutritionBar_melatonin);

			Bar nutritionBar_grape_seed_extract = new Bar();
			nutritionBar_grape_seed_extract.setValue(supplement.getGrape_seed_extract());
			nutritionBar_grape_seed_extract.setDate(supplement.getDate());
			bars_grape_seed_extract.add(nutritionBar_grape_seed_extract);

			Bar nutritionBar_ginkgo_biloba_extract = new Bar();
			nutritionBar_ginkgo_biloba_extract.setValue(supplement.getGinkgo_biloba_extract());
			nutritionBar_ginkgo_biloba_extract.setDate(supplement.getDate());
			bars_ginkgo_biloba_extract.add(nutritionBar_ginkgo_biloba_extract);

			Bar nutritionBar_allicin = new Bar();
			nutritionBar_allicin.setValue(supplement.getAllicin());
			nutritionBar_allicin.setDate(supplement.getDate());
			bars_allicin.add(nutritionBar_allicin);

			Bar nutritionBar_blueberry_extract = new Bar();
			nutritionBar_blueberry_extract.setValue(supplement.getBlueberry_extract());
			nutritionBar_blueberry_extract.setDate(supplement.getDate());
			bars_blueberry_extract.add(nutritionBar_blueberry_extract);

			Bar nutritionBar_lycopene = new Bar();
			nutritionBar_lycopene.setValue(supplement.getLycopene());
			nutritionBar_lycopene.setDate(supplement.getDate());
			bars_lycopene.add(nutritionBar_lycopene);

		}
		// 数据放入柱状图

		vitamin_aGraph.setBars(bars_vitamin_a);
		// Each call dereferences an injected field, so this method needs inject to have run and
		// reset not to have been called yet.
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
		crGraph.setBars(bars_cr);
		mnGraph.setBars(bars_mn);
		seGraph.setBars(bars_se);
		omega_3_6_fatty_acidGraph.setBars(bars_omega_3_6_fatty_acid);
		inositolGraph.setBars(bars_inositol);
		cholineGraph.setBars(bars_choline);
		coenzyme_q10Graph.setBars(bars_co);
		vitamin_kGraph.setBars(bars_vitamin_k);
		kGraph.setBars(bars_k);
		naGraph.setBars(bars_na);

		proteinGraph.setBars(bars_protein);
		dietary_fiberGraph.setBars(bars_dietary_fiber);
		cranberry_extractGraph.setBars(bars_cranberry_extract);
		luteinGraph.setBars(bars_lutein);
		collagenGraph.setBars(bars_collagen);
		glucosamineGraph.setBars(bars_glucosamine);
		melatoninGraph.setBars(bars_melatonin);
		grape_seed_extractGraph.setBars(bars_grape_seed_extract);
		ginkgo_biloba_extractGraph.setBars(bars_ginkgo_biloba_extract);
		allicinGraph.setBars(bars_allicin);
		blueberry_extractGraph.setBars(bars_blueberry_extract);
		lycopeneGraph.setBars(bars_lycopene);

	}

	/**
	 * Draws whatever is already stored locally. Rows with a null date are deleted from the table
	 * first, then the rest are read newest first (orderBy with ascending false) and handed to
	 * showSupplements. On SQLException the stack trace is printed and the graphs are left as they
	 * were.
	 */
	private void showLocal() {
		try {
			DeleteBuilder<Supplement, Integer> deleteBuilder = getHelper().getSupplementDao().deleteBuilder();
			deleteBuilder.where().isNull("date");
			deleteBuilder.delete();
			List<Supplement> supplements = getHelper().getSupplementDao().queryBuilder().orderBy("date", false)
					.query();
			showSupplements(supplements);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the records for the current range from the server. The reply arrives later in the
	 * handler below, and only a non-empty reply redraws the graphs.
	 */
	private void showOnline() {
		String mealTimes = "1000";
		// The end is pushed one day past eTimeHistroy: 1000 * 3600 * 24 = 86,400,000 ms. A range
		// that ends at local midnight of a day therefore also covers that whole day.
		NetEngine.getSupplementHistory(appConfig.getUid(), bTimeHistroy, eTimeHistroy
				+ Long.parseLong(mealTimes) * 3600 * 24, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONArray json) {
				// An empty array only shows a toast; the graphs keep the local data drawn earlier.
				if (json.length() == 0) {// 查询结束，没有数据
					MyToast.toast(getApplicationContext(), "查询结束,没有数据", Toast.LENGTH_SHORT);
				} else {// 查询成功
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_success),
							Toast.LENGTH_SHORT);
					final List<Supplement> mSupplements = new ArrayList<Supplement>();
					if (json.length() > 0) {
						for (int i = 0; i < json.length(); i++)
							try {
								// A record that fails to parse is skipped with its stack trace
								// printed, so the list can end up shorter than the array.
								mSupplements.add(new Supplement(json.getJSONObject(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						// Collections.sort uses Supplement's own ordering. The merge below joins
						// only records that sit next to each other, so it relies on that order
						// putting the records of one day side by side.
						Collections.sort(mSupplements);
						// 同一天的多条记录合并到该天的第一条
						List<Supplement> todels = new ArrayList<Supplement>();
						if (mSupplements.size() != 0) {
							// i marks the first record of the current day and j scans forward.
							// Days are compared by YEAR and DAY_OF_YEAR in the default time zone.
							int i = 0;
							for (int j = i + 1; j < mSupplements.size(); j++) {
								Calendar iDate = Calendar.getInstance();
								iDate.setTime(mSupplements.get(i).getDate());
								Calendar jDate = Calendar.getInstance();
								jDate.setTime(mSupplements.get(j).getDate());
								if (iDate.get(Calendar.YEAR) == jDate.get(Calendar.YEAR)
										&& iDate.get(Calendar.DAY_OF_YEAR) == jDate.get(Calendar.DAY_OF_YEAR)) {
									// Later records of the same day are marked for removal, and
									// each of their nonzero values is copied onto the base record,
									// so the last nonzero value per nutrient wins. For example, a
									// base value of 0 followed by 5 and then 3 ends as 3. A zero
									// never overwrites.
									todels.add(mSupplements.get(j));
									if (mSupplements.get(j).getVitamin_a() != 0) {

										mSupplements.get(i).setVitamin_a(mSupplements.get(j).getVitamin_a());
									}
									if (mSupplements.get(j).getVitamin_d() != 0) {
										mSupplements.get(i).setVitamin_d(mSupplements.get(j).getVitamin_d());
									}

									if (mSupplements.get(j).getVitamin_e() != 0) {
										mSupplements.get(i).setVitamin_e(mSupplements.get(j).getVitamin_e());
									}

									if (mSupplements.get(j).getVitamin_c() != 0) {
										mSupplements.get(i).setVitamin_c(mSupplements.get(j).getVitamin_c());
									}

									if (mSupplements.get(j).getThiamin() != 0) {
										mSupplements.get(i).setThiamin(mSupplements.get(j).getThiamin());
									}

									if (mSupplements.get(j).getRiboflavin() != 0) {
										mSupplements.get(i).setRiboflavin(mSupplements.get(j).getRiboflavin());
									}

									if (mSupplements.get(j).getNiacin() != 0) {
										mSupplements.get(i).setNiacin(mSupplements.get(j).getNiacin());
									}

									if (mSupplements.get(j).getPanto_acid() != 0) {
										mSupplements.get(i).setPanto_acid(mSupplements.get(j).getPanto_acid());
									}

									if (mSupplements.get(j).getVitamin_b12() != 0) {
										mSupplements.get(i).setVitamin_b12(mSupplements.get(j).getVitamin_b12());
									}

									if (mSupplements.get(j).getVitamin_b6() != 0) {
										mSupplements.get(i).setVitamin_b6(mSupplements.get(j).getVitamin_b6());
									}

									if (mSupplements.get(j).getFolate() != 0) {
										mSupplements.get(i).setFolate(mSupplements.get(j).getFolate());
									}

									if (mSupplements.get(j).getBiotin() != 0) {
										mSupplements.get(i).setBiotin(mSupplements.get(j).getBiotin());
									}

									if (mSupplements.get(j).getCa() != 0) {
										mSupplements.get(i).setCa(mSupplements.get(j).getCa());
									}

									if (mSupplements.get(j).getFe() != 0) {
										mSupplements.get(i).setFe(mSupplements.get(j).getFe());
									}

									if (mSupplements.get(j).getMg() != 0) {
										mSupplements.get(i).setMg(mSupplements.get(j).getMg());
									}

									if (mSupplements.get(j).getZn() != 0) {
										mSupplements.get(i).setZn(mSupplements.get(j).getZn());
									}

									if (mSupplements.get(j).getCr() != 0) {
										mSupplements.get(i).setCr(mSupplements.get(j).getCr());
									}

									if (mSupplements.get(j).getMn() != 0) {
										mSupplements.get(i).setMn(mSupplements.get(j).getMn());
									}

									if (mSupplements.get(j).getSe() != 0) {
										mSupplements.get(i).setSe(mSupplements.get(j).getSe());
									}

									if (mSupplements.get(j).getOmega_3_6_fatty_acid() != 0) {
										mSupplements.get(i).setOmega_3_6_fatty_acid(
												mSupplements.get(j).getOmega_3_6_fatty_acid());
									}

									if (mSupplements.get(j).getInositol() != 0) {
										mSupplements.get(i).setInositol(mSupplements.get(j).getInositol());
									}

									if (mSupplements.get(j).getCholine() != 0) {
										mSupplements.get(i).setCholine(mSupplements.get(j).getCholine());
									}

									if (mSupplements.get(j).getCoenzyme_q10() != 0) {
										mSupplements.get(i).setCoenzyme_q10(mSupplements.get(j).getCoenzyme_q10());
									}

									if (mSupplements.get(j).getVitamin_k() != 0) {
										mSupplements.get(i).setVitamin_k(mSupplements.get(j).getVitamin_k());
									}

									if (mSupplements.get(j).getK() != 0) {
										mSupplements.get(i).setK(mSupplements.get(j).getK());
									}

									if (mSupplements.get(j).getNa() != 0) {
										mSupplements.get(i).setNa(mSupplements.get(j).getNa());
									}

									if (mSupplements.get(j).getProtein() != 0) {
										mSupplements.get(i).setProtein(mSupplements.get(j).getProtein());
									}

									if (mSupplements.get(j).getDietary_fiber() != 0) {
										mSupplements.get(i).setDietary_fiber(mSupplements.get(j).getDietary_fiber());
									}

									if (mSupplements.get(j).getCranberry_extract() != 0) {
										mSupplements.get(i).setCranberry_extract(
												mSupplements.get(j).getCranberry_extract());
									}

									if (mSupplements.get(j).getLutein() != 0) {
										mSupplements.get(i).setLutein(mSupplements.get(j).getLutein());
									}

									if (mSupplements.get(j).getCollagen() != 0) {
										mSupplements.get(i).setCollagen(mSupplements.get(j).getCollagen());
									}

									if (mSupplements.get(j).getGlucosamine() != 0) {
										mSupplements.get(i).setGlucosamine(mSupplements.get(j).getGlucosamine());
									}

									if (mSupplements.get(j).getMelatonin() != 0) {
										mSupplements.get(i).setMelatonin(mSupplements.get(j).getMelatonin());
									}

									if (mSupplements.get(j).getGrape_seed_extract() != 0) {
										mSupplements.get(i).setGrape_seed_extract(
												mSupplements.get(j).getGrape_seed_extract());
									}

									if (mSupplements.get(j).getGinkgo_biloba_extract() != 0) {
										mSupplements.get(i).setGinkgo_biloba_extract(
												mSupplements.get(j).getGinkgo_biloba_extract());
									}

									if (mSupplements.get(j).getAllicin() != 0) {
										mSupplements.get(i).setAllicin(mSupplements.get(j).getAllicin());
									}

									if (mSupplements.get(j).getBlueberry_extract() != 0) {
										mSupplements.get(i).setBlueberry_extract(
												mSupplements.get(j).getBlueberry_extract());
									}

									if (mSupplements.get(j).getLycopene() != 0) {
										mSupplements.get(i).setLycopene(mSupplements.get(j).getLycopene());
									}

								} else {// 不同天，以当前记录作为新的基准
									// A record from a different day starts a new run with j as its
									// base.
									i = j;
								}
							}
							// Marked records are dropped only after the loop, so the indices i and
							// j stay valid while scanning.
							mSupplements.removeAll(todels);
						}
						// The save thread gets its own copy because showSupplements below removes
						// dateless records from mSupplements while the thread may still be
						// iterating.
						final List<Supplement> toSave = new ArrayList<Supplement>(mSupplements);
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (Supplement supplement : toSave) {
									// Each merged record is written to the local table so that a
									// later showLocal can draw it. This runs off the UI thread and
									// nothing waits for it.
									getHelper().getSupplementDao().createOrUpdate(supplement);
								}
							}
						}).start();
					}
					// Reached only for a non-empty reply; it replaces whatever showLocal drew.
					showSupplements(mSupplements);
				}
			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				// A failed request only shows a toast, leaving the locally drawn graphs in place.
				MyToast.toast(getApplicationContext(), "查询失败,请检查网络", Toast.LENGTH_SHORT);

			}

			// Start and finish need no action; the toasts are the only feedback the user gets.
			@Override
			public void onFinish() {
			}

			@Override
			public void onStart() {
			}
		});
	}

	/**
	 * 将搜索对应时间段营养摄入情况返回的集合绘制出来
	 * 
	 * @param supplements
	 */
	final void showSupplements(List<Supplement> supplements) {
		// Order matters: dateless records are removed before bars are built, and the title is read
		// from the graphs only after they hold the new bars.
		clearSupplementsWithoutDate(supplements);
		setDataToGraph(supplements);
		showTitle();
	}

	private void showTitle() {
		// vitamin_aGraph stands in for all graphs because in this class they receive the same bars
		// and are paged together.
		int year = vitamin_aGraph.getYear();
		int month = vitamin_aGraph.getMonth();
		String result = "";
		// A year of 0 from the graph clears the title. Otherwise the title reads as year 年 month 月
		// without zero padding, using the month as the graph returns it.
		if (year == 0) {
			result = "";
		} else {
			result = year + "年" + month + "月";
		}
		dateTv.setText(result);
	}

	/**
	 * 选择起始时间
	 * 
	 */
	public void beginCheck(View view) {
		// An empty username is treated as not logged in. The user is offered the login screen
		// instead of the picker, and cancel just closes the dialog.
		if ("".equals(appConfig.getUsername())) {
			new AlertDialog.Builder(this)
					.setMessage("您还没有登录,是否登录?")
					.setPositiveButton("登录", new AlertDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(NutritionHistoryActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}).setNegativeButton("取消", new AlertDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		} else {
			// DoubleDateDialog is a dialog: it shows the end date first and the begin date second,
			// both today before any pick, and the picked range takes the result path below.
			if (bYearHistroy == 0) {
				// On the first opening only, both ends start at today. The month is shifted to 1
				// to 12 because Calendar.MONTH is zero-based.
				Calendar today = Calendar.getInstance();
				lYearHistroy = bYearHistroy = today.get(Calendar.YEAR);
				lMonthHistroy = bMonthHistroy = today.get(Calendar.MONTH) + 1;
				lDayHistroy = bDayHistroy = today.get(Calendar.DAY_OF_MONTH);
			}
			// The listener's parameters come in the same order as the constructor arguments, end
			// date then begin date, and are forwarded in that order.
			new DoubleDateDialog(this, lYearHistroy, lMonthHistroy, lDayHistroy, bYearHistroy,
					bMonthHistroy, bDayHistroy, new DoubleDateDialog.OnDatesSetListener() {
						public void onDatesSet(int lYear, int lMonth, int lDay, int bYear, int bMonth, int bDay) {
							// The extra keys here must match the ones onActivityResult reads; a
							// key renamed on only one side makes that value arrive as 0.
							onActivityResult(DOUBLE_DIALOG, RESULT_OK, new Intent().putExtra("lYear", lYear)
									.putExtra("lMonth", lMonth).putExtra("lDay", lDay).putExtra("bYear", bYear)
									.putExtra("bMonth", bMonth).putExtra("bDay", bDay));
						}
					}).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// super runs first for every result; only the date request with RESULT_OK is handled here.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DOUBLE_DIALOG && resultCode == RESULT_OK) {
			// Absent extras default to 0. The stored values become the dialog's starting dates
			// next time, and a nonzero bYearHistroy stops beginCheck from resetting them to today.
			bYearHistroy = data.getIntExtra("bYear", 0);
			bMonthHistroy = data.getIntExtra("bMonth", 0);
			bDayHistroy = data.getIntExtra("bDay", 0);

			lYearHistroy = data.getIntExtra("lYear", 0);
			lMonthHistroy = data.getIntExtra("lMonth", 0);
			lDayHistroy = data.getIntExtra("lDay", 0);

			Date beginDate;
			try {
				// The text is built as year-month-day without padding. Lenient parsing accepts
				// single digits, and the result is local midnight of that day.
				beginDate = sdf_Histroy.parse(bYearHistroy + "-" + bMonthHistroy + "-" + bDayHistroy);
				Date endDate = sdf_Histroy.parse(lYearHistroy + "-" + lMonthHistroy + "-" + lDayHistroy);
				// The times are updated only after both dates parse. On ParseException the
				// previous range stays and no query is sent.
				bTimeHistroy = beginDate.getTime();
				eTimeHistroy = endDate.getTime();
				// Only the online query is rerun, not showLocal, so the graphs change only if the
				// server returns data for the new range.
				showOnline();
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so that the left-in and right-out animation replaces the default
		// transition for this exit.
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nutrition_history);
		// Injection has to follow setContentView, because the views it binds come from that
		// layout.
		ButterKnife.inject(this);
		init();
		// Local data is drawn first for an immediate display; showOnline then redraws
		// asynchronously when the server replies.
		showLocal();
		showOnline();
	}

	// ---------------- 手动切换按钮

	void showNext() {
		// All graphs step together so each keeps showing the same position. The title is refreshed
		// last so it reflects the new page.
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
		crGraph.showNext();
		mnGraph.showNext();
		seGraph.showNext();
		omega_3_6_fatty_acidGraph.showNext();
		inositolGraph.showNext();
		cholineGraph.showNext();
		coenzyme_q10Graph.showNext();
		vitamin_kGraph.showNext();
		kGraph.showNext();
		naGraph.showNext();

		proteinGraph.showNext();
		dietary_fiberGraph.showNext();
		cranberry_extractGraph.showNext();
		luteinGraph.showNext();
		collagenGraph.showNext();
		glucosamineGraph.showNext();
		melatoninGraph.showNext();
		grape_seed_extractGraph.showNext();
		ginkgo_biloba_extractGraph.showNext();
		allicinGraph.showNext();
		blueberry_extractGraph.showNext();
		lycopeneGraph.showNext();
		showTitle();
	}

	void showPrevious() {
		// Same lockstep as showNext, in the other direction, with the title again read only after
		// every graph has moved.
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
		crGraph.showPrevious();
		mnGraph.showPrevious();
		seGraph.showPrevious();
		omega_3_6_fatty_acidGraph.showPrevious();
		inositolGraph.showPrevious();
		cholineGraph.showPrevious();
		coenzyme_q10Graph.showPrevious();
		vitamin_kGraph.showPrevious();
		kGraph.showPrevious();
		naGraph.showPrevious();

		proteinGraph.showPrevious();
		dietary_fiberGraph.showPrevious();
		cranberry_extractGraph.showPrevious();
		luteinGraph.showPrevious();
		collagenGraph.showPrevious();
		glucosamineGraph.showPrevious();
		melatoninGraph.showPrevious();
		grape_seed_extractGraph.showPrevious();
		ginkgo_biloba_extractGraph.showPrevious();
		allicinGraph.showPrevious();
		blueberry_extractGraph.showPrevious();
		lycopeneGraph.showPrevious();
		showTitle();
	}

}
