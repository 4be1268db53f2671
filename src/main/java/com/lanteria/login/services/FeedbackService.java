/*
 * Stores the feedback API client, the user login session, an info helper and the error reporter
 * given to its constructor; the session and info helper are final, feedbackApi is package-visible,
 * and errorReportingService is private but not final.
 */
package com.lanteria.login.services;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.utils.InfoHelper;

public class FeedbackService {

    FeedbackApiInterface feedbackApi;
    private final UserLoginSession session;
    private final InfoHelper infoHelper;
    private ErrorReportingService errorReportingService;

    public FeedbackService(FeedbackApiInterface feedbackApi, UserLoginSession session,
                          InfoHelper infoHelper,
                          ErrorReportingService errorReportingService) {
        this.feedbackApi = feedbackApi;
        this.session = session;
        this.infoHelper = infoHelper;
        this.errorReportingService = errorReportingService;
    }
}
