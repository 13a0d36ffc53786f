/*
 * Response model for an upgrade check: server and client versions, a description, a force flag
 * with its own text, a url, the platform and a list of past versions.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 检查升级
 * 
 */
public class CheckVersionBean extends BaseModel {

	public String							server_version;
	public String							client_version;
	public String							desc;
	public String							force;
	public String							url;
	public String							force_desc;
	public String							platform;
	public List<HistoryInfo>	history;

	/**
	 * 历史版本信息
	 * 
	 * 
	 */
	public static class HistoryInfo implements Serializable {

		public String ver;

		public String desc;
	}
}
