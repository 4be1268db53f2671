/*
 * Sends a user's feedback text for a publication to the feedback API, optionally with details of
 * the device and app version.
 */
package com.lanteria.excelsior.services

import android.os.Build
import com.lanteria.excelsior.interfaces.apis.FeedbackApiInterface
import com.lanteria.excelsior.models.requests.FeedbackRequest
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.utils.InfoHelper
import io.reactivex.Single
import okhttp3.ResponseBody

@UserScope
class FeedbackService(
        private val mFeedbackApiInterface: FeedbackApiInterface,
        private val errorReportingService: ErrorReportingService,
        private val mInfoHelper: InfoHelper
) {

    fun sendFeedback(publicationId: Int,
                     feedback: String,
                     includeDeviceInfo: Boolean): Single<ResponseBody> {

        // With device info, the request carries manufacturer, model, product, brand, SDK level, a
        // "codename - release.incremental" string such as "REL - 10.123", and the version info
        // from InfoHelper. Otherwise it carries only the text.
        val feedbackRequest = if (includeDeviceInfo) FeedbackRequest(
                feedback,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.PRODUCT,
                Build.BRAND,
                Build.VERSION.SDK_INT,
                String.format(
                        "%s - %s.%s",
                        Build.VERSION.CODENAME,
                        Build.VERSION.RELEASE,
                        Build.VERSION.INCREMENTAL
                ),
                mInfoHelper.getVersionInfo(errorReportingService)
        )
        else FeedbackRequest(feedback)

        // Returns the raw response body; nothing here parses it.
        return mFeedbackApiInterface.submitFeedback(publicationId, feedbackRequest)
    }
}
