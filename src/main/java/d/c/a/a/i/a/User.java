/*
 * Holds a user's six provider details in final fields set once by the constructor. Nulls are
 * accepted for any of them, and the class is serializable.
 */
package d.c.a.a.i.a;

import java.io.Serializable;

/** A user, as a provider reports it. */
public class User implements Serializable {
    public final String provider, email, phoneNumber, name, photoUri, previousProvider;

    public User(String provider, String email, String phoneNumber, String name, String photoUri, String previousProvider) {
        this.provider = provider;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.photoUri = photoUri;
        this.previousProvider = previousProvider;
    }
}
