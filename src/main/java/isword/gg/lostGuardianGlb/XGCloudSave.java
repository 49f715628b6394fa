/*
 * Sends each cloud-save call as one blocking HTTP POST and returns the response body as text,
 * leaving JSON parsing to the caller. requestAssetLoadSync builds its own body from userGuid and
 * the file name, while requestAssetSaveSync sends a body the caller has already built. Both hold
 * the calling thread for up to the connect and read time-outs.
 */
package isword.gg.lostGuardianGlb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the cloud-save server, whose base URL is the system property xg.cloudsave.url
 * (this machine by default). Requests are JSON posts; answers are the server's JSON text.
 */
class XGCloudSave
{
	/** The device's id, set by MyActivity.onCreate. */
	static String userGuid;

	String getUserGuid()
	{
		return userGuid;
	}

	/** The server's answer to loading one of the user's files: "result", and "data" in Base64. */
	String requestAssetLoadSync(String fileName) throws IOException, JSONException
	{
		return post("/load", new JSONObject().put("guid", getUserGuid()).put("file", fileName).toString());
	}

	/** Saves {"guid", "data": {file: Base64}}; gives the server's answer. */
	String requestAssetSaveSync(String json) throws IOException
	{
		return post("/save", json);
	}

	private String post(String path, String body) throws IOException
	{
		// The property is read on every call, so CloudSaveTest can point it at its own server and
		// clear it afterwards.
		HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("xg.cloudsave.url", "http://localhost:8642") + path).openConnection();
		try
		{
			// 5 s to connect and 10 s per read; either expiry throws an IOException, and
			// CloudSaveTest expects a server that is down to end as -1.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// A status of 400 or more makes getInputStream throw an IOException, so only
			// successful answers are returned.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int count;
			// read gives -1 only at the end of the stream, so the loop collects the whole body.
			while ((count = is.read(buf)) >= 0)
				baos.write(buf, 0, count);
			is.close();
			return baos.toString("UTF-8");
		}
		finally
		{
			// Runs after success and after every exception, releasing the connection either way.
			conn.disconnect();
		}
	}
}
