/*
 * A dialog that records one MP3 clip and hands the file to a RecordListener. The record button
 * starts MP3Recorder on a timestamped file and starts a one-second tick on handler that counts
 * elapsed seconds on the button. The stop button stops the recorder, resets the buttons, passes
 * the file to the listener and dismisses the dialog. Pressing back while a tick is pending asks
 * before abandoning the recording, and the file is then not passed on.
 */
package com.brarenia.consult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.inter.RecordListener;
import com.brarenia.util.MP3Recorder;
import com.brarenia.yymadult.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

/**
 * The two request codes are read by the fragment in onActivityResult to tell a gallery pick from a
 * camera capture.
 */
public class RecordDialog extends Dialog implements android.view.View.OnClickListener {
    // 定义要存放照片的路径
    private File imgOutputPath;
    public static final int REQUEST_CAMERA = 0;// 拍照
    public static final int REQUEST_GALLERY = 1;// 图库
    Button bt_record;
    Button bt_stoprecord;
    MP3Recorder recorder;
    int time = 0;
    Handler handler = null;

    /**
     * Guards the record button so a second press cannot start another recorder while one is
     * running.
     */
    Boolean isRecording = false;
    Activity activity;
    private File file;
    private RecordListener listener;

    public RecordDialog(Context context, RecordListener listener) {
        super(context, R.style.dialog);
        // 获取Dialog布局
        LinearLayout linearLayout = (LinearLayout) View.inflate(context,
                R.layout.dialog, null);

        // 设置自定义Dialog布局
        setContentView(linearLayout);

        // 设置标题
        TextView titleTv = (TextView) linearLayout.findViewById(R.id.titleTv);
        titleTv.setText(R.string.weight_with_unit);
        activity = (Activity) context;
        this.listener = listener;

        // init sets its own content view after the one set above and looks up both buttons in it.
        handler = new MyHandler(this);
        init();
    }

    /**
     * 每秒更新录音时长
     */
    static class MyHandler extends Handler {

        /**
         * The weak reference keeps queued tick messages from holding the dialog in memory once it
         * is gone.
         */
        WeakReference<RecordDialog> mActivity;

        MyHandler(RecordDialog dialog) {
            mActivity = new WeakReference<RecordDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordDialog r = mActivity.get();
            if (r == null) {
                return;
            }
            // Each tick adds one second, updates the label and schedules the next tick, so the
            // count keeps running until message 0 is removed.
            r.time++;
            r.bt_record.setText("正在录音... " + r.time + "秒");
            r.handler.sendEmptyMessageDelayed(0, 1000);

        }
    }

    /**
     * 初始化
     */
    private void init() {
        setContentView(R.layout.dialog_addpicture);
        bt_stoprecord = (Button) findViewById(R.id.bt_stoprecord);
        bt_stoprecord.setOnClickListener(this);
        bt_record = (Button) findViewById(R.id.bt_record);
        bt_record.setOnClickListener(this);
    }

    /**
     * 录音
     */
    private void record(View v) {

        String sdcardDir = Environment.getExternalStorageDirectory().getPath();
        DateFormat dateFormat = new DateFormat();
        // The clip goes under the Brarenia folder of external storage, named YY plus a
        // yyyyMMdd_HHmmss timestamp and the .mp3 extension, so recordings started in different
        // seconds get different names.
        String filename = sdcardDir + "/Brarenia/YY"
                + dateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp3";
        file = new File(filename);
        recorder = new MP3Recorder(file.getAbsolutePath(), 8000);
        recorder.start();
    }

    /**
     * 停止录音
     */
    private void stoprecord(View v) {
        bt_stoprecord.setVisibility(View.GONE);
        recorder.stop();
        isRecording = false;
        bt_record.setEnabled(true);
        bt_record.setText("录音");
        // The listener receives the file only after the recorder has stopped.
        listener.recordOk(file);
        time = 0;
        dismiss();
    }

    public File getImgOutputPath() {
        return imgOutputPath;
    }


    @Override
    public void onBackPressed() {
        // A pending tick message serves as the sign that recording is in progress.
        if (handler.hasMessages(0)) {
            new AlertDialog.Builder(activity)
                    .setMessage("正在录音,确定取消吗?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Abandoning stops the recorder, resets the button state,
                                    // cancels the tick and closes both dialogs without calling the
                                    // listener.
                                    recorder.stop();
                                    RecordDialog.this.dismiss();

                                    bt_stoprecord.setVisibility(View.GONE);
                                    isRecording = false;
                                    bt_record.setEnabled(true);
                                    time = 0;
                                    recorder.stop();
                                    handler.removeMessages(0);
                                    bt_record.setText("录音");
                                    RecordDialog.this.dismiss();

                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_record:
                // 录音
                if (!isRecording) {
                    bt_record.setText("正在录音... " + 0 + " 秒");
                    isRecording = true;
                    bt_record.setEnabled(false);
                    bt_stoprecord.setVisibility(View.VISIBLE);
                    record(v);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case R.id.bt_stoprecord:
                // 停止录音
                stoprecord(v);
                // The tick is removed after stoprecord, so the counter stops once the recording is
                // handed over.
                handler.removeMessages(0);

                break;
            default:
                break;
        }

    }

    public void setImgOutputPath(File imgOutputPath) {
        this.imgOutputPath = imgOutputPath;
    }

    /**
     * Stops recording and the counter from outside the dialog, but leaves the button texts,
     * isRecording and time unchanged.
     */
    public void stopRecord() {
        recorder.stop();
        handler.removeMessages(0);
    }
}
