/*
 * Holds two Int LiveData fields for the add-subscribers screen; nothing in this class posts to
 * them.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AddSubscribersViewModel : ViewModel() {
    val subscribersCountLiveData = MutableLiveData<Int>()
    val subscriberErrorLiveData = MutableLiveData<Int>()
}
