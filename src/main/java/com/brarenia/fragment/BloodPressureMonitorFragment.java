/*
 * Shows a live blood pressure measurement driven by a bound BloodPressureService and offers to
 * upload the result. onStart takes a full wake lock and arms the test button; tapping the button
 * binds the service, whose connection callback hands over mHandler and starts the measurement. The
 * service then posts messages to mHandler. Byte frames (what 7) either resize the pressure bar or
 * fill in systolic, diastolic and pulse with a colour band, and state codes (what 8) set the tip
 * text. A final reading unbinds the service and opens the upload dialog, while onStop also unbinds
 * and releases the wake lock.
 */
package com.brarenia.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.service.BloodPressureService;
import com.brarenia.util.Utils;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import java.util.Date;

import timber.log.Timber;

@FLayout(R.layout.fragment_blood_pressure_monitor)
@FTitle(R.string.blood_pressure_monitor)
public class BloodPressureMonitorFragment extends FakeActionBarFragment {
    TextView tipTv;
    TextView systolicBloodPressureTv;
    TextView diastolicBloodPressureTv;
    TextView pulseTv;
    ImageView bloodPressureValueBarIv;
    TextView tv_test;

    /**
     * Last values decoded from a reading frame, kept in fields because the upload dialog's confirm
     * handler reads them later.
     */
    int systolicBloodPressure;
    int diastolicBloodPressure;
    int pulse ;
    /**
     * True from the tap that binds the service until unBindService succeeds; it stops a second tap
     * from binding again while a test runs.
     */
    boolean isTesting;

    BrareniaDialog mUploadDialog;

    PowerManager.WakeLock mWakeLock;

