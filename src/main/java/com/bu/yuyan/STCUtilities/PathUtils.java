package com.bu.yuyan.STCUtilities;

import java.io.File;

/**
 * The app's folder "Tieer" under a storage root.
 */
public class PathUtils {
	/** Makes the folder if needed; no trailing separator. */
	public static String getAppDirectory(String storageRoot) {
		File dir = new File(storageRoot, "Tieer");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
