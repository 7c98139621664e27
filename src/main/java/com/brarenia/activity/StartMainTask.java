/*
 * Posted by SplashActivity.begin with a two-second delay; it calls startMain(true) to leave with
 * the slide transition.
 */
package com.brarenia.activity;

class StartMainTask implements Runnable{
	final SplashActivity activity;

	StartMainTask(SplashActivity splashActivity) {
		this.activity=splashActivity;
	}

	public void run() {
		activity.startMain(true);
	}
}
