package com.obvarex.youren.ui.works;

import com.google.gson.JsonParser;
import com.obvarex.youren.AppTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A member with its own server session outside the app (its own cookie): makes the works that member made, the way
 * the app's upload does (file/create with source=portfolio, then socialportfolio with the returned id).
 */
final class Member {

    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlE"
            + "QVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    final String phone;
    final String id;
    private String cookie = "";

    Member(String password) {
        phone = AppTestSupport.newMember(password);
        String body = post("membersession", "phone=" + phone + "&password=" + password);
        id = JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
    }

    /** Uploads a cover, then publishes it as a work (with the Polyv video ids given); returns the work's id. */
    String work(String name, String categoryIds, String... vids) {
        String body = multipart("file/create", "source", "portfolio");
        String workId = JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
        multipart("socialportfolio", "id", workId, "name", name, "categoryIds", categoryIds, "license", "1",
                "description", name + "的介绍", "tags", "", "vids", String.join(",", vids));
        return workId;
    }

    private String multipart(String path, String... fields) {
        String boundary = "youren" + System.nanoTime();
        StringBuilder head = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                    .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"portfolio[]\"; ")
                .append("filename=\"cover.png\"\r\nContent-Type: image/png\r\n\r\n");
        byte[] start = head.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(start, 0, start.length);
        out.write(PNG, 0, PNG.length);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return send("POST", path, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    /** A form POST with this member's session; returns the body. */
    String post(String path, String form) {
        return send("POST", path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    /** A GET with this member's session; returns the body. */
    String get(String path) {
        return send("GET", path, null, null);
    }

    private String send(String method, String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Cookie", cookie);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            in.close();
            if (c.getResponseCode() >= 300) {
                throw new AssertionError(path + " -> " + c.getResponseCode() + " " + text);
            }
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie = set.split(";")[0];
            }
            return text;
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }
}
