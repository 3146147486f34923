// Stand-in for xUtils 2 in this project, written from its callers: a transport failure
// (no HTTP answer) handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
