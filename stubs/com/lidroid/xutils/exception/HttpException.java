// Stand-in for xUtils 2 in this project, written from its callers: a transport failure
// (no HTTP answer) handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String message, Throwable cause) {
        this(0, message, cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
