/*
 * Provides blocking HTTP helpers: a GET that appends a query string, two URLConnection POSTs (one
 * sends a raw body, one URL-encodes a map), an Apache HttpClient form POST, and a case-insensitive
 * regex replace. Each call opens its own connection and returns the whole response body as one
 * string. Failures are printed and give an empty or partial string, except the map-based sendPost,
 * which returns the literal "error". That variant keeps its reader and buffer in instance fields,
 * and each caller in the shown code creates a fresh HttpHelper per request.
 */
package com.fendevel.qwsk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	public String sendGet(String url, String param) {
		String result = "";
		BufferedReader in = null;
		try {
			// param must already be encoded. For example, url "u" and param "a=1&b=2" give
			// "u?a=1&b=2".
			String urlNameString = url + "?" + param;
			Log.d("Unity", urlNameString);
			URL realUrl = new URL(urlNameString);
			URLConnection connection = realUrl.openConnection();

			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

			connection.connect();

			// Response headers are only printed to stdout. The code does not check the status.
			Map<String, List<String>> map = connection.getHeaderFields();

			for (String key : map.keySet()) {
				System.out.println(key + "--->" + map.get(key));
			}

			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
				result += line;
			}
		} catch (Exception e) {
			System.out.println("\u9359\u6226\u20ac\u4e22ET\u7487\u950b\u7730\u9351\u8679\u5e47\u5bee\u509a\u7236\u951b? ");
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// After an exception this is whatever was read so far, often "".
		return result;
	}

	/**
	 * strFrom is a regex, not a literal, and "(?i)" makes it case-insensitive. strTo follows
	 * replaceAll's rules, where "$1" is a group reference. For example, ("ab", "x", "ABcab") gives
	 * "xcx", and no match returns strTarget unchanged.
	 */
	public String eregi_replace(String strFrom, String strTo, String strTarget) {
		String strPattern = "(?i)" + strFrom;
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strTarget);
		if (m.find()) {
			return m.replaceAll(strTo);
		} else {
			return strTarget;
		}
	}

	public String POST(String URL, List<NameValuePair> params) {
		String strResult = "";
		HttpPost httpRequest = new HttpPost(URL);

		try {

			// Sends params as a UTF-8 application/x-www-form-urlencoded body.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			// 取得HttpClient对象
			HttpClient httpclient = new DefaultHttpClient();
			// 请求HttpClient，取得HttpResponse
			HttpResponse httpResponse = httpclient.execute(httpRequest);

			// 请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取得返回的字符串
				strResult = EntityUtils.toString(httpResponse.getEntity());
				System.out.println(strResult);

			} else {
				System.out.println("Error Response"
						+ httpResponse.getStatusLine().toString());

			}
			// Closes this client's connections after each request, since a new DefaultHttpClient
			// is built per call.
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return strResult;
	}

	public static String sendPost(String url, String param) {
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();

			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

			// setDoOutput(true) makes an HTTP URLConnection send a POST. The body must be written
			// and flushed before getInputStream sends the request.
			conn.setDoOutput(true);
			conn.setDoInput(true);

			out = new PrintWriter(conn.getOutputStream());

			// param is written as-is, so the caller must encode it.
			out.print(param);

			out.flush();

			in = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			System.out.println("\u95b8\u6b10\u57bf\u951f\u65a4\u62f7 POST \u9568\u56ec\u6531\u942a\u4f34\u4ed1\u94cf\u7470\u7b9b\u7035\ue1bc\u5038\u9416\u5815\u654d\u951f?");
			e.printStackTrace();
		}
		// 使用finally块来关闭输出流、输入流
		finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;

	}

	
	private InputStreamReader mInputStream;
	private int len;
	private char[] chars = new char[1024 * 16];
	public String sendPost(String url, Map<String, String> params) {
		String result = "";
		String queryString = "";
		// HashMap order decides the pair order. For example, {u=7, t=100} builds "u=7&t=100&" or
		// "t=100&u=7&".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String values = entry.getValue();
			try {
				queryString += URLEncoder.encode(entry.getKey(), "UTF-8") + "="
						+ URLEncoder.encode(values, "UTF-8") + "&";
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported by the JVM, so this branch is wrapped rather than
				// declared.
				throw new IllegalStateException(e);
			}
		}
		// Strips the trailing '&'. An empty map gives substring(0, -1), which throws
		// StringIndexOutOfBoundsException before the try, so the caller sees it.
		queryString = queryString.substring(0, queryString.length() - 1);

		Log.i("Unity", "  sendPost url: " + url);
		PrintWriter out = null;
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();
			// Only the connect phase is limited to 10 seconds. No read timeout is set.
			conn.setConnectTimeout(1000 * 10);

			conn.setRequestProperty("accept", "*/*");
			// System property, so it affects every URLConnection in the process, not just this
			// one.
			System.setProperty("http.keepAlive", "false");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

			conn.setDoOutput(true);
			conn.setDoInput(true);

			out = new PrintWriter(conn.getOutputStream());

			out.print(queryString);

			out.flush();
			mInputStream = new InputStreamReader(conn.getInputStream());
			// Reads up to 16384 chars per call into the shared buffer. Unlike readLine, this keeps
			// line breaks in the result.
			while ((len = mInputStream.read(chars)) > 0) {
				result += new String(chars, 0, len);
			}
			if (result.length() > 0) {
				Log.i("Unity", "Request reslut:" + result);
			}
		} catch (Exception e) {
			Log.d("Unity",e.toString());
			// Callers test for this literal to tell a failed request from a reply. The finally
			// block still runs and closes the streams.
			return "error";
		}
		finally {
			try {
				if (out != null) {
					out.close();
				}
				
				if (in != null) {
					in.close();
				}
				if (mInputStream != null) {
					mInputStream.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;

	}
}
