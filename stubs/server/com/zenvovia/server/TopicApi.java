// Stand-in for the app's HTTP API server: the topic (动态) and tip (爆料) endpoints.
package com.zenvovia.server;

class TopicApi {
    private final ApiServer server;

    TopicApi(ApiServer server) {
        this.server = server;
    }
}
