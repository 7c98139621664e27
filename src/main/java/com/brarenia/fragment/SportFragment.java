/*
 * Drives the sport screen: choosing between a default and a custom scheme, toggling visibility,
 * and starting a session or opening history and settings. onCreateView inflates the layout and
 * injects the view fields. After a delayed post, it either jumps to the map screen or loads the
 * "sport" preferences and calls initViews, which restores checked states, builds the custom-scheme
 * dialog and attaches listeners. That order matters: the handlers read sportSp and settingDialog,
 * so they must only be attached after both exist. Choices are persisted to the preferences with
 * commit so that initChecked can restore them later.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brarenia.activity.SportHistoryActivity;
import com.brarenia.activity.SportMapActivity;
import com.brarenia.activity.SportSettingActivity;
import com.brarenia.service.SportService;
import com.brarenia.service.StepService;
import com.brarenia.util.ImageUtil;
import com.brarenia.util.Utils;
import com.brarenia.view.SportSelectButton;
import com.brarenia.view.SquareButton;
import com.brarenia.yymadult.R;

public class SportFragment extends Fragment implements android.view.View.OnClickListener,
        android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Package-private so the generated injector can assign these fields directly in onCreateView.
     */
    SportSelectButton defaultSchemeBt;
    SportSelectButton customSchemeBt;
    Button startSportBt;
    CheckBox visibleCb;
    Button historyBt;

    Button settingBt;

    /**
     * Assigned only inside the delayed runnable, just before initViews, so every handler that
     * writes to it is attached after it is set.
     */
    SharedPreferences sportSp;
    private View view;

    /**
     * Restores the UI from preferences. Visibility defaults to checked, and exactly one scheme
     * button ends up checked. An empty custom name leaves the custom button as it was laid out.
     * The icon is stored as a string. A numeric value is used directly as a resource id, and
     * anything else, including "", fails parseInt and is resolved by name through ImageUtil, for
     * example "sport_running_selector".
     */
    private void initChecked() {
        visibleCb.setChecked(sportSp.getBoolean("visible", true));
        if (sportSp.getBoolean("sport_default_checked", true)) {
            defaultSchemeBt.setChecked(true);
            customSchemeBt.setChecked(false);
        } else {
            defaultSchemeBt.setChecked(false);
            customSchemeBt.setChecked(true);
        }
        String customSport = sportSp.getString("sport_custom_name", "");
        if (!customSport.equals("")) {
            customSchemeBt.setContent(customSport);
            try {
                customSchemeBt.setIcon(Integer.parseInt(sportSp.getString(
                        "sport_custom_icon", "")));
            } catch (Exception e) {
                customSchemeBt.setIcon(ImageUtil.getImageResource(getActivity(),
                        sportSp.getString("sport_custom_icon", "")));
            }
        }
    }

    /**
     * The eighteen picker buttons in the dialog. Together they act as a single-choice group
     * through the shared click listener.
     */
    SquareButton[] settingSportSbs;

    Dialog settingDialog;
    LinearLayout settingLl;

    /**
     * Committed custom sport title and icon name. They change only when OK is pressed with a
     * non-empty pending pick.
     */
    String settingSport;
    String settingSportIcon;

    /**
     * Pending pick tracked while the dialog is open. Cancel does not reset it, so an unconfirmed
     * tap is still pending the next time OK is pressed.
     */
    String settingSportTemp;
    String settingSportIconTemp;

    boolean shareSport = true;

    /**
     * Inflates the dialog layout and gives OK and cancel one shared listener. It then creates the
     * styled dialog at 0.9 alpha and prepares the picker buttons. It runs on each initViews call.
     */
    private void initSetting() {
        settingLl = (LinearLayout) View.inflate(getActivity(), R.layout.sport_setting_dialog, null);

        View.OnClickListener onClickLsitener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_ok:
                        // A null or empty pending pick keeps the previous committed title and
                        // icon. The scheme switch and the save below still happen.
                        if (settingSportTemp != null && !settingSportTemp.equals("")) {
                            settingSport = settingSportTemp;
                            settingSportIcon = settingSportIconTemp;
                            customSchemeBt.setContent(settingSport);
                            customSchemeBt.setIcon(ImageUtil.getImageResource(getActivity(),
                                    settingSportIcon));
                        }

                        shareSport = visibleCb.isChecked();

                        // OK always switches to the custom scheme and saves the name and icon. The
                        // icon is saved as a string so initChecked can parse it or resolve it by
                        // name.
                        customSchemeBt.setChecked(true);
                        defaultSchemeBt.setChecked(false);
                        sportSp.edit()
                        .putBoolean("sport_default_checked", false)
                        .putString("sport_custom_name", settingSport)
                        .putString("sport_custom_icon", "" + settingSportIcon)
                        .commit();

                    // With no break after the OK case, both OK and cancel reach this line and
                    // close the dialog.
                    case R.id.btn_cancel:
                        settingDialog.dismiss();
                        break;
                }
            }
        };

        settingLl.findViewById(R.id.btn_ok).setOnClickListener(onClickLsitener);
        settingLl.findViewById(R.id.btn_cancel).setOnClickListener(onClickLsitener);
        settingDialog = new Dialog(getActivity(), R.style.dialog);
        Window mWindow = settingDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = 0.9f; // 透明度
        mWindow.setAttributes(lp);
        settingDialog.setContentView(settingLl);

        initSettingSports(settingLl);
    }

    /**
     * Collects the picker buttons in a fixed order and preselects the saved sport. It then
     * installs a listener that keeps exactly one button checked.
     */
    private void initSettingSports(LinearLayout layout) {

        settingSportSbs = new SquareButton[]{
                (SquareButton) layout.findViewById(R.id.aerobicsSb),
                (SquareButton) layout.findViewById(R.id.badmintonSb),
                (SquareButton) layout.findViewById(R.id.baseballSb),
                (SquareButton) layout.findViewById(R.id.basketballSb),
                (SquareButton) layout.findViewById(R.id.bicyclingSb),
                (SquareButton) layout.findViewById(R.id.climbingSb),
                (SquareButton) layout.findViewById(R.id.footballSb),
                (SquareButton) layout.findViewById(R.id.golfSb),
                (SquareButton) layout.findViewById(R.id.pingpongSb),
                (SquareButton) layout.findViewById(R.id.ridingSb),
                (SquareButton) layout.findViewById(R.id.ropeSkippingSb),
                (SquareButton) layout.findViewById(R.id.runningSb),
                (SquareButton) layout.findViewById(R.id.skatingSb),
                (SquareButton) layout.findViewById(R.id.skiingSb),
                (SquareButton) layout.findViewById(R.id.swimmingSb),
                (SquareButton) layout.findViewById(R.id.tennisSb),
                (SquareButton) layout.findViewById(R.id.volleyballSb),
                (SquareButton) layout.findViewById(R.id.walkSb)};

        // The pending pick starts from the saved custom name, defaulting to the running string
        // with icon "sport_running_selector". Each button whose title equals it is checked; if
        // none matches, all start unchecked.
        settingSportTemp = sportSp.getString("sport_custom_name",
                getString(R.string.sport_running));

        settingSportIconTemp = sportSp.getString("sport_custom_icon", "sport_running_selector");
        for (SquareButton tempButton : settingSportSbs) {
            if (tempButton.getTitle().equals(settingSportTemp))
                tempButton.setChecked(true);
            else
                tempButton.setChecked(false);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checks only the clicked button and copies its title and icon title into the
                // pending fields. For example, tapping the swimming button makes its title and
                // icon the pending pick.
                for (SquareButton tempButton : settingSportSbs) {
                    tempButton.setChecked(tempButton.getId() == view.getId());
                    if (tempButton.getId() == view.getId()) {
                        settingSportTemp = tempButton.getTitle();
                        settingSportIconTemp = tempButton.getIconTitle();
                    }
                }
            }
        };

        for (SquareButton tempButton : settingSportSbs)
            tempButton.setOnClickListener(onClickListener);
    }

    /**
     * init fragment views
     */
    final void initViews() {
        // init checked states
        initChecked();
        // Must follow initChecked and the assignment of sportSp, because initSettingSports reads
        // saved values from it. Listeners are attached after this line, so the custom button can
        // never show a dialog that does not exist yet.
        initSetting();
        defaultSchemeBt.setOnClickListener(this);
        customSchemeBt.setOnClickListener(this);
        visibleCb.setOnCheckedChangeListener(this);
        startSportBt.setOnClickListener(this);
        historyBt.setOnClickListener(this);
        settingBt.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs 300 ms later on the view's queue, and does nothing if the fragment was detached
        // meanwhile. If a sport session is active, it opens the map instead. In that case sportSp
        // stays unset and no listeners are attached.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) return;
                if (Utils.isServiceRunning(getActivity(), SportService.class)
                        && SportService.isSporting()) {
                    startActivity(new Intent(getActivity(), SportMapActivity.class));

                } else {
                    // Applies defaults from sport_prefs to the "sport" file before reading it.
                    // Keys that already have values keep them.
                    PreferenceManager.setDefaultValues(getActivity(), "sport",
                            Activity.MODE_PRIVATE, R.xml.sport_prefs, true);
                    sportSp = getActivity().getSharedPreferences("sport", Activity.MODE_PRIVATE);
                    initViews();
                }
            }
        }, 300);
    }

    /**
     * Only visibleCb registers this listener. It saves the "visible" flag that initChecked
     * restores.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.visibleCb:
                sportSp.edit().putBoolean("visible", button.isChecked()).commit();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Default scheme is chosen and saved immediately. The custom scheme opens the dialog, and
        // the choice is only saved when OK is pressed there.
        switch (view.getId()) {
            case R.id.defaultSchemeBt:
                defaultSchemeBt.setChecked(true);
                customSchemeBt.setChecked(false);
                sportSp.edit().putBoolean("sport_default_checked", true).commit();
                break;
            case R.id.customSchemeBt:
                settingDialog.show();
                break;

            // Starts SportService with a "start" flag and StepService with a "sport" flag, then
            // opens the map right away without waiting for either service.
            case R.id.startSportBt: // start sport
                Intent sportIntent = new Intent(getActivity(), SportService.class);
                sportIntent.putExtra("start", true);
                getActivity().startService(sportIntent);

                Intent stepIntent = new Intent(getActivity(), StepService.class);
                stepIntent.putExtra("sport", true);
                getActivity().startService(stepIntent);

                startActivity(new Intent(getActivity(), SportMapActivity.class));
                break;

            case R.id.historyBt: // show history
                startActivity(new Intent(getActivity(), SportHistoryActivity.class));
                break;

            case R.id.settingBt:
                startActivity(new Intent(getActivity(), SportSettingActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Injection throws if any of the six bound ids is missing. The
        // root is kept for the delayed post in onActivityCreated.
        view = inflater.inflate(R.layout.brarenia_sport, null);
        ButterKnife.inject(this, view);
        return view;
    }

}
