/*
 * Tells whether a list has any items: EMPTY or NOT_EMPTY.
 */
package com.lanteria.excelsior.viewmodels

enum class ListStatus {
    EMPTY,
    NOT_EMPTY
}
