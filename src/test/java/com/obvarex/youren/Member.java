/*
 * Test-side client for one member on the server. The constructor registers a fresh phone through
 * AppTestSupport, logs in, and keeps the session cookie from the reply; every later call carries
 * that cookie. Form posts, GETs and a hand-built multipart upload all end in the static send,
 * which opens an HttpURLConnection to the shared server, fails the test on any status of 300 or
 * more, and returns the body with the Set-Cookie header. Ids are read from replies with Gson, and
 * single fields with regular expressions.
 */
package com.obvarex.youren;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A member with its own server session outside the app (its own cookie): makes the data that member made, works the
 * way the app's upload does (file/create with source=portfolio, then socialportfolio with the returned id). Its
 * send is the tests' one raw HTTP call to the server (AppTestSupport.post sends with no cookie).
 */
public final class Member {

    /**
     * Image bytes sent as the cover file of each multipart upload, declared as image/png.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlE"
            + "QVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * Package-private so AppTestSupport.post can send forms through the static send.
     */
    static final String FORM = "application/x-www-form-urlencoded";

    public final String phone;
    public final String id;
    /**
     * Only the name=value part of the last Set-Cookie seen; null until the first reply that sets
     * one.
     */
    private String cookie;

    /** A new member, logged in on the server. */
    public Member(String password) {
        phone = AppTestSupport.newMember(password);
        // The login reply gives the member's id and, through send, stores the cookie that every
        // later call carries.
        id = id(post("membersession", "phone=" + phone + "&password=" + password));
    }

    /** A new member, logged in on the server; its password is "secret1". */
    public static Member create() {
        return new Member("secret1");
    }

    /** Uploads a cover, then publishes it as a work (with the Polyv video ids given); returns the work's id. */
    public String work(String name, String categoryIds, String... vids) {
        // Two steps in this order: the upload returns the new file's id, and the publish call
        // reuses that id. The vids are joined by commas, so ("a", "b") becomes "a,b" and no vids
        // become "". Both calls also carry a cover part.
        String workId = id(multipart("file/create", "source", "portfolio"));
        multipart("socialportfolio", "id", workId, "name", name, "categoryIds", categoryIds, "license", "1",
                "description", name + "的介绍", "tags", "", "vids", String.join(",", vids));
        return workId;
    }

    /** A published work of this member with no files; returns its id. */
    public String publish(String name) {
        // A plain form post, so no cover file is attached. Only the name is URL-encoded.
        return id(post("socialportfolio", "name=" + AppTestSupport.encode(name) + "&categoryIds=1"));
    }

    /** The "id" of the JSON object in the body. */
    private static String id(String body) {
        // Throws if the body is not a JSON object or has no "id".
        return JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
    }

    /** Follows the other member on the server. */
    public void follow(Member other) {
        post("memberrelation", "member_id=" + other.id);
    }

    /** The member's nickname on the server. */
    public String nickname() {
        // (?s) lets .* cross newlines, the lazy prefix stops at the first nickname key, and the
        // whole body is replaced by group 1. If the key is absent nothing matches, and the whole
        // body comes back unchanged.
        return get("member/" + id).replaceAll("(?s).*?\"nickname\":\"([^\"]*)\".*", "$1");
    }

    /** The member's fans count on the server. */
    public int followerCount() {
        // Same pattern for a number; if the field is absent the whole body reaches parseInt, which
        // throws NumberFormatException.
        return Integer.parseInt(get("member/" + id).replaceAll("(?s).*?\"followerCount\":(\\d+).*", "$1"));
    }

    private String multipart(String path, String... fields) {
        // nanoTime gives each call a fresh boundary, which must not appear inside any field value.
        String boundary = "youren" + System.nanoTime();
        StringBuilder head = new StringBuilder();
        // Fields come as name, value pairs; an odd count throws on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                    .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        // The file part always comes last, after every text field, under the name portfolio[].
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"portfolio[]\"; ")
                .append("filename=\"cover.png\"\r\nContent-Type: image/png\r\n\r\n");
        byte[] start = head.toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(start, 0, start.length);
        out.write(PNG, 0, PNG.length);
        // The closing delimiter ends in "--" after the boundary.
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return send("POST", path, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    /** A form POST with this member's session; returns the body. */
    public String post(String path, String form) {
        return call("POST", path, form);
    }

    /** A GET with this member's session; returns the body. */
    public String get(String path) {
        return call("GET", path, null);
    }

    /** A call with this member's session and the form, if any, as its body; returns the body. */
    public String call(String method, String path, String form) {
        // A null form sends no body, so no Content-Type is set either.
        return send(method, path, FORM, form == null ? null : form.getBytes(StandardCharsets.UTF_8));
    }

    private String send(String method, String path, String type, byte[] body) {
        String[] reply = send(cookie, method, path, type, body);
        // Only the text before the first ';' is kept, which drops attributes such as Path. A reply
        // with no Set-Cookie keeps the old cookie.
        if (reply[1] != null) {
            cookie = reply[1].split(";")[0];
        }
        return reply[0];
    }

    /** {body, Set-Cookie}, with the cookie if not null; fails on a status of 300 or more. */
    static String[] send(String cookie, String method, String path, String type, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            // Statuses below 400 are read from the normal stream and others from the error stream,
            // so a failing reply's body still reaches the message below.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            // With the delimiter \A, the first token is the whole stream. An empty body has no
            // token, hence the empty-string branch.
            java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            in.close();
            // Checked after reading so the failure message can include the body.
            if (c.getResponseCode() >= 300) {
                throw new AssertionError(path + " -> " + c.getResponseCode() + " " + text);
            }
            return new String[]{text, c.getHeaderField("Set-Cookie")};
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }
}
