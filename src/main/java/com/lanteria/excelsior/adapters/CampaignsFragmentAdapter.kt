/*
 * Supplies a two-page pager in which page 0 holds scheduled emails and page 1 holds previous
 * emails. Each page's fragment is created with newInstance when the pager first needs it.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state. Page
 * titles are read from string resources on first use and then cached.
 */
package com.lanteria.excelsior.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanteria.excelsior.R
import com.lanteria.excelsior.fragments.PreviousEmailsFragment
import com.lanteria.excelsior.fragments.ScheduledEmailsFragment

/**
 * Provide the fragments for each page of the view pager: scheduled and previous emails.
 */
class CampaignsFragmentAdapter(fm: FragmentManager,
                               private val context: Context)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val scheduledTitle by lazy {
        context.getString(R.string.scheduled_title)
    }

    private val previousTitle by lazy {
        context.getString(R.string.previous_title)
    }

    /**
     * Position 0 is the scheduled page, and every other position is the previous page; getCount
     * keeps positions to 0 and 1.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) {
            scheduledTitle
        }
        else {
            previousTitle
        }
    }

    /**
     * FragmentPagerAdapter calls this only when the page's fragment is not already in the
     * FragmentManager, so a new fragment is not created on every swipe.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            ScheduledEmailsFragment.newInstance()
        else
            PreviousEmailsFragment.newInstance()
    }

    override fun getCount(): Int = 2

    companion object
}
