package d.c.a.a.l;

import android.app.Application;

import d.c.a.a.i.a.FlowParameters;
import d.c.a.a.i.a.Resource;

/** Base of the flow handlers: the app, the flow's parameters and the result the screen watches. */
public class FlowHandlerBase {
    public final Application application;
    public FlowParameters flowParameters;
    public final ObservedValue<Resource> operation = new ObservedValue<>();

    public FlowHandlerBase(Application application) {
        this.application = application;
    }
}
