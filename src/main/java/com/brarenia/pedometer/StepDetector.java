/*
 * Counts walking steps from the accelerometer. Each sample's vector magnitude goes into a 5-slot
 * ring, and the ring's average feeds both a min/max tracker and a two-slot register. Every 50
 * samples the threshold is reset to the midpoint of the tracked min and max. When the register
 * falls through the threshold, that is a candidate step: in searching mode 8 candidates spaced
 * 200–2000 ms apart must occur before all 8 are reported at once, and after that each well-spaced
 * crossing reports one step. Hardware step-detector events skip this logic, and every step goes to
 * the registered StepListeners.
 */
package com.brarenia.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.brarenia.service.StepService;

import java.util.ArrayList;

import timber.log.Timber;

public class StepDetector implements SensorEventListener {
    private final static String TAG = "StepDetector";
    /**
     * register[0] only moves when the average changes by more than 7% of the threshold; with a
     * threshold of 10.0 the change must exceed 0.7, which suppresses jitter near the crossing
     * point.
     */
    private static final float DYNAMIC_PRECISION = 0.07f;
    /**
     * Number of samples collected before the threshold is recomputed from the min and max.
     */
    private static final int CHECK_FREQUENCY = 50;
    private static final int SEARCHING_COUNT = 8;
    private static final int STEP_INTERVAL_MAX = 2000;
    private static final int STEP_INTERVAL_MIN = 200;
    /**
     * A crossing arriving more than 4000 ms after the last stamped step sends detection back to
     * searching mode.
     */
    private static final int STEP_INTERVAL_OVERTIME = 4000;

    private static final int MODE_SEARCHING = 1;

    private static final int MODE_STEP = 2;

    /**
     * Size of the moving-average window over magnitudes.
     */
    private static final int MODE_FILTER_NUM = 5;

    private int mode;

    private int searchingStep;
    /**
     * unfiltered accelerometer X、Y、Z sensor values
     */
    double[] originalXYZ = new double[MODE_FILTER_NUM];

    /**
     * maximum value
     */
    double aMax = -1000.0;

    /**
     * minimum value
     */
    double aMin = 1000.0;

    /**
     * average of filtered accelerometer X、Y、Z sensor values
     */
    double averageXYZ = 0;

    /**
     * filtered accelerometer X、Y、Z sensor values
     */
    double[] register = new double[2];


    /**
     * Next slot of originalXYZ to overwrite, cycling 0..4.
     */
    int filterNum = 0;

    /**
     * variable threshold
     */
    double aThreshod = 0.0;


    /**
     * Samples seen since the threshold was last recomputed.
     */
    int currentIndex;


    StepService mService;


    /**
     * Milliseconds of the last counted step or searching candidate; starting at 0 makes the first
     * interval very large.
     */
    long lastStepTime;

    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    public StepDetector(StepService service) {
        mService = service;
        init();
    }

    /**
     * initialize
     */
    private void init() {
        lastStepTime = 0;
        for (int i = 0; i < originalXYZ.length; i++) {
            originalXYZ[i] = 0;
        }

        initMode();
        initPeriodicValues();

    }

    /**
     * initialize mode
     */
    private void initMode() {
        mode = MODE_SEARCHING;
        searchingStep = 0;
    }

    /**
     * initialize periodic value
     */
    private void initPeriodicValues() {
        currentIndex = 0;
        aMin = 1000.0;
        aMax = -1000.0;
    }

    public void addStepListener(StepListener sl) {
        mStepListeners.add(sl);
    }

    private void addStep(int stepNum) {
        Timber.d("增加一步");
        for (int i = 0; i < stepNum; i++) {
            for (StepListener stepListener : mStepListeners) {
                stepListener.onStep();
            }
        }

        lastStepTime = System.currentTimeMillis();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                synchronized (this) {
                    float[] sensorValues = event.values;
                    // Magnitude is orientation-independent, so the detector works however the
                    // phone is held.
                    originalXYZ[filterNum] = Math.sqrt(sensorValues[0]
                            * sensorValues[0] + sensorValues[1] * sensorValues[1]
                            + sensorValues[2] * sensorValues[2]);

                    double total = 0;
                    for (int i = 0; i < MODE_FILTER_NUM; i++) {
                        total += originalXYZ[i];
                    }
                    // Always divides by 5, so until five samples have arrived the empty zero slots
                    // pull the average down.
                    averageXYZ = total / MODE_FILTER_NUM;
                    filterNum++;
                    if (filterNum == MODE_FILTER_NUM) {
                        filterNum = 0;
                    }

                    if (this.aMax < averageXYZ) {
                        this.aMax = averageXYZ;
                    }

                    if (this.aMin > averageXYZ) {
                        this.aMin = averageXYZ;
                    }


                    // shift register and update register[0] when the change is large enough
                    register[1] = register[0];
                    // While the threshold is still 0.0 the tolerance is zero, so any change
                    // updates register[0].
                    if (Math.abs((register[0] - averageXYZ)) > Math.abs(aThreshod * DYNAMIC_PRECISION)) {
                        register[0] = averageXYZ;
                    }

                    //wave点
                    if ((register[0] < this.aThreshod) && (this.aThreshod < register[1])) {
                        //峰峰间隔
                        long interval = System.currentTimeMillis() - this.lastStepTime;
                        // Interval is measured against lastStepTime before any stamp in this
                        // crossing.
                        if (this.mode == MODE_SEARCHING) {
                            // The first candidate is accepted whatever its interval, and it starts
                            // the spacing chain.
                            if ((searchingStep == 0) || ((STEP_INTERVAL_MIN < interval)
                                    && (interval < STEP_INTERVAL_MAX))) {
                                searchingStep++;
                                if (searchingStep == SEARCHING_COUNT) {
                                    mode = MODE_STEP;
                                    // The 8 candidates from searching are credited together once
                                    // the pattern is confirmed.
                                    addStep(SEARCHING_COUNT);
                                } else {
                                    // Candidates are stamped here without notifying listeners, so
                                    // the next interval is measured from this crossing.
                                    this.lastStepTime = System.currentTimeMillis();
                                }
                            }
                        } else {
                            if ((STEP_INTERVAL_MIN < interval) && (interval < STEP_INTERVAL_MAX)) {
                                addStep(1);
                            }
                        }

                        // Runs after the mode branch, so a first searching candidate found after a
                        // long gap is discarded again; in step mode a long pause likewise forces
                        // re-confirmation.
                        if (interval > STEP_INTERVAL_OVERTIME) {
                            initMode();
                        }

                    }

                    currentIndex++;
                    if (currentIndex == CHECK_FREQUENCY) {
                        // Midpoint of the last window's extremes, e.g. max 11.8 and min 8.2 give a
                        // threshold of 10.0.
                        aThreshod = (aMax + aMin) / 2;
                        this.aMax = -1000.0;
                        this.aMin = 1000.0;
                        currentIndex = 0;
                    }
                }
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                // A platform step-detector event is already one step, so it is forwarded directly.
                addStep(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only the mode is reset; threshold, filter ring and lastStepTime keep their values.
     */
    public void reset() {
        for (StepListener stepListener : mStepListeners) {
            stepListener.reset();
        }
        initMode();
    }

}
