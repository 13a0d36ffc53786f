/*
 * Sends the app's HTTP requests through OkHttp's HttpURLConnection wrapper and returns a
 * ResponseReader on success. get and both post overloads funnel into request, which builds a query
 * string for GET or a signed, optionally encrypted and gzipped form body for POST, adds the
 * Authorization token and extra headers, and turns failures into BadNetworkException or rethrows
 * them. postFile writes a multipart body of form fields and one recompressed image. Before each
 * call configureProxy refreshes the shared proxy field, and decryptResponse undoes the POST
 * encryption on response text with the same key.
 */
package com.selvavik.hotel.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.HttpException;
import com.selvavik.hotel.log.debuglog.DebugLog;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.ByteUtils;
import com.selvavik.hotel.utility.CipherUtils;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.EncryptUtil;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.Md5Utils;
import com.selvavik.hotel.view.InnmallApp;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import org.apache.http.client.ClientProtocolException;

public final class HttpManager {
	/**
	 * Read once at class load; request encrypts POST data with it and decryptResponse decrypts
	 * with it.
	 */
	public static final String key = EncryptUtil.getCipherKey();

	private static HttpManager instance;

	/**
	 * Overwritten by configureProxy at the start of each request; null leaves the connection
	 * without a set proxy.
	 */
	Proxy proxy;

	static TrustManager[] trustManagers = new TrustAllManager[] { new TrustAllManager() };

	static HostnameVerifier hostnameVerifier = new AllowAllHostnameVerifier();

	public HttpManager() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/**
	 * GET请求
	 * @param url
	 * @param params
	 * @return
	 */
	public final ResponseReader get(String url, List<NameValue> params) {
		// GET sends params only in the URL, with no extra headers, encryption or gzip.
		return request(url, null, params, null, "Get", false, false);
	}

	/**
	 * POST请求
	 * @param params
	 * @return
	 */
	public final ResponseReader post(String url, String params) {
		// Default POST encrypts the body but does not gzip it.
		return post(url, params, true, false);
	}

	/**
	 * 传入秘钥参数控制是否要传输的时候加密传输
	 * @param url
	 * @param params
	 * @param encrypt
	 * @param gzip
	 * @return
	 */
	public final ResponseReader post(String url, String params, boolean encrypt, boolean gzip) {
		return request(url, null, null, params, "Post", encrypt, gzip);
	}

