package com.lanteria.login.interfaces.apis;

import com.lanteria.login.models.network.CreateTokenRequest;
import com.lanteria.login.models.network.CreateTokenResponse;
import com.lanteria.login.models.network.InvalidateTokenResponse;
import com.lanteria.login.models.network.MobileLoginInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TokenApiInterface {

    @POST("/api/v1/org/{orgId}/mobile_login/token/")
    Observable<CreateTokenResponse> createToken(
            @Path("orgId") int orgId,
            @Body CreateTokenRequest request);

    @GET("/api/v1/org/{org_id}/mobile_login/info/")
    Single<MobileLoginInfo> getMobileLoginInfo(@Path("org_id") int orgId);

    /**
     * Unlike creation, invalidation sends no body, only the org id in the path and the token it
     * ends in the login header, read when the call is made: logout clears the stored token before
     * the request runs.
     */
    @DELETE("/api/v1/org/{org_id}/mobile_login/token/")
    Observable<InvalidateTokenResponse> invalidateToken(
            @Path("org_id") int orgId, @Header("X-Hearsay-Mobile-Login") String userToken);

}
