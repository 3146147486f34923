// Stand-in for the Easemob chat SDK's EMContact (com.easemob.chat.EMContact), written from its callers in this app.
package com.easemob.chat;

import java.io.Serializable;

/**
 * A chat contact: the chat user name and a nickname. The app's User extends it.
 */
public class EMContact implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String username;
    protected String nick;

    public EMContact() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
