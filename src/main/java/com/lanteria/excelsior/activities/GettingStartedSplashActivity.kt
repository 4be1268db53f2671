/*
 * Runs a two-page introduction in a ViewPager with tab indicators, using the layout IDs held in
 * screens. The inner adapter inflates each page from screens on demand. The page listener shows
 * the skip link on every page before the last, and the confirm button only on the last. Both
 * controls finish with RESULT_OK, while back finishes through the shared transition without
 * setting a result. screens must be filled before the adapter is attached, because getCount reads
 * it.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanteria.excelsior.R
import com.lanteria.excelsior.utils.setVisibleElseInvisible
import com.lanteria.login.utils.Animations
import kotlinx.android.synthetic.main.activity_getting_started_splash.*

class GettingStartedSplashActivity : AppCompatActivity() {

    private val viewPagerAdapter by lazy {
        GettingStartedViewPagerAdapter()
    }

    // Layout resource IDs, one per page in display order. It is assigned in onCreate before the
    // adapter first reads it.
    private lateinit var screens: IntArray

    companion object {}

    override fun onBackPressed() {
        Animations.finishWithTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_getting_started_splash)

        // The second argument makes the tabs refresh when the pager's adapter changes.
        tabs.setupWithViewPager(viewpager, true)

        screens = intArrayOf(
                R.layout.getting_started_swipes_view,
                R.layout.getting_started_en_queue_view
        )

        viewpager.adapter = viewPagerAdapter
        viewpager.addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        // With two screens, position 0 shows Skip and makes Got it invisible,
                        // keeping its space, and position 1 does the reverse. onPageSelected does
                        // not fire for the initial page, so the first page depends on the views'
                        // initial visibility.
                        tvSkip.setVisibleElseInvisible(position < screens.size - 1)
                        btnGotIt.setVisibleElseInvisible(position == screens.size - 1)
                    }

                    override fun onPageScrolled(position: Int, pA: Float, pxA: Int) {
                    }

                    override fun onPageScrollStateChanged(index: Int) {
                    }
                })

        tvSkip.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        btnGotIt.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    inner class GettingStartedViewPagerAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is inflated with attachToRoot false and then added by hand. The view itself
            // is returned as the key object, which isViewFromObject compares by identity.
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(screens[position], container, false)
            container.addView(view)
            return view
        }

        override fun getCount() = screens.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        /**
         * obj is the view that instantiateItem returned, so removing it detaches the page the
         * pager discards.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
