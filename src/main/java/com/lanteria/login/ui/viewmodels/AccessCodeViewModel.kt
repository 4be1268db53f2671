/*
 * Logs in with an access code, then loads the user, and exposes progress and the next navigation
 * step through state. LOADING is posted first, then SUCCESS or ERROR when the chain ends.
 */
package com.lanteria.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.LoginService
import com.lanteria.login.services.UserService
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import io.reactivex.disposables.Disposable

class AccessCodeViewModel(
  private val userService: UserService,
  private val loginService: LoginService,
  private val errorReportingService: ErrorReportingService
) : ViewModel() {
  val state = MutableLiveData<AccessCodeState>()

  /**
   * Must be called on the main thread, because it sets the LiveData value directly before
   * subscribing.
   */
  fun login(loginType: Int, email: String, appName: String, accessCode: String): Disposable {
    state.value = AccessCodeState(
      loadingStatus = LoadingStatus.LOADING
    )
    // fetchUser runs only after loginAsync emits. A user in two or more groups gets
    // SELECT_WORKSPACE, and zero or one group gives FINISH_LOGIN.
    return loginService.loginAsync(loginType, email, appName, accessCode)
      .flatMap{
        userService.fetchUser()
      }
      .subscribeOnIo()
      .observeOnMainThread()
      .subscribe({ response ->
        state.value = AccessCodeState(
          loadingStatus = LoadingStatus.SUCCESS,
          intent = when (response.groups.size) {
            in 2..Int.MAX_VALUE -> AccessCodeIntent.SELECT_WORKSPACE
            else -> AccessCodeIntent.FINISH_LOGIN
          }
        )
      }, { error ->
        state.value = AccessCodeState(
          loadingStatus = LoadingStatus.ERROR,
          error = error
        )
        // The ERROR state is posted before the error is reported.
        errorReportingService.recordError(error)}
      )
  }
}
