/*
 * Background job that, for each enqueued intent, injects its dependencies, reads the current
 * connection type and posts it on the event bus as an InternetStatusChangeEvent.
 */
package com.lanteria.login.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.lanteria.login.dagger.components.LoginComponent;
import com.lanteria.login.interfaces.LoginContext;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.pubsub.events.InternetStatus;
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent;
import com.lanteria.login.utils.ConnectivityHelper;

/**
 * This will publish to the event bus with the current connectivity info.
 */
public class ConnectivityChangeService extends JobIntentService {

    EventBus eventBus;

    ConnectivityHelper connectivityHelper;

    public static void startConnectivityWork(Context context, Intent work) {
        // JobIntentService requires one fixed job id per service class, so every caller shares
        // 2000 here.
        JobIntentService.enqueueWork(context, ConnectivityChangeService.class, 2000, work);
    }

    private void injectComponent(LoginComponent loginComponent) {
        loginComponent
                .connectivityChangeServiceComponentBuilder()
                .service(this)
                .build().inject(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Injection must run first, because eventBus and connectivityHelper stay null until the
        // component fills them. The application context must implement LoginContext, or the cast
        // throws.
        injectComponent(((LoginContext) getApplicationContext()).getLoginComponent());
        int connectionType = connectivityHelper.getConnectionType();
        eventBus.post(new InternetStatusChangeEvent(new InternetStatus(connectionType)));
    }
}
