/*
 * Holds only the nested Listener callback; the outer class keeps no state.
 */
package com.brarenia.pedometer;

/**
 * 定时播报的回调接口，由 StepDisplayer 实现。应用没有语音播报，只有这个接口。
 */
public class SpeakingTimer {

	public interface Listener {
		public void speak();
	}
}
