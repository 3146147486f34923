// Stand-in for xUtils 2 in this project, written from its callers: the handle of a running request.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;

public class HttpHandler<T> {

    private volatile boolean cancelled;
    private volatile Future<?> future;
    private volatile HttpURLConnection connection;

    /** Stops the request; no callback is made after this. */
    public void cancel() {
        cancelled = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
