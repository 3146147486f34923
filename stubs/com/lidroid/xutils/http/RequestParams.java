// Stand-in for xUtils 2 in this project, written from its callers: the request parameters,
// RequestParams. Body parameters and file parts keep their order; the same name may occur more
// than once.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** One body parameter or file part. */
    public static class Part {
        public final String name;
        public final String value;
        public final File file;
        public final String fileName;
        public final String mimeType;
        public final String charset;

        Part(String name, String value, File file, String fileName, String mimeType,
                String charset) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.charset = charset;
        }
    }

    private final List<Part> bodyParams = new ArrayList<Part>();
    private final List<String[]> queryParams = new ArrayList<String[]>();

    /** Body parameter. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Part(name, value, null, null, null, null));
    }

    /** Query string parameter. */
    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    /** File part, sent under the file's own name. */
    public void addBodyParameter(String name, File file, String mimeType) {
        addBodyParameter(name, file, file.getName(), mimeType, "UTF-8");
    }

    /** File part. */
    public void addBodyParameter(String name, File file, String fileName, String mimeType, String charset) {
        bodyParams.add(new Part(name, null, file, fileName, mimeType, charset));
    }

    public List<Part> getBodyParams() {
        return bodyParams;
    }

    public List<String[]> getQueryParams() {
        return queryParams;
    }

    public boolean hasFile() {
        for (Part p : bodyParams) {
            if (p.file != null) {
                return true;
            }
        }
        return false;
    }
}
