package d.c.a.a.i.a;

import java.io.Serializable;

/** The sign-in flow's parameters, carried by the screens' intents. */
public class FlowParameters implements Serializable {
}
