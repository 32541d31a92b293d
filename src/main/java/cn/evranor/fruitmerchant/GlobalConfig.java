/*
 * Mutable process-wide defaults for logging: an on/off switch and a tag.
 */
package cn.evranor.fruitmerchant;

public class GlobalConfig {

	/**
	 * 全局日志开关
	 */
	public static boolean logEnabled = true;

	/**
	 * 默认的tag
	 */
	public static String defaultTag = "TAG_DEFALUT";

}
