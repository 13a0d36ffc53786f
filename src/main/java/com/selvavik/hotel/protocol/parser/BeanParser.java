/*
 * Reads a whole response stream as JSON and binds its "result" object directly onto the model
 * class given at construction, with no per-field subclass code. The top-level stat and msg are
 * then copied onto the model, and stat 12, 13 or 14 raises WrongPWDException.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.utility.ListUtils;

import java.io.InputStream;

public final class BeanParser implements StreamParser{
	Class<? extends BaseModel> modelClass;
	
	/**
	 * Takes a raw Class; the binding and newInstance below assume it is a BaseModel subclass,
	 * otherwise the cast fails inside read.
	 */
	public BeanParser(Class clazz) {
		modelClass=clazz;
	}

	@Override
	public final Object read(InputStream in) {
		try {
			String str = ListUtils.readString(in);
			JSONObject jsonObject = JSON.parseObject(str);
			JSONObject result = jsonObject.getJSONObject("result");
			BaseModel model;
			if (result != null) {
				model = JSON.toJavaObject(result, modelClass);
			} else {
				// 务必初始化一个model
				model = (BaseModel) ListUtils.newInstance(modelClass);
			}
			model.setStat(jsonObject.getIntValue("stat"));
			model.setMsg(jsonObject.getString("msg"));
			{//全局错误码处理
			switch (model.getStat()) {
				// 错误的密码
				case 12:
				case 13:
				case 14:
					throw new WrongPWDException((short) model.getStat(),
							model.getMsg());
			}
			}
			
			return model;
		} catch (Throwable t) {
			// Every failure, including the password exception and JSON errors, leaves through
			// rethrow unwrapped.
			throw rethrow(t);
		}
	}

	// passes checked exceptions on without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return type is never produced; it only lets callers write throw
		// rethrow(t) so the compiler sees that path end.
		throw (T) thrown;
	}
}
