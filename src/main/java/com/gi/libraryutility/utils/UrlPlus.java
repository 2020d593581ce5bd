/*
 * Downloads a URL's text, optionally through gzip, and parses it as a JSON object; a separate
 * method checks whether a URL can be opened at all. readUrlInJson calls readContentUrl, which
 * joins the response lines into one string and hands it to JSONTokener. existsUrl opens its own
 * connection using the class-wide connect timeout.
 */
package com.gi.libraryutility.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UrlPlus {

	public final static String ENCODING_UTF8 = "UTF-8";
	
	/**
	 * Connect timeout in milliseconds, used only by existsUrl.
	 */
	private static int TIME_OUT_CONNECTION = 4500;

	public static Object readUrlInJson(String adressUrl, String encoding,
			 boolean isCompressGzip) throws Exception
	{
		String contentUrl = readContentUrl(adressUrl, encoding, isCompressGzip);
		// The cast expects the top-level JSON value to be an object; a top-level array or string
		// throws ClassCastException here.
		JSONObject jsonObject = (JSONObject) new JSONTokener(contentUrl)
				.nextValue();
		return jsonObject;
	}

	public static Object readUrlInJson(String adressUrl, String encoding)
			throws Exception
	{
		// Gzip is tried by default; a plain response still reads through the fallback in
		// readContentUrl.
		return readUrlInJson(adressUrl, encoding, true);
	}

	private static String readContentUrl(String adresssUrl, String encoding,
			boolean isCompressGzip)	throws Exception
	{
		URL url;
		String contentUrl = "";
			try {
				url = new URL(adresssUrl);
				InputStream is = url.openStream();
				BufferedReader di;
				if (isCompressGzip) {
					try {
						// GZIPInputStream reads the gzip header in its constructor, so plain
						// content fails at this point after some bytes are consumed; that is why
						// the fallback reopens the URL. On this path the text is decoded with the
						// platform default charset, not with the encoding argument.
						GZIPInputStream gs = new GZIPInputStream(is);
						di = new BufferedReader(new InputStreamReader(gs));
					} catch (Exception e) {
						// not gzip content: close the first stream, reopen and read it as plain text
						is.close();
						is = url.openStream();
						di = new BufferedReader(new InputStreamReader(is,
									encoding));
					}
				} else {
					di = new BufferedReader(new InputStreamReader(is, encoding));
				}
				String line;
				// readLine drops line terminators and nothing is put back, so "a\nb" becomes "ab".
				while ((line = di.readLine()) != null) {
					contentUrl += StringPlus.replaceString(line, "\\r", "");
				}
				di.close();
				return contentUrl;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				throw e;
            } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	
	public static boolean existsUrl(URL url) {

		boolean exist = false;
		
		try {
			URLConnection conn = url.openConnection();
			// Only the connect timeout is set. exist becomes true only when getInputStream
			// returns; any exception gives false, including the IOException that HttpURLConnection
			// raises for 4xx and 5xx responses.
			conn.setConnectTimeout(TIME_OUT_CONNECTION);
			InputStreamReader is = new InputStreamReader(conn.getInputStream());
			exist = true;
			is.close();
		} catch (Exception e) {
		}

		return exist;
	}
}
