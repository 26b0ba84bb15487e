/*
 * Wraps a User in a serializable response. Outside the package it can only be made through
 * Builder, whose build passes the stored user on.
 */
package d.c.a.a;

import java.io.Serializable;

import d.c.a.a.i.a.User;

/** A sign-in response for the user. */
public class IdpResponse implements Serializable {
    public final User user;

    IdpResponse(User user) {
        this.user = user;
    }

    public static class Builder {
        private final User user;

        public Builder(User user) {
            this.user = user;
        }

        public IdpResponse build() {
            return new IdpResponse(this.user);
        }
    }
}
