/*
 * Feedback payload: a message body plus the app name and version, the device brand, manufacturer,
 * model and product, the platform version and the SDK level.
 */
package com.lanteria.login.models.network;

public class FeedbackRequest {
    String appName;
    String appVersion;
    String body;
    String brand;
    String manufacturer;
    String model;
    String platformVersion;
    String product;
    int sdk;
}
