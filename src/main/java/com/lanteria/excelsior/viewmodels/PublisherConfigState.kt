package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.content.publishing.PublisherConfig

/**
 * Intended to house the UI State of the Publishing Screen. Contains state objects used to present
 * various features on the screen
 *
 * @property publisherConfig   The current Publisher Configuration
 * @property shouldShowGetSetupInfoErrorDialog    Whether or not to display an Error Dialog relating
 *                                                to the failed retrieval of the Publisher Config
 */
data class PublisherConfigState(
    val publisherConfig: PublisherConfig? = null,
    val shouldShowGetSetupInfoErrorDialog: Boolean = false
)
