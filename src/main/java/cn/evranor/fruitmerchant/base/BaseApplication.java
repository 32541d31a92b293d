package cn.evranor.fruitmerchant.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.evranor.fruitmerchant.service.NetWrokListener;

public class BaseApplication extends Application {

	/**
	 *TODO 应用程序全局上下文,静态引用，这种应用方式，可能存在一定问题
	 */
	private static Context context;

	/**
	 *TODO 主线程Handler
	 */
	private static Handler handler;

	/**
	 *TODO 主线程
	 */
	private static Thread mainThread;

	/**
	 *TODO 主线程ID
	 */
	private static int mainThreadId;

	/**
	 *TODO 全局Bundle，应用程序生命周期内的全局数据保存
	 */
	private static Bundle globalBundle;

	/**
	 *TODO 返回应用程序上下文对象
	 *
	 * @return Context
	 */
	public static Context getContext() {
		// All getters return null, or 0 for the thread id, until onCreate has run.
		return context;
	}

	/**
	 *TODO 返回主线程Handler
	 *
	 * @return Handler
	 */
	public static Handler getHandler() {
		return handler;
	}

	/**
	 *TODO 返回应用程序主线程
	 *
	 * @return Thread
	 */
	public static Thread getMainThread() {
		return mainThread;
	}

	/**
	 *TODO 返回应用程序主线程ID
	 * @return int
	 */
	public static int getMainThreadId() {
		return mainThreadId;
	}

	/**
	 *TODO 返回应用程序运行期间的的整个生命周期的全局数据保存对象globalBundle
	 *
	 * @return Bundle
	 */
	public static Bundle getGlobalBundle() {
		return globalBundle;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Application.onCreate runs on the main thread, so this Handler is bound to the main
		// Looper.
		handler = new Handler();
		mainThread = Thread.currentThread();
		// This is the kernel thread id, not Thread.getId(). Compare it with Process.myTid().
		mainThreadId = android.os.Process.myTid();
		globalBundle = new Bundle();
		// 开启网络状态监听服务
		startService(new Intent(this, NetWrokListener.class));
	}
}
