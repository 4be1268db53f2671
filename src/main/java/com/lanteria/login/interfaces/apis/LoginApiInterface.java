/*
 * Retrofit endpoint that sends an email as a query parameter and emits the matching organisation
 * login providers once.
 */
package com.lanteria.login.interfaces.apis;

import com.lanteria.login.models.network.OrgLoginProvider;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApiInterface {

    @GET("/email_lookup/")
    Single<List<OrgLoginProvider>> lookupLoginProviders (@Query("email") String email);
}
