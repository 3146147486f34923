// Stand-in for xUtils 2 in this project, written from its callers: only the HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
