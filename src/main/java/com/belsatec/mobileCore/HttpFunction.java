/*
 * Downloads a URL with a blocking HTTP GET and saves the body under dir, named after the last path
 * segment of the URL. downloadFile returns true only for status 200 with at least one byte
 * written. Any exception is logged and gives false.
 */
package com.belsatec.mobileCore;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpFunction {

	public static boolean downloadFile(Context context, String url, String dir) {
		// Takes the text after the last slash, so "a/b/c.dat" gives "c.dat". A URL with no slash
		// is used whole.
		String filename = url.substring(url.lastIndexOf("/") + 1);

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = httpclient.execute(request);
			// An error status brings the server's error page, which is not the file.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return false;

			InputStream in = response.getEntity().getContent();
			boolean res = saveFile(context, in, dir + "/" + filename);
			in.close();
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("download", e.toString());
		}
		return false;
	}

	private static boolean saveFile(Context context, InputStream reader,
			String path) {
		// One leading slash is removed, so an absolute path becomes relative to the working
		// directory.
		char pre = path.charAt(0);
		if ((pre == '/') || (pre == '\\')) {
			path = path.substring(1);
		}
		byte[] buffer = new byte[1024];
		int totallen = 0;
		try {
			// try-with-resources closes the stream before the catch block deletes the file.
			try (FileOutputStream os = new FileOutputStream(path)) {
				while (true) {
					int len = reader.read(buffer, 0, 1024);
					if (len <= 0) {
						break;
					}
					os.write(buffer, 0, len);
					totallen += len;
				}
			}

			// An empty body returns false but leaves an empty file in place.
			if (totallen > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("download", e.toString());
			// A download that broke off leaves no partial file.
			new java.io.File(path).delete();
		}
		return false;
	}

}
