/*
 * Stand-in for the product's servers (ad, pay and parent-center APIs), which can't be had here:
 * one local HTTP server on 127.0.0.1 at a free port. Each API is a class of its own beside this
 * one that registers its paths; state is kept in memory and data files are read from stubs/.
 */
package com.jalnoren.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class StubServer {
    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server with every API on it. */
    public static StubServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        PayApi.register(server);
        ParentCenterApi.register(server);
        AdApi.register(server);
        VideoApi.register(server);
        server.start();
        System.out.println("stub server at http://127.0.0.1:" + server.getAddress().getPort());
        return new StubServer(server);
    }

    /** The base URL, without a trailing "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
