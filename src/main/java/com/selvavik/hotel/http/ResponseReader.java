/*
 * Reads the body of an already opened HttpURLConnection, either as text or as raw bytes.
 * readString unwraps gzip when the Content-Encoding header mentions it, and in debug mode logs the
 * result through HttpManager.decryptResponse under the tag. Both read methods keep the current
 * stream in a shared field and close it in finally. Both also turn IllegalStateException into
 * ResponseException and IOException into BadNetworkException.
 */
package com.selvavik.hotel.http;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.log.debuglog.DebugLog;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public final class ResponseReader {

	HttpURLConnection connection;
	String logTag ;
	/**
	 * Shared by both read methods, so finally closes whichever stream is current; closing the gzip
	 * wrapper also closes the stream it wraps.
	 */
	InputStream stream;
	
	public ResponseReader(HttpURLConnection connection) {
		// An empty tag turns off the debug log, because readString checks
		// TextUtils.isEmpty(logTag).
		this("",connection);
	}
	
	
	public ResponseReader(String flag, HttpURLConnection connection) {
		this.connection = connection;
		this.logTag = flag;
	}
	
	public final String readString() throws BadNetworkException, ResponseException {
		String str = null;
		try {
				stream = connection.getInputStream();
				if(stream != null) {
					String encoding = connection.getContentEncoding();
					// contains rather than equals, so a header such as "x-gzip" is also
					// decompressed.
					if(encoding != null && encoding.contains("gzip")) {
						stream = new GZIPInputStream(stream);
					}
				}
				// Returning null here still runs finally, which skips close because stream is
				// null.
				if(stream==null)
					return null;
				str = ListUtils.readString(stream);
				if(AppConfig.debugMode && !TextUtils.isEmpty(logTag)) {
					DebugLog.getInstance().log(logTag + "["+DateUtils.currentTime()+"] 请求结果:" + HttpManager.decryptResponse(str));
				}
				LogUtil.debug("Caller", "responseStr:" + str);
		} catch (IllegalStateException e) {
			LogUtil.debug("Caller",e.toString());
			throw new ResponseException(e.getMessage(),e);			
		} catch(IOException e) {
			LogUtil.debug("Caller",e.toString());
			throw new BadNetworkException();
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					
				}
			}

		}

		return str;
	}
	
	
	
	/**
	 * Unlike readString, this never decompresses, so gzip-encoded bodies come back as received.
	 */
	public final byte[] readBytes() throws BadNetworkException, ResponseException {
		try {
			stream = connection.getInputStream();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();      
			// Copies in 1024-byte chunks; a 2500-byte body takes three reads (1024, 1024, 452)
			// before read returns -1.
			byte[] bytes = new byte[1024];     
			int len = -1;       
			while((len = stream.read(bytes)) != -1) {       
				baos.write(bytes, 0, len);      
			}       
			bytes = baos.toByteArray();     
			return bytes;
			
		} catch (IllegalStateException e) {
			LogUtil.debug("Caller",e.toString());
			throw new ResponseException(e.getMessage(),e);			
		} catch(IOException e) {
			LogUtil.debug("Caller",e.toString());
			throw new BadNetworkException();
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					
				}
			}

		}
	}

}
