/*
 * Shows a user's supplement history as thirty-eight parallel bar graphs, one per nutrient, with a
 * year-and-month title above them. onAttach reads the app config, and onCreateView inflates the
 * layout and binds its views. onActivityCreated then sets a default window of the last 100 days,
 * draws whatever dated rows the local ORMLite table holds, and starts a server query. A successful
 * reply is parsed, sorted, merged to one record per calendar day, stripped of undated entries,
 * written back to the table on a worker thread, and drawn. The arrow buttons page all graphs in
 * step. beginCheck lets a logged-in user choose a new range, which updates the shared time fields
 * and triggers another query.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.LoginActivity;
import com.brarenia.activity.MainActivity;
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

/** 历史营养数据 */
public class NutritionHistoryFragment extends Fragment {
	/**
	 * These fields stay package-private so the injector in this package can assign them; they are
	 * null until onCreateView has run.
	 */
	TextView dateTv;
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
	BarGraph coenzyme_q10Graph;
	BarGraph vitamin_kGraph;
	BarGraph kGraph;
	BarGraph naGraph;
	BarGraph caGraph;
	BarGraph feGraph;
	BarGraph mgGraph;
	BarGraph znGraph;
	BarGraph crGraph;
	BarGraph mnGraph;
	BarGraph seGraph;
	BarGraph proteinGraph;
	BarGraph dietary_fiberGraph;
	BarGraph collagenGraph;
	BarGraph omega_3_6_fatty_acidGraph;
	BarGraph cranberry_extractGraph;
	BarGraph luteinGraph;
	BarGraph glucosamineGraph;
	BarGraph melatoninGraph;
	BarGraph grape_seed_extractGraph;
	BarGraph ginkgo_biloba_extractGraph;
	BarGraph allicinGraph;
	BarGraph blueberry_extractGraph;
	BarGraph lycopeneGraph;
	/**
	 * Range bounds in epoch milliseconds. They are written by init and by the date dialog
	 * callback, and read only by showOnline.
	 */
	long bTimeHistroy = 0;// 历史查询开始时间
	long eTimeHistroy = 0;// 历史查询结束时间
	/**
	 * A bYearHistroy of 0 marks that the date dialog has never been opened; months are stored
	 * 1-based because beginCheck adds 1 to Calendar.MONTH.
	 */
	int bYearHistroy = 0, bMonthHistroy, bDayHistroy;// 查询开始日期
	int lYearHistroy, lMonthHistroy, lDayHistroy;// 查询结束日期
	private int DOUBLE_DIALOG = 112;
	/**
	 * Uses the default time zone, so parsed dates fall at local midnight; parsing also accepts
	 * unpadded months and days, because dashes separate the fields.
	 */
	SimpleDateFormat sdf_Histroy = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Null until onAttach; beginCheck and showOnline both read it.
	 */
	AppConfig appConfig = null;

	/**
	 * Removes undated entries through the iterator, because removing from the list inside a
	 * for-each would throw ConcurrentModificationException. The list must be mutable, and an empty
	 * list is left as it is.
	 */
	private void clearSupplementsWithoutDate(List<Supplement> list) {
		Iterator<Supplement> it = list.iterator();
		while (it.hasNext()) {
			Supplement supplement = it.next();
			if (supplement.getDate() == null) {
				it.remove();
			}
		}
	}

	/**
	 * The range ends at the current time and starts 100 days earlier: 86,400,000 ms per day times
	 * 100 gives 8,640,000,000 ms. The L suffix matters, because that product overflows an int,
	 * whose maximum is about 2.147 billion.
	 */
	private void init() {
		eTimeHistroy = System.currentTimeMillis();
		bTimeHistroy = eTimeHistroy - 86400000L * 100;
	}

