package com.lanteria.excelsior.models

/**
 * It has no members and serves only as a shared supertype over item type T and state type P.
 */
abstract class BasePagedListState<T, P>
