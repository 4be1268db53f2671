/*
 * Finds the organisation login providers for an email and turns the result into an
 * EmailLookupState on the main thread. lookupEmail posts LOADING, fetches providers on the IO
 * scheduler and hands the list to handleLookupResult, which picks the intent. When exactly one
 * provider without an error is found, it also points hostInterceptor at that provider's
 * appBaseLink and stores the link in sharedPreferences.
 */
package com.lanteria.login.ui.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.login.models.network.OrgLoginProvider
import com.lanteria.login.net.interceptors.HostInterceptor
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.LoginApiService
import com.lanteria.login.utils.observeOnMainThreadSingle
import com.lanteria.login.utils.subscribeOnIoSingle
import io.reactivex.disposables.Disposable
import timber.log.Timber

class EmailLookupViewModel(
  private val loginService: LoginApiService,
  private val errorReportingService: ErrorReportingService,
  private val hostInterceptor: HostInterceptor,
  private val sharedPreferences: SharedPreferences
) : ViewModel() {
  val state = MutableLiveData<EmailLookupState>()

  fun lookupEmail(email: String): Disposable {
    Timber.d("lookup email: " + email)
    state.value = EmailLookupState(
      loadingStatus = LoadingStatus.LOADING
    )
    return loginService.getLoginProviders(email)
      .subscribeOnIoSingle()
      .observeOnMainThreadSingle()
      .subscribe({ response ->
        handleLookupResult(response)
      }, { error ->
        errorReportingService.recordError(error)
        state.value =
          EmailLookupState(loadingStatus = LoadingStatus.ERROR, error = error)
      })
  }

  /**
   * This is public, so a provider list can be classified without a network call. It must run on
   * the main thread because it sets state.value.
   */
  fun handleLookupResult(orgLoginProviderList: List<OrgLoginProvider>) {
    when {
      orgLoginProviderList.isEmpty() -> {
        state.value = EmailLookupState(
          loadingStatus = LoadingStatus.SUCCESS,
          emailLookupIntent = EmailLookupIntent.INVALID_USER
        )
      }

      // Several providers go to ORG_SELECTION with the full list, and no host change is made.
      orgLoginProviderList.size > 1 -> {
        state.value = EmailLookupState(
          loadingStatus = LoadingStatus.SUCCESS,
          loginProviders = orgLoginProviderList,
          emailLookupIntent = EmailLookupIntent.ORG_SELECTION)
      }

      orgLoginProviderList.size == 1 -> {
        // A lone provider with a non-null error maps to NO_MOBILE_ACCESS and leaves the base URL
        // unchanged.
        if (orgLoginProviderList[0].error != null) {
          state.value = EmailLookupState(
            loadingStatus = LoadingStatus.SUCCESS,
            emailLookupIntent = EmailLookupIntent.NO_MOBILE_ACCESS)
        } else {
          // The host and the saved link are updated before state is posted, so observers reacting
          // to PROVIDER_SELECTION already see them set. apply() writes the preference
          // asynchronously.
          hostInterceptor.setBaseUrl(orgLoginProviderList[0].appBaseLink)
          sharedPreferences.edit().putString("appBaseLink", orgLoginProviderList[0].appBaseLink)
            .apply()
          state.value = EmailLookupState(
            loadingStatus = LoadingStatus.SUCCESS,
            loginProviders = orgLoginProviderList,
            emailLookupIntent = EmailLookupIntent.PROVIDER_SELECTION)
        }
      }
    }
  }
}
