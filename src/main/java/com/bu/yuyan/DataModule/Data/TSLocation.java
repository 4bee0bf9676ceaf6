/*
 * A Location subclass marked Serializable, created only through its protected constructor.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import java.io.Serializable;

public class TSLocation extends Location implements Serializable {
	protected TSLocation() {
		// The cast picks the Location(String) constructor, since a bare null would match
		// Location(Location) as well and not compile.
		super((String) null);
	}
}
