package app.core;

import android.content.Context;

/**
 * The app's one event bus (greenrobot EventBus 2.4.0): subscribers' onEventMainThread methods run
 * on the main thread even for events posted from a worker thread.
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static EventBus defaultBus;

    private Context application;

    /** The bus of the running Application (a new Application, as in tests, gets a new bus). */
    public static synchronized EventBus getDefault() {
        Context application = AppContext.getContext();
        if (defaultBus == null || defaultBus.application != application) {
            defaultBus = new EventBus();
            defaultBus.application = application;
        }
        return defaultBus;
    }

    /** Registers the subscriber; a sticky one also receives the last sticky event of each type. */
    public void register(Object subscriber, boolean sticky, int priority) {
        if (sticky) {
            registerSticky(subscriber, priority);
        } else {
            register(subscriber, priority);
        }
    }
}
