/*
 * Declares one no-argument callback, refreshMainListener, for implementers.
 */
package com.brarenia.inter;

public interface MainListener  {
	public void refreshMainListener();

}
