/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.lanteria.login.net;

public class NetworkConnectivityManager {

}
