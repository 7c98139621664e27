/*
 * Shows one user's diet quota and health profile. onCreate binds every view first. If the intent
 * carries a "uid" extra, it shows a progress dialog and passes fresh Quota and Phr objects plus
 * the handler to AsyncUtils.getQuotaPhr, and it loads the "pic" avatar. When the configured user
 * name is empty, it offers a login dialog instead. The handler receives DOWN_SUCCESS or
 * DOWN_FALSE; on success with a usable age, it fills the text views and the PlateView through
 * showData and showData1.
 */
package com.brarenia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarenia.App;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.PlateView;
import com.brarenia.yymadult.R;

/**
 * The anonymous Handler created in initData is an inner class holding this activity, and the
 * annotation only silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class UserDanganActivity extends BaseActivity {

	/**
	 * Shares of starchy food, meat, fruit and vegetable in that order over their sum; e.g. 4, 2,
	 * 1, 3 gives a sum of 10 and {0.4, 0.2, 0.1, 0.3}. If all four are zero, float division yields
	 * NaN entries rather than an exception.
	 */
	float[] quotaPercent1;
	/**
	 * Shares of dark green, orange, other and fungi/algae vegetables over their sum, built the
	 * same way as quotaPercent1.
	 */
	float[] quotaPercent2;

	private int screenWidth = 0, screenHeight = 0;

	/**
	 * Both are replaced by new objects on each refreshData call and filled by getQuotaPhr; the
	 * handler reads them only after DOWN_SUCCESS arrives.
	 */
	Quota quota = null;
	Phr phr = null;

	private TextView tvName = null;
	private TextView tvSex = null;
	private TextView tvHeight = null;

	private TextView tvProgramme = null;

	private TextView tvYouyang = null;
	private TextView tvJirou = null;
	private TextView tvGuge = null;
	private TextView tvTotal = null;

	private ImageView iv_Head;
	private TextView tvStDengji = null;
	private TextView tvHeart = null;
	private TextView tvHeartcizhi = null;

	private TextView tvNlDengji = null;
	private TextView tvXianzhixing = null;
	private TextView tvBaohezhifang = null;
	private TextView tvPengtiaoyou = null;
	private TextView tvZhushi = null;

	private TextView tvRoulei = null;
	private TextView tvFruit = null;
	private TextView tvShucai = null;
	private TextView tvDadou = null;
	private TextView tvNailei = null;

	private TextView tvGulei = null;
	private TextView tvShuyu = null;
	private TextView tvZadou = null;
	private TextView tvShenlvse = null;
	private TextView tvChenghongse = null;

	private TextView tvQitalei = null;
	private TextView tvJunzaolei = null;

	private PlateView plateView = null;

	/**
	 * Display labels matched by index to the codes in str2Program1; both arrays hold 12 entries,
	 * so an index found in one is valid in the other.
	 */
	private String[] str2Program = { "健康人群", "低碳水A", "低碳水B", "低碳水C", "高碳水A",
			"高碳水B", "高碳水C", "地中海A", "地中海B", "地中海C", "DASH", "素食" };

	/**
	 * Nine activity-level labels matched by index to the codes in str2HealthyEventLevel1.
	 */
	private String[] str2HealthyEventLevel = { "久坐", "小运动量1级", "小运动量2级",
			"中等运动量1级", "中等运动量2级", "中等运动量3级", "大运动量1级", "大运动量2级",
			"大运动量3级" };

	private String[] str2Program1 = { "healthy", "low_carbo_a", "low_carbo_b",
			"low_carbo_c", "high_carbo_a", "high_carbo_b", "high_carbo_c",
			"mediterranean_a", "mediterranean_b", "mediterranean_c", "dash",
			"vegetarian" };

	private String[] str2HealthyEventLevel1 = { "sedentary13", "low_active14",
			"low_active15", "active16", "active17", "active18", "very_active19",
			"very_active20", "very_active21" };
	/**
	 * Both indexes start at 0 and are changed only on a code match, so an unknown code shows the
	 * first label or whatever the previous call found.
	 */
	private int indexProgram = 0;
	private int indexHealthyEventLevel = 0;
	ProgressDialog pd = null;
	private Handler handler = null;
	/**
	 * The handler switches on these what-codes; any other value falls to the default branch and is
	 * ignored.
	 */
	private final int DOWN_SUCCESS = 190;
	private final int DOWN_FALSE = 191;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is followed by overridePendingTransition so the left-in/right-out slide replaces
		// the default exit animation.
		finish();
		overridePendingTransition(R.anim.animation_left_in,R.anim.animation_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfomation);
		showView();
		controlSystem();
	}

	private void controlSystem() {
		initData();
	}

	/**
	 * The dialog and handler are created here before refreshData runs, because refreshData shows
	 * pd and hands handler to the loader.
	 */
	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		pd = new ProgressDialog(this);
		pd.setMessage("正在查询,请稍候...");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DOWN_SUCCESS:

					// A null Phr, a null age, the literal text "null" or an empty age counts as no
					// profile: the dialog closes with a hint to set up the profile first, and
					// nothing is rendered.
					if (phr == null || phr.getAge() == null
							|| phr.getAge().equals("null")
							|| phr.getAge().equals("")) {
						pd.dismiss();
						MyToast.toast(getApplicationContext(),
								"请先到 \"个性定制\"去初始化定制档案", Toast.LENGTH_SHORT);
					} else {
						// Percentages are computed before showData runs, from the quota filled by
						// the loader.
						float allCarbo = quota.starchy_food + quota.meat
								+ quota.vegetable + quota.fruit;
						quotaPercent1 = new float[] {
								(quota.starchy_food / allCarbo),
								(quota.meat / allCarbo),
								(quota.fruit / allCarbo),
								(quota.vegetable / allCarbo) };

						float allCarbo1 = quota.drkgreen_vegetable
								+ quota.orange_vegetable + quota.other_vegetable
								+ quota.fungi_algaes;
						quotaPercent2 = new float[] {
								(quota.drkgreen_vegetable / allCarbo1),
								(quota.orange_vegetable / allCarbo1),
								(quota.other_vegetable / allCarbo1),
								(quota.fungi_algaes / allCarbo1) };
						showData(quota);
						showData1(phr);
						MyToast.toast(getApplicationContext(),
								getResources().getString(R.string.query_success),
								Toast.LENGTH_LONG);
						// Guarded dismiss so a dialog the user already cancelled (it is
						// cancelable) is not dismissed again.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
					}
					break;
				case DOWN_FALSE:
					MyToast.toast(getApplicationContext(),
							getResources().getString(R.string.query_failed), Toast.LENGTH_LONG);
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					break;
				default:
					break;
				}

			}
		};

		// Without a "uid" extra, nothing is requested and the views keep their layout defaults.
		if (this.getIntent().hasExtra("uid")) {
			String stringExtra = this.getIntent().getStringExtra("pic");
			refreshData(this.getIntent().getStringExtra("uid"));
			if (!stringExtra.equals("")) {
				// relative avatar paths are resolved against the server host
				if (!stringExtra.startsWith("http:")
						&& !stringExtra.startsWith("https:")) {
					stringExtra = NetEngine.HOST + stringExtra;
				}
				App.imageLoader.displayImage(stringExtra, iv_Head,
						AsyncImageUtils.options,
						new AsyncImageUtils.AnimateFirstDisplayListener());
			}
		}
	}

	/**
	 * Binds every field used by showData and showData1, so it must run before any result reaches
	 * the handler.
	 */
	private void initView0() {
		iv_Head = (ImageView) findViewById(R.id.iv_head);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvHeight = (TextView) findViewById(R.id.tv_height);
		tvProgramme = (TextView) findViewById(R.id.tv_programme);
		tvYouyang = (TextView) findViewById(R.id.tv_youyang);
		tvJirou = (TextView) findViewById(R.id.tv_jirou);
		tvGuge = (TextView) findViewById(R.id.tv_guge);
		tvTotal = (TextView) findViewById(R.id.tv_total);

		tvStDengji = (TextView) findViewById(R.id.tv_stdengji);
		tvHeart = (TextView) findViewById(R.id.tv_heart);
		tvHeartcizhi = (TextView) findViewById(R.id.tv_heartcizi);
		tvNlDengji = (TextView) findViewById(R.id.tv_nldengji);

		tvXianzhixing = (TextView) findViewById(R.id.tv_xianzhixingheart);
		tvBaohezhifang = (TextView) findViewById(R.id.tv_baohezhifang);
		tvPengtiaoyou = (TextView) findViewById(R.id.tv_pengtiaoyou);
		tvZhushi = (TextView) findViewById(R.id.tv_zhushi);

		tvRoulei = (TextView) findViewById(R.id.tv_roulei);
		tvFruit = (TextView) findViewById(R.id.tv_fruit);
		tvShucai = (TextView) findViewById(R.id.tv_shucai);
		tvDadou = (TextView) findViewById(R.id.tv_dadou);
		tvNailei = (TextView) findViewById(R.id.tv_nailei);

		tvGulei = (TextView) findViewById(R.id.tv_gulei);
		tvShuyu = (TextView) findViewById(R.id.tv_shuyulei);
		tvZadou = (TextView) findViewById(R.id.tv_zadou);
		tvShenlvse = (TextView) findViewById(R.id.tv_shenlvse);

		tvChenghongse = (TextView) findViewById(R.id.tv_chenghongse);
		tvQitalei = (TextView) findViewById(R.id.tv_qitalei);
		tvJunzaolei = (TextView) findViewById(R.id.tv_junzaolei);

		plateView = (PlateView) findViewById(R.id.bv_plate);

	}

	/**
	 * With an empty stored user name, nothing is fetched and the user can open LoginActivity or
	 * dismiss the dialog. Otherwise the result returns only through handler messages.
	 */
	private void refreshData(String uid) {
		if ("".equals(appConfig.getUsername())) {
			new AlertDialog.Builder(this)
					.setMessage("您还没有登录,是否登录?")
					.setPositiveButton("登录",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											UserDanganActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		} else {
			pd.setCancelable(true);
			pd.show();
			quota = new Quota();
			phr = new Phr();
			// String concatenation turns a null uid into the text "null" rather than passing null.
			new AsyncUtils().getQuotaPhr(quota, phr, "" + uid, handler);

		}
	}

	private void showView() {
		initView0();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Builds "tex1<font color=...>value</font>  tex2" and renders it as HTML. A float prints in
	 * Java form, e.g. 1800f becomes "1800.0", so "热量:" with 1800f shows "热量:1800.0  千卡" with the
	 * number in red.
	 */
	public void setText(String tex1, TextView tv, float baseTex,
			String textColor, String tex2) {
		tv.setText(Html.fromHtml(tex1 + "<font color='" + textColor + "'>"
				+ baseTex + "</font>  " + tex2));
	}

	/**
	 * Same markup as the float overload, with the value inserted as text.
	 */
	public void setText(String tex1, TextView tv, String baseTex,
			String textColor, String tex2) {
		tv.setText(Html.fromHtml(tex1 + "<font color='" + textColor + "'>"
				+ baseTex + "</font>  " + tex2));
	}

	/**
	 * Most food groups use the unit from R.string.yuefen; oil is in grams, and the calorie lines
	 * are in kilocalories, all with the value in the same red.
	 */
	protected void showData(Quota quota) {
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
		setText("薯芋类:", tvShuyu, quota.starchy_vegetable, "#DA2E11",
				getResources().getString(R.string.yuefen));
		setText("谷类:", tvGulei, quota.grain, "#DA2E11",
				getResources().getString(R.string.yuefen));
		setText("奶类:", tvNailei, quota.dairy, "#DA2E11",
				getResources().getString(R.string.yuefen));
		setText("大豆:", tvDadou, quota.soy_product, "#DA2E11",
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

		setText("饱和脂肪:", tvBaohezhifang, quota.saturatedfat, "#DA2E11", "千卡");
		setText("限制性热量:", tvXianzhixing, quota.discretionary_calorie,
				"#DA2E11", "千卡");
		setText("能量等级:", tvNlDengji, quota.nlDengji, "#DA2E11", "级");
		setText("欲减体重:", tvHeartcizhi, quota.rlCizhi, "#DA2E11", "千克/月");

		// PlateView receives eight values in this fixed order, which differs from the order used
		// for quotaPercent1.
		plateView.setValues(quota.starchy_food, quota.meat, quota.vegetable,
				quota.fruit, quota.drkgreen_vegetable, quota.orange_vegetable,
				quota.fungi_algaes, quota.other_vegetable);

	}

	/**
	 * Fills the profile lines and maps the stored activity and programme codes to their labels
	 * through the parallel arrays.
	 */
	protected void showData1(Phr phr) {
		this.phr = phr;

		// Concatenating with "" shows a null name as the text "null".
		tvName.setText("" + phr.getName());
		tvSex.setText(phr.getSex() + "," + phr.getAge() + "岁");
		tvHeight.setText(Html.fromHtml("身高<font color='#DA2E11'>"
				+ phr.getHeight() + "</font>米,体重<font color='#DA2E11'>"
				+ phr.getWeight() + "</font>kg"));

		// Linear search that stops at the first equal code; with no match, indexHealthyEventLevel
		// keeps its previous value.
		for (int i = 0; i < str2HealthyEventLevel1.length; i++) {
			if (str2HealthyEventLevel1[i].equals(phr.getPal())) {
				indexHealthyEventLevel = i;
				break;
			}
		}
		for (int j = 0; j < str2Program1.length; j++) {
			if (str2Program1[j].equals(phr.getProgramme())) {
				indexProgram = j;
				break;
			}
		}
		// indexProgram is always within the 12 labels, because it comes only from a match in the
		// equally sized code array or from its initial 0.
		tvProgramme.setText(str2Program[indexProgram]);

		setText("身体活动水平:", tvStDengji, str2HealthyEventLevel[indexHealthyEventLevel],
				"#DA2E11", "");
		// The four exercise amounts all use the String overload of setText and the same unit.
		setText("有氧运动:", tvYouyang, phr.getYouyang(), "#DA2E11", "健身量");
		setText("肌肉增强运动:", tvJirou, phr.getJirou(), "#DA2E11", "健身量");
		setText("骨骼增强运动:", tvGuge, phr.getGuge(), "#DA2E11", "健身量");
		setText("总运动量:", tvTotal, phr.getTotal(), "#DA2E11", "健身量");
	}
}
