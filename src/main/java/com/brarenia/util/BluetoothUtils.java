package com.brarenia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BluetoothUtils {

    /**
     * Whether the phone can use Bluetooth LE: API 18 or later with the BLE system feature.
     */
    public static boolean isBleEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
