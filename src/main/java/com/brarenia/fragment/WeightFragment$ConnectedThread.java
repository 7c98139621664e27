/*
 * Reads from the fragment's Bluetooth socket on its own thread while the fragment's isRecording
 * flag stays true. It turns each chunk of bytes into a spaced hex string and posts it to the
 * fragment's handler as code 1. A failed read or sleep posts code 0, which the handler answers by
 * clearing isRecording, ending the loop.
 */
package com.brarenia.fragment;

import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

class WeightFragment$ConnectedThread extends Thread {
    private InputStream inStream = null;
    private long wait;
    final WeightFragment fragment;

    public WeightFragment$ConnectedThread(WeightFragment fragment) {
        super();
        this.fragment = fragment;
        // Constructing this thread sets the shared flag to true, so the loop runs until the
        // handler or a null socket clears it.
        fragment.isRecording = false;
        wait = 100;
        fragment.isRecording = true;
    }

    public void run() {
        while (fragment.isRecording) {
            try {
                if (fragment.btSocket == null) {
                    fragment.isRecording = false;
                    break;
                } else {
                    inStream = fragment.btSocket.getInputStream();
                }
            } catch (IOException e) {
                Toast.makeText(fragment.mainActivity, " input stream creation failed.", Toast.LENGTH_SHORT);
            }
            byte[] buffer = new byte[1024];
            int bytes;
            if (inStream != null) {
                try {
                    // read may return fewer than 1024 bytes, so only the first bytes values are
                    // copied. A return of 0 or -1 posts nothing and just sleeps the 100 ms in
                    // wait.
                    if ((bytes = inStream.read(buffer)) > 0) {
                        byte buf_data[] = new byte[bytes];
                        for (int i = 0; i < bytes; i++) {
                            buf_data[i] = buffer[i];
                        }
                        String response = WeightFragment.processCommandResponse(buf_data, bytes);

                        // arg1 carries the byte count, but the handler reads only obj.
                        fragment.mHandler.obtainMessage(1, bytes, -1, response).sendToTarget();
                    }
                    Thread.sleep(wait);

                } catch (Exception e) {
                    // 连接断开,由Handler停止接收
                    fragment.mHandler.sendEmptyMessage(0);
                }
            }

        }
    }

}
