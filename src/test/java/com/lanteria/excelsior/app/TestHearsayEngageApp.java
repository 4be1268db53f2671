// Test application Robolectric uses in place of HearsayEngageApp: does what the manifest's ContentProviders do on a
// device before Application.onCreate (Robolectric starts none), then runs the real onCreate.
package com.lanteria.excelsior.app;

import android.content.pm.ProviderInfo;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;

public class TestHearsayEngageApp extends HearsayEngageApp {
    @Override
    public void onCreate() {
        // Each test is a new process start for the app, but these registries are static in the test JVM: the
        // previous test's instances go first.
        FirebaseApp.clearInstancesForTest();
        // Glide's singleton (memory cache, engine) would stay on the first test's context too
        com.bumptech.glide.Glide.tearDown();
        // and android-rate's singleton (it reads its launch/install counts through the context it was made with)
        org.robolectric.util.ReflectionHelpers.setStaticField(hotchemi.android.rate.AppRate.class, "singleton", null);
        // firebase-iid's token store (static "zzb") would stay on the first test's context; null makes a new one
        org.robolectric.util.ReflectionHelpers.setStaticField(com.google.firebase.iid.FirebaseInstanceId.class, "zzb", null);
        freshProcessLifecycle();
        // FirebaseInitProvider
        FirebaseApp.initializeApp(this);
        // lifecycle-process's ProcessLifecycleOwnerInitializer
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".lifecycle-process";
        new ProcessLifecycleOwnerInitializer().attachInfo(this, info);
        super.onCreate();
    }

    private static void freshProcessLifecycle() {
        Object owner = ProcessLifecycleOwner.get();
        set(owner, "mRegistry", new LifecycleRegistry((LifecycleOwner) owner));
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
