/*
 * Bound to the looper of the thread that builds it in initData, so every screen update from the
 * threads goes through this switch. Callers post integer codes: 0 stops reading, 1 carries a hex
 * chunk to parse, and the other codes swap the message text and progress bar. For code 1 it parses
 * the fragment's sb buffer with Constants.getShowData and stores the reading through updateData.
 * It then shows each metric cut to one decimal, moves the cursor along the bar from a value
 * derived from weight and height, and empties the buffer.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.view.animation.TranslateAnimation;

import com.brarenia.bluetooth.Constants;

import java.text.DecimalFormat;

class WeightFragment$MyHandler extends Handler {
    final WeightFragment fragment;

    WeightFragment$MyHandler(final WeightFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Overriding dispatchMessage instead of handleMessage sends every Message through this switch,
     * so a Runnable posted to this handler is not run.
     */
    @Override
    public void dispatchMessage(Message msg) {

        switch (msg.what) {

            case 0: // 蓝牙断开

                fragment.isRecording = false;
                break;
            case 1: // 接收到正常信息
            {
                // initPoint is reset to the copy initData captured once the cursor was laid out.
                fragment.initPoint = fragment.initPoint1;
                String sMess = (String) msg.obj;

           /*对获取数据进行解析操作*/
                fragment.sb.append(sMess);
                // Strips the spaces that processCommandResponse's "%02X " format puts after each
                // byte, so the parser gets one continuous hex string.
                String message = fragment.sb.toString().replace(" ", "");
                System.out.println(message);
                String res[] = Constants.getShowData(message).split(",");
                // More than two fields counts as a full reading. Fields 6 to 11 are weight, body
                // fat, bone, muscle, visceral fat and body water, the order updateData stores them
                // in.
                if (res.length > 2) {

                    //保存数据库:
                    fragment.updateData(res);
                    fragment.mHandler.sendEmptyMessage(5);
                    // Truncates rather than rounds to one decimal: "62.37" has its dot at index 2
                    // and becomes "62.3". A value without a dot, or one starting with a dot, is
                    // left as is.
                    int index = res[6].indexOf(".");
                    if (index != -1 && index != 0) {
                        res[6] = res[6].substring(0, index + 2);
                    }
                    float weight = Float.parseFloat(res[6]);
                    // A last weight of 1 or less, including the 0 default when no record was
                    // loaded, leaves the variation text unchanged.
                    if (fragment.mLastWeightValue > 1) {
                        float weightVariation = weight - fragment.mLastWeightValue;
                        DecimalFormat format = new DecimalFormat("#.0");
                        String flag = "";
                        // "#.0" drops the leading zero, so for a change under 1 kg the "0" is
                        // added by hand: 0.4 formats as ".4" and shows as "↑0.4kg". A change of
                        // exactly 0 takes the down branch.
                        if (Math.abs(weightVariation) < 1.0f) {
                            flag = "0";
                        }
                        if (weightVariation > 0) {
                            fragment.mWeightVariationTv.setText("↑" + flag + format.format(weightVariation) + "kg");
                        } else {
                            fragment.mWeightVariationTv.setText("↓" + flag + format.format(Math.abs(weightVariation)) + "kg");
                        }

                    }
                    fragment.mWeightTv.setText(res[6]);
                    // The value named BMI divides weight by height squared, in the units getHeight
                    // returns, then subtracts 14. A 70 kg reading at height 1.75 gives 70 / 3.0625
                    // - 14, about 8.86. A missing PHR or a height under 0.1 yields 0, and then the
                    // cursor is not moved.
                    float BMI = (fragment.appConfig.getPhr() == null || fragment.appConfig.getPhr().getHeight() < 0.1) ? 0.0f : Float.parseFloat(res[6]) / (fragment.appConfig.getPhr().getHeight() * fragment.appConfig.getPhr().getHeight()) - 14.0f;
                    if (BMI > 0) {
                        int pix = 0;

                        // Values above 20 pin the cursor to the bar's end; smaller ones scale
                        // linearly. 8.86 on a 600 px bar gives pix 265.
                        if (BMI > 20) {
                            pix = fragment.barlength;
                        } else {

                            pix = (int) (BMI / 20 * fragment.barlength);
                        }


                        // Subtracting youbiaolength, half the cursor image width, centres the
                        // cursor on pix. setFillAfter keeps it there after the one-second
                        // animation.
                        fragment.tranAnim = new TranslateAnimation(0.0f, pix - fragment.youbiaolength, 0.0f, 0.0f);
                        fragment.tranAnim.setDuration(1000);
                        fragment.tranAnim.setFillAfter(true);
                        fragment.mYouBiaoIv.startAnimation(fragment.tranAnim);


                    }
                    index = res[7].indexOf(".");
                    if (index != -1 && index != 0) {
                        res[7] = res[7].substring(0, index + 2);
                    }
                    fragment.mBodyFatTv.setText(res[7] + "%");

                    index = res[10].indexOf(".");
                    if (index != -1 && index != 0) {
                        res[10] = res[10].substring(0, index + 2);
                    }

                    fragment.mVisceralFatTv.setText(res[10] + "级");

                    index = res[8].indexOf(".");
                    if (index != -1 && index != 0) {
                        res[8] = res[8].substring(0, index + 2);
                    }

                    fragment.mBoneTv.setText(res[8] + "%");

                    index = res[11].indexOf(".");
                    if (index != -1 && index != 0) {
                        res[11] = res[11].substring(0, index + 2);
                    }

                    fragment.mBodyWaterTv.setText(res[11] + "%");

                    index = res[9].indexOf(".");
                    if (index != -1 && index != 0) {
                        res[9] = res[9].substring(0, index + 2);
                    }

                    fragment.mMuscleTv.setText(res[9] + "%");


                } else {
                    fragment.mHandler.sendEmptyMessage(4);
                }
                // The buffer is cleared after every code-1 message, parsed or not, so each parse
                // sees only the chunk just received.
                fragment.sb = new StringBuilder("");
            }

            break;

            case 2:  // 正在搜索
                fragment.pb.setVisibility(View.VISIBLE);
                fragment.mMessageTv.setText("请站在体重秤上，正在搜索体重秤");
                break;

            case 3: // 蓝牙未打开
                fragment.pb.setVisibility(View.GONE);
                fragment.mMessageTv.setText("蓝牙未打开,点击打开蓝牙"); // 提示用户打开蓝牙
                fragment.mMessageTv.setClickable(true);
                // The listener checks the current text, so once another code has replaced it,
                // clicks do nothing. The settings screen's result returns to the fragment's
                // onActivityResult as request 110.
                fragment.mMessageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        TextView tv = (TextView) arg0;
                        if (tv.getText().toString().equals("蓝牙未打开,点击打开蓝牙")) {
                   /*打开蓝牙设置*/
                            fragment.startActivityForResult(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS), 110);

                        }

                    }

                });


                break;
            case 6: // 正在连接
                fragment.pb.setVisibility(View.VISIBLE);
                fragment.mMessageTv.setText("请赤脚站在体重秤上,正在连接");
                break;
            case 7: // 重新连接
                fragment.mMessageTv.setText("正在重新连接,请稍后");
                break;

            case 8: // 正在发送给体重秤
                fragment.mMessageTv.setText("正在获取您的数据");

                break;
            case 9: // 发送出现异常
                fragment.pb.setVisibility(View.GONE);
                fragment.mMessageTv.setText("请先获取您的Phr数据");

                break;
            case 4: // 数据解析失败
                fragment.mMessageTv.setText("请检查您的phr信息!");
                break;
            case 5: // 获取数据成功
                fragment.mMessageTv.setText("体重数据获取成功!");
                fragment.pb.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }
}
