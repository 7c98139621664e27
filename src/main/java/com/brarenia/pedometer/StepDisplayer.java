/*
 * Forwards each step to its own Listener set and asks every Listener to showStep when
 * notifyListener or reloadSettings runs. The constructor's notifyListener runs while the list is
 * still empty, so it reaches no one.
 */
package com.brarenia.pedometer;

import java.util.ArrayList;

public class StepDisplayer implements SpeakingTimer.Listener, StepListener {
    PedometerSettings mSettings;

    private ArrayList<Listener> mListeners = new ArrayList<Listener>();

    public StepDisplayer(PedometerSettings settings) {
        mSettings = settings;
        notifyListener();
    }

    public void reloadSettings() {
        notifyListener();
    }

    public void addListener(Listener ls) {
        mListeners.add(ls);
    }

    public void notifyListener() {
        for (Listener listener : mListeners) {
            listener.showStep();
        }
    }


    @Override
    public void onStep() {
        // Forwards one event per step, so listeners see 8 calls when the detector credits
        // searching steps.
        for (Listener listener : mListeners) {
            listener.onStep();
        }
    }

    @Override
    public void passValue() {
    }

    @Override
    public void speak() {
        if (mSettings.shouldTellSteps()) {
        }
    }

    public static interface Listener {
        public void onStep();

        public void showStep();

        public void passValue();
    }

    public void reset() {
    }
}
