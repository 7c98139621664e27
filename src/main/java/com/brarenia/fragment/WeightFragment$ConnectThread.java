/*
 * Opens the RFCOMM connection to the device in the fragment's btDev and stores the socket in the
 * fragment's btSocket. On success it sends the user's profile message and starts a ConnectedThread
 * to read replies. On any failure it closes the socket, removes the bond, posts code 7 to the
 * fragment's handler and starts discovery again.
 */
package com.brarenia.fragment;

import com.brarenia.bluetooth.ClsUtils;
import com.brarenia.bluetooth.Constants;

import java.io.IOException;

import timber.log.Timber;

class WeightFragment$ConnectThread extends Thread {
    final WeightFragment fragment;

    WeightFragment$ConnectThread(WeightFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {

        try {
            // sendUserMessage and the reader thread both read btSocket from the fragment, so it is
            // assigned before either runs.
            fragment.btSocket = fragment.btDev.createRfcommSocketToServiceRecord(Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID);
            Timber.d("连接");
            fragment.btSocket.connect();
            Timber.d("连接完了");
            fragment.sendUserMessage();
            fragment.manageThread = new WeightFragment$ConnectedThread(fragment);
            fragment.manageThread.start();

            Timber.e("连接成功，接受线程启动");

        } catch (Exception e) {
            Timber.d("没连上");
            Timber.e(" 连接失败：" + e.getMessage(), e);
            try {
                if (fragment.btSocket != null) {
                    fragment.btSocket.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                ClsUtils.removeBond(fragment.btDev.getClass(), fragment.btDev); //取消配对
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            fragment.mHandler.sendEmptyMessage(7);
            fragment.registerAndDiscover();
        }


    }

}
