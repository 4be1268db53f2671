/*
 * Supplies a two-page pager with fixed fragments: position 0 shows the business subscribers
 * fragment and its title, and every other position shows the local subscribers fragment and its
 * title. The fragments are created by the caller and passed in, so getItem hands back those same
 * instances instead of building new ones, and the titles are read from resources on first request.
 */
package com.lanteria.excelsior.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanteria.excelsior.R
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment
import com.lanteria.excelsior.fragments.LocalSubscribersFragment

class AddSubscribersFragmentAdapter(
	fragmentManager: FragmentManager,
	private val context: Context, 
	private val businessSubscribersFragment: BusinessSubscribersFragment,
	private val localSubscribersFragment: LocalSubscribersFragment
) : FragmentPagerAdapter(
		// behavior 1: only the current fragment is resumed
		fragmentManager, 1
) {

	private val business by lazy { context.getString(R.string.subscribers_from_business) }
	private val onYourPhone by lazy { context.getString(R.string.local_subscribers) }

	override fun getPageTitle(position: Int): CharSequence = if (position == 0) {
		business
	} else {
		onYourPhone
	}

	override fun getItem(position: Int): Fragment = if (position == 0) {
		businessSubscribersFragment
	} else {
		localSubscribersFragment
	}

	override fun getCount() = 2

	companion object
}
