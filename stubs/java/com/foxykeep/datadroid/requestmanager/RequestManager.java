// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;
import java.util.HashMap;

/** Starts the service per request (an equal running one only gains the listener); results reach its listeners on the main thread. */
public abstract class RequestManager {

    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    private final Context context;
    private final Class<? extends RequestService> serviceClass;
    private final HashMap<Request, Receiver> running = new HashMap<>();

    protected RequestManager(Context context, Class<? extends RequestService> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
    }

    public final void execute(Request request, RequestListener listener) {
        Receiver receiver = running.get(request);
        if (receiver == null) {
            receiver = new Receiver(request);
            running.put(request, receiver);
            context.startService(new Intent(context, serviceClass).putExtra(RequestService.INTENT_EXTRA_REQUEST, request)
                    .putExtra(RequestService.INTENT_EXTRA_RECEIVER, receiver));
        }
        if (listener != null && !receiver.listeners.contains(listener)) {
            receiver.listeners.add(listener);
        }
    }

    public final void removeRequestListener(RequestListener listener) {
        for (Receiver receiver : running.values()) {
            receiver.listeners.remove(listener);
        }
    }

    private final class Receiver extends ResultReceiver {
        final Request request;
        /**
         * Listeners are held strongly until the result arrives or removeRequestListener drops
         * them, whereas DataDroid's RequestManager holds them through weak references.
         */
        final ArrayList<RequestListener> listeners = new ArrayList<>();

        Receiver(Request request) {
            super(new Handler(Looper.getMainLooper()));
            this.request = request;
        }

        @Override
        protected void onReceiveResult(final int resultCode, final Bundle data) {
            if (Looper.myLooper() != Looper.getMainLooper()) { // a send that skipped the handler
                new Handler(Looper.getMainLooper()).post(() -> onReceiveResult(resultCode, data));
                return;
            }
            running.remove(request);
            for (RequestListener listener : new ArrayList<>(listeners)) {
                if (resultCode == RequestService.SUCCESS) {
                    listener.onRequestFinished(request, data);
                } else if (resultCode == RequestService.ERROR_CONNECTION) {
                    listener.onRequestConnectionError(request, data.getInt(RequestService.RECEIVER_EXTRA_STATUS_CODE));
                } else if (resultCode == RequestService.ERROR_DATA) {
                    listener.onRequestDataError(request);
                } else {
                    listener.onRequestCustomError(request, data);
                }
            }
        }
    }
}
