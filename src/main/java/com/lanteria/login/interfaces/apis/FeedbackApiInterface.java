/*
 * No endpoints declared; UserSessionModule still injects it into each FeedbackService.
 */
package com.lanteria.login.interfaces.apis;

public interface FeedbackApiInterface {
}
