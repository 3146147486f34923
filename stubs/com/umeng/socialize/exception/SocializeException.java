// Stand-in for the Umeng social SDK's SocializeException (com.umeng.socialize.exception.SocializeException), written from its callers in this app.
package com.umeng.socialize.exception;

/**
 * An authorization or share error.
 */
public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
