/*
 * Shows and edits a health record for a parent CustomizationTabFragment, which receives every
 * value through its on...Changed callbacks. onAttach takes the cached Phr and Quota from
 * appConfig. initView renders them at once, starts an AsyncUtils load that reports through
 * mHandler, then hides or disables rows by app mode. On SUCCESS the handler saves mPhr and mQuota
 * to appConfig and renders again if an activity remains. Each editable row opens a dialog built
 * lazily and cached in a field; its callback updates the row's text and forwards the value,
 * converted where needed, to the parent.
 */
package com.brarenia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brarenia.App;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.database.HealthTrack;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.sqlite.DBHelper;
import com.brarenia.util.AsyncUtils;
import com.brarenia.util.Constants;
import com.brarenia.util.Utils;
import com.brarenia.view.HeightPickerDialog;
import com.brarenia.view.WeightPickerDialog;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.view.BrareniaDialog.Builder;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.util.Calendar;

import timber.log.Timber;

@FLayout(R.layout.fragment_customize_health)
@FTitle(-1)
public class CustomizeHealthFragment extends FakeActionBarFragment {

    /**
     * Each dialog field starts null and is filled by its getter on first use, then reused, so
     * checked states persist across openings within one fragment instance.
     */
    HeightPickerDialog mHeightPickerDialog;
    WeightPickerDialog mWeightPickerDialog;
    WeightPickerDialog mTargetWeightPickerDialog;
    WeightPickerDialog mWeightLossPickerDialog;
    AlertDialog mSexDialog;
    AlertDialog mPalDialog;
    AlertDialog mDiseaseDialog;
    AlertDialog mPharmacyDialog;
    BrareniaDialog mPalIntroductionDialog;

    /**
     * Set in onAttach and read without null checks by showPhr, showLatestWeight and showQuota, so
     * they must be non-null before initView runs.
     */
    Phr mPhr;
    Quota mQuota;
    /**
     * Non-null only between onAttach and onDetach; every render method and dialog callback
     * forwards values through it.
     */
    CustomizationTabFragment mTabFragment;
    TextView nameTv;
    TextView sexTv;
    TextView birthdayTv;
    TextView heightTv;
    TextView latestWeightTv;
    TextView weightTv;
    TextView weightLossTv;
    RelativeLayout weightLossRl;

    /**
     * The view injector binds this as the click handler of weightLossRl; the other edit methods
     * are bound the same way to their rows or buttons.
     */
    void editWeightLoss() {
        getWeightLossDialog().show();
    }

    TextView targetWeightTv;
    RelativeLayout targetWeightRl;

    void editTargetWeight() {
        getTargetWeightDialog().show();
    }

    TextView waistlineTv;
    RelativeLayout waistlineRl;
    TextView hiplineTv;
    RelativeLayout hiplineRl;
    RelativeLayout diseaseRl;
    TextView diseaseTv;
    RelativeLayout pharmacyRl;
    TextView pharmacyTv;

    RelativeLayout palRl;

    void editPal() {
        getPalDialog().show();
    }

    TextView palTv;

    void editBirthday() {
        getBirthdayDialog().show();
    }

    void editHeight() {
        getHeightDialog().show();
    }

    void editWeight() {
        getWeightDialog().show();
    }

    void showPalIntroduction() {
        getPalIntroductionDialog().show();
        Timber.d("点了点了");
    }

    void editDisease(){
        getDiseaseDialog().show();
    }

    void editPharmacy(){
        getPharmacyDialog().show();
    }

    void editSex() {
        getSexDialog().show();
    }

    /**
     * The picker reports whole centimetres. The row shows that number while the parent gets
     * metres, so 172 becomes 1.72f.
     */
    private HeightPickerDialog getHeightDialog() {
        if (mHeightPickerDialog == null) {
            mHeightPickerDialog = new HeightPickerDialog(getActivity()) {
                @Override
                public void onHeightSet(int cm) {
                    heightTv.setText(cm + "");
                    mTabFragment.onHeightChanged(cm / 100.0f);
                }
            };
        }
        return mHeightPickerDialog;
    }

    private WeightPickerDialog getWeightDialog() {
        if (mWeightPickerDialog == null) {
            mWeightPickerDialog = new WeightPickerDialog(getActivity(), 60.0f, 30.0f, 240.0f, 0.5f) {
                @Override
                public void onWeightSet(float weight) {
                    mTabFragment.onWeightChanged(weight);
                    weightTv.setText("" + weight);
                }
            };
        }
        return mWeightPickerDialog;
    }

