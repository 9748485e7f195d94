/*
 * Supplies a version code and an update URL, either of which may throw; instances are also
 * Parcelable.
 */
package com.norvelin.life_pro_a.Activity.Activity.updater;

import android.os.Parcelable;

public interface VersionCheckStrategy extends Parcelable {
	public int getVersionCode() throws Exception;
	public String getUpdateURL() throws Exception;
}
