package com.torlanix.event.salepagelistevent;

/** Posted when views have been added; done tells whether any were. */
public class AddViewDoneEvent {
    public final boolean done;

    public AddViewDoneEvent(boolean done) {
        this.done = done;
    }
}
