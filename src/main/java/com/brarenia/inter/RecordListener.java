/*
 * Declares one callback, recordOk, that is handed a File.
 */
package com.brarenia.inter;

import java.io.File;

public interface RecordListener {
	public void recordOk(File recordFile);
}
