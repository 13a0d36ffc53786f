/*
 * Describes one API request and runs it. The factories set the URL, method, parameters, response
 * type or parser, and the caching and signing flags. execute sends the request through
 * HttpManager, decrypts the body and converts it. GET passes the NameValue list as is; POST
 * serializes it into a JSON object with an added "p" block of app, device and location fields.
 * HttpException escapes execute unchecked.
 */
package com.selvavik.hotel.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.data.DevConfig;
import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.http.ResponseReader;
import com.selvavik.hotel.http.exception.HttpException;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.protocol.parser.BeanParser;
import com.selvavik.hotel.protocol.parser.StreamParser;
import com.selvavik.hotel.view.InnmallApp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BaseProtocol<T>
{

	public enum METHOD
	{
		GET,
		POST
	}

	public METHOD method;
	public List<NameValue> params;
	public StreamParser parser;
	public Class<T> responseType;
	/**
	 * Holds the value from the last successful execute.
	 */
	T result;
	public String url;
	public boolean cacheable;
	public boolean signed;

	public BaseProtocol() {
		this.cacheable = false;
		this.signed = false;
	}

	public static <T> BaseProtocol<T> createPost(String url, Class<T> responseType, StreamParser parser, NameValue... values) {
		return createWithParser(url, METHOD.POST, false, responseType, parser, values);
	}

	/**
	 * The flag passed here as signed reaches build as forceCache, and signed is always false
	 * there. With DevConfig.enabled, true therefore keeps caching on.
	 */
	public static <T> BaseProtocol<T> create(String url, METHOD method, boolean signed, Class<T> responseType, NameValue... values) {
		return createWithParser(url, method, signed, responseType, null, values);
	}

	private static <T> BaseProtocol<T> createWithParser(String url, METHOD method, boolean forceCache, Class<T> responseType, StreamParser parser, NameValue... values) {
		return createFull(url, method, false, forceCache, responseType, parser, values);
	}

	/**
	 * Copies the varargs into an ArrayList. A null array leaves params null, which buildParams
	 * treats as having no entries.
	 */
	public static <T> BaseProtocol<T> createFull(String url, METHOD method, boolean signed, boolean forceCache, 
			Class<T> responseType, StreamParser parser, NameValue... values) {
		java.util.ArrayList<NameValue> list = null;
		if (values != null) {
			list = new ArrayList<NameValue>(values.length);
			list.addAll(Arrays.asList(values));
		}
		return build(url, method, responseType, parser, list, signed, forceCache);
	}

	/**
	 * cacheable ends true unless DevConfig.enabled and forceCache are true and false. With the dev
	 * config on and forceCache false it is false; with the dev config off it is true regardless.
	 */
	public static <T> BaseProtocol<T> build(String url, METHOD method, Class<T> responseType, StreamParser parser, 
			List<NameValue> params, boolean signed, boolean forceCache) {
		BaseProtocol protocol = new BaseProtocol();
		protocol.url = url;
		protocol.cacheable = true;
		protocol.method = method;
		protocol.params = params;
		protocol.responseType = responseType;
		protocol.parser = parser;
		protocol.cacheable = true;
		if ((DevConfig.enabled) && (!forceCache))
			protocol.cacheable = false;
		protocol.signed = signed;
		return protocol;
	}

	public final T execute() {
		ResponseReader reader = null;
		// A null method throws NullPointerException here.
		switch (this.method) {
		case GET:
			reader = HttpManager.getInstance().get(this.url, this.params);
			break;
		case POST:
			String str = buildParams(this.params);
			reader = HttpManager.getInstance().post(this.url, str, this.cacheable, this.signed);
			break;
		default:
			break;
		}

		Object parsed;
		try {
		// Order matters: String returns the decrypted text as is, then a set responseType with no
		// parser uses BeanParser, and otherwise the parser is used. Either responseType or parser
		// must be set, or parser.read throws NullPointerException.
		if (this.responseType == String.class)
			parsed = HttpManager.decryptResponse(reader.readString());
		else if ((this.parser == null) && (this.responseType != null))
			parsed = new BeanParser(this.responseType).read(new ByteArrayInputStream(HttpManager.decryptResponse(reader.readString()).getBytes()));
		else
			parsed = this.parser.read(new ByteArrayInputStream(HttpManager.decryptResponse(reader.readString()).getBytes()));
		} catch (HttpException e) {
			// rethrow never returns; it throws e itself. The throw here only lets the compiler
			// treat parsed as assigned.
			throw rethrow(e);
		}
		this.result = (T) parsed;
		return (T) parsed;
	}

	/**
	 * Plain concatenation with no slash handling: a server URL ending in "/" plus "/wap/campaign"
	 * yields a double slash.
	 */
	public static String buildUrl(String path){
		return AppConfig.serverUrl + path;
	}

	/**
	 * Entries with a null pair or null value are skipped, and a later duplicate name overwrites an
	 * earlier one. Example: ("id",5) and ("q",null) give {"id":5,"p":{...}}. A caller parameter
	 * named "p" is replaced by the device block.
	 */
	private static String buildParams(List<NameValue> nameValues){
		double latitude = 0.0D;
		JSONObject params = new JSONObject();

		try{
			if(nameValues !=null){
				for(NameValue nv : nameValues){
					if((nv !=null) && (nv.getValue() != null)){
						params.put(nv.getName(), nv.getValue());
					}
				}
			}
			JSONObject p = new JSONObject();
			p.put("source", AppConfig.source);
			p.put("os", "android" + Build.VERSION.RELEASE);
			p.put("appname", AppConfig.appName);
			p.put("version", AppConfig.versionName);
			p.put("ptype", AppConfig.ptype);
			p.put("imei", AppConfig.imei);
			p.put("mac", AppConfig.macAddress);
			p.put("platform", "Android");
			InnLocation local = InnmallApp.getInstance().locationHelper.getLocation();
			String city = "";
			double longitude = 0.0D;
			// Without a location, curLat and curLnt are sent as 0.0 and curCity is omitted.
			if (local != null){
				latitude = local.getLatitude();
				longitude = local.getLongitude();
				city = local.getCity();
			}
			p.put("curLat", latitude);
			p.put("curLnt", longitude);
			if(!TextUtils.isEmpty(city))
				p.put("curCity", city);
			p.put("deviceId", AppConfig.deviceId);
			params.put("p", p);
		}catch(Exception e)
		{
			// parameters added so far are still sent
		}
		return params.toString();
	}

	// passes checked exceptions on without declaring them
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
