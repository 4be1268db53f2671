/*
 * Unchecked exception that carries only the message passed to it.
 */
package com.lanteria.login.services.exceptions

class NoWorkspaceException(message: String) : RuntimeException(message)
