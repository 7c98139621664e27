/*
 * Sport start screen. The user picks the default scheme or a custom sport, toggles a visibility
 * checkbox, and starts a session or opens history and settings. onActivityCreated either goes
 * straight to SportMapActivity when SportService reports an ongoing sport, or loads the "sport"
 * SharedPreferences and runs initViews, which restores saved choices, builds the custom-sport
 * dialog and attaches listeners. Choices persist under sport_default_checked, sport_custom_name,
 * sport_custom_icon and visible. The dialog edits temporary copies that are written back only when
 * OK is pressed.
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.brarenia.activity.SportHistoryActivity;
import com.brarenia.activity.SportMapActivity;
import com.brarenia.activity.SportSettingActivity;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.service.SportService;
import com.brarenia.service.StepService;
import com.brarenia.util.ImageUtil;
import com.brarenia.util.Utils;
import com.brarenia.view.SportSelectButton;
import com.brarenia.view.SquareButton;
import com.brarenia.yymadult.R;

@FLayout(R.layout.brarenia_sport)
@FTitle(R.string.brarenia_sport)
public class BrareniaSportFragment extends FakeActionBarFragment implements OnClickListener, OnCheckedChangeListener {

    @InjectView(R.id.defaultSchemeBt)
    SportSelectButton defaultSchemeBt;
    @InjectView(R.id.customSchemeBt)
    SportSelectButton customSchemeBt;

    @InjectView(R.id.startSportBt)
    Button startSportBt;
    @InjectView(R.id.visibleCb)
    CheckBox visibleCb;

    @InjectView(R.id.historyBt)
    Button historyBt;
    @InjectView(R.id.settingBt)
    Button settingBt;

    boolean shareSport = true;
    /**
     * This is the preferences file named "sport". It stays null until onActivityCreated takes the
     * non-sporting branch, and every init method and listener reads it.
     */
    SharedPreferences sportSp;

    Dialog settingDialog;
    LinearLayout settingLl;

    /**
     * Holds the confirmed custom sport name. The Temp field holds the dialog's current pick until
     * OK copies it here; the icon pair below works the same way.
     */
    String settingSport;
    String settingSportTemp;

    String settingSportIcon;
    String settingSportIconTemp;
    /**
     * Holds the eighteen sport buttons of the dialog. They are used both to restore the saved pick
     * and to keep exactly one button checked.
     */
    SquareButton settingSportSbs[];

    /**
     * 初始化选择的模式
     */
    private void initChecked() {
        // When the keys are absent, visibility defaults to checked and the default scheme to
        // selected.
        visibleCb.setChecked(sportSp.getBoolean("visible", true));
        if (sportSp.getBoolean("sport_default_checked", true)) {
            defaultSchemeBt.setChecked(true);
            customSchemeBt.setChecked(false);
        } else {
            defaultSchemeBt.setChecked(false);
            customSchemeBt.setChecked(true);
        }
        // An empty stored name means no custom sport was saved, so the custom button keeps the
        // content and icon from its layout.
        String name = sportSp.getString("sport_custom_name", "");
        if (!name.equals("")) {
            customSchemeBt.setContent(name);
            // The stored icon is either a numeric resource id or a drawable name. parseInt handles
            // the first case; any failure, e.g. "sport_running_selector", falls to a name lookup
            // through ImageUtil.
            try {
                customSchemeBt.setIcon(Integer.parseInt(sportSp.getString("sport_custom_icon", "")));
            } catch (Exception e) {
                customSchemeBt.setIcon(ImageUtil.getImageResource(getActivity(),
                        sportSp.getString("sport_custom_icon", "")));
            }
        }
    }

    private void initSetting() {
        // The dialog content is inflated once during view setup and reused for every later show.
        settingLl = (LinearLayout) View.inflate(getActivity(), R.layout.sport_setting_dialog, null);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        // Only a non-empty pick replaces the confirmed sport. Otherwise the
                        // previous name and icon are kept, and they are still saved below.
                        if (settingSportTemp != null && !settingSportTemp.equals("")) {
                            settingSport = settingSportTemp;
                            settingSportIcon = settingSportIconTemp;
                            customSchemeBt.setContent(settingSport);
                            customSchemeBt.setIcon(ImageUtil.getImageResource(getActivity(), settingSportIcon));
                        }
                        shareSport = visibleCb.isChecked();
                        customSchemeBt.setChecked(true);
                        defaultSchemeBt.setChecked(false);
                        // Confirming always switches to the custom scheme and persists it. The
                        // icon is stored as a string so initChecked can read it back.
                        sportSp.edit().putBoolean("sport_default_checked", false)
                                .putString("sport_custom_name", settingSport)
                                .putString("sport_custom_icon", settingSportIcon + "").commit();
                    // There is no break above, so OK falls through here and both buttons dismiss
                    // the dialog.
                    case R.id.btn_cancel:
                        settingDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        settingLl.findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        settingLl.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);

        settingDialog = new Dialog(getActivity(), R.style.dialog);
        Window dialogWindow = settingDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // An alpha of 0.9 makes the dialog window slightly translucent.
        layoutParams.alpha = 0.9f;
        dialogWindow.setAttributes(layoutParams);
        settingDialog.setContentView(settingLl);
        // This runs on the same inflated layout that was just set as content, so the sport buttons
        // are looked up inside the dialog.
        initSettingSports(settingLl);

    }

    private void initSettingSports(LinearLayout linearlayout2) {
        settingSportSbs = new SquareButton[] {
                (SquareButton) linearlayout2.findViewById(R.id.aerobicsSb),
                (SquareButton) linearlayout2.findViewById(R.id.badmintonSb),
                (SquareButton) linearlayout2.findViewById(R.id.baseballSb),
                (SquareButton) linearlayout2.findViewById(R.id.basketballSb),
                (SquareButton) linearlayout2.findViewById(R.id.bicyclingSb),
                (SquareButton) linearlayout2.findViewById(R.id.climbingSb),
                (SquareButton) linearlayout2.findViewById(R.id.footballSb),
                (SquareButton) linearlayout2.findViewById(R.id.golfSb),
                (SquareButton) linearlayout2.findViewById(R.id.pingpongSb),
                (SquareButton) linearlayout2.findViewById(R.id.ridingSb),
                (SquareButton) linearlayout2.findViewById(R.id.ropeSkippingSb),
                (SquareButton) linearlayout2.findViewById(R.id.runningSb),
                (SquareButton) linearlayout2.findViewById(R.id.skatingSb),
                (SquareButton) linearlayout2.findViewById(R.id.skiingSb),
                (SquareButton) linearlayout2.findViewById(R.id.swimmingSb),
                (SquareButton) linearlayout2.findViewById(R.id.tennisSb),
                (SquareButton) linearlayout2.findViewById(R.id.volleyballSb),
                (SquareButton) linearlayout2.findViewById(R.id.walkSb) };

        // Pre-selects the saved custom sport, or the running title when none is stored. Buttons
        // match by title, so a stored name equal to no title leaves all eighteen unchecked.
        settingSportTemp = sportSp.getString("sport_custom_name", getResources().getString(R.string.sport_running));
        settingSportIconTemp = sportSp.getString("sport_custom_icon", "sport_running_selector");
        for (SquareButton sportSb : settingSportSbs) {
            if (sportSb.getTitle().equals(settingSportTemp)) {
                sportSb.setChecked(true);
            } else {
                sportSb.setChecked(false);
            }
        }
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SquareButton sportSb : settingSportSbs) {
                    // Selection works like a radio group: the clicked button becomes the only
                    // checked one. Its title and icon name become the pending pick, which btn_ok
                    // later commits.
                    sportSb.setChecked(sportSb.getId() == v.getId());
                    if (sportSb.getId() == v.getId()) {
                        settingSportTemp = sportSb.getTitle();
                        settingSportIconTemp = sportSb.getIconTitle();
                    }
                }
            }
        };

        for (SquareButton sportSb : settingSportSbs) {
            sportSb.setOnClickListener(onClickListener);
        }
    }

    /**
     * initChecked needs sportSp. initSetting must run before customSchemeBt can be clicked,
     * because that click shows settingDialog.
     */
    private void initViews() {
        initChecked();
        initSetting();
        defaultSchemeBt.setOnClickListener(this);
        customSchemeBt.setOnClickListener(this);
        visibleCb.setOnCheckedChangeListener(this);
        startSportBt.setOnClickListener(this);
        historyBt.setOnClickListener(this);
        settingBt.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An ongoing session skips this screen entirely: the map is opened and the host activity
        // finished, and the views are never initialised.
        if (Utils.isServiceRunning(getActivity(), SportService.class) && SportService.isSporting()) {
            startActivity(new Intent(getActivity(), SportMapActivity.class));
            getActivity().finish();
        } else {
            // Fills keys missing from the "sport" file with the defaults in sport_prefs. Values
            // already stored are kept.
            PreferenceManager.setDefaultValues(getActivity(), "sport", Context.MODE_PRIVATE, R.xml.sport_prefs, true);
            sportSp = getActivity().getSharedPreferences("sport", Context.MODE_PRIVATE);
            initViews();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.visibleCb:
                // Each toggle is written at once, independent of the dialog's OK button.
                sportSp.edit().putBoolean("visible", buttonView.isChecked()).commit();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defaultSchemeBt:
                defaultSchemeBt.setChecked(true);
                customSchemeBt.setChecked(false);
                sportSp.edit().putBoolean("sport_default_checked", true).commit();
                break;
            case R.id.customSchemeBt:
                // Opening the dialog changes nothing. The custom scheme is selected only when the
                // dialog's OK is pressed.
                settingDialog.show();
                break;
            case R.id.startSportBt:
                // Starting launches SportService with start=true and StepService with sport=true,
                // then opens the map. Finishing the host activity means Back does not return here.
                Intent intent = new Intent(getActivity(), SportService.class);
                intent.putExtra("start", true);
                getActivity().startService(intent);
                // 开启步数专门统计的服务；用来统计用户开始运动后的步数
                Intent stepIntent = new Intent(getActivity(), StepService.class);
                stepIntent.putExtra("sport", true);
                getActivity().startService(stepIntent);
                startActivity(new Intent(getActivity(), SportMapActivity.class));
                getActivity().finish();
                break;
            case R.id.historyBt:
                startActivity(new Intent(getActivity(), SportHistoryActivity.class));
                break;
            case R.id.settingBt:
                startActivity(new Intent(getActivity(), SportSettingActivity.class));
                break;
            default:
                break;
        }

    }

}
