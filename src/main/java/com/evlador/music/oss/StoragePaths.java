/*
 * Holds a folder prefix that is computed once, when the class loads, from the current date.
 */
package com.evlador.music.oss;

import com.evlador.music.utils.TimeUtils;

/**
 * @Desc 以当前日期命名的根目录
 */
public class StoragePaths {

	public static final String rootDir = TimeUtils.getCurrentDate() + "/";

}
