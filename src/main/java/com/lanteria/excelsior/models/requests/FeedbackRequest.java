/*
 * Carries a feedback message body with optional device and app details. The full constructor sets
 * all eight fields, while the body-only constructor leaves the other strings null and sdk at 0.
 */
package com.lanteria.excelsior.models.requests;

public class FeedbackRequest {

    String body;
    String manufacturer;
    String model;
    String product;
    String brand;
    int sdk;
    String platformVersion;
    String appVersion;

    public FeedbackRequest(String body, String manufacturer, String model, String product, String brand, int sdk,
                           String platformVersion, String appVersion) {
        this.body = body;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.brand = brand;
        this.sdk = sdk;
        this.platformVersion = platformVersion;
        this.appVersion = appVersion;
    }

    public FeedbackRequest(String body) {
        this.body = body;
    }
}
