/*
 * Shows the nutrient history for appConfig's uid as 26 bar graphs, one per nutrient. Two arrow
 * buttons page the graphs, and a year-and-month heading is taken from the first graph. onCreate
 * binds the views, sets a default range of the last 100 days, draws what is stored locally, then
 * asks the server for that range; picking a date range replaces the range and asks again.
 * HistoryResponseHandler parses the reply, merges entries of the same day, saves them on a
 * background thread and hands them to showSupplements. showSupplements drops dateless entries,
 * rebuilds every graph and refreshes the heading. The millisecond range fields and the picked-day
 * fields are the state shared by the picker, onActivityResult and showOnline.
 */
package com.brarenia.nutrition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.j256.ormlite.stmt.DeleteBuilder;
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

public class NutritionChildHistoryActivity extends BaseActivity {
	/**
	 * Begin and end of the query range, in epoch milliseconds. init sets them to the last 100
	 * days, onActivityResult replaces them with picked days at local midnight, and showOnline
	 * reads both.
	 */
	private long bTimeHistroy = 0;
	private long eTimeHistroy = 0;
	/**
	 * Start day of the last picked range, today when the dialog first opens. A year of 0 means it
	 * has not been opened yet, which beginCheck tests. The l fields hold the end day, and months
	 * are 1-based.
	 */
	private int bYearHistroy = 0;
	private int bMonthHistroy;
	private int bDayHistroy;
	private int lYearHistroy;
	private int lMonthHistroy;
	private int lDayHistroy;
	/**
	 * Request code for the range picker's result. The dialog callback passes it straight to
	 * onActivityResult, where a result is only handled when its code equals this value.
	 */
	private int DOUBLE_DIALOG = 112;
	/**
	 * Parses the year-month-day strings built in onActivityResult. With no time part and the
	 * default zone, each parsed Date is local midnight of that day.
	 */
	private SimpleDateFormat sdf_Histroy = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Assigned by the view injector during ButterKnife.inject in onCreate and null before it, like
	 * the graph fields below. Each graph receives its bars from setDataToGraph and is stepped
	 * together with the others by showPrevious and showNext.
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
	BarGraph vitamin_kGraph;
	BarGraph caGraph;
	BarGraph feGraph;
	BarGraph mgGraph;
	BarGraph znGraph;
	BarGraph iGraph;
	BarGraph crGraph;
	BarGraph mnGraph;
	BarGraph seGraph;
	BarGraph omega_3_6_fatty_acidGraph;
	BarGraph proteinGraph;
	BarGraph dietary_fiberGraph;

	/**
	 * Removes every entry with a null date in place, through the iterator, which avoids the
	 * ConcurrentModificationException that a list.remove inside a for-each loop would raise. The
	 * caller's own list shrinks, and no copy is made.
	 */
	private void clearSupplementsWithoutDate(List<Supplement> supplements) {
		Iterator<Supplement> it = supplements.iterator();
		while (it.hasNext()) {
			Supplement tempSupplement = it.next();
			if (tempSupplement.getDate() == null) {
				it.remove();
			}
		}
	}

	/**
	 * The end is now and the begin is 100 days earlier. The 100L keeps the product in long: 100 ×
	 * 86,400,000 = 8,640,000,000 ms, which is above the int maximum of 2,147,483,647 and would
	 * wrap if computed as int.
	 */
	private void init() {
		eTimeHistroy = System.currentTimeMillis();
		bTimeHistroy = eTimeHistroy - 100L * (24 * 60 * 60 * 1000);
	}

