/*
 * Asks the package manager about the context's own package name, so a context naming a package
 * that is not installed gets false.
 */
package com.lantetix.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
	/** True when the app's manifest grants the one permission the SDK uses: INTERNET. */
	public static boolean hasRequiredPermissions(Context context) {
		return context.getPackageManager().checkPermission(Manifest.permission.INTERNET,
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
}
