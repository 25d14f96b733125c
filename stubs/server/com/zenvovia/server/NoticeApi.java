// Stand-in for the app's HTTP API server: the Discover and notice endpoints.
package com.zenvovia.server;

class NoticeApi {
    private final ApiServer server;

    NoticeApi(ApiServer server) {
        this.server = server;
    }
}
