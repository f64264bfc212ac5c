/*
 * Chooses a storage root, on external storage when DeviceUtil reports an SD card and in internal
 * files otherwise. It creates the root and its "app/" and "image/" subfolders, and builds the
 * other folder paths by adding a fixed name to that root or to the internal files dir.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;

import java.io.File;

/**
 * 用途：	配置相关工具类
 */
public class Configuration {
	private static final String TAG = Configuration.class.getSimpleName();
	private static String ROOT_PATH = "file:///sdcard/985GAME/";
	/**
	 * 创建需要的文件夹
	 */

    public static void initDirectoryPath(Context context) {
        if (DeviceUtil.hasSDCard()) {
            ROOT_PATH = getExternalROOTPath();
        } else {
            ROOT_PATH = getInternalROOTPath(context);
        }

		File file_rootpath = new File(ROOT_PATH);
		
		// If the root cannot be created or has no free space, no permissions are set and no
		// subfolders are made.
		if ((!file_rootpath.exists() && !file_rootpath.mkdirs()) || !DeviceUtil.isPathHasSpace(ROOT_PATH)) {
			return;
		}
		
		// 设置权限
		file_rootpath.setReadable(true, false);
		file_rootpath.setWritable(true, false);
		file_rootpath.setExecutable(true, false);

		// Single-level mkdir is enough here, because the root has just been created.
		File installDir = new File(getInstallDirectoryPath(context));
		if (!installDir.exists()) {
			installDir.mkdir();
		}
				
		File file = new File(getUserImageDirectoryPath(context));
		if (!file.exists()) {
				file.mkdir();
		}
	}
	
	/**
	 * Runs initialization again whenever FileUtil.fileIsExists reports the root missing, so
	 * callers get a root that has at least been attempted.
	 */
	public static String getRootPath(Context context) {
		if (!FileUtil.fileIsExists(ROOT_PATH)) {
			initDirectoryPath(context);
		}
		
		return ROOT_PATH;
	}
	
	public static String getUserImageDirectoryPath(Context context) {
		return getRootPath(context) + "image/";
	}
	public static String getHomeImagPath(Context context){
		// Always uses internal storage, unlike getUserImageDirectoryPath, which uses the chosen
		// root.
		return DeviceUtil.getInternalFilesDir(context) + "image/";
	}
	public static String getHomeImageDirectoryPath(Context context){
		return DeviceUtil.getInternalFilesDir(context) + "zip/";
	}
	/**
	 * Same "zip/" folder name as getHomeImageDirectoryPath, but under the chosen root rather than
	 * internal storage.
	 */
	public static String getHomeImageDirectoryPath1(Context context){
		return getRootPath(context) + "zip/";
	}
	public static String getInstallDirectoryPath(Context context) {
		return getRootPath(context) + "app/";
	}
	public static String getExternalROOTPath() {
		return DeviceUtil.getExternalStorage() + "985GAME/";
	}
	public static String getInternalROOTPath(Context context) {
		return DeviceUtil.getInternalFilesDir(context);
	}
}
