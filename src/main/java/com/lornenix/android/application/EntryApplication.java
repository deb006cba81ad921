/*
 * The Application subclass that loads a native library in its static initializer, before any
 * instance code runs. onCreate first checks the app signature and ends the process if the check
 * fails. It then records the static instance, and only after that runs the initialization steps
 * that read getInstance(): push, the Fresco image pipeline with its own disk cache, data, channel,
 * version check, toasts, logging and analytics.
 */
package com.lornenix.android.application;

import android.app.Application;
import android.content.Context;

import com.android.common.util.log.LogUtil;
import com.android.common.util.ui.ToastUtils;
import com.android.security.EntrySecurity;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lornenix.android.component.service.PushManager;
import com.lornenix.android.component.service.VersionManager;
import com.lornenix.android.component.service.analyzer.MobileAnalyer;
import com.lornenix.android.data.local.EntityDataManager;
import com.lornenix.android.utils.channel.ChannelUtils;
import com.lornenix.android.utils.storage.StorageUtils;

/**
 * Entry application.
 *<p>
 * 1.application instance init.<br/>
 * 2.placeholder page.<br/>
 * 3.push init.<br/>
 * 4.performance.<br/>
 * 5.data load.<br/>
 * 6.channel init.<br/>
 *
 *</p>
 *
 */
public class EntryApplication extends Application {
	
	/**
	 * Stays null until onCreate reaches recordInstance.
	 */
	private static EntryApplication instance;

	static {
		System.loadLibrary("EntrySecurity");
	}
	
	public static Context getInstance(){
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initComponents();
	}

	/**
	 * 初始化各个组件
	 * <br/>
	 * <p>
	 * 0.签名判断<br/>
	 * 1.记录实例<br />
	 * 2.占位页<br/>
	 * 3.推送初始化<br/>
	 * 4.性能优化<br/>
	 * 5.数据加载<br/>
	 * 6.渠道初始化<br/>
	 * 7.日志开关<br/>
	 * </p><br/>
	 */
	private void initComponents() {

		//签名判断
		if(!EntrySecurity.isSignature(this,false)){
			// Exits the process before any other component is set up.
			System.exit(0);
		}

		//记录实例
		recordInstance();
		//占位页
		initPlaceholder();
		//推送初始化
		initPush();
		//性能优化
		initFresco();
		//数据加载
		initDataManager();
		//渠道初始化
		initChannel();
		//版本初始化
		initVersionManager();
		//Toast
		initToast();
		//日志开关
		initLogging();
		//初始化统计
		initAnalytics();
	}

	/**
	 *  初始化统计
	 */
	private void initAnalytics() {
		MobileAnalyer.init(getInstance());
	}

	/**
	 * LOGGING开关
	 */
	private void initLogging() {
		// Logging is switched off on every run, whatever the build.
		LogUtil.setEnabled(false);
	}

	/**
	 * Toast
	 */
	private void initToast() {
		ToastUtils.setContext(getInstance());
	}

	/**
	 * single init.
	 */
	private void recordInstance(){
		instance = this ;
	}

	/**
	 * placeholder
	 */
	private void initPlaceholder(){

	}

	/**
	 * push init.
	 */
	private void initPush(){

		new PushManager(getInstance()).initPush();
	}

	/**
	 * Fresco 优化
	 */
	private void initFresco(){
		// Downsampling lets the pipeline shrink large images while decoding instead of only
		// resizing them afterwards.
		Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
					.setMainDiskCacheConfig(createDiskCacheConfig(this))
					.setDownsampleEnabled(true)
					.build());
	}

	/**
	 * 创建 DiskCacheConfig
	 */
	private DiskCacheConfig createDiskCacheConfig(final Context context) {

		// The cache limits are 100 MiB normally (104,857,600 bytes), 15 MiB on low disk space and
		// 5 MiB on very low disk space. Files go in an "image_cache" folder under the storage
		// cache directory, and the empty logger discards cache errors.
		return DiskCacheConfig.newBuilder(context)
				.setBaseDirectoryPath(StorageUtils.getCacheDirectory(context))
				.setBaseDirectoryName("image_cache")
				.setMaxCacheSize(100L * 1024 * 1024)
				.setMaxCacheSizeOnLowDiskSpace(15L * 1024 * 1024)
				.setMaxCacheSizeOnVeryLowDiskSpace(5L * 1024 * 1024)
				.setCacheErrorLogger((category, clazz, message, t) -> {
					// cache errors are ignored
				})
				.build();
	}

	/**
	 * 数据加载
	 */
	private void initDataManager(){
		EntityDataManager.init(this);
	}

	/**
	 * channel init.
	 */
	private void initChannel() {
		ChannelUtils.initChannel(this);
	}

	/**
	 * Version Manager
	 * 应用更新
	 */
	private void initVersionManager(){

		new VersionManager(getInstance()).checkVersion();

	}


}
