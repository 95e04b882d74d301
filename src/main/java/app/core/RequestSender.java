package app.core;

import com.foxykeep.datadroid.requestmanager.Request;

/** Something that sends shop API requests and handles their results. */
public interface RequestSender {
    void sendRequest(Request request);
}
