/*
 * Supplies a two-page pager in which page 0 is the template library for templateLibraryId and
 * every other position is the email campaigns list, with titles read lazily from string resources.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown page's fragment resumed.
 */
package com.lanteria.excelsior.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanteria.excelsior.R
import com.lanteria.excelsior.fragments.EmailCampaignsFragment
import com.lanteria.excelsior.fragments.TemplateLibraryFragment

class MailFragmentAdapter(fm: FragmentManager, private val context: Context, private val templateLibraryId: Int) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val templateLibrary by lazy { context.getString(R.string.templates) }
    private val emailCampaign by lazy { context.getString(R.string.mail) }

    override fun getPageTitle(position: Int): CharSequence =
        if (position == 0) templateLibrary else emailCampaign

    override fun getItem(position: Int): Fragment =
        if (position == 0) TemplateLibraryFragment.newInstance(templateLibraryId) else EmailCampaignsFragment.newInstance()

    /**
     * This count must stay in step with the two branches in getPageTitle and getItem.
     */
    override fun getCount() = 2
}
