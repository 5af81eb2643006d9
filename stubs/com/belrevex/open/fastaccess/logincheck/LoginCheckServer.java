// Stand-in for the platform's login-check server, which can't be had: it accepts any non-empty sid and channelUid.
package com.belrevex.open.fastaccess.logincheck;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginCheckServer implements HttpHandler {
    private final HttpServer server;

    public LoginCheckServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String channelUid = query.getOrDefault("channelUid", "");
        boolean valid = !query.getOrDefault("sid", "").isEmpty() && !channelUid.isEmpty();
        byte[] body = (valid ? JSON.toJSONString(Collections.singletonMap("channelUid", channelUid))
                : "sid and channelUid are required").getBytes("UTF-8");
        exchange.sendResponseHeaders(valid ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_REQUEST, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/login/check";
    }

    public void stop() {
        server.stop(0);
    }
}