    private WeightPickerDialog getWeightLossDialog() {
        if (mWeightLossPickerDialog == null) {
            mWeightLossPickerDialog = new WeightPickerDialog(getActivity(), 0.0f, 0.0f, 4.0f, 0.1f) {
                @Override
                public void onWeightSet(float weight) {
                    weightLossTv.setText("" + weight);
                    // The row shows the picked value as entered, but the parent receives it times
                    // 7/30, so 2.1 becomes about 0.49; showQuota applies the inverse when
                    // rendering the stored quota.
                    mTabFragment.onWeightLossChanged(weight * 7 / 30);
                }
            };
        }
        return mWeightLossPickerDialog;
    }

    private WeightPickerDialog getTargetWeightDialog() {
        if (mTargetWeightPickerDialog == null) {
            mTargetWeightPickerDialog = new WeightPickerDialog(getActivity(), 60.0f, 30.0f, 240.0f, 0.5f) {
                @Override
                public void onWeightSet(float weight) {
                    targetWeightTv.setText("" + weight);
                    mTabFragment.onTargetWeightChanged(weight);
                }
            };
        }
        return mTargetWeightPickerDialog;
    }

    DatePickerDialog mBirthdayDialog;

    /**
     * Built once, with the initial selection taken from today's date on the first call; later
     * calls return the same dialog.
     */
    public DatePickerDialog getBirthdayDialog() {
        if (mBirthdayDialog == null) {
            Calendar last = Calendar.getInstance();
            mBirthdayDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // DatePicker months are zero-based, hence the +1. Parts are not zero-padded,
                    // so month index 4 and day 7 end in -5-7.
                    String birthDay = year + "-" + (month + 1) + "-" + day;
                    birthdayTv.setText(birthDay);
                    mTabFragment.onBirthdayChanged(birthDay);
                }
            }, last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DATE));
        }
        return mBirthdayDialog;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * messages run there and can touch views.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // quota and phr loaded
                case AsyncUtils.SUCCESS:
                    Timber.d("成功获取phr和quota");
                    // Writing back to appConfig lets later onAttach calls, which read from
                    // appConfig, start from the loaded record.
                    appConfig.setPhr(mPhr);
                    appConfig.setQuota(mQuota);
                    // The load can finish after detach. showViews needs the activity and
                    // mTabFragment, so it is skipped then.
                    if (getActivity() != null) {
                        showViews();
                    }
                    break;
                // loading quota and phr failed
                case AsyncUtils.FAIL:
                    Timber.d("失败获取phr和quota");
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // Renders the cached record first so the screen is filled before the load finishes.
        showViews();
        AsyncUtils asyncUtils = new AsyncUtils();
        asyncUtils.getQuotaPhr(mQuota, mPhr, appConfig.getUid() + "", mHandler);
        initVisibility();
    }

    private void initVisibility() {
        // Three layouts. Weight-loss mode with plan A hides the disease, pharmacy and weight-loss
        // rows. Weight-loss mode without plan A disables the pal row and hides target weight,
        // waistline and hipline. Any other mode hides those same three rows and leaves the pal row
        // enabled.
        if (App.isWeightloss()) {
            if (appConfig.isWeightLossPlanA()) {
                diseaseRl.setVisibility(View.GONE);
                pharmacyRl.setVisibility(View.GONE);
                weightLossRl.setVisibility(View.GONE);
            } else {
                palRl.setEnabled(false);
                palTv.setEnabled(false);
                targetWeightRl.setVisibility(View.GONE);
                waistlineRl.setVisibility(View.GONE);
                hiplineRl.setVisibility(View.GONE);
            }
        } else {
            targetWeightRl.setVisibility(View.GONE);
            waistlineRl.setVisibility(View.GONE);
            hiplineRl.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initView and from the handler. The two changed flags on the parent are cleared
     * only after every fill and its callbacks have run.
     */
    final void showViews() {
        showLatestWeight();
        showPhr();
        showQuota();
        mTabFragment.setPhrChanged(false);
        mTabFragment.setDiseaseChanged(false);
    }

    private void showLatestWeight(){
        // The finally block releases the helper on both the success path and the SQLException
        // path, keeping each getHelper paired with releaseHelper.
        DBHelper helper = OpenHelperManager.getHelper(getActivity(), DBHelper.class);
        RuntimeExceptionDao<HealthTrack, Integer> dao = helper.getHealthTrackDao();
        QueryBuilder<HealthTrack, Integer> queryBuilder = dao.queryBuilder();
        HealthTrack latestHee = null;
        try {
            Where<HealthTrack, Integer> where = queryBuilder.where();
            where.not().eq("weight", 0);
            queryBuilder.orderBy("date", false);
            latestHee = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }
        // Falls back to the record's own weight when the query failed, found nothing, or returned
        // zero.
        if (latestHee != null && latestHee.getWeight() != 0) {
            latestWeightTv.setText("" + latestHee.getWeight());
        } else {
            latestWeightTv.setText("" + mPhr.getWeight());
        }
    }
    private void showPhr() {
        nameTv.setText(mPhr.getName());
        setSex(mPhr.getSexDisplay(getActivity()));
        mTabFragment.onSexChanged(mPhr.getSex());
        // The record holds metres and the row shows truncated whole centimetres, so 1.755 shows as
        // 175 while the parent still gets 1.755.
        heightTv.setText("" + ((int) (mPhr.getHeight() * 100)));
        mTabFragment.onHeightChanged(mPhr.getHeight());
        weightTv.setText("" + mPhr.getWeight());
        mTabFragment.onWeightChanged(mPhr.getWeight());
        birthdayTv.setText(mPhr.getBirthday());
        mTabFragment.onBirthdayChanged(mPhr.getBirthday());
        palTv.setText(mPhr.getPalDisplay());
        Timber.d("pal:%s", mPhr.getPal());
        mTabFragment.onPalChanged(mPhr.getPal());
        // Zero means unset for these three values: the row keeps its layout text, and only target
        // weight is forwarded.
        if (mPhr.getTargetWeight() != 0) {
            targetWeightTv.setText("" + mPhr.getTargetWeight());
            mTabFragment.onTargetWeightChanged(mPhr.getTargetWeight());
        }
        if (mPhr.getWaistline() != 0) {
            waistlineTv.setText("" + mPhr.getWaistline());
        }
        if (mPhr.getHips() != 0) {
            hiplineTv.setText("" + mPhr.getHips());
        }

        // Stored semicolons become commas and spaces are removed, which is the form the disease
        // dialog splits and matches against. The pharmacy text below keeps its spaces, but its
        // dialog strips them before matching.
        diseaseTv.setText(mPhr.getJibing().replaceAll(";",",").replace(" ",""));
        mTabFragment.onDiseaseChanged(mPhr.getJibing().replaceAll(";",",").replace(" ",""));

        pharmacyTv.setText(mPhr.getYongyao().replaceAll(";",","));
        mTabFragment.onPharmacyChanged(mPhr.getYongyao().replaceAll(";",","));

    }

    private void showQuota() {
        // Starts at zero, so an rlCizhi that fails to parse shows 0.0 and sends 0 to the parent.
        float weightLossPerWeek = 0.0f;
        try {
            weightLossPerWeek = Float.parseFloat(mQuota.rlCizhi);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // shown scaled by 30/7, rounded to one decimal
        weightLossTv.setText("" + Math.round(weightLossPerWeek * 300 / 7) / 10.0f);
        mTabFragment.onWeightLossChanged(weightLossPerWeek);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires this fragment to be nested in a CustomizationTabFragment; any other
        // parent throws ClassCastException here.
        mTabFragment = (CustomizationTabFragment) getParentFragment();
        mPhr = appConfig.getPhr();
        mQuota = appConfig.getQuota();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mTabFragment = null;
    }

    /**
     * Passes the display string to the parent. showPhr calls onSexChanged with getSex() right
     * after this, so the raw value is the one the parent ends up with there.
     */
    private void setSex(String sex) {
        sexTv.setText(sex);
        mTabFragment.onSexChanged(sex);
    }

    private Dialog getDiseaseDialog() {
        if (mDiseaseDialog == null) {
            final String[] diseases = "糖尿病,冠心病,心绞痛,高血压,高脂血症,脂肪肝,肝硬化,酒精依赖,慢性肝炎,胆囊疾病,痛风,肥胖,更年期,骨质疏松,甲状腺功能亢进,乳腺增生,退行性骨关节炎,风湿性关节炎,类风湿性关节炎,过敏,哮喘,白癜风,前列腺问题".split(",");
            // Pre-checks labels from the row's text at build time: spaces are dropped, the text is
            // split on commas, and only exact matches are checked, so unknown entries are ignored.
            String[] curDiseases=diseaseTv.getText().toString().replace(" ","").split(",");
            // The dialog and both listeners share this array. Clicks update it in place, and the
            // confirm handler reads the same array.
            final boolean[] which = new boolean[diseases.length];
            for (int i = 0; i < which.length; i++) {
                which[i] = false;
                for(String disease:curDiseases){
                    if(disease.equals(diseases[i])){
                        which[i] = true;
                        break;
                    }
                }
            }
            mDiseaseDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(diseases, which, new DialogInterface.OnMultiChoiceClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int index, boolean isChecked) {
                            which[index] = isChecked;
                        }
                    })
                    .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which1) {
                            // Checked labels are joined with commas in list order, not click
                            // order. With none checked the empty string is still shown and
                            // forwarded.
                            String selectedDisease ="";
                            for (int i = 0; i < which.length; i++) {
                                if (which[i]) {
                                    if(selectedDisease.equals("")){
                                        selectedDisease+=diseases[i];
                                    }else{
                                        selectedDisease += ","+diseases[i];
                                    }
                                }
                            }
                            diseaseTv.setText(selectedDisease);
                            mTabFragment.onDiseaseChanged(selectedDisease);
                        }
                    })
                    .setNegativeButton(R.string.cancel,null).create();
        }
        return mDiseaseDialog;
    }

    private AlertDialog getPharmacyDialog() {
        if (mPharmacyDialog == null) {
            final String[] pharmacies = "肾素血管紧张素抑制剂,肾素血管紧张素受体阻滞剂,β受体阻滞剂,钙离子拮抗剂,噻嗪类利尿剂,抗高血压药物（非噻嗪类利尿剂）,他汀类降胆固醇药物,非他汀类降胆固醇药物,阿司匹林类连续服用≧2天/周,阿司匹林类连续服用≧3片/周,阿司匹林类连续服用剂量≧100-249mg,胰岛素,二甲双胍,H2受体阻滞剂,口服类固醇药物,非那雄胺/普罗斯佳,布洛芬连续服用≧2天/周,布洛芬连续服用≧3天/周,扑热息痛连续服用≧2天/周,扑热息痛连续服用≧3片/周".split(",");
            // Same pre-check as the disease dialog, against the pharmacy labels.
            String[] curPharmacies=pharmacyTv.getText().toString().replace(" ","").split(",");
            final boolean[] whichPharmacies = new boolean[pharmacies.length];
            for (int i = 0; i < whichPharmacies.length; i++) {
                whichPharmacies[i] = false;
                for(String disease:curPharmacies){
                    if(disease.equals(pharmacies[i])){
                        whichPharmacies[i] = true;
                        break;
                    }
                }
            }
            mPharmacyDialog = new AlertDialog.Builder(getActivity())
                    .setMultiChoiceItems(pharmacies, whichPharmacies, new DialogInterface.OnMultiChoiceClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int index, boolean isChecked) {
                            whichPharmacies[index] = isChecked;
                        }
                    })
                    .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which1) {
                            String selectedPharmacy ="";
                            for (int i = 0; i < whichPharmacies.length; i++) {
                                if (whichPharmacies[i]) {
                                    if(selectedPharmacy.equals("")){
                                        selectedPharmacy+=pharmacies[i];
                                    }else{
                                        selectedPharmacy += ","+pharmacies[i];
                                    }
                                }
                            }
                            pharmacyTv.setText(selectedPharmacy);
                            mTabFragment.onPharmacyChanged(selectedPharmacy);
                        }
                    })
                    .setNegativeButton(R.string.cancel,null).create();
        }
        return mPharmacyDialog;
    }
    private AlertDialog getSexDialog() {
        if (mSexDialog == null) {
            mSexDialog = new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 maps to the code man and item 1 to woman. The row shows the
                            // display string Utils gives for that code, and the parent gets the
                            // code.
                            switch (which) {
                                case 0:
                                    sexTv.setText(Utils.getSexDisplay(getActivity(), "man"));
                                    mTabFragment.onSexChanged("man");
                                    break;
                                case 1:
                                    sexTv.setText(Utils.getSexDisplay(getActivity(), "woman"));
                                    mTabFragment.onSexChanged("woman");
                                    break;
                            }
                        }
                    }).create();
        }
        return mSexDialog;
    }

    private Dialog getPalDialog() {
        if (mPalDialog == null) {
            mPalDialog = new AlertDialog.Builder(getActivity())
                    .setItems(Constants.PAL_DISPLAYS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen index is itself the pal value, so the order of
                            // Constants.PAL_DISPLAYS defines the value the parent receives.
                            palTv.setText(Constants.PAL_DISPLAYS[which]);
                            mTabFragment.onPalChanged(which);
                        }
                    }).create();
        }
        return mPalDialog;
    }

    private BrareniaDialog getPalIntroductionDialog() {
        if (mPalIntroductionDialog == null) {
            // A null listener on the confirm button only dismisses the dialog. getResources needs
            // the fragment attached, so this must first be built while attached.
            mPalIntroductionDialog = new BrareniaDialog.Builder(getActivity())
                    .setIcon(R.drawable.question)
                    .setTitle("运动量等级")
                    .setMessage(getResources().getString(R.string.pal_explanation))
                    .setPositiveButton(R.string.confirm, null)
                    .create();
        }
        return mPalIntroductionDialog;
    }
}
