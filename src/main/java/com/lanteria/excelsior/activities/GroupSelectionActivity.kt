/*
 * Shows the user's active groups in a list and stores the one they tap as the selected group, then
 * closes the screen. onCreate injects dependencies and builds a GroupsAdapter from the user
 * service's ACTIVE groups plus the current selection. The adapter's selection LiveData feeds
 * onGroupSelected. A subscription to internet status events on the event bus toggles the offline
 * banner, and its disposable is held in the DisposableManager until onDestroy. Injection has to
 * run before userService or eventBus is read, because they are lateinit.
 */
package com.lanteria.excelsior.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.GroupsAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import com.lanteria.login.models.network.Group
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.services.UserService
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import javax.inject.Inject

class GroupSelectionActivity : AppCompatActivity() {

    @Inject lateinit var connectivityHelper: ConnectivityHelper
    @Inject lateinit var userService: UserService
    @Inject lateinit var eventBus: EventBus

    private val disposableManager: DisposableManager by lazy {
        DisposableManager()
    }

    /**
     * Kept as a field so one Observer instance is registered with the adapter's selection
     * LiveData. It forwards each emitted group.
     */
    private val groupObserver: Observer<Group> = Observer {
        onGroupSelected(it)
    }

    private fun onInternetStatusChanged(event: InternetStatusChangeEvent) {
        connectivityHelper.setOfflineBannerVisibility(this, event.internetStatus.status)
    }

    /**
     * A null group is ignored and the screen stays open. Otherwise the choice is stored through
     * the user service before the activity finishes.
     */
    private fun onGroupSelected(group: Group?) {
        group?.let {
            userService.selectGroup(it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492909)

        // Inject dependencies through the activity subcomponent
        (application as HearsayEngageApp).engageAppComponent.appUserService.userComponent
                .groupSelectionComponentBuilder.activity(this).build().inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only groups whose state is ACTIVE are listed. The current selection is passed to the
        // adapter separately.
        val groups = userService.groups.filter { it.getState() == Group.State.ACTIVE }
        val selectedGroup = userService.selectedGroup

        val groupsAdapter = GroupsAdapter(groups, selectedGroup)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = groupsAdapter

        // Using the activity as lifecycle owner means selections are only delivered while the
        // activity's lifecycle allows it.
        groupsAdapter.getSelection().observe(this, groupObserver)

        // Subscription work is scheduled on IO, but events are delivered on the main thread,
        // because the banner update touches views.
        disposableManager.addDisposable(
                eventBus.observe(InternetStatusChangeEvent::class.java)
                        .subscribeOnIo()
                        .observeOnMainThread()
                        .subscribe {
                            onInternetStatusChanged(it)
                        })
    }

    /**
     * Disposing before super.onDestroy stops bus events from reaching the banner code during
     * teardown.
     */
    override fun onDestroy() {
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button closes through the transition helper rather than the default handling.
            // Returning true marks the item as consumed.
            android.R.id.home -> {
                Animations.finishWithTransition(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