	/**
	 * Turns each supplement record into one Bar per nutrient, carrying that nutrient's value and
	 * the record's date, then hands each graph its own list. Bars keep the input list's order, so
	 * the caller decides the sort, and an empty input gives every graph an empty list. All graph
	 * fields must already be bound.
	 */
	private void setDataToGraph(List<Supplement> list) {
		List<Bar> vitamin_as = new ArrayList<Bar>();
		List<Bar> vitamin_ds = new ArrayList<Bar>();
		List<Bar> vitamin_es = new ArrayList<Bar>();
		List<Bar> vitamin_cs = new ArrayList<Bar>();
		List<Bar> thiamins = new ArrayList<Bar>();
		List<Bar> riboflavins = new ArrayList<Bar>();
		List<Bar> niacins = new ArrayList<Bar>();
		List<Bar> panto_acids = new ArrayList<Bar>();
		List<Bar> vitamin_b12s = new ArrayList<Bar>();
		List<Bar> vitamin_b6s = new ArrayList<Bar>();
		List<Bar> folates = new ArrayList<Bar>();
		List<Bar> biotins = new ArrayList<Bar>();
		List<Bar> cas = new ArrayList<Bar>();
		List<Bar> fes = new ArrayList<Bar>();
		List<Bar> mgs = new ArrayList<Bar>();
		List<Bar> zns = new ArrayList<Bar>();
		List<Bar> crs = new ArrayList<Bar>();
		List<Bar> mns = new ArrayList<Bar>();
		List<Bar> ses = new ArrayList<Bar>();
		List<Bar> omega_3_6_fatty_acids = new ArrayList<Bar>();
		List<Bar> inositols = new ArrayList<Bar>();
		List<Bar> cholines = new ArrayList<Bar>();
		List<Bar> coenzyme_q10s = new ArrayList<Bar>();
		List<Bar> vitamin_ks = new ArrayList<Bar>();
		List<Bar> ks = new ArrayList<Bar>();
		List<Bar> nas = new ArrayList<Bar>();
		List<Bar> proteins = new ArrayList<Bar>();
		List<Bar> dietary_fibers = new ArrayList<Bar>();
		List<Bar> cranberry_extracts = new ArrayList<Bar>();
		List<Bar> luteins = new ArrayList<Bar>();
		List<Bar> collagens = new ArrayList<Bar>();
		List<Bar> glucosamines = new ArrayList<Bar>();
		List<Bar> melatonins = new ArrayList<Bar>();
		List<Bar> grape_seed_extracts = new ArrayList<Bar>();
		List<Bar> ginkgo_biloba_extracts = new ArrayList<Bar>();
		List<Bar> allicins = new ArrayList<Bar>();
		List<Bar> blueberry_extracts = new ArrayList<Bar>();
		List<Bar> lycopenes = new ArrayList<Bar>();
		for (Supplement supplement : list) {
			Bar vitamin_aBar = new Bar();
			vitamin_aBar.setValue(supplement.getVitamin_a());
			vitamin_aBar.setDate(supplement.getDate());
			vitamin_as.add(vitamin_aBar);
			Bar vitamin_dBar = new Bar();
			vitamin_dBar.setValue(supplement.getVitamin_d());
			vitamin_dBar.setDate(supplement.getDate());
			vitamin_ds.add(vitamin_dBar);
			Bar vitamin_eBar = new Bar();
			vitamin_eBar.setValue(supplement.getVitamin_e());
			vitamin_eBar.setDate(supplement.getDate());
			vitamin_es.add(vitamin_eBar);
			Bar vitamin_cBar = new Bar();
			vitamin_cBar.setValue(supplement.getVitamin_c());
			vitamin_cBar.setDate(supplement.getDate());
			vitamin_cs.add(vitamin_cBar);
			Bar thiamin_Bar = new Bar();
			thiamin_Bar.setValue(supplement.getThiamin());
			thiamin_Bar.setDate(supplement.getDate());
			thiamins.add(thiamin_Bar);
			Bar riboflavin_Bar = new Bar();
			riboflavin_Bar.setValue(supplement.getRiboflavin());
			riboflavin_Bar.setDate(supplement.getDate());
			riboflavins.add(riboflavin_Bar);
			Bar nicon_Bar = new Bar();
			nicon_Bar.setValue(supplement.getNiacin());
			nicon_Bar.setDate(supplement.getDate());
			niacins.add(nicon_Bar);
			Bar panto_acid_Bar = new Bar();
			panto_acid_Bar.setValue(supplement.getPanto_acid());
			panto_acid_Bar.setDate(supplement.getDate());
			panto_acids.add(panto_acid_Bar);
			Bar vitamin_b12_Bar = new Bar();
			vitamin_b12_Bar.setValue(supplement.getVitamin_b12());
			vitamin_b12_Bar.setDate(supplement.getDate());
			vitamin_b12s.add(vitamin_b12_Bar);
			Bar vitamin_b6_Bar = new Bar();
			vitamin_b6_Bar.setValue(supplement.getVitamin_b6());
			vitamin_b6_Bar.setDate(supplement.getDate());
			vitamin_b6s.add(vitamin_b6_Bar);
			Bar folate_Bar = new Bar();
			folate_Bar.setValue(supplement.getFolate());
			folate_Bar.setDate(supplement.getDate());
			folates.add(folate_Bar);
			Bar biotin_Bar = new Bar();
			biotin_Bar.setValue(supplement.getBiotin());
			biotin_Bar.setDate(supplement.getDate());
			biotins.add(biotin_Bar);
			Bar ca_Bar = new Bar();
			ca_Bar.setValue(supplement.getCa());
			ca_Bar.setDate(supplement.getDate());
			cas.add(ca_Bar);
			Bar fe_Bar = new Bar();
			fe_Bar.setValue(supplement.getFe());
			fe_Bar.setDate(supplement.getDate());
			fes.add(fe_Bar);
			Bar mg_Bar = new Bar();
			mg_Bar.setValue(supplement.getMg());
			mg_Bar.setDate(supplement.getDate());
			mgs.add(mg_Bar);
			Bar zn_Bar = new Bar();
			zn_Bar.setValue(supplement.getZn());
			zn_Bar.setDate(supplement.getDate());
			zns.add(zn_Bar);
			Bar cr_Bar = new Bar();
			cr_Bar.setValue(supplement.getCr());
			cr_Bar.setDate(supplement.getDate());
			crs.add(cr_Bar);
			Bar mn_Bar = new Bar();
			mn_Bar.setValue(supplement.getMn());
			mn_Bar.setDate(supplement.getDate());
			mns.add(mn_Bar);
			Bar se_Bar = new Bar();
			se_Bar.setValue(supplement.getSe());
			se_Bar.setDate(supplement.getDate());
			ses.add(se_Bar);
			Bar omega_3_6_fatty_acid_Bar = new Bar();
			omega_3_6_fatty_acid_Bar.setValue(supplement.getOmega_3_6_fatty_acid());
			omega_3_6_fatty_acid_Bar.setDate(supplement.getDate());
			omega_3_6_fatty_acids.add(omega_3_6_fatty_acid_Bar);
			Bar inositol_Bar = new Bar();
			inositol_Bar.setValue(supplement.getInositol());
			inositol_Bar.setDate(supplement.getDate());
			inositols.add(inositol_Bar);
			Bar choline_Bar = new Bar();
			choline_Bar.setValue(supplement.getCholine());
			choline_Bar.setDate(supplement.getDate());
			cholines.add(choline_Bar);
			Bar coenzyme_q10_Bar = new Bar();
			coenzyme_q10_Bar.setValue(supplement.getCoenzyme_q10());
			coenzyme_q10_Bar.setDate(supplement.getDate());
			coenzyme_q10s.add(coenzyme_q10_Bar);
			Bar vitamin_k_Bar = new Bar();
			vitamin_k_Bar.setValue(supplement.getVitamin_k());
			vitamin_k_Bar.setDate(supplement.getDate());
			vitamin_ks.add(vitamin_k_Bar);
			Bar k_Bar = new Bar();
			k_Bar.setValue(supplement.getK());
			k_Bar.setDate(supplement.getDate());
			ks.add(k_Bar);
			Bar na_Bar = new Bar();
			na_Bar.setValue(supplement.getNa());
			na_Bar.setDate(supplement.getDate());
			nas.add(na_Bar);
			Bar protein_Bar = new Bar();
			protein_Bar.setValue(supplement.getProtein());
			protein_Bar.setDate(supplement.getDate());
			proteins.add(protein_Bar);
			Bar dietary_fiber_Bar = new Bar();
			dietary_fiber_Bar.setValue(supplement.getDietary_fiber());
			dietary_fiber_Bar.setDate(supplement.getDate());
			dietary_fibers.add(dietary_fiber_Bar);
			Bar cranberry_extract_Bar = new Bar();
			cranberry_extract_Bar.setValue(supplement.getCranberry_extract());
			cranberry_extract_Bar.setDate(supplement.getDate());
			cranberry_extracts.add(cranberry_extract_Bar);
			Bar lutein_Bar = new Bar();
			lutein_Bar.setValue(supplement.getLutein());
			lutein_Bar.setDate(supplement.getDate());
			luteins.add(lutein_Bar);
			Bar collagen_Bar = new Bar();
			collagen_Bar.setValue(supplement.getCollagen());
			collagen_Bar.setDate(supplement.getDate());
			collagens.add(collagen_Bar);
			Bar glucosamine_Bar = new Bar();
			glucosamine_Bar.setValue(supplement.getGlucosamine());
			glucosamine_Bar.setDate(supplement.getDate());
			glucosamines.add(glucosamine_Bar);
			Bar melatonin_Bar = new Bar();
			melatonin_Bar.setValue(supplement.getMelatonin());
			melatonin_Bar.setDate(supplement.getDate());
			melatonins.add(melatonin_Bar);
			Bar grape_seed_extract_Bar = new Bar();
			grape_seed_extract_Bar.setValue(supplement.getGrape_seed_extract());
			grape_seed_extract_Bar.setDate(supplement.getDate());
			grape_seed_extracts.add(grape_seed_extract_Bar);
			Bar ginkgo_biloba_extract_Bar = new Bar();
			ginkgo_biloba_extract_Bar.setValue(supplement.getGinkgo_biloba_extract());
			ginkgo_biloba_extract_Bar.setDate(supplement.getDate());
			ginkgo_biloba_extracts.add(ginkgo_biloba_extract_Bar);
			Bar allicin_Bar = new Bar();
			allicin_Bar.setValue(supplement.getAllicin());
			allicin_Bar.setDate(supplement.getDate());
			allicins.add(allicin_Bar);
			Bar blueberry_extract_Bar = new Bar();
			blueberry_extract_Bar.setValue(supplement.getBlueberry_extract());
			blueberry_extract_Bar.setDate(supplement.getDate());
			blueberry_extracts.add(blueberry_extract_Bar);
			Bar lycopene_Bar = new Bar();
			lycopene_Bar.setValue(supplement.getLycopene());
			lycopene_Bar.setDate(supplement.getDate());
			lycopenes.add(lycopene_Bar);
		}
		// Each graph receives its own list, so the graphs never share Bar objects, even though
		// they all hold the same dates in the same positions.
		vitamin_aGraph.setBars(vitamin_as);
		vitamin_dGraph.setBars(vitamin_ds);
		vitamin_eGraph.setBars(vitamin_es);
		vitamin_cGraph.setBars(vitamin_cs);
		thiaminGraph.setBars(thiamins);
		riboflavinGraph.setBars(riboflavins);
		niacinGraph.setBars(niacins);
		panto_acidGraph.setBars(panto_acids);
		vitamin_b12Graph.setBars(vitamin_b12s);
		vitamin_b6Graph.setBars(vitamin_b6s);
		folateGraph.setBars(folates);
		biotinGraph.setBars(biotins);
		caGraph.setBars(cas);
		feGraph.setBars(fes);
		mgGraph.setBars(mgs);
		znGraph.setBars(zns);
		crGraph.setBars(crs);
		mnGraph.setBars(mns);
		seGraph.setBars(ses);
		omega_3_6_fatty_acidGraph.setBars(omega_3_6_fatty_acids);
		inositolGraph.setBars(inositols);
		cholineGraph.setBars(cholines);
		coenzyme_q10Graph.setBars(coenzyme_q10s);
		vitamin_kGraph.setBars(vitamin_ks);
		kGraph.setBars(ks);
		naGraph.setBars(nas);
		proteinGraph.setBars(proteins);
		dietary_fiberGraph.setBars(dietary_fibers);
		cranberry_extractGraph.setBars(cranberry_extracts);
		luteinGraph.setBars(luteins);
		collagenGraph.setBars(collagens);
		glucosamineGraph.setBars(glucosamines);
		melatoninGraph.setBars(melatonins);
		grape_seed_extractGraph.setBars(grape_seed_extracts);
		ginkgo_biloba_extractGraph.setBars(ginkgo_biloba_extracts);
		allicinGraph.setBars(allicins);
		blueberry_extractGraph.setBars(blueberry_extracts);
		lycopeneGraph.setBars(lycopenes);
	}

