// Stand-in for the app's HTTP API server: the contacts, requests and group endpoints.
package com.zenvovia.server;

class SocialApi {
    private final ApiServer server;

    SocialApi(ApiServer server) {
        this.server = server;
    }
}
