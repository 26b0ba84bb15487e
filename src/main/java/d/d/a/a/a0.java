/*
 * Read-only contract giving several strings, a state, integer codes and an h8 value.
 */
package d.d.a.a;

import app.settings.h8;

public interface a0 extends d.d.a.c.b_2 {
    String N5();

    h8 P0();

    String Va();

    String b();

    int getState();

    String getType();

    int k0();

    int x7();
}
