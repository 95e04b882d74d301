package app.core;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

/** The only button of the offline dialog: asks for the app status (709) again. */
public final class OfflineRetryListener implements DialogInterface.OnClickListener {
    private final CommonUtils offlineHelper;

    public OfflineRetryListener(CommonUtils offlineHelper) {
        this.offlineHelper = offlineHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Request request = new Request(709);
        request.setMemoryCacheEnabled(true);
        ((CoreActivity) offlineHelper.activity).executeRequest(request);
    }
}
