/*
 * Holds the first and last item positions as observable values, with no logic of its own.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ContactsViewModel : ViewModel()
{
    val firstItemPosition = MutableLiveData<Int>()
    val lastItemPosition = MutableLiveData<Int>()
}
