/*
 * Serves every path through one handler on loopback and holds saves in memory only. Any path other
 * than /save is treated as a load. Malformed JSON, or a save without a data object, answers result
 * -400, still with HTTP 200.
 */
package cloudsave;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the game's cloud-save server, on loopback. POST /save takes {"guid", "data": {file:
 * Base64}} and keeps each file per guid; POST /load takes {"guid", "file"} and answers {"result": 0,
 * "data"} or, with nothing saved, {"result": -404}.
 */
public class CloudSaveServer
{
	private final Map<String, JSONObject> saves = new ConcurrentHashMap<String, JSONObject>();
	private final HttpServer server;

	public CloudSaveServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public CloudSaveServer start()
	{
		server.start();
		return this;
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The base URL that clients are pointed at. */
	public String url()
	{
		return "http://localhost:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String text;
		try
		{
			JSONObject answer = new JSONObject();
			JSONObject request = new JSONObject(read(exchange.getRequestBody()));
			String guid = request.optString("guid");
			if (exchange.getRequestURI().getPath().equals("/save"))
			{
				JSONObject files = saves.computeIfAbsent(guid, k -> new JSONObject());
				JSONObject data = request.getJSONObject("data");
				for (Iterator<String> it = data.keys(); it.hasNext();)
				{
					String file = it.next();
					files.put(file, data.getString(file));
				}
				answer.put("result", 0);
			}
			else
			{
				JSONObject files = saves.get(guid);
				String data = (files == null) ? null : files.optString(request.optString("file"), null);
				answer.put("result", (data == null) ? -404 : 0);
				if (data != null)
					answer.put("data", data);
			}
			text = answer.toString();
		}
		catch (Exception e)
		{
			text = "{\"result\":-400}";
		}
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String read(InputStream is) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = is.read(buf)) >= 0;)
			out.write(buf, 0, n);
		return out.toString("UTF-8");
	}

	/** Starts the server on the given port (8642 by default) until the process ends. */
	public static void main(String[] args) throws IOException
	{
		CloudSaveServer s = new CloudSaveServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642).start();
		System.out.println("Cloud-save stand-in listening at " + s.url());
	}
}
