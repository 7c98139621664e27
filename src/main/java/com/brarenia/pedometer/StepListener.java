/*
 * Callbacks a step source drives: onStep once per detected step, reset on restart.
 */
package com.brarenia.pedometer;

public interface StepListener {
    /**
     * 步伐变动时调用
     */
    public void onStep();

    public void passValue();

    public void reset();
}
