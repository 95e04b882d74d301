package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {
    @Test
    public void launchSendsStatusRequest() {
        Robolectric.buildActivity(WelcomePageActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.hasExtra(RequestService.INTENT_EXTRA_REQUEST));
        Request request = service.getParcelableExtra(RequestService.INTENT_EXTRA_REQUEST);
        assertEquals(709, request.getRequestType());
    }
}
