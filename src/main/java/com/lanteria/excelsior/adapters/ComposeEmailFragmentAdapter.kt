/*
 * Supplies a two-page pager for business emails (page 0) and local emails (page 1). It returns the
 * fragment instances the caller passes in rather than creating its own, so the caller can keep
 * references to both pages. Titles are read lazily from string resources and cached. The pager is
 * built with FragmentPagerAdapter's default behavior flag.
 */
package com.lanteria.excelsior.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanteria.excelsior.R
import com.lanteria.excelsior.fragments.BusinessEmailsFragment
import com.lanteria.excelsior.fragments.LocalEmailsFragment

/**
 * Provide the fragments for each page of the view pager: business and local emails.
 */
class ComposeEmailFragmentAdapter(fragmentManager: FragmentManager,
                                  private val context: Context,
                                  private val businessEmailsFragment:
                                  BusinessEmailsFragment,
                                  private val localEmailsFragment: LocalEmailsFragment)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * Both titles need the Context, so they are resolved lazily on the first getPageTitle call
     * rather than at construction.
     */
    private val businessTitle by lazy {
        context.getString(R.string.business_title)
    }

    private val localTitle by lazy {
        context.getString(R.string.local_title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) {
            businessTitle
        }
        else {
            localTitle
        }
    }

    /**
     * Each call returns the same instances given to the constructor; position 0 is business and
     * every other position is local.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            businessEmailsFragment
        else
            localEmailsFragment
    }

    override fun getCount(): Int = 2

    companion object
}
