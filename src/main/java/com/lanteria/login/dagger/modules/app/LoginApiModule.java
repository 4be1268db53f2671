/*
 * Turns a Retrofit instance into implementations of five API interfaces: feedback, login, push,
 * token and user. Each method calls Retrofit.create, which returns a new proxy whose methods
 * become HTTP calls using that Retrofit's base URL and converters, so all five share the network
 * setup of whatever Retrofit is passed in.
 */
package com.lanteria.login.dagger.modules.app;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.interfaces.apis.LoginApiInterface;
import com.lanteria.login.interfaces.apis.PushApiInterface;
import com.lanteria.login.interfaces.apis.TokenApiInterface;
import com.lanteria.login.interfaces.apis.UserApiInterface;

import retrofit2.Retrofit;

public class LoginApiModule {

    FeedbackApiInterface createFeedbackApiInterface(Retrofit retrofit) {
        return retrofit.create(FeedbackApiInterface.class);
    }

    LoginApiInterface createLoginApiInterface(Retrofit retrofit) {
        return retrofit.create(LoginApiInterface.class);
    }

    PushApiInterface createPushApiInterface(Retrofit retrofit) {
        return retrofit.create(PushApiInterface.class);
    }

    TokenApiInterface createTokenApiInterface(Retrofit retrofit) {
        return retrofit.create(TokenApiInterface.class);
    }

    UserApiInterface createUserApiInterface(Retrofit retrofit) {
        return retrofit.create(UserApiInterface.class);
    }
}
