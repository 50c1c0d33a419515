// Stand-in for the game's login-check server, which runs nowhere here: a small JDK HttpServer on
// 127.0.0.1 that answers the app's login check.
package logincheck;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a form POST of platformId, Uid and accessToken. With Uid and accessToken given it answers
 * {"code":0,"tokenId":…,"data":{"Uid":…}}, the tokenId a hash of the three; else {"code":1,…}.
 */
public class LoginCheckServer {

	/** Starts the server on the port and path of url, bound to 127.0.0.1. */
	public static HttpServer start(String url) throws IOException {
		URI uri = URI.create(url);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext(uri.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** The tokenId the server gives for one account. */
	public static String tokenId(String platformId, String uid, String accessToken) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256")
					.digest((platformId + "|" + uid + "|" + accessToken).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String answer(Map<String, String> form) {
		String platformId = form.getOrDefault("platformId", "");
		String uid = form.getOrDefault("Uid", "");
		String accessToken = form.getOrDefault("accessToken", "");
		JSONObject json = new JSONObject();
		try {
			if (uid.isEmpty() || accessToken.isEmpty()) {
				json.put("code", 1).put("msg", "Uid and accessToken are required");
			} else {
				json.put("code", 0).put("tokenId", tokenId(platformId, uid, accessToken))
						.put("data", new JSONObject().put("Uid", uid));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
