/*
 * Lists the email templates of one injected category as a paged list and opens the composer for a
 * chosen template. After Dagger injection through the group component, onCreate asks the view
 * model to load templates for the category id and observes three LiveData streams. The paged list
 * goes to the adapter, the initial load state switches between progress, list and error views, and
 * the paging state goes to the adapter. Retry and template-click events come back from the
 * adapter, and the try-again button's clicks feed the view model's initial retry event. A chosen
 * template is sent to ComposeEmailActivity, and an email-sent result from that screen is passed
 * back to this activity's caller.
 */
package com.lanteria.excelsior.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.adapters.TemplateListAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateCategory
import com.lanteria.excelsior.models.mail.EmailTemplateClient
import com.lanteria.excelsior.models.mail.EmailTemplateServer
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.TemplateListViewModel
import com.lanteria.login.utils.Animations
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject

class TemplateListActivity : AppCompatActivity() {

  @Inject lateinit var viewModelFactory: ViewModelFactory<TemplateListViewModel>
  @Inject lateinit var signatures: EmailSignatures
  @Inject lateinit var emailTemplateCategory: EmailTemplateCategory
  @Inject lateinit var emailHeaderTemplates: List<EmailHeaderTemplate>
  private val templateListAdapter: TemplateListAdapter by lazy { TemplateListAdapter() }

  private lateinit var viewModel: TemplateListViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_template_list)

    (application as HearsayEngageApp)
        .engageAppComponent
        .appUserService
        .groupComponent
        .templateListComponentBuilder()
        .activity(this)
        .build()
        .inject(this)

    // This runs after inject, so emailTemplateCategory is set; reading a lateinit property before
    // injection would throw.
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.let {
      it.title = emailTemplateCategory.getTag()
      it.setDisplayHomeAsUpEnabled(true)
      it.setDisplayShowHomeEnabled(true)
    }

    findViewById<RecyclerView>(R.id.rvTemplateList).adapter = templateListAdapter

    viewModel = ViewModelProviders.of(this, viewModelFactory).get(TemplateListViewModel::class.java)
    viewModel.loadTemplates(emailTemplateCategory.id).pagedList.observe(this, pagingListObserver)
    viewModel.emailTemplates.initialState.observe(this, loadingStateObserver)
    viewModel.emailTemplates.paginatedState.observe(this, networkStateObserver)
    templateListAdapter.retryEvents.observe(this, { retryLoad(this, it) })
    templateListAdapter.templateClicks.observe(this, { openComposeEmail(this, it) })

    // Each button click is pushed straight into the initial retry event, so a failed first load
    // can be retried from the error group.
    findViewById<MaterialButton>(R.id.btnTryAgain)
      .clicks()
      .subscribe(viewModel.emailTemplates.initialRetryEvent)

  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result for request code 113 from the compose screen is handled. When it carries
    // shouldShowEmailSentMessage as true, this screen returns that flag as its own OK result and
    // finishes.
    if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
      val shouldShowEmailSentMessage = data?.getBooleanExtra("shouldShowEmailSentMessage", false).orFalse()
      if (shouldShowEmailSentMessage) {
        val i = Intent()
        i.putExtra("shouldShowEmailSentMessage", shouldShowEmailSentMessage)

        setResult(Activity.RESULT_OK, i)
        finish()
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    Animations.applyFadeTransition(this)
  }

  /**
   * These observers are property initializers, so they run during construction, before onCreate
   * passes them to observe.
   */
  private val loadingStateObserver = Observer<PagedNetworkState> { updateLoadingViews(it) }
  private val pagingListObserver = Observer<PagedList<EmailTemplateServer>> { submitPagedList(it) }
  private val networkStateObserver = Observer<PagedNetworkState> { updateAdapterState(it) }

  /**
   * The Unit from retryEvents carries no data; any adapter retry calls refresh on the view model.
   */
  private fun retryLoad(activity: TemplateListActivity, u: Unit) {
    activity.viewModel.refresh()
  }

  /**
   * For LOADING, SUCCESS or ERROR, only the matching view among the progress bar, the list and the
   * error group is made visible. A null state leaves all three as they are.
   */
  private fun updateLoadingViews(loadingState: PagedNetworkState?) {
    loadingState?.let {
      findViewById<ProgressBar>(R.id.pbLoading).setVisible(it.loadingStatus == LoadingStatus.LOADING)
      findViewById<RecyclerView>(R.id.rvTemplateList).setVisible(it.loadingStatus == LoadingStatus.SUCCESS)
      findViewById<Group>(R.id.groupError).setVisible(it.loadingStatus == LoadingStatus.ERROR)
    }
  }

  private fun updateAdapterState(networkState: PagedNetworkState?) {
    networkState?.let { templateListAdapter.setNetworkState(it.loadingStatus) }
  }

  private fun submitPagedList(pagedList: PagedList<EmailTemplateServer>?) {
    templateListAdapter.submitList(pagedList)
  }

  private fun openComposeEmail(activity: TemplateListActivity, server: EmailTemplateServer) {
    val fillExtras: Intent.() -> Unit = {

      val emailTemplate = with(server) {
        // For headerIds [7, 9] the header is the injected template with id 7. Null or empty
        // headerIds give a null key.
        val header = activity.emailHeaderTemplates.find { it.id == headerIds?.firstOrNull()?.toInt() }
        EmailTemplateClient(id, title, subject, message, grailMessage, linkSummaryTitle, linkSummaryDescription, linkURL, linkThumbnailURL, pictureURL, header)
      }

      putExtra("emailTemplate", emailTemplate)
      putExtra("emailSignatures", activity.signatures)

    }

    val intent = Intent(activity, ComposeEmailActivity::class.java)
    intent.fillExtras()
    // Request code 113 must match the check in onActivityResult.
    activity.startActivityForResult(intent, 113, null)
  }
}
