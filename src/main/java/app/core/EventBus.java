package app.core;

import android.content.Context;

/** The app's one bus (greenrobot 2.4.0): onEventMainThread runs on the main thread. */
public class EventBus extends de.greenrobot.event.EventBus {
    private static EventBus defaultBus;
    private Context application;

    /** One bus per Application (a new Application, as in tests, gets a new bus). */
    public static synchronized EventBus getDefault() {
        if (defaultBus == null || defaultBus.application != AppContext.getContext()) {
            defaultBus = new EventBus();
            defaultBus.application = AppContext.getContext();
        }
        return defaultBus;
    }

    public void register(Object subscriber, boolean sticky, int priority) {
        if (sticky) {
            registerSticky(subscriber, priority);
        } else {
            register(subscriber, priority);
        }
    }
}
