/*
 * Turns the Application into system helpers: the notification and input method managers come from
 * getSystemService with a cast to the expected type. KeyboardUtils only wraps an
 * InputMethodManager it is given, which it receives as a parameter rather than looking up itself.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanteria.login.utils.KeyboardUtils;

public class SystemModule {
    KeyboardUtils provideKeyboardUtils(InputMethodManager inputMethodManager) {
        return new KeyboardUtils(inputMethodManager);
    }

    NotificationManager provideNotificationManager(Application application) {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public InputMethodManager provideInputMethodManager(Application application) {
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
