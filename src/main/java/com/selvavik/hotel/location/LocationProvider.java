package com.selvavik.hotel.location;

/**
 * 定位接口
 */
public interface LocationProvider {
	/**
	 * 获得定位结果
	 * @return
     */
	InnLocation getLocation();

	/**
	 * 获得上次定位结果
	 * @return
     */
	InnLocation getLastLocation();

	/**
	 * 初始化
	 */
	void init();
	
	/**
	 * 开始定位
	 */
	void startLocating();
		
	/**
	 * 暂停定位
	 */
	void pause();
	
	/**
	 * 销毁释放
	 */
	void destroy();
}
