/*
 * Supplies a two-page state pager for business contacts (page 0) and local contacts (page 1),
 * using fragment instances supplied by the caller. Unlike the email pagers, it reads titles from
 * resources on every call instead of caching them. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes
 * only the visible page.
 */
package com.lanteria.excelsior.adapters

import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanteria.excelsior.R
import com.lanteria.excelsior.fragments.BusinessContactsFragment
import com.lanteria.excelsior.fragments.LocalContactsFragment

/**
 * Provide the fragments for each page of the view pager: business and local contacts.
 */
class ContactsPagerAdapter(fm: FragmentManager,
                           private val context: Context,
                           private val businessContactsFragment: BusinessContactsFragment,
                           private val localContactsFragment: LocalContactsFragment)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    /**
     * Any position other than 0 maps to the local contacts page; getCount limits positions to 0
     * and 1.
     */
    override fun getItem(position: Int): Fragment = if (position == 0) {
        businessContactsFragment
    } else {
        localContactsFragment
    }

    override fun getPageTitle(position: Int): String? {
        return if (position == 0) {
            context.getString(R.string.business_title)
        } else {
            context.getString(R.string.local_title)
        }
    }

    /**
     * Returning null means the adapter saves no state of its own along with the pager.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    companion object
}
