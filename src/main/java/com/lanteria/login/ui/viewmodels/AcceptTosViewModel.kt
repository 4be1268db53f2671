/*
 * Runs the two terms-of-service calls from UserService on the IO scheduler and posts each outcome
 * to state on the main thread. Every posted state carries the intent of the call that produced it,
 * so one observer can tell a load result from an accept result. Errors are reported to
 * errorReportingService before the ERROR state is posted.
 */
package com.lanteria.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.UserService
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import io.reactivex.disposables.Disposable

class AcceptTosViewModel(
  private val userService: UserService,
  private val errorReportingService: ErrorReportingService
) : ViewModel() {
  val state = MutableLiveData<AcceptTosState>()

  /**
   * Accepts the terms. Success ignores the response body, and no LOADING state is posted first.
   * The caller owns the returned Disposable.
   */
  fun fetchAcceptTos(): Disposable {
    return userService.fetchAcceptTos()
      .subscribeOnIo()
      .observeOnMainThread()
      .subscribe({ response ->
        state.value = AcceptTosState(
          loadingStatus = LoadingStatus.SUCCESS,
          intent = AcceptTosIntent.ACCEPT_TOS
        )
      }, { error ->
        errorReportingService.recordError(error)
        state.value = AcceptTosState(
          loadingStatus = LoadingStatus.ERROR,
          error = error,
          intent = AcceptTosIntent.ACCEPT_TOS
        )
      })
  }

  fun fetchTos(): Disposable {
    // On success the terms list is joined with single spaces, so ["A", "B"] becomes "A B". A null
    // list leaves tosString null.
    return userService.fetchTos()
      .subscribeOnIo()
      .observeOnMainThread()
      .subscribe({ response ->
        state.value = AcceptTosState(
          loadingStatus = LoadingStatus.SUCCESS,
          tosString = response.tos?.joinToString(" "),
          intent = AcceptTosIntent.LOAD_TOS
        )
      }, { error ->
        errorReportingService.recordError(error)
        state.value = AcceptTosState(
          loadingStatus = LoadingStatus.ERROR,
          error = error,
          intent = AcceptTosIntent.LOAD_TOS
        )
      })
  }
}
