// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs each started request's Operation on a worker thread, one at a time; the result or error goes back through its ResultReceiver. */
public abstract class RequestService extends Service {

    public interface Operation {
        Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException;
    }

    public static final String INTENT_EXTRA_REQUEST = "com.foxykeep.datadroid.extra.request";
    public static final String INTENT_EXTRA_RECEIVER = "com.foxykeep.datadroid.extra.receiver";
    public static final String RECEIVER_EXTRA_STATUS_CODE = "com.foxykeep.datadroid.extra.statusCode";
    public static final int SUCCESS = 0, ERROR_CONNECTION = 1, ERROR_DATA = 2, ERROR_CUSTOM = 3;

    /**
     * Each service has one worker thread, so its requests run one after another. DataDroid's
     * RequestService lets a subclass raise this limit through getMaximumNumberOfThreads, which
     * this stub lacks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract Operation getOperationForType(int requestType);

    /** The Bundle for onRequestCustomError. */
    protected Bundle onCustomRequestException(Request request, CustomRequestException exception) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handle(intent);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handle(Intent intent) {
        Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
        ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        Bundle data = null;
        int code = SUCCESS;
        try {
            data = getOperationForType(request.getRequestType()).execute(this, request);
        } catch (ConnectionException e) {
            Log.w("RequestService", request + ": connection error", e);
            data = new Bundle();
            data.putInt(RECEIVER_EXTRA_STATUS_CODE, e.getStatusCode());
            code = ERROR_CONNECTION;
        } catch (DataException | RuntimeException e) {
            Log.w("RequestService", request + ": data error", e);
            code = ERROR_DATA;
        } catch (CustomRequestException e) {
            Log.w("RequestService", request + ": custom error", e);
            data = onCustomRequestException(request, e);
            code = ERROR_CUSTOM;
        }
        receiver.send(code, data);
    }
}