    /**
     * Builds the dialog on first use and reuses it afterwards. Confirm posts the stored systolic
     * and diastolic values with the current time and the uid from appConfig, and the response body
     * is ignored; pulse is not sent.
     */
    final BrareniaDialog getUploadDialog() {
        if (mUploadDialog == null) {
             mUploadDialog = new BrareniaDialog.Builder(getActivity())
                    .setTitle("将信息提交至服务器？")
                    .setMessage("每周共可以提交7次")
                    .setPositiveButton(R.string.confirm,
                                       new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog,
                                                               int which) {
                                               // 传输到服务器
                                               NetEngine.postBloodPressure(appConfig.getUid(),
                                                                           new Date(),
                                                                           systolicBloodPressure,
                                                                           diastolicBloodPressure,
                                                                           new AsyncHttpResponseHandler() {
                                                                               @Override
                                                                               public void onSuccess(String response) {
                                                                               }
                                                                           });
                                           }
                                       })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        return mUploadDialog;
    }
    BloodPressureService mService;
    /**
     * On connect, the handler is set before tryToStart so that messages the service posts as it
     * starts reach this fragment.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((BloodPressureService.LocalBinder) service).getService();
            mService.setHandler(mHandler);
            mService.tryToStart();
        }

        // Android calls this when the service's process goes away, not after unbindService; it
        // detaches the handler and stops the service.
        @Override public void onServiceDisconnected(ComponentName name) {
            mService.setHandler(null);
            mService.stop();
            mService = null;
        }
    };

    @Override public void onStart() {
        super.onStart();
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // A new wake lock is made and acquired on every onStart and released in onStop, so the two
        // calls must stay paired. FULL_WAKE_LOCK keeps the screen on for the whole time the
        // fragment is started, not only during a test.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

        mWakeLock.acquire();//申请设备电源锁
        Timber.d("onStart:");
        // Re-set on each onStart, replacing the earlier listener; isTesting makes taps during a
        // running test do nothing.
        tv_test.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (!isTesting) {
                    // BIND_AUTO_CREATE creates the service if it is not running; the concrete
                    // class comes from BloodPressureService.findClass.
                    getActivity().bindService(new Intent(getActivity(),
                                                         BloodPressureService.findClass(getActivity())),
                                              conn,
                                              Context.BIND_AUTO_CREATE);
                    // Resets the bar to the normal band and shows the tip area, and hides the
                    // button until unBindService shows it again.
                    bloodPressureValueBarIv.setBackgroundResource(R.drawable.blood_pressure_bar_normal);
                    tipTv.setVisibility(View.VISIBLE);
                    tv_test.setVisibility(View.INVISIBLE);
                    isTesting = true;
                }
            }
        });
    }

    @Override public void onStop() {
        super.onStop();
        // Ends any running test when the fragment leaves the screen; it also runs when nothing is
        // bound, which unBindService tolerates.
        unBindService();
        mWakeLock.release();
    }

    /**
     * unbindService throws IllegalArgumentException when conn is not bound, for example after a
     * reading has already unbound it. The catch swallows that, and because the button reset and
     * flag clear come after the call, they are skipped in that case.
     */
    final void unBindService(){
        try {
            getActivity().unbindService(conn);
            tv_test.setVisibility(View.VISIBLE);
            isTesting = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early once the fragment is detached, since every branch touches views or resources.
     */
    final Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 7:
                    //血压数据
                    byte[] bloodPressure = (byte[]) msg.obj;
                    // A frame is kept only if it has 6 to 8 bytes and both leading bytes are 253;
                    // anything else is dropped silently. The third byte then selects the kind of
                    // frame.
                    if (bloodPressure.length < 6 || bloodPressure.length > 8) return;

                    if ((bloodPressure[0] & 0xff) != 253 || (bloodPressure[1] & 0xff) != 253)
                        return;

                    if ((bloodPressure[2] & 0xff) == 251) {
                        //气压
                        // 展示气压和血压
                        int barometer = (bloodPressure[3] & 0xFF) << 8;
                        barometer += bloodPressure[4] & 0xff;
                        if (bloodPressureValueBarIv.getVisibility() == View.GONE) {
                            bloodPressureValueBarIv.setVisibility(View.VISIBLE);
                        }
                        RelativeLayout.LayoutParams lp =
                                (RelativeLayout.LayoutParams) bloodPressureValueBarIv.getLayoutParams();

                        // Values below 30 are raised to 30, so the bar is never shorter than
                        // 294*30/300 = 29 dp (integer division). A value of 300 gives 294 dp, and
                        // larger values grow past that with no cap.
                        barometer = Math.max(30, barometer);
                        lp.height =
                                Utils.dp2px(getActivity(), (294 * (barometer)) / 300);
                        bloodPressureValueBarIv.setLayoutParams(lp);
                    } else if ((bloodPressure[2] & 0xff) == 252) {
                        //血压
                        systolicBloodPressure = bloodPressure[3] & 0xFF;
                        diastolicBloodPressure = bloodPressure[4] & 0xFF;
                        pulse = bloodPressure[5] & 0xFF;
                        systolicBloodPressureTv.setText(systolicBloodPressure + "");
                        diastolicBloodPressureTv.setText(diastolicBloodPressure + "");
                        pulseTv.setText(pulse + "");
                        // Bands are tested from the lowest up, and a reading falls in a band only
                        // if both values are under its limits. For example, 130/85 fails the first
                        // test (130 ≥ 120) and lands in band 0, while 118/95 fails the first two
                        // on diastolic and lands in band 1.
                        if (systolicBloodPressure < 120 && diastolicBloodPressure < 80) {
                            systolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_normal));
                            diastolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_normal));
                            bloodPressureValueBarIv.setBackgroundResource(R.drawable.blood_pressure_bar_normal);
                        } else if (systolicBloodPressure < 140 && diastolicBloodPressure < 90) {
                            systolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_0));
                            diastolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_0));
                            bloodPressureValueBarIv.setBackgroundResource(R.drawable.blood_pressure_bar_0);
                        } else if (systolicBloodPressure < 160 && diastolicBloodPressure < 100) {
                            systolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_1));
                            diastolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_1));
                            bloodPressureValueBarIv.setBackgroundResource(R.drawable.blood_pressure_bar_1);
                        } else {
                            systolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_2));
                            diastolicBloodPressureTv.setTextColor(getResources().getColor(R.color.blood_pressure_2));
                            bloodPressureValueBarIv.setBackgroundResource(R.drawable.blood_pressure_bar_2);
                        }
                        // A complete reading ends the test: the service is unbound first, then the
                        // upload of the values just stored is offered.
                        unBindService();

                        getUploadDialog().show();
                    } else if ((bloodPressure[2] & 0xff) == 253) {
                        unBindService();
                    }

                    break;
                // Posted by this handler itself two seconds after a connect success. It hides the
                // tip, then falls through to the state switch with arg1, which
                // sendEmptyMessageDelayed leaves at 0, so no case matches and only the log line
                // runs.
                case 100:
                    tipTv.setVisibility(View.INVISIBLE);
                    // falls through to the state handling
                case 8:
                    Timber.i("MESSAGE_STATE_CHANGE: " + msg.arg1);
                    // arg1 carries a connection state code that picks the tip string; an unknown
                    // code leaves the tip unchanged.
                    switch (msg.arg1) {
                        case 1:
                            setStatus(R.string.connecting_device);
                            break;
                        case 2: // 连接成功，这里需要一个延时标签，过两秒后消失
                            setStatus(R.string.connect_success);
                            mHandler.sendEmptyMessageDelayed(100,2000);
                            break;
                        case 3:
                            setStatus(R.string.searching_bluetooth);
                            break;
                        case 4:
                            setStatus(R.string.bonding_device);
                            break;
                        case 5:
                            setStatus(R.string.bluetooth_unsupport);
                            break;
                        case 6:
                            setStatus(R.string.running_on);
                            break;
                        default:
                    }
                    break;
                default:
                    break;
            }
        }
    };

    void setStatus(int resId) {
        tipTv.setText(resId);
    }

    void setStatus(String status) {
        tipTv.setText(status);
    }
}
