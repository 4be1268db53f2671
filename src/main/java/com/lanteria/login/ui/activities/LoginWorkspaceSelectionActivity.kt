/*
 * Shows the user's active workspaces in a list and, once one is tapped, passes it to the user
 * service and opens the bootstrap screen. onCreate injects dependencies through the login
 * component first, then builds the adapter from the filtered groups and the current selection and
 * observes the adapter's selection LiveData. It also subscribes to internet status events to
 * toggle the offline banner, keeping that subscription in a DisposableManager that onDestroy
 * clears. The toolbar's up button finishes with a transition.
 */
package com.lanteria.login.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanteria.login.R
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.models.network.Group
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.InternetStatusChangeEvent
import com.lanteria.login.services.UserService
import com.lanteria.login.ui.adapters.GroupsAdapter
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.ConnectivityHelper
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.addDisposable
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.utils.subscribeOnIo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login_workspace_selection.*

internal class LoginWorkspaceSelectionActivity : AppCompatActivity() {

    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var connectivityHelper: ConnectivityHelper
    @Inject lateinit var userService: UserService
    // Created on first use, which is the addDisposable call in onCreate; onDestroy clears it.
    private val disposable: DisposableManager by lazy { DisposableManager() }
    // Null values are ignored; for a real group, selectGroup runs before BootstrapActivity starts,
    // so the user service already holds the choice when that screen opens.
    private val selectedGroupObserver = object : Observer<Group> {
        override fun onChanged(group: Group?) {
            if (group != null) {
                userService.selectGroup(group)
                // A negative request code starts the activity without expecting a result
                val bootstrapIntent = Intent(this@LoginWorkspaceSelectionActivity, BootstrapActivity::class.java)
                startActivityForResult(bootstrapIntent, -1, null)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any read of eventBus, connectivityHelper or userService,
        // since reading a lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        setContentView(R.layout.activity_login_workspace_selection)
        (application as LoginContext).loginComponent.workspaceSelectionComponentBuilder()
            .activity(this)
            .build()
            .inject(this)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Only active workspaces can be selected
        val groups = userService.groups
            .filter { it.state == Group.State.ACTIVE }
        val selectedGroup = userService.selectedGroup
        // The selected group comes unfiltered from userService, so if it is inactive no row gets a
        // checkmark: with groups A (active, id 1) and B (inactive, id 2) and B selected, only A is
        // listed and it is unchecked.
        val groupsAdapter = GroupsAdapter(groups, selectedGroup)
        rvGroups.layoutManager = LinearLayoutManager(this)
        rvGroups.adapter = groupsAdapter
        // Tied to this activity's lifecycle, so the observer gets values only while the activity
        // is started and is removed on destroy.
        groupsAdapter.selection.observe(this, selectedGroupObserver)
        // Events are handled on the main thread because the banner changes views.
        disposable.addDisposable(
            eventBus.observe(InternetStatusChangeEvent::class.java)
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe { internetStatusChangeEvent ->
                    connectivityHelper.setOfflineBannerVisibility(this@LoginWorkspaceSelectionActivity,
                        internetStatusChangeEvent.internetStatus.status)
                }
        )
    }

    // Subscriptions are cleared before super.onDestroy so no banner update reaches a destroyed
    // activity.
    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button enabled in onCreate closes the screen with a transition, and
            // returning true consumes the event.
            android.R.id.home -> {
                Animations.finishWithTransition(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
