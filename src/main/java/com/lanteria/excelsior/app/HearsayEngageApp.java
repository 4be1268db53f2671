/*
 * Sets up the process-wide application object. On creation it stores itself in a static field and
 * builds the dependency graph. It then starts Heap analytics and loads the current user when
 * cookies are still valid. Finally it listens for connectivity changes and attaches a process
 * lifecycle observer. The graph must be built before the later steps, because the user load and
 * the getters read engageAppComponent and loginComponent, which stay null until initComponents
 * runs.
 */
package com.lanteria.excelsior.app;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanteria.excelsior.R;
import com.lanteria.excelsior.dagger.components.DaggerEngageAppComponent;
import com.lanteria.excelsior.dagger.components.EngageAppComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.AppLoginComponent;
import com.lanteria.excelsior.dagger.modules.GsonModule;
import com.lanteria.login.dagger.components.LoginComponent;
import com.lanteria.login.interfaces.LoginContext;
import com.lanteria.login.interfaces.UserContext;
import com.lanteria.login.models.network.User;
import com.lanteria.login.receivers.ConnectivityChangeReceiver;

import com.heapanalytics.android.Heap;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class HearsayEngageApp extends Application implements LoginContext, UserContext {
    /**
     * Set in onCreate, so getInstance returns null until the platform has created the application.
     */
    private static HearsayEngageApp instance;

    private LoginComponent loginComponent;
    private EngageAppComponent engageAppComponent;

    private AppLoginComponent appLoginComponent;

    private AppLifecycleObserver lifecycleObserver;

    public static HearsayEngageApp getInstance() {
        return instance;
    }

    /**
     * Registers on the application context, so the receiver is tied to the process rather than to
     * any single activity.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getApplicationContext().registerReceiver(new ConnectivityChangeReceiver(), filter);
    }

    private void subscribeToCurrentUser() {
        // When the login service reports no valid cookies, the user load is skipped entirely and
        // no request is made.
        if (getEngageAppComponent().getLoginService().hasValidCookies()) {
            Observer<User> userObserver = new Observer<User>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(User user) {
                }

                // Only errors are acted on: each one goes to the error reporting service, and
                // emitted users are ignored by this observer.
                @Override
                public void onError(Throwable e) {
                    getEngageAppComponent().getErrorReportingService().recordError(e);
                }

                @Override
                public void onComplete() {
                }
            };

            // observeOn moves the callbacks to the Android main thread, so onError runs there.
            getEngageAppComponent().getAppUserService().loadUser().observeOn(AndroidSchedulers.mainThread()).subscribe(userObserver);
        }
    }

    @Override
    public LoginComponent getLoginComponent() {
        return loginComponent;
    }

    public EngageAppComponent getEngageAppComponent() {
        return engageAppComponent;
    }

    public void initComponents() {
        // Must run before either getter or subscribeToCurrentUser is used, since both component
        // fields start null.
        engageAppComponent = DaggerEngageAppComponent.builder()
                .setApplication(this)
                .setGsonModule(new GsonModule())
                .build();

        // Requests the push notifications service so it is created at startup
        engageAppComponent.getPushNotificationsService();
        loginComponent = engageAppComponent.loginBuilder().build();
        appLoginComponent = engageAppComponent.getAppLoginComponentBuilder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initComponents, so getInstance already returns this object while the
        // graph and startup services are being created.
        instance = this;
        initComponents();

        // Heap is initialised with a value read from the string resources.
        Heap.init(getApplicationContext(), getString(R.string.google_play_email_app));
        subscribeToCurrentUser();
        registerConnectivityReceiver();

        // Observing ProcessLifecycleOwner gives the observer foreground and background transitions
        // of the whole app, not of one activity.
        lifecycleObserver = new AppLifecycleObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }
}
