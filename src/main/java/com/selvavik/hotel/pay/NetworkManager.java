/*
 * Performs HTTP for the payment code: a form-encoded POST that returns the body, and a file
 * download that reports a percentage to a Handler. Each call first checks the active network. On a
 * mobile connection with a system default proxy, traffic goes through that proxy. Both calls use
 * 30-second connect and read timeouts. Failures are printed and reported by return value: null
 * from postData, false from downloadFile.
 */
package com.selvavik.hotel.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class NetworkManager
{
	public NetworkManager(Context context) {
		this.context = context;
		// The default verifier is process-wide, so every HttpsURLConnection created afterwards
		// uses it, not only this manager's.
		HttpsURLConnection
				.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
	}
    private int connectTimeout = 30000;

    /**
     * Set from the response header by each downloadFile; -1 when the server sends no length.
     */
    long contentLength;

    Context context;

    /**
     * Assigned only in configureProxy and never set back to null, so a proxy found once stays in
     * use for later calls on this instance.
     */
    Proxy proxy = null;

    private int readTimeout = 30000;


    private void configureProxy()
    {
      NetworkInfo networkInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // type 0 is a mobile connection, which may need the carrier's proxy
      if ((networkInfo != null) && (networkInfo.isAvailable()) && (networkInfo.getType() == 0))
      {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        // A null host means no carrier proxy is configured, and the connection goes direct.
        if (host != null)
        {
          InetSocketAddress address = new InetSocketAddress(host, port);
          this.proxy = new Proxy(Proxy.Type.HTTP, address);
        }
      }
    }

    /**
     * Sends requestData as the single UTF-8 form field "requestData", so "a b" goes out as
     * requestData=a+b. Any IOException, including a bad URL or encoding, leaves the result null.
     */
    public final String postData(String requestData, String url)
    {
      String response = null;
      HttpURLConnection connection = null;
      configureProxy();
      ArrayList params = new ArrayList();
      params.add(new BasicNameValuePair("requestData", requestData));
      try
      {
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
        URL postUrl = new URL(url);
        if (this.proxy != null)
          connection = (HttpURLConnection)postUrl.openConnection(this.proxy);
        else
          connection = (HttpURLConnection)postUrl.openConnection();
        connection.setConnectTimeout(this.connectTimeout);
        connection.setReadTimeout(this.readTimeout);
        connection.setDoOutput(true);
        connection.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        // Headers and output mode must be set before connect; the body is written only after that.
        connection.connect();
        OutputStream outputStream = connection.getOutputStream();
        entity.writeTo(outputStream);
        outputStream.flush();
        // HttpURLConnection throws an IOException here for error statuses such as 404, so those
        // also end in a null result.
        response = ListUtils.readString(connection.getInputStream());
        LogUtil.debug("NetworkManager", "response " + response);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (connection != null)
          connection.disconnect();
      }
      return response;
    }

    /**
     * Streams the URL into filePath in 4096-byte chunks and returns true once the stream ends.
     * Progress messages carry an Integer percentage in obj, with what left at 0.
     */
    public final boolean downloadFile(String url, String filePath, Handler handler)
    {
      configureProxy();
      HttpURLConnection connection = null;
      InputStream inputStream = null;
      FileOutputStream fileOutputStream = null;
      try
      {
        URL downloadUrl = new URL(url);
        if (this.proxy != null)
          connection = (HttpURLConnection)downloadUrl.openConnection(this.proxy);
        else
          connection = (HttpURLConnection)downloadUrl.openConnection();
        connection.setConnectTimeout(this.connectTimeout);
        connection.setReadTimeout(this.readTimeout);
        connection.setDoInput(true);
        connection.connect();
        this.contentLength = connection.getContentLength();
        inputStream = connection.getInputStream();
        File file = new File(filePath);
        // createNewFile does nothing if the file exists, and FileOutputStream then truncates it,
        // so an old file is overwritten. A missing parent directory fails with an IOException.
        file.createNewFile();
        fileOutputStream = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        long downloaded = 0L;
        int lastProgress = 0;
        while (true)
        {
          int read = inputStream.read(buffer);
          // read returns -1 at end of stream; a 0 is also taken as the end.
          if (read <= 0)
            break;
          downloaded += read;
          fileOutputStream.write(buffer, 0, read);
          // The long multiply avoids int overflow on large files. Example: a length of 10000 gives
          // 40 after 4096 bytes, 81 after 8192 and 100 after 10000; the integer division
          // truncates.
          int progress = this.contentLength > 0 ? (int)(100L * downloaded / this.contentLength) : 0;
          // report the percentage only when it has grown, or at completion
          if (((progress - lastProgress > 0) || (progress == 100)) && (handler != null))
          {
            Message message = Message.obtain();
            message.obj = Integer.valueOf(progress);
            handler.sendMessage(message);
          }
          lastProgress = progress;
        }
        // With an unknown length, progress stays 0 and the loop sends nothing, so one final 100 is
        // sent here.
        if ((this.contentLength <= 0) && (handler != null))
        {
          Message message = Message.obtain();
          message.obj = Integer.valueOf(100);
          handler.sendMessage(message);
        }
        // Closed here on success and again in finally; the second close has no further effect.
        fileOutputStream.close();
        inputStream.close();
        return true;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (fileOutputStream != null)
            fileOutputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        try
        {
          if (inputStream != null)
            inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        if (connection != null)
          connection.disconnect();
      }
      return false;
    }
}
