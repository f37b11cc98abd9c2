package com.obsara.pureweatherpro;

import com.obsara.weatherserver.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * The weather server stand-in for tests: start() runs it once per JVM on 127.0.0.1 (a free port)
 * and points the app's API host at it; stop() takes it down for no-network cases.
 */
public final class TestServer {
    private static HttpServer server;
    private static int port;

    private TestServer() {
    }

    public static synchronized void start() {
        if (server == null) {
            try {
                server = WeatherServer.start("127.0.0.1", port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            port = server.getAddress().getPort();
        }
        System.setProperty("pureweather.api.host", "127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
