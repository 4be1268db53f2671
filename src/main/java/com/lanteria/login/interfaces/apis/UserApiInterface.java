/*
 * Retrofit calls for the signed-in user, a group's settings, and an organisation's terms of
 * service, read with GET and accepted with a body-less POST.
 */
package com.lanteria.login.interfaces.apis;

import com.lanteria.login.models.network.AcceptTosResponse;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.models.network.TosResponse;
import com.lanteria.login.models.network.User;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserApiInterface {

    /**
     * The fixed query asks for all organisations and repeats states so that both the pre_active
     * and active values are sent.
     */
    @GET("/api/v1/me/?include_all_orgs=true&states=pre_active&states=active")
    Observable<User> getCurrentUser();

    @GET("/api/v1/org/{orgId}/group/{groupId}/settings/")
    Observable<GroupSettings> getGroupSettings(@Path("orgId") int orgId, @Path("groupId") int groupId);

    @POST("/api/v1/org/{org_id}/tos/")
    Observable<AcceptTosResponse> acceptTos(@Path("org_id") int orgId);

    @GET("/api/v1/org/{org_id}/tos/")
    Observable<TosResponse> getTos(@Path("org_id") int orgId);
}
