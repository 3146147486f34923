// Stand-in for xUtils 2 in this project, written from its callers: the handle of a running request,
// which the callers only return.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
