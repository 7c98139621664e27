/*
 * Declares three callbacks: no-argument, float weight and int step.
 */
package com.brarenia.inter;

public interface RightListener  {
	public void refreshRightData();
	public void refreshWeight(float weight);
	public void refreshStepData(int step);
}
