/*
 * Thin facade that forwards login, token, push and instance ID calls to the matching API or
 * service and adds no logic of its own; the Single and Observable streams it returns come straight
 * from the API interfaces.
 */
package com.lanteria.login.services;

import com.lanteria.login.interfaces.apis.LoginApiInterface;
import com.lanteria.login.interfaces.apis.TokenApiInterface;
import com.lanteria.login.models.network.CreateTokenRequest;
import com.lanteria.login.models.network.CreateTokenResponse;
import com.lanteria.login.models.network.InvalidateTokenResponse;
import com.lanteria.login.models.network.MobileLoginInfo;
import com.lanteria.login.models.network.OrgLoginProvider;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

/**
 * Wrapper for the various login apis
 */

public class LoginApiService {

    TokenApiInterface tokenApi;
    LoginApiInterface loginApi;
    InstanceIDService instanceIdService;
    PushNotificationsService pushNotificationsService;

    public LoginApiService(LoginApiInterface loginApi, TokenApiInterface tokenApi,
                           InstanceIDService instanceIdService,
                           PushNotificationsService pushNotificationsService) {
        this.loginApi = loginApi;
        this.tokenApi = tokenApi;
        this.instanceIdService = instanceIdService;
        this.pushNotificationsService = pushNotificationsService;
    }

    public Observable<CreateTokenResponse> createToken(int orgId, CreateTokenRequest request) {
        return tokenApi.createToken(orgId, request);
    }

    public void registerPushToken(int userId) {
        // Delegates to PushNotificationsService.registerPushToken, which refreshes the FCM token
        // and sends the current one to the unregister endpoint.
        pushNotificationsService.registerPushToken(userId);
    }

    public Single<List<OrgLoginProvider>> getLoginProviders(String baseUrl) {
        // The base URL is passed to the provider lookup unchanged.
        return loginApi.lookupLoginProviders(baseUrl);
    }

    public String getFcmToken() {
        // Returns the Firebase instance ID from InstanceIDService.getToken, or null when no
        // FirebaseInstanceId was obtained.
        return instanceIdService.getToken();
    }

    public Single<MobileLoginInfo> getMobileLoginInfo(int orgId) {
        return tokenApi.getMobileLoginInfo(orgId);
    }

    public Observable<InvalidateTokenResponse> invalidateToken(int groupId, String userToken) {
        // The caller supplies the token to revoke; LoginService passes the one saved under
        // UserToken.
        return tokenApi.invalidateToken(groupId, userToken);
    }
}
