/*
 * An abstract base for screens that share a navigation drawer. onCreate inflates the drawer
 * layout, injects dependencies through the application's component chain, then wires the toggle,
 * header, menu, sign-out, settings and unauthorized-user handling. Every Rx subscription goes into
 * one DisposableManager, which is released in onDestroy. Subclasses put their own view into the
 * content frame with addContentLayout and receive onDrawerReady on every resume. The restrictions
 * receiver is registered in onResume and unregistered in onPause, so it is live only while this
 * screen is in front.
 */
package com.lanteria.excelsior.activities

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import com.bottlerocketstudios.vault.SharedPreferenceVault
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.interfaces.NeedsSessionData
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.loadImage
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.models.network.GroupSettings
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.UserUnauthorizedEvent
import com.lanteria.login.receivers.AppRestrictionsReceiver
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.LoginService
import com.lanteria.login.services.UserService
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import javax.inject.Inject
import com.jakewharton.rxbinding2.view.RxView
import excelsior.rx.unit.AnyToUnit
import kotlinx.android.synthetic.main.a_nav_drawer.*

abstract class NavDrawerActivity : AppCompatActivity() {
    @Inject lateinit var loginService: LoginService
    @Inject lateinit var groupSettings: GroupSettings
    @Inject lateinit var connectivityHelper: ConnectivityHelper
    @Inject lateinit var errorReportingService: ErrorReportingService
    @Inject lateinit var vault: SharedPreferenceVault
    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var userService: UserService

    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var tvName: TextView
    private lateinit var tvOrgName: TextView
    private lateinit var ivOrgPhoto: ImageView
    // Created on first use, which is the first addDisposable call in onCreate.
    private val disposableManager by lazy { DisposableManager() }
    // Restriction changes are only sent to registered receivers; the screen in front hosts the MDM notice.
    private val appRestrictionsReceiver = AppRestrictionsReceiver()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after any saved state is restored, so the toolbar indicator matches whether the
        // drawer is open or closed.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_nav_drawer)

        (application as HearsayEngageApp).engageAppComponent
            .appUserService
            .groupComponent
            .navDrawerComponentBuilder()
            .activity(this)
            .build()
            .inject(this)

        // The toolbar becomes the action bar before the toggle is built around it, so the toggle
        // drives that toolbar's navigation icon.
        setSupportActionBar(toolbar)
        // The same string serves as both the open and the close description
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.drawer_open,
            R.string.drawer_open
        )
        with(drawerLayout) { addDrawerListener(drawerToggle) }
        // Returning true marks the tapped item as the selected item in the drawer.
        navigationView.setNavigationItemSelectedListener {
            handleMenuItem(it)
            true
        }
        // The layout must declare at least one header view, because index 0 is read. The header
        // fields assigned here are read by updateHeader.
        val headerView = navigationView.getHeaderView(0)
        headerView.apply {
            tvName = findViewById(R.id.tvName)
            tvOrgName = findViewById(R.id.tvOrgName)
            ivOrgPhoto = findViewById(R.id.ivOrgPhoto)
        }
        updateHeader()

        // throttleFirstWindow keeps only the first tap in each window, so rapid taps open one
        // logout dialog. A confirmed sign-out also deletes the push token.
        disposableManager.addDisposable(RxView.clicks(nvSignOut).map(AnyToUnit).throttleFirstWindow().subscribe {
                loginService.showLogoutDialog(this) { handleLogout(shouldDeletePushToken = true) }
        })

        disposableManager.addDisposable(RxView.clicks(nvSettings).map(AnyToUnit).throttleFirstWindow().subscribe {
            drawerLayout.closeDrawers()
            val myIntent = Intent(this, SettingsActivity::class.java)
            myIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // A negative request code means no result is delivered, so this acts like
            // startActivity. REORDER_TO_FRONT brings an existing instance forward instead of
            // stacking a new one.
            startActivityForResult(myIntent, -1, null)
        })

        // An unauthorized event logs out without deleting the push token. It is observed on the
        // main thread because handleLogout finishes activities.
        disposableManager.addDisposable(eventBus.observe(UserUnauthorizedEvent::class.java)
            .subscribeOnIo()
            .observeOnMainThread()
            .subscribe {
                handleLogout(shouldDeletePushToken = false)
            })

        // Only subclasses that implement NeedsSessionData take part; they either load or clear
        // their data.
        if (this is NeedsSessionData) {
            if (hasSessionData())
                loadSessionData()
            else
                clearSessionData()
        }
    }

    override fun onDestroy() {
        // Disposing before super stops callbacks from reaching views that are being torn down.
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home or hamburger item; any other item goes to the default
        // handling.
        return if (drawerToggle.onOptionsItemSelected(item)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Balances the register in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(appRestrictionsReceiver)
        Animations.applyFadeTransition(this)
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(appRestrictionsReceiver, IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        connectivityHelper.updateOfflineBanner(this)
        // Called on every resume, after the offline banner is updated.
        onDrawerReady()
    }

    abstract fun onDrawerReady()

    // An id not listed here only closes the drawer and applies the fade.
    private fun handleMenuItem(item: MenuItem) {
        drawerLayout.closeDrawers()
        when (item.itemId) {
            R.id.nv_action_list_item -> {
                val myIntent = Intent(this, ActionListActivity::class.java)
                myIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivityForResult(myIntent, -1, null)
            }
            R.id.nv_grail_item -> {
                val myIntent = Intent(this, MailActivity::class.java)
                myIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivityForResult(myIntent, -1, null)
            }
            R.id.nv_social_item -> {
                val myIntent = Intent(this, SocialActivity::class.java)
                myIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivityForResult(myIntent, -1, null)
            }
            R.id.nv_contacts_item -> {
                val myIntent = Intent(this, ContactsActivity::class.java)
                myIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivityForResult(myIntent, -1, null)
            }
        }
        Animations.applyFadeTransition(this)
    }

    fun handleLogout(shouldDeletePushToken: Boolean) {
        DispatcherActivity.logout(this, loginService, shouldDeletePushToken, vault)
        // finishAffinity closes this activity and those below it with the same affinity, so no
        // drawer screen remains after logout.
        finishAffinity()
    }

    fun restartToDispatcher() {
        val myIntent = Intent(this, DispatcherActivity::class.java)
        startActivityForResult(myIntent, -1, null)
        // Finishing right away keeps this screen out of the back stack under the dispatcher.
        finish()
    }

    fun addContentLayout(id: Int) {
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the root layout params of the inflated view are ignored. Each call
        // appends another child, so calling it twice adds two views.
        contentFrame.addView(layoutInflater.inflate(id, null, false))
    }

    fun updateHeader() {
        tvName.text = userService.getGroupName()
        tvOrgName.text = userService.getOrgName()

        // An empty logo skips loading, so the image view keeps whatever it showed before.
        if (userService.groupLogo.isNotEmpty())
            ivOrgPhoto.loadImage(userService.groupLogo)

        // This is public and recomputes the text and item visibility from current values each time
        // it runs.
        navigationView.menu.findItem(R.id.nv_grail_item).isVisible = groupSettings.getGrailEnabledMobile()
        navigationView.menu.findItem(R.id.nv_action_list_item).isVisible = groupSettings.getActionListEnabled()
    }
}
