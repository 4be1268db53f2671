/*
 * Dagger factory whose get() builds a new GroupSettings on each call. The factory itself is a
 * lazily created single instance.
 */
package com.lanteria.login.models.network;

import dagger.internal.Factory;

public final class GroupSettings_Factory implements Factory<GroupSettings> {
    /**
     * Holder idiom: INSTANCE is only created when getInstance first touches this nested class.
     */
    private static final class InstanceHolder {
        private static final GroupSettings_Factory INSTANCE = new GroupSettings_Factory();
    }

    @Override
    public GroupSettings get() {
        return newInstance();
    }

    public static GroupSettings_Factory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static GroupSettings newInstance() {
        return new GroupSettings();
    }
}