	/**
	 * Builds 26 parallel lists with one Bar per supplement per nutrient, each Bar carrying the
	 * supplement's date, so positions line up across the graphs. For example, three supplements
	 * give every graph three bars in input order. An empty input gives every graph an empty list.
	 */
	private void setDataToGraph(List<Supplement> supplements) {
		List<Bar> vitamin_abars = new ArrayList<Bar>();
		List<Bar> vitamin_dbars = new ArrayList<Bar>();
		List<Bar> vitamin_ebars = new ArrayList<Bar>();
		List<Bar> vitamin_cbars = new ArrayList<Bar>();
		List<Bar> thiaminbars = new ArrayList<Bar>();
		List<Bar> riboflavinbars = new ArrayList<Bar>();
		List<Bar> niacinbars = new ArrayList<Bar>();
		List<Bar> panto_acidbars = new ArrayList<Bar>();
		List<Bar> vitamin_b12bars = new ArrayList<Bar>();
		List<Bar> vitamin_b6bars = new ArrayList<Bar>();
		List<Bar> folatebars = new ArrayList<Bar>();
		List<Bar> biotinbars = new ArrayList<Bar>();
		List<Bar> cabars = new ArrayList<Bar>();
		List<Bar> febars = new ArrayList<Bar>();
		List<Bar> mgbars = new ArrayList<Bar>();
		List<Bar> znbars = new ArrayList<Bar>();
		List<Bar> ibars = new ArrayList<Bar>();
		List<Bar> crbars = new ArrayList<Bar>();
		List<Bar> mnbars = new ArrayList<Bar>();
		List<Bar> sebars = new ArrayList<Bar>();
		List<Bar> omega_3_6bars = new ArrayList<Bar>();
		List<Bar> inositolbars = new ArrayList<Bar>();
		List<Bar> choline_bars = new ArrayList<Bar>();
		List<Bar> vitamin_kbars = new ArrayList<Bar>();
		List<Bar> proteinbars = new ArrayList<Bar>();
		List<Bar> dietary_fiberbars = new ArrayList<Bar>();

		for (Supplement supplement : supplements) {
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_a());
				bar.setDate(supplement.getDate());
				vitamin_abars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_d());
				bar.setDate(supplement.getDate());
				vitamin_dbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_e());
				bar.setDate(supplement.getDate());
				vitamin_ebars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_c());
				bar.setDate(supplement.getDate());
				vitamin_cbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getThiamin());
				bar.setDate(supplement.getDate());
				thiaminbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getRiboflavin());
				bar.setDate(supplement.getDate());
				riboflavinbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getNiacin());
				bar.setDate(supplement.getDate());
				niacinbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getPanto_acid());
				bar.setDate(supplement.getDate());
				panto_acidbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_b12());
				bar.setDate(supplement.getDate());
				vitamin_b12bars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_b6());
				bar.setDate(supplement.getDate());
				vitamin_b6bars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getFolate());
				bar.setDate(supplement.getDate());
				folatebars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getBiotin());
				bar.setDate(supplement.getDate());
				biotinbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getCa());
				bar.setDate(supplement.getDate());
				cabars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getFe());
				bar.setDate(supplement.getDate());
				febars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getMg());
				bar.setDate(supplement.getDate());
				mgbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getZn());
				bar.setDate(supplement.getDate());
				znbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getI());
				bar.setDate(supplement.getDate());
				ibars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getCr());
				bar.setDate(supplement.getDate());
				crbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getMn());
				bar.setDate(supplement.getDate());
				mnbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getSe());
				bar.setDate(supplement.getDate());
				sebars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getOmega_3_6_fatty_acid());
				bar.setDate(supplement.getDate());
				omega_3_6bars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getInositol());
				bar.setDate(supplement.getDate());
				inositolbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getCholine());
				bar.setDate(supplement.getDate());
				choline_bars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getVitamin_k());
				bar.setDate(supplement.getDate());
				vitamin_kbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getProtein());
				bar.setDate(supplement.getDate());
				proteinbars.add(bar);
			}
			{
				Bar bar = new Bar();
				bar.setValue(supplement.getDietary_fiber());
				bar.setDate(supplement.getDate());
				dietary_fiberbars.add(bar);
			}

		}
		// The lists are handed over only after the loop, so each graph receives a complete list in
		// one call.
		vitamin_aGraph.setBars(vitamin_abars);
		vitamin_dGraph.setBars(vitamin_dbars);
		vitamin_eGraph.setBars(vitamin_ebars);
		vitamin_cGraph.setBars(vitamin_cbars);
		thiaminGraph.setBars(thiaminbars);
		riboflavinGraph.setBars(riboflavinbars);
		niacinGraph.setBars(niacinbars);
		panto_acidGraph.setBars(panto_acidbars);
		vitamin_b12Graph.setBars(vitamin_b12bars);
		vitamin_b6Graph.setBars(vitamin_b6bars);
		folateGraph.setBars(folatebars);
		biotinGraph.setBars(biotinbars);
		caGraph.setBars(cabars);
		feGraph.setBars(febars);
		mgGraph.setBars(mgbars);
		znGraph.setBars(znbars);
		iGraph.setBars(ibars);
		crGraph.setBars(crbars);
		mnGraph.setBars(mnbars);
		seGraph.setBars(sebars);
		omega_3_6_fatty_acidGraph.setBars(omega_3_6bars);
		inositolGraph.setBars(inositolbars);
		cholineGraph.setBars(choline_bars);
		vitamin_kGraph.setBars(vitamin_kbars);
		proteinGraph.setBars(proteinbars);
		dietary_fiberGraph.setBars(dietary_fiberbars);
	}

	/**
	 * First deletes stored rows whose date column is null, so they are never read back. It then
	 * queries the rest newest first (orderBy with false is descending) and shows them. A
	 * SQLException in either step is printed, and showSupplements is then never reached, so the
	 * graphs keep their previous state.
	 */
	private void showLocal() {
		try {
			DeleteBuilder<Supplement, ?> deleteBuilder = getHelper().getSupplementDao().deleteBuilder();
			deleteBuilder.where().isNull("date");
			deleteBuilder.delete();
			showSupplements(getHelper().getSupplementDao().queryBuilder()
					.orderBy("date", false).query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Results go to HistoryResponseHandler, which merges, stores and shows them. The
	 * added 86,400,000 ms covers the whole end day, since a picked end is midnight at that day's
	 * start.
	 */
	private void showOnline() {
		// The end of the range is extended by one day
		NetEngine.getSupplementChildHistory(appConfig.getUid(), bTimeHistroy,
				eTimeHistroy + Long.parseLong("1000") * 60 * 60 * 24,
				new HistoryResponseHandler(this));
	}

	/**
	 * The order matters: dateless entries are dropped before bars are built, because every Bar
	 * takes the supplement's date. The heading is read after setBars so it reflects the graphs'
	 * new state. This method is called from showLocal and from HistoryResponseHandler.onSuccess.
	 */
	final void showSupplements(List<Supplement> supplements) {
		clearSupplementsWithoutDate(supplements);
		setDataToGraph(supplements);
		showTitle();
	}

	// Bound to the left arrow button by the view injector
	void showPrevious() {
		// Every graph is stepped so that all of them stay aligned. The heading comes from
		// vitamin_aGraph alone, so a graph left out of this list would drift away from the
		// heading.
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
		showTitle();
	}

	// Bound to the right arrow button by the view injector
	void showNext() {
		// Mirrors showPrevious in the other direction. The same 26 graphs must be stepped for the
		// heading to match all of them.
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
	 * The year and month come from vitamin_aGraph only. A year of 0 gives an empty heading.
	 * Otherwise the heading is the year followed by 年 and the month followed by 月, with the month
	 * concatenated as a plain int and not zero-padded.
	 */
	private void showTitle() {
		int byear = vitamin_aGraph.getYear();
		int bmonth = vitamin_aGraph.getMonth();
		String title = "";
		if (byear == 0) {
			title = "";
		} else {
			title = byear + "年" + bmonth + "月";
		}
		dateTv.setText(title);
	}

	@Override
	public void onBackPressed() {
		// Runs super first, then sets the slide animation pair for the closing transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	/**
	 * An empty username opens a login prompt: the positive button opens LoginActivity, and the
	 * negative button does nothing beyond closing the dialog. Any other username opens the range
	 * dialog preset to the last picked days.
	 */
	public void beginCheck(View view) {
		if ("".equals(appConfig.getUsername())) {
			new AlertDialog.Builder(this)
					.setMessage("您还没有登录,是否登录?")
					.setPositiveButton("登录",
							new LoginOkListener(this))
					.setNegativeButton("取消",
							new LoginCancelListener(this)).show();
		} else {
			// DoubleDateDialog is a dialog: it shows the end date first and the begin date second,
			// both today before any pick, and the picked range takes the result path below.
			if (bYearHistroy == 0) {
				// This branch runs on the first open only, and both ends start at today.
				// Calendar.MONTH is 0-based, so the +1 matches the 1-based months that the fields
				// and the parsed date string use.
				Calendar today = Calendar.getInstance();
				lYearHistroy = bYearHistroy = today.get(Calendar.YEAR);
				lMonthHistroy = bMonthHistroy = today.get(Calendar.MONTH) + 1;
				lDayHistroy = bDayHistroy = today.get(Calendar.DAY_OF_MONTH);
			}
			new DoubleDateDialog(this, lYearHistroy, lMonthHistroy, lDayHistroy, bYearHistroy,
					bMonthHistroy, bDayHistroy, new DoubleDateDialog.OnDatesSetListener() {
						public void onDatesSet(int lYear, int lMonth, int lDay, int bYear, int bMonth, int bDay) {
							// The picked days are wrapped in an Intent and passed straight to
							// onActivityResult with DOUBLE_DIALOG and RESULT_OK. This reuses that
							// single handling path instead of a second one.
							onActivityResult(DOUBLE_DIALOG, RESULT_OK, new Intent().putExtra("lYear", lYear)
									.putExtra("lMonth", lMonth).putExtra("lDay", lDay).putExtra("bYear", bYear)
									.putExtra("bMonth", bMonth).putExtra("bDay", bDay));
						}
					}).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result code is ignored once super has run. Each of the six
		// extras reads as 0 if it is absent.
		if (requestCode == DOUBLE_DIALOG && resultCode == Activity.RESULT_OK) {
			bYearHistroy = data.getIntExtra("bYear", 0);
			bMonthHistroy = data.getIntExtra("bMonth", 0);
			bDayHistroy = data.getIntExtra("bDay", 0);
			lYearHistroy = data.getIntExtra("lYear", 0);
			lMonthHistroy = data.getIntExtra("lMonth", 0);
			lDayHistroy = data.getIntExtra("lDay", 0);
			try {
				// The parts are joined without padding; for example, month 3 and day 7 give a
				// string ending in -3-7. When parsing numbers, SimpleDateFormat ignores the
				// pattern's letter count, so the string still parses.
				Date bDate = sdf_Histroy.parse(bYearHistroy + "-"
						+ bMonthHistroy + "-" + bDayHistroy);
				Date lDate = sdf_Histroy.parse(lYearHistroy + "-"
						+ lMonthHistroy + "-" + lDayHistroy);
				// Both bounds are midnight of their days, and showOnline adds a day to the end. A
				// ParseException is thrown before either assignment, so the time range keeps its
				// old values and no query runs, while the day fields already hold the new pick.
				bTimeHistroy = bDate.getTime();
				eTimeHistroy = lDate.getTime();
				showOnline();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before ButterKnife.inject can find the views, and inject must
		// come before showLocal, which writes to the graphs. Local data appears first, and the
		// server query for the default range follows.
		setContentView(R.layout.child_nutrition_history);
		ButterKnife.inject(this);

		init();
		showLocal();
		showOnline();
	}

	/**
	 * Handles the server reply for one history query through an explicit activity field. onFailure
	 * shows a short toast with a fixed message, and onStart and onFinish do nothing.
	 */
	static class HistoryResponseHandler extends JsonHttpResponseHandler {
		final NutritionChildHistoryActivity activity;

		HistoryResponseHandler(final NutritionChildHistoryActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onFailure(final Throwable t, final String s) {
			MyToast.toast(this.activity.getApplicationContext(), "\u67e5\u8be2\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(final JSONArray jsonArray) {
			// An empty array shows a toast and returns, so the graphs keep whatever they showed
			// before and nothing is stored.
			if (jsonArray.length() == 0) {
				MyToast.toast(this.activity.getApplicationContext(), "\u67e5\u8be2\u7ed3\u675f,\u6ca1\u6709\u6570\u636e", Toast.LENGTH_SHORT);
				return;
			}
			MyToast.toast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.query_success), Toast.LENGTH_SHORT);
			List<Supplement> supplements = new ArrayList<Supplement>();
			if (jsonArray.length() > 0) {
				for (int k = 0; k < jsonArray.length(); ++k) {
					// An object that fails to parse is printed and skipped; the remaining objects
					// are still used.
					try {
						supplements.add(new Supplement(jsonArray.getJSONObject(k)));
					}
					catch (JSONException ex) {
						ex.printStackTrace();
					}
				}
				// The sort uses Supplement's own ordering. The merge below compares each entry
				// only with the first entry of the current run, so entries of the same day must be
				// adjacent after sorting to be merged.
				Collections.sort(supplements);
				final ArrayList<Supplement> waitDeleteList = new ArrayList<Supplement>();
				if (supplements.size() != 0) {
					// Merge later entries of the same day into the first entry of that day
					int i = 0;
					// i marks the first entry of the current same-day run and j scans forward. The
					// same year and day of year means the same local day. On a match, entry j goes
					// to waitDeleteList and each of its non-zero fields is copied into entry i, so
					// later non-zero values win and zeros never overwrite. For example, vitamin_a
					// values 0, 5 and 3 on one day leave 3. A new day starts a new run at j.
					for (int j = 1; j < supplements.size(); ++j) {
						final Calendar calendari = Calendar.getInstance();
						calendari.setTime(supplements.get(i).getDate());
						final Calendar calendarj = Calendar.getInstance();
						calendarj.setTime(supplements.get(j).getDate());
						if (calendari.get(Calendar.YEAR) == calendarj.get(Calendar.YEAR) && calendari.get(Calendar.DAY_OF_YEAR) == calendarj.get(Calendar.DAY_OF_YEAR)) {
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
							// The merge also covers fields that no graph shows, such as
							// coenzyme_q10, K and Na, so the stored row keeps them.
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
							i = j;
						}
					}
					// Drops the entries whose values were copied, leaving one entry per day for
					// both storage and display.
					supplements.removeAll(waitDeleteList);
				}
				// The save runs on a new thread while the same list is passed to showSupplements
				// right after. The display does not wait for the writes.
				new Thread(new StoreSupplementsTask(this, supplements)).start();
			}
			this.activity.showSupplements(supplements);
		}

		/**
		 * Writes each merged entry through the supplement DAO's createOrUpdate, one call per entry
		 * in list order. The handler is held only to reach the activity's database helper.
		 */
		static class StoreSupplementsTask implements Runnable {
			final HistoryResponseHandler handler;
			final List<Supplement> supplements;

			StoreSupplementsTask(final HistoryResponseHandler handler, final List<Supplement> supplements) {
				this.handler = handler;
				this.supplements = supplements;
			}

			@Override
			public void run() {
				final Iterator<Supplement> iterator = this.supplements.iterator();
				while (iterator.hasNext()) {
					this.handler.activity.getHelper().getSupplementDao().createOrUpdate(iterator.next());
				}
			}
		}
	}

	/**
	 * Closing the prompt is the only effect. No query or navigation follows, and the activity
	 * field is not read.
	 */
	static class LoginCancelListener implements DialogInterface.OnClickListener {
		final NutritionChildHistoryActivity activity;

		LoginCancelListener(final NutritionChildHistoryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(final DialogInterface dialogInterface, final int which) {
		}
	}

	/**
	 * Opens LoginActivity on top of the history screen. Nothing here re-runs the query, so a new
	 * range pick is needed afterwards to fetch data.
	 */
	static class LoginOkListener implements DialogInterface.OnClickListener {
		final NutritionChildHistoryActivity activity;

		LoginOkListener(final NutritionChildHistoryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(final DialogInterface dialogInterface, final int which) {
			final Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