	/**
	 * @param url
	 * @param headers
	 * @param params
	 * @param postMsg
	 * @param method
	 * @param encrypt
	 * @param gzip
	 * @return
	 */
	public final ResponseReader request(String url, List<NameValue> headers, List<NameValue> params,
			String postMsg, String method, boolean encrypt, boolean gzip) {
		configureProxy();

		// requst only collects text for the debug log and stays empty unless debug mode is on.
		String param = "";
		String requst = "";
		String requestUrl = url;

		try {
			// With neither params nor postMsg nothing is encoded; when both are given, params wins
			// and postMsg is ignored.
			if (!TextUtils.isEmpty(postMsg) || (params != null)) {
				String oriParam = "";

				if (params != null) {
					param = encodeParams(params, "UTF-8");
				} else if (!TextUtils.isEmpty(postMsg)) {
					param = postMsg;
				}

				if (TextUtils.equals("Get", method)) {
					// Joins onto an existing query: url "a?x=1" with param "k=v" gives
					// "a?x=1&k=v", while "a" gives "a?k=v".
					if (url.contains("?")) {
						requestUrl = url + "&" + param;
					} else {
						requestUrl = url + "?" + param;
					}

					if (AppConfig.debugMode) {
						requst = "[" + DateUtils.currentTime() + "] " + requestUrl + "\n";
					}

					LogUtil.debug("Caller", "=====request http " + method + "========\n" + url + "\n" + param);

				} else if ("Post".equalsIgnoreCase(method)) {
					// Keeps the unencrypted text for the debug log before param is replaced below.
					oriParam = param;
					if (AppConfig.debugMode) {
						requst = "[" + DateUtils.currentTime() + "] " + url + "\n" + oriParam + "\n";
					}

					LogUtil.debug("Caller", "=====request http " + method + "========\n" + url + "\noriParam:" + oriParam + "\nencrypt:" + param);

					StringBuilder sb = new StringBuilder();
					String time = String.valueOf(System.currentTimeMillis());

					// Encryption runs only when asked for and there is data; with gzip the text is
					// compressed first, and the cipher bytes are then turned into a string by
					// ByteUtils.encode.
					if (encrypt && !TextUtils.isEmpty(param)) {
						if (gzip) {
							param = new String(ByteUtils.encode(CipherUtils.encrypt(ListUtils.gzip(param), key)));
						} else {
							param = new String(ByteUtils.encode(CipherUtils.encrypt(param.getBytes(), key)));
						}
					}

					// The sign is the five characters at index 5 to 9 of the MD5 of data, time and
					// a fixed salt, so it covers the encrypted form when encryption ran; a digest
					// "abcdefghij..." would give "fghij".
					String sign = Md5Utils.md5(ListUtils.concat(param, time, "YOUR_SIGN_SALT")).substring(5, 10);
					sb.append("time=").append(time);
					sb.append("&sign=").append(sign);
					// Empty data is left out of the body entirely, while time and sign are always
					// sent.
					if (!TextUtils.isEmpty(param)) {
						sb.append("&data=").append(URLEncoder.encode(param, "UTF-8"));
					}

					// Unencrypted bodies carry mode=plain and gzip-encrypted ones
					// mode=gzip_encrypt; encrypted without gzip sends no mode field at all.
					String mode = "";
					if (!encrypt) {
						mode = "plain";
						sb.append("&mode=").append(mode);
					} else if (encrypt && gzip) {
						mode = "gzip_encrypt";
						sb.append("&mode=").append(mode);
					}
					// param now holds the whole form body, e.g.
					// "time=...&sign=...&data=...&mode=plain".
					param = sb.toString();

					LogUtil.debug("Caller", "=====request http " + method + "========\n" + url + "\nencrypt:" + param);
				}
			}

			URL u = new URL(requestUrl);

			OkHttpClient client = new OkHttpClient();
			client.setProxy(proxy);

			HttpURLConnection hc = new OkUrlFactory(client).open(u);

			// Method names are compared as the exact strings "Get" and "Post" when choosing the
			// HTTP method and whether to send a body.
			if (TextUtils.equals("Post", method)) {// post方式在此设置
				hc.setRequestMethod("POST");
				hc.setDoOutput(true);
			}

			// Waits up to 30 seconds to connect and 50 seconds for each read.
			hc.setConnectTimeout(30000);
			hc.setReadTimeout(50000);
			hc.setDoInput(true);
			hc.setRequestProperty("Accept-Encoding", "gzip");
			hc.setUseCaches(false);

			// The token header is set first, so an entry named Authorization in headers replaces
			// it, since setRequestProperty overwrites.
			if (!TextUtils.isEmpty(AppConfig.token)) {
				hc.setRequestProperty("Authorization", AppConfig.token);
			}
			if (ListUtils.size(headers) > 0) {
				for (NameValue name_value : headers) {
					// Headers with a null value are skipped rather than sent empty.
					if (name_value.getValue() != null) {
						hc.setRequestProperty(name_value.getName(), name_value.getValue().toString());
					}
				}
			}

			// The body must be written before connect; a POST whose param is empty sends no body.
			if (TextUtils.equals("Post", method) && !TextUtils.isEmpty(param)) {
				OutputStream os = hc.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(param);
				writer.flush();
				writer.close();

				os.close();
			}

			hc.connect();

			LogUtil.debug("Caller", ListUtils.concat(url, ":", hc.getResponseCode()));

			int responseCode = hc.getResponseCode();

			// Only a 2xx code hands the still-open connection to ResponseReader; any other code,
			// e.g. 404, disconnects and throws HttpException with that code, which then passes
			// through the handlers below.
			if (responseCode >= 200 && responseCode < 300) {

				return new ResponseReader(requst, hc);
			} else {
				if (AppConfig.debugMode) {
					DebugLog.getInstance().write(requst + "\n请求结果:" + responseCode);
				}

				hc.disconnect();
				throw new HttpException(responseCode);
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first to
			// get its own log text; both become BadNetworkException.
			if (AppConfig.debugMode) {
				DebugLog.getInstance().write(requst + "\n请求失败:ClientProtocolException");
			}
			throw rethrow(new BadNetworkException());
		} catch (IOException e) {
			if (AppConfig.debugMode) {
				DebugLog.getInstance().write(requst + "\n请求失败:IOException");
			}
			LogUtil.error("Caller", e.toString());
			throw rethrow(new BadNetworkException());
		} catch (Exception e) {
			// Any other exception, checked or not, is logged and rethrown unchanged through
			// rethrow, since request declares no checked exceptions.
			if (AppConfig.debugMode) {
				DebugLog.getInstance().write(requst + "\n请求失败:" + e.toString());
			}

			LogUtil.error("Caller", e.toString());
			throw rethrow(e);
		}
	}

	/**
	 * Joins URL-encoded name=value pairs with "&"; a null value gives "name=" and an empty list
	 * gives "". With UTF-8, [("q","a b"),("n",null)] gives "q=a+b&n=".
	 */
	public static String encodeParams(List<NameValue> params, String paramsEncoding) throws UnsupportedEncodingException {
		StringBuilder encodedParams = new StringBuilder();

		for (NameValue nv : params) {
			String encodedName = URLEncoder.encode(nv.getName(), paramsEncoding);
			Object v = nv.getValue();
			String encodedValue = (v != null) ? URLEncoder.encode(v.toString(), paramsEncoding) : "";

			if (encodedParams.length() > 0) {
				encodedParams.append("&");
			}

			encodedParams.append(encodedName).append("=").append(encodedValue);
		}

		return encodedParams.toString();
	}

	/**
	 * Same string in the Content-Type header and between every multipart part.
	 */
	private static final String BOUNDARY = "------------------319831265358979362846";

	/**
	 * 上传文件,两种情况:
	 * 1.默认处理 fileField为空,mime为空
	 * 2.需要自定义上传文件
	 * @param url requested url.
	 * @param params set request parameters.
	 * @param fileField
	 * @param filePath
	 *            file
	 * @param mimeType
	 *            eg.image/png ; image/jpeg etc.
	 * @return the response of the http request.
	 * @throws IOException
	 */
	public final ResponseReader postFile(String url, List<NameValue> params, String fileField, String filePath, String mimeType) throws IOException {
		// Unlike request, IO errors escape as IOException and every response code, 2xx or not, is
		// handed to ResponseReader.
		LogUtil.debug("Caller -- postFile", url);
		LogUtil.debug("Caller -- postFile -- path:", filePath);
		
		configureProxy();

		URL u = new URL(url);

		OkHttpClient client = new OkHttpClient();
		client.setProxy(proxy);
		HttpURLConnection hc = new OkUrlFactory(client).open(u);

		hc.setConnectTimeout(30000);
		hc.setReadTimeout(50000);
		hc.setDoInput(true);
		hc.setDoOutput(true);
		hc.setUseCaches(false);
		hc.setRequestMethod("POST");

		hc.setRequestProperty("Connection", "Keep-Alive");
		hc.setRequestProperty("Accept-Encoding", "gzip");
		hc.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

		if (!TextUtils.isEmpty(AppConfig.token)) {
			hc.setRequestProperty("Authorization", AppConfig.token);
		}

		DataOutputStream ds = new DataOutputStream(hc.getOutputStream());
		// The opening boundary is written once. Each part then ends with the next boundary, and
		// the closing "--" follows the last one.
		ds.writeBytes("--" + BOUNDARY);
		StringBuilder sb = new StringBuilder();
		for (NameValue nv : params) {
			// Fields with a null value are left out, so no part is written for them.
			if (nv.getValue() != null) {
				sb.append("\r\nContent-Disposition: form-data; name=\"" + nv.getName() + "\"");
				sb.append("\r\n");
				sb.append("\r\n");
				sb.append(nv.getValue());
				sb.append("\r\n").append("--").append(BOUNDARY);
			}
		}
		// getBytes uses the platform default charset here, not the UTF-8 writer that request uses.
		ds.write(sb.toString().getBytes());

		if (!TextUtils.isEmpty(filePath)) {
			// 自定义上传文件参数
			if (TextUtils.isEmpty(fileField)) {
				fileField = "pic";
			}

			// 自定义上传文件类型
			if (TextUtils.isEmpty(mimeType)) {
				mimeType = "image/png";// 默认图片类型
			}

			// 发送图片数据
			ds.writeBytes("\r\nContent-Disposition: form-data; name=\"" + fileField + "\";" + "filename=\"" + filePath + "\"" + "\r\n");
			ds.writeBytes("Content-Type: " + mimeType + "\r\n");
			ds.writeBytes("\r\n");

			// The image is read and recompressed before upload, so the bytes sent differ from the
			// file on disk.
			byte[] buf = ListUtils.compressImage(ListUtils.readImage(filePath, 640), 80);
			
			LogUtil.debug("Caller -- postFile -- pic length:", "" + buf.length);
			ds.write(buf, 0, buf.length);

			ds.writeBytes("\r\n");
			ds.writeBytes("--");
			ds.writeBytes(BOUNDARY);
		}
		// 结束
		ds.writeBytes("--" + "\r\n");
		ds.flush();
		ds.close();

		// getResponseCode sends the request and waits for the reply before the reader is built.
		LogUtil.debug("UPLOAD FILE CODE:", String.valueOf(hc.getResponseCode()));

		return new ResponseReader(hc);
	}

	private void configureProxy() {
		// Cleared first so a proxy from an earlier mobile connection is not reused on another
		// network or with no network.
		proxy = null;

		ConnectivityManager manager = (ConnectivityManager) InnmallApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return;
		}

		// An HTTP proxy is set only on a mobile connection whose system default proxy host is not
		// null.
		if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int proxyPort = android.net.Proxy.getDefaultPort();
			if (proxyHost != null) {
				InetSocketAddress sa = new InetSocketAddress(proxyHost, proxyPort);
				proxy = new Proxy(Proxy.Type.HTTP, sa);
			}
		}
	}

	public static String decryptResponse(String response) {
		try {
			// Reverses the POST pipeline: decode the string, decrypt with key, then gunzip. Any
			// failure is logged and the input comes back unchanged, so the result alone does not
			// show whether decryption worked.
			byte[] decrypted = CipherUtils.decrypt(ByteUtils.decode(response), key);
			GZIPInputStream is = new GZIPInputStream(new ByteArrayInputStream(decrypted));
			String result = ListUtils.readString(is);
			
			LogUtil.print(result);
			response = result;
		} catch (Exception e) {
			LogUtil.error("Caller", "decryptHttpRes() ==== 解密失败====");
		}
		
		return response;
	}

	// passes checked exceptions on without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call sites, so the unchecked cast lets the
		// original exception object be thrown as is; the RuntimeException return type is never
		// produced and only allows callers to write throw rethrow(...).
		throw (T) thrown;
	}
}
