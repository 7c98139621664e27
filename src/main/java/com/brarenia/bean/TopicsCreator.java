/*
 * Rebuilds Topics objects by passing the whole Parcel to the Topics constructor, and allocates
 * Topics arrays of the requested size.
 */
package com.brarenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicsCreator implements Parcelable.Creator<Topics> {
	@Override
	public Topics createFromParcel(Parcel source) {
		return new Topics(source);
	}

	@Override
	public Topics[] newArray(int size) {
		return new Topics[size];
	}
}
