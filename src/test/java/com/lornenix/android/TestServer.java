package com.lornenix.android;

import apiserver.ApiServer;

/** One API server stand-in per test run, on a free loopback port; the app is pointed at it. */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer get() {
        // The synchronized lazy start means every test gets the same server and the properties are
        // set only once.
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("lornenix.api.url", server.baseUrl());
            System.setProperty("umeng.onlineconfig.url", server.onlineConfigUrl());
            // the app's fixed fallback play address points at this machine (a file the server lacks)
            System.setProperty("lornenix.video.fallback", server.baseUrl().replace("api/v1/", "media/none.mp4"));
        }
        return server;
    }
}
