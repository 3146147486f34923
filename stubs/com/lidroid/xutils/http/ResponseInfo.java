// Stand-in for xUtils 2 in this project, written from its callers: the HTTP answer, ResponseInfo.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    public final String reasonPhrase;

    private final Map<String, List<String>> headers;

    /**
     * Unlike xUtils 2, which wraps an Apache HttpResponse, this stub takes status, reason, body
     * and a header map; a null map means no headers.
     */
    public ResponseInfo(int statusCode, String reasonPhrase, T result,
            Map<String, List<String>> headers) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    }

    /** All headers of the answer with this name (case-insensitive), empty if none. */
    public Header[] getHeaders(String name) {
        List<Header> found = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && e.getValue() != null) {
                for (String value : e.getValue()) {
                    found.add(new BasicHeader(e.getKey(), value));
                }
            }
        }
        return found.toArray(new Header[found.size()]);
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", reasonPhrase=" + reasonPhrase
                + ", result=" + result + "}";
    }
}
