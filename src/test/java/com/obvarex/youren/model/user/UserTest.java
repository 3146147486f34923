/*
 * Plain JUnit checks on User: a HashSet finds a user by an equal id even when the username differs
 * or is null, and Java serialization round-trips a user whose portfolio is a Gson JsonArray
 * holding one object.
 */
package com.obvarex.youren.model.user;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user model: equal users hash alike, and a user with works survives serialization. */
public class UserTest {

    private static User user(String id, String username) {
        User user = new User();
        user.setId(id);
        user.setUsername(username);
        return user;
    }

    @Test
    public void equalUsersHashAlike() {
        Set<User> users = new HashSet<>();
        users.add(user("7", "lin"));
        // Same id with a different username, and then a null one, is still found, so in these
        // cases equality and hashing ignore the username.
        assertTrue(users.contains(user("7", "lin7")));
        assertTrue(users.contains(user("7", null)));
    }

    @Test
    public void serializesWithItsPortfolio() throws Exception {
        User user = user("7", "lin");
        user.setPortfolio(JsonParser.parseString("[{\"id\":3,\"name\":\"夏\"}]").getAsJsonArray());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Written to memory and read straight back; the portfolio must survive the round trip for
        // the assert below.
        new ObjectOutputStream(bytes).writeObject(user);
        User copy = (User) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // JsonArray equality compares content, so this checks the elements, not identity.
        assertEquals(user.getPortfolio(), copy.getPortfolio());
        assertEquals("7", copy.getId());
    }
}
