package com.obvarex.youren.ui.usercenter;

import com.obvarex.youren.AppTestSupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A member's own server session outside the app (AppTestSupport.post keeps no cookie): makes data a member made. */
public final class Members {

    public final String phone;
    public final String id;
    private final String cookie;

    private Members(String phone, String id, String cookie) {
        this.phone = phone;
        this.id = id;
        this.cookie = cookie;
    }

    /** A new member, logged in on the server; its password is "secret1". */
    public static Members create() {
        String phone = AppTestSupport.newMember("secret1");
        String[] reply = call(null, "POST", "membersession", "phone=" + phone + "&password=secret1");
        String id = reply[0].replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        return new Members(phone, id, reply[1].split(";")[0]);
    }

    /** A published work of this member with no files; returns its id. */
    public String publish(String name) {
        return call(cookie, "POST", "socialportfolio", "name=" + AppTestSupport.encode(name) + "&categoryIds=1")[0]
                .replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
    }

    /** The member's nickname on the server. */
    public String nickname() {
        return call("GET", "member/" + id, null).replaceAll("(?s).*?\"nickname\":\"([^\"]*)\".*", "$1");
    }

    /** The member's fans count on the server. */
    public int followerCount() {
        return Integer.parseInt(call("GET", "member/" + id, null)
                .replaceAll("(?s).*?\"followerCount\":(\\d+).*", "$1"));
    }

    public String call(String method, String path, String form) {
        return call(cookie, method, path, form)[0];
    }

    /** {body, Set-Cookie}; fails on a status of 300 or more. */
    private static String[] call(String cookie, String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            if (form != null) {
                c.setDoOutput(true);
                OutputStream out = c.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            in.close();
            if (c.getResponseCode() >= 300) {
                throw new AssertionError(path + " -> " + c.getResponseCode() + " " + body);
            }
            return new String[]{body, c.getHeaderField("Set-Cookie")};
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }
}
