// Stand-in for the add-on update server (the maker's server can't be had): serves one add-on apk and its version.
// java stubs/net/qualeren/server/UpdateServer.java PORT ADDON.apk VERSION
package net.qualeren.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.regex.*;

public class UpdateServer {

	public static HttpServer start(int port, Path apk, int version) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/2/apps/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			byte[] body = Files.readAllBytes(apk);
			if (!query.contains("format=apk")) {
				Matcher have = Pattern.compile("app_version=(\\d+)").matcher(query);
				body = (have.find() && Integer.parseInt(have.group(1)) >= version ? "{\"code\":1}"
						: "{\"code\":0,\"items\":[{\"version\":" + version + ",\"md5\":\"" + md5(body) + "\"}]}")
						.getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Path.of(args[1]), Integer.parseInt(args[2]));
	}
}
