/*
 * Keeps the backend's push registration in step with the Firebase token. The constructor
 * initializes Firebase and subscribes to GroupSelectedEvent and NewFCMTokenAvailableEvent, and
 * each of these events triggers a register call. registerPushToken refreshes the Firebase token
 * and sends the previous one to the unregister endpoint. Network results are ignored except for
 * errors, which go to the error reporter.
 */
package com.lanteria.login.services;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanteria.login.R;
import com.lanteria.login.interfaces.apis.PushApiInterface;
import com.lanteria.login.models.network.PushTokenRequest;
import com.lanteria.login.models.network.PushTokenResponse;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.pubsub.events.GroupSelectedEvent;
import com.lanteria.login.pubsub.events.NewFCMTokenAvailableEvent;
import com.lanteria.login.utils.InfoHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class PushNotificationsService {

    ErrorReportingService errorReportingService;

    private EventBus eventBus;
    PushApiInterface pushApi;
    InstanceIDService instanceIdService;
    String senderId;

    public PushNotificationsService(Context applicationContext, EventBus eventBus,
                                    PushApiInterface pushApi,
                                    InstanceIDService instanceIdService,
                                    ErrorReportingService errorReportingService,
                                    InfoHelper infoHelper) {
        super();

        // With push disabled, the constructor returns before assigning anything, so every field
        // stays null, Firebase is not initialized here and no bus subscription is made.
        if (infoHelper.getBooleanResource(R.bool.disable_push_notifications)) {
            return;
        }
        this.errorReportingService = errorReportingService;
        this.pushApi = pushApi;
        this.instanceIdService = instanceIdService;
        this.eventBus = eventBus;

        // Initialize firebase
        FirebaseApp.initializeApp(applicationContext);

        // Fetch sender id and subscribe to bus events
        senderId = infoHelper.getStringResource(R.string.push_sender_id);
        // Subscriptions come after the fields are set, because the handlers use senderId, pushApi
        // and instanceIdService.
        subscribeToGroupEvents();
        subscribeToTokenEvents();
    }


    /**
     * Force a firebase token refresh.
     * @return whether the refresh completed
     */
    private boolean refreshFcmToken() {
        // Synchronous token fetch and refresh
        try {
            // Deleting the instance ID first invalidates the old token, so the following
            // refreshToken fetches and stores a new one under fcm_token. deleteInstanceId blocks,
            // so this must run off the main thread, as registerPushToken arranges.
            FirebaseInstanceId.getInstance().deleteInstanceId();
            instanceIdService.refreshToken();
            return true;
        } catch (IOException e) {
            // Only IOException is caught; on failure the stored token stays as before and false is
            // returned.
            errorReportingService.recordError(e);
        }
        return false;
    }

    private void subscribeToGroupEvents() {
        // Events are handled on the main thread; errors and completion are ignored.
        eventBus.observe(GroupSelectedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<GroupSelectedEvent>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(GroupSelectedEvent groupSelectedEvent) {
                        // Registers only when a token has been stored; the group id from the event
                        // serves as the org id for the register call.
                        if (instanceIdService.getStoredToken() != null) {
                            updatePushToken(
                                    groupSelectedEvent.getGroupId(), instanceIdService.getStoredToken());
                        }
                    }
                });
    }

    /**
     * Subscribe to new FCM token events. These aim to update the backend
     */
    private void subscribeToTokenEvents() {
        eventBus.observe(NewFCMTokenAvailableEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<NewFCMTokenAvailableEvent>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(NewFCMTokenAvailableEvent event) {
                // Uses the user id carried by the event as the id for the register call.
                updatePushToken(event.getUserId(), event.getFcmToken());
            }
        });
    }


    /**
     * Refreshes the FCM token and sends the current token to the unregister endpoint.
     */
    public void registerPushToken(int orgId) {
        // Read before the refresh is scheduled, so the unregister request carries the token being
        // replaced.
        String currentFcmToken = FirebaseInstanceId.getInstance().getToken();
        // Runs refreshFcmToken on an IO thread, at the same time as the unregister call below.
        Observable.fromCallable(this::refreshFcmToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // The request pairs the sender id and the old FCM token with the Firebase instance ID.
        PushTokenRequest unregisterRequest =
                new PushTokenRequest(senderId, currentFcmToken, instanceIdService.getToken());

        // Only errors are acted on, by reporting them.
        pushApi.unregisterPushToken(orgId, unregisterRequest)
                .subscribe(new Observer<PushTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No action taken
                    }

                    @Override
                    public void onNext(PushTokenResponse pushTokenResponse) {
                        // No action taken
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorReportingService.recordError(e);
                    }

                    @Override
                    public void onComplete() {
                        // No action taken
                    }
                });
    }

    public void updatePushToken(int orgId, String freshFcmToken) {
        // Nothing is sent without a sender id or a token, e.g. when push_sender_id is empty or the
        // event carried a null token.
        if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(freshFcmToken)) {
            // if there is no senderID or pushtoken dont try to register
            return;
        }

        // We re-register the fcm token
        PushTokenRequest request = new PushTokenRequest(
                senderId, freshFcmToken, instanceIdService.getToken()
        );
        // Fire-and-forget: the response is ignored and errors are only reported.
        pushApi.registerPushToken(orgId, request).subscribe(new Observer<PushTokenResponse>() {
            @Override
            public void onError(Throwable e) {
                errorReportingService.recordError(e);
            }

            @Override
            public void onNext(PushTokenResponse pushTokenResponse) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
