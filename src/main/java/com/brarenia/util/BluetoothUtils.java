package com.brarenia.util;

import android.content.Context;

public class BluetoothUtils {

    /**
     * Always returns false, whatever context is passed.
     */
    public static boolean isBleEnabled(Context context) {
        return false;
    }
}
