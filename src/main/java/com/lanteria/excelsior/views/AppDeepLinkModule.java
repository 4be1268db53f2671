/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanteria.excelsior.views;

public class AppDeepLinkModule {

}
