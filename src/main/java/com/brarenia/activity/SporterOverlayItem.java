/*
 * Map marker for one sporter that copies uid, name, PaName and image path from a
 * SportService.Sporter when built. Its title is the uid as text and its snippet is the name; the
 * setters change only the copies, not the title or snippet.
 */
package com.brarenia.activity;

import com.baidu.mapapi.map.OverlayItem;
import com.brarenia.service.SportService;

class SporterOverlayItem extends OverlayItem {
	final SportMapActivity activity;
	int mUid;
	String mName;
	String mPaName;
	String mImagePath;

	public SporterOverlayItem(SportMapActivity activity, SportService.Sporter s) {
		// The uid becomes the title as text, e.g. uid 42 gives "42".
		super(s.getPoint(), s.getUid() + "", s.getName());
		this.activity = activity;
		this.mUid = s.getUid();
		this.mName = s.getName();
		this.mPaName = s.getPaName();
		this.mImagePath = s.getImagePath();
	}

	public String getImagePath() {
		return mImagePath;
	}

	public String getName() {
		return mName;
	}

	public String getPaName() {
		return mPaName;
	}

	public int getUid() {
		return mUid;
	}

	public void setImagePath(String path) {
		this.mImagePath = path;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setPaName(String name) {
		this.mPaName = name;
	}

	public void setUid(int uid) {
		this.mUid = uid;
	}
}
