/*
 * Backs the login-selection screen. loadMobileLoginInfo fetches an organisation's mobile login
 * settings and combines them with the organisation's provider list to pick the next login step.
 * loginAndFetchUser signs in and fetches the user to decide whether a workspace must be picked.
 * Each outcome is written to state as a LoginSelectionState carrying a LoadingStatus and, on
 * success, a LoginSelectionIntent. Network work is subscribed on the io scheduler and observed on
 * the main thread, which setValue requires. Failures are recorded through errorReportingService
 * and set state to ERROR, and each method returns its Disposable for the caller to dispose.
 */
package com.lanteria.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanteria.login.models.network.LoginProvider
import com.lanteria.login.models.network.MobileLoginInfo
import com.lanteria.login.models.network.OrgLoginProvider
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.LoginApiService
import com.lanteria.login.services.LoginService
import com.lanteria.login.services.UserService
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.observeOnMainThreadSingle
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.login.utils.subscribeOnIoSingle

import io.reactivex.disposables.Disposable

class LoginSelectionViewModel(
    private val loginApiService: LoginApiService,
    private val loginService: LoginService,
    private val userService: UserService,
    private val errorReportingService: ErrorReportingService
) : ViewModel() {

    val state = MutableLiveData<LoginSelectionState>()
    val providerSelection = MutableLiveData<Pair<Int,LoginProvider>>()
    val pageIndex = MutableLiveData<Int>()

    fun loginAndFetchUser(orgLoginProvider: OrgLoginProvider, email: String, appName: String): Disposable {
        // take(1) lets only the first login emission trigger fetchUser and completes the chain
        // after it. A user with more than one group, for example 2, leads to SELECT_WORKSPACE,
        // while 1 or 0 groups lead to FINISH_LOGIN.
        return loginService.login(orgLoginProvider.orgId, email, appName, null)
            .take(1)
            .flatMap { userService.fetchUser() }
            .subscribeOnIo()
            .observeOnMainThread()
            .subscribe(
                { user ->
                    state.setValue(
                        LoginSelectionState(
                            LoadingStatus.SUCCESS,
                            if(user.groups.size > 1) LoginSelectionIntent.SELECT_WORKSPACE  else LoginSelectionIntent.FINISH_LOGIN
                         ))
                },
                { e ->
                    errorReportingService.recordError(e)
                    // Failures from either login or fetchUser end up here.
                    state.setValue(LoginSelectionState(LoadingStatus.ERROR))
                }
        )
    }

    /**
     * Chooses the next step from the provider count and the access code flag. One provider with
     * access code gives PROVIDER_SELECTION with info, and one provider without it gives WEB_LOGIN.
     * Two or more providers always give PROVIDER_SELECTION. No provider with access code gives
     * ACCESS_CODE_FRAG. No provider and no access code match no branch, so state keeps its prior
     * value, which is LOADING when reached from loadMobileLoginInfo.
     */
    private fun updateLoginState(provider: OrgLoginProvider, info: MobileLoginInfo) {
        val isAccessCodeEnabled = info.isAccessCodeEnabled
        when {
            provider.providers.size == 1 ->
                if(isAccessCodeEnabled) {
                    state.setValue(
                        LoginSelectionState(
                            LoadingStatus.SUCCESS,
                            LoginSelectionIntent.PROVIDER_SELECTION,
                            provider,
                            info
                        ))
                } else {
                    state.setValue(
                        LoginSelectionState(
                            LoadingStatus.SUCCESS,
                            LoginSelectionIntent.WEB_LOGIN,
                            provider
                        ))

                }
            provider.providers.size > 1 -> {
                state.setValue(LoginSelectionState(
                    LoadingStatus.SUCCESS,
                    LoginSelectionIntent.PROVIDER_SELECTION,
                    provider,
                    info
                ))
            }
            provider.providers.isEmpty() && isAccessCodeEnabled -> {
                state.setValue(LoginSelectionState(
                    LoadingStatus.SUCCESS,
                    LoginSelectionIntent.ACCESS_CODE_FRAG,
                    provider
                ))
            }
        }
    }

    fun loadMobileLoginInfo(orgLoginProvider: OrgLoginProvider): Disposable {
        // Set synchronously before the request starts, so observers see LOADING at once.
        state.setValue(LoginSelectionState(LoadingStatus.LOADING))
        return loginApiService.getMobileLoginInfo(
            orgLoginProvider.orgId
        )
            .subscribeOnIoSingle()
            .observeOnMainThreadSingle()
            .subscribe(
                { info: MobileLoginInfo ->
                    updateLoginState(orgLoginProvider, info)
                }
            ) { e ->
                errorReportingService.recordError(e)
                state.setValue(LoginSelectionState(LoadingStatus.ERROR))
            }
    }
}
