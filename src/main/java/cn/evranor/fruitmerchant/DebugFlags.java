package cn.evranor.fruitmerchant;

/**
 * 全局调试开关
 */
public final class DebugFlags {
	/**
	 * 默认调试开关，定义为常量
	 */
	public static final boolean DEBUG = false;
}
