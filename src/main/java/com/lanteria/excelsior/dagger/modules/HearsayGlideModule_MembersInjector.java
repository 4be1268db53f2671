/*
 * Assigns the given OkHttpClient directly into the module's okHttpClient field, replacing whatever
 * value it held.
 */
package com.lanteria.excelsior.dagger.modules;

import okhttp3.OkHttpClient;

public final class HearsayGlideModule_MembersInjector {
    public static void injectOkHttpClient(HearsayGlideModule module, OkHttpClient okHttpClient) {
        module.okHttpClient = okHttpClient;
    }
}
