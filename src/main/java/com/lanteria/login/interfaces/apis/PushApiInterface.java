/*
 * Retrofit calls that register and unregister a push token for an organisation, both at one path
 * and both sending the token request as the body.
 */
package com.lanteria.login.interfaces.apis;

import com.lanteria.login.models.network.PushTokenRequest;
import com.lanteria.login.models.network.PushTokenResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushApiInterface {

    @POST("/api/v1/org/{org_id}/push/")
    Observable<PushTokenResponse> registerPushToken(
            @Path("org_id") int orgId,
            @Body PushTokenRequest pushTokenRequest);

    @HTTP(method = "DELETE", path = "/api/v1/org/{org_id}/push/", hasBody = true)
    Observable<PushTokenResponse> unregisterPushToken(
            @Path("org_id") int orgId,
            @Body PushTokenRequest pushTokenRequest
    );
}
