/*
 * Declares a single no-argument method, nutri_history, for implementers.
 */
package com.brarenia.inter;

public interface activityinter {
		public abstract void nutri_history();
}
