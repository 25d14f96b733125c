// Stand-in for the app's HTTP API server: the profile endpoints.
package com.zenvovia.server;

class ProfileApi {
    private final ApiServer server;

    ProfileApi(ApiServer server) {
        this.server = server;
    }
}