	/**
	 * Removes rows whose date column is null from the table first, so the query returns only dated
	 * rows. It then draws all rows ordered by date descending, because orderBy with false sorts
	 * descending. The host activity must be a MainActivity, since its helper supplies the DAO. On
	 * SQLException the error is only logged and the graphs are left untouched.
	 */
	private void showLocal() {
		try {
			DeleteBuilder<Supplement, Integer> deleteBuilder = ((MainActivity) getActivity()).getHelper().getSupplementDao().deleteBuilder();
			deleteBuilder.where().isNull("date");
			deleteBuilder.delete();
			showSupplements(((MainActivity) getActivity()).getHelper().getSupplementDao().queryBuilder().orderBy("date", false).query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 获取历史营养数据 */
	final void showOnline() {
		// Adds 3600 × 24 × 1000 = 86,400,000 ms, which is one day, to the end bound. The dialog's
		// end date parses to local midnight, so this keeps the whole of that last day in the
		// query.
		NetEngine.getSupplementHistory(appConfig.getUid(), bTimeHistroy, eTimeHistroy + 3600 * 24 * Long.parseLong(((long) 1000) + ""), new JsonHttpResponseHandler() {
			public void onStart() {

			}

			public void onFinish() {

			}

			// On a network failure, only a toast is shown; the graphs keep whatever showLocal
			// drew.
			public void onFailure(Throwable error, String content) {
				MyToast.toast(getActivity(), "查询失败,请检查网络", Toast.LENGTH_SHORT);
			}

			public void onSuccess(JSONArray response) {
				// An empty reply shows a toast and skips the redraw, so previously drawn data
				// stays on screen.
				if (response.length() == 0) {
					MyToast.toast(getActivity(), "查询结束,没有数据", Toast.LENGTH_SHORT);
				} else {
					MyToast.toast(getActivity(), getResources().getString(R.string.query_success), Toast.LENGTH_SHORT);
					final List<Supplement> list = new ArrayList<Supplement>();
					if (response.length() > 0) {
						for (int i = 0; i < response.length(); i++) {
							try {
								// An element that fails to parse is logged and skipped, so the
								// list can hold fewer records than the reply.
								list.add(new Supplement(response.getJSONObject(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Sorting uses Supplement's own natural order. The merge loop below only
						// combines records that end up next to each other, so it relies on this
						// sort placing records from the same day side by side.
						Collections.sort(list);
						// 合并同一天的记录，非零值覆盖到当天的第一条
						List<Supplement> removeList = new ArrayList<Supplement>();
						if (list.size() != 0) {
							// k is the index of the first record in the current day's run, and j
							// scans forward from it. A record on the same local calendar day,
							// matched by year and day of year, is queued for removal. Each of its
							// non-zero fields overwrites k's value. Example: three same-day
							// records with vitamin_a values 0, 5 and 7 leave the first record
							// holding 7, and the other two are removed. A zero never erases an
							// earlier value.
							int k = 0;
							for (int j = 1; j < list.size(); j++) {
								// Calendar.getInstance uses the default time zone, so a "day" here
								// is a local day, the same as in the dialog's parsing.
								Calendar cc1 = Calendar.getInstance();
								Calendar cc2 = Calendar.getInstance();
								cc1.setTime(list.get(k).getDate());
								cc2.setTime(list.get(j).getDate());
								if (cc1.get(Calendar.YEAR) == cc2.get(Calendar.YEAR) && cc1.get(Calendar.DAY_OF_YEAR) == cc2.get(Calendar.DAY_OF_YEAR)) {
									removeList.add(list.get(j));
									if (list.get(j).getVitamin_a() != 0) {
										list.get(k).setVitamin_a(list.get(j).getVitamin_a());
									}
									if (list.get(j).getVitamin_d() != 0) {
										list.get(k).setVitamin_d(list.get(j).getVitamin_d());
									}
									if (list.get(j).getVitamin_e() != 0) {
										list.get(k).setVitamin_e(list.get(j).getVitamin_e());
									}
									if (list.get(j).getVitamin_c() != 0) {
										list.get(k).setVitamin_c(list.get(j).getVitamin_c());
									}
									if (list.get(j).getThiamin() != 0) {
										list.get(k).setThiamin(list.get(j).getThiamin());
									}
									if (list.get(j).getRiboflavin() != 0) {
										list.get(k).setRiboflavin(list.get(j).getRiboflavin());
									}
									if (list.get(j).getNiacin() != 0) {
										list.get(k).setNiacin(list.get(j).getNiacin());
									}
									if (list.get(j).getPanto_acid() != 0) {
										list.get(k).setPanto_acid(list.get(j).getPanto_acid());
									}
									if (list.get(j).getVitamin_b12() != 0) {
										list.get(k).setVitamin_b12(list.get(j).getVitamin_b12());
									}
									if (list.get(j).getVitamin_b6() != 0) {
										list.get(k).setVitamin_b6(list.get(j).getVitamin_b6());
									}
									if (list.get(j).getFolate() != 0) {
										list.get(k).setFolate(list.get(j).getFolate());
									}
									if (list.get(j).getBiotin() != 0) {
										list.get(k).setBiotin(list.get(j).getBiotin());
									}
									if (list.get(j).getCa() != 0) {
										list.get(k).setCa(list.get(j).getCa());
									}
									if (list.get(j).getFe() != 0) {
										list.get(k).setFe(list.get(j).getFe());
									}
									if (list.get(j).getMg() != 0) {
										list.get(k).setMg(list.get(j).getMg());
									}
									if (list.get(j).getZn() != 0) {
										list.get(k).setZn(list.get(j).getZn());
									}
									if (list.get(j).getCr() != 0) {
										list.get(k).setCr(list.get(j).getCr());
									}
									if (list.get(j).getMn() != 0) {
										list.get(k).setMn(list.get(j).getMn());
									}
									if (list.get(j).getSe() != 0) {
										list.get(k).setSe(list.get(j).getSe());
									}
									if (list.get(j).getOmega_3_6_fatty_acid() != 0) {
										list.get(k).setOmega_3_6_fatty_acid(list.get(j).getOmega_3_6_fatty_acid());
									}
									if (list.get(j).getInositol() != 0) {
										list.get(k).setInositol(list.get(j).getInositol());
									}
									if (list.get(j).getCholine() != 0) {
										list.get(k).setCholine(list.get(j).getCholine());
									}
									if (list.get(j).getCoenzyme_q10() != 0) {
										list.get(k).setCoenzyme_q10(list.get(j).getCoenzyme_q10());
									}
									if (list.get(j).getVitamin_k() != 0) {
										list.get(k).setVitamin_k(list.get(j).getVitamin_k());
									}
									if (list.get(j).getK() != 0) {
										list.get(k).setK(list.get(j).getK());
									}
									if (list.get(j).getNa() != 0) {
										list.get(k).setNa(list.get(j).getNa());
									}
									if (list.get(j).getProtein() != 0) {
										list.get(k).setProtein(list.get(j).getProtein());
									}
									if (list.get(j).getDietary_fiber() != 0) {
										list.get(k).setDietary_fiber(list.get(j).getDietary_fiber());
									}
									if (list.get(j).getCranberry_extract() != 0) {
										list.get(k).setCranberry_extract(list.get(j).getCranberry_extract());
									}
									if (list.get(j).getLutein() != 0) {
										list.get(k).setLutein(list.get(j).getLutein());
									}
									if (list.get(j).getCollagen() != 0) {
										list.get(k).setCollagen(list.get(j).getCollagen());
									}
									if (list.get(j).getGlucosamine() != 0) {
										list.get(k).setGlucosamine(list.get(j).getGlucosamine());
									}
									if (list.get(j).getMelatonin() != 0) {
										list.get(k).setMelatonin(list.get(j).getMelatonin());
									}
									if (list.get(j).getGrape_seed_extract() != 0) {
										list.get(k).setGrape_seed_extract(list.get(j).getGrape_seed_extract());
									}
									if (list.get(j).getGinkgo_biloba_extract() != 0) {
										list.get(k).setGinkgo_biloba_extract(list.get(j).getGinkgo_biloba_extract());
									}
									if (list.get(j).getAllicin() != 0) {
										list.get(k).setAllicin(list.get(j).getAllicin());
									}
									if (list.get(j).getBlueberry_extract() != 0) {
										list.get(k).setBlueberry_extract(list.get(j).getBlueberry_extract());
									}
									if (list.get(j).getLycopene() != 0) {
										list.get(k).setLycopene(list.get(j).getLycopene());
									}
								} else {
									// A new day starts a new run; from here on, later records
									// merge into record j.
									k = j;
								}
							}
							// Drops the absorbed records, leaving one merged record per calendar
							// day in sorted order.
							list.removeAll(removeList);
						}
						// Undated records are dropped before saving, so they never reach the
						// table.
						clearSupplementsWithoutDate(list);
						// Saving runs on a separate thread so that the network callback is not
						// held up by database writes. createOrUpdate lets a re-fetched day replace
						// its stored row, so the next showLocal sees the merged data. The thread
						// runs alongside the redraw below.
						new Thread(new Runnable() {
							public void run() {
								for (Supplement supplement : list) {
									((MainActivity) getActivity()).getHelper().getSupplementDao().createOrUpdate(supplement);
								}
							}
						}).start();
					}
					// The list drawn here is the same merged list the worker thread is saving.
					showSupplements(list);
				}
			}
		});
	}

	/**
	 * Acts as the single drawing entry point for both the local and online paths: it filters out
	 * undated records, fills the graphs, and then refreshes the title from the graph state. The
	 * list passed in is filtered in place, so it must be mutable.
	 */
	final void showSupplements(final List<Supplement> supplements) {
		clearSupplementsWithoutDate(supplements);

		setDataToGraph(supplements);
		showTitle();
	}

	/**
	 * Reads year and month from vitamin_aGraph alone; this works because every graph is filled and
	 * paged together. When the year is 0, the title is empty; otherwise it is the year, then 年,
	 * then the month, then 月.
	 */
	private void showTitle() {
		int year = vitamin_aGraph.getYear();
		int month = vitamin_aGraph.getMonth();
		String title = year == 0 ? "" : year + "年" + month + "月";
		dateTv.setText(title);

	}

	public void beginCheck() {
		// An empty username is treated as not logged in. The prompt either opens LoginActivity or,
		// on cancel, does nothing, and no query is made on either path.
		if ("".equals(appConfig.getUsername())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("您还没有登录,是否登录?").setPositiveButton("登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		} else {
			// The first time the dialog opens, both the begin date and the end date default to
			// today. Later opens start from the range picked last time.
			if (bYearHistroy == 0) {
				bYearHistroy = Calendar.getInstance().get(Calendar.YEAR);
				bMonthHistroy = Calendar.getInstance().get(Calendar.MONTH) + 1;
				bDayHistroy = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

				lYearHistroy = Calendar.getInstance().get(Calendar.YEAR);
				lMonthHistroy = Calendar.getInstance().get(Calendar.MONTH) + 1;
				lDayHistroy = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			}
			// DoubleDateDialog takes the end date before the begin date, and the callback reports
			// them in the same order: the nJ values are the end and the plain n values are the
			// begin. Swapping the order would reverse the range.
			final DoubleDateDialog dialog = new DoubleDateDialog(getActivity(), lYearHistroy, lMonthHistroy, lDayHistroy, bYearHistroy, bMonthHistroy, bDayHistroy, new DoubleDateDialog.OnDatesSetListener() {
				public void onDatesSet(int nJYear, int nJMonth, int nJDay, int nYear, int nMonth, int nDay) {
					bYearHistroy = nYear;
					bMonthHistroy = nMonth;
					bDayHistroy = nDay;
					lYearHistroy = nJYear;
					lMonthHistroy = nJMonth;
					lDayHistroy = nJDay;
					try {
						// Both dates parse to local midnight. showOnline then adds one day to the
						// end bound, so choosing the same day for both dates queries that single
						// full day.
						Date begin = sdf_Histroy.parse(bYearHistroy + "-" + bMonthHistroy + "-" + bDayHistroy);
						Date end = sdf_Histroy.parse(lYearHistroy + "-" + lMonthHistroy + "-" + lDayHistroy);
						bTimeHistroy = begin.getTime();
						eTimeHistroy = end.getTime();
						showOnline();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		}
	}

	/** 点击向左箭头之后显示前一页的数据 */
	void showPrevious() {
		// Pages every graph back by one step so that their bars stay aligned, then rebuilds the
		// title from vitamin_aGraph's new position.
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

	/** 点击向右箭头之后显示后一页的数据 */
	void showNext() {
		// Mirrors showPrevious: pages every graph forward by one step, then refreshes the title.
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

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		// The views are bound by now, because onCreateView runs before this callback. init must
		// come before showOnline so the query has a range. showLocal runs first so stored data
		// appears while the network request is pending.
		super.onActivityCreated(savedInstanceState);
		init();
		showLocal();
		showOnline();
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads the app-wide config here so that it is available before onActivityCreated calls
		// showOnline.
		appConfig = App.getAppConfig();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with no parent, so the root's XML layout parameters are not resolved against a
		// container. ButterKnife.inject then fills the view fields and attaches the button
		// listeners through the injector.
		View view = inflater.inflate(R.layout.nutrition_history, null);
		ButterKnife.inject(this, view);
		return view;
	}
}
