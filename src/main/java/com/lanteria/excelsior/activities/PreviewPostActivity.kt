/*
 * Shows a read-only preview of a post: its message, either a link card or a picture, the date, and
 * one icon per network that the post targets and that has a matching account in publisherConfig.
 * onCreate fills every view once from date, publisherConfig and postContent. The click
 * subscriptions on the picture and the link card are held in disposableManager until onDestroy
 * releases them. Tapping the body or the publish area only shows a not-implemented snackbar.
 */
package com.lanteria.excelsior.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dialogs.ContentPreviewDialog
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.actionlist.PostContent
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.jakewharton.rxbinding2.view.clicks
import kotlinx.android.synthetic.main.activity_preview_post.*
import androidx.core.view.isGone
import androidx.core.view.isVisible

class PreviewPostActivity : AppCompatActivity() {

    /**
     * Collects the Rx click subscriptions so that onDestroy can release them all in one call.
     */
    private val disposableManager: DisposableManager by lazy { DisposableManager() }
    /**
     * These lateinit fields are read in onCreate right after inject(this), so they must be set by
     * then or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var date: String
    lateinit var publisherConfig: PublisherConfig
    lateinit var postContent: PostContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .previewPostComponentBuilder().activity(this).build().inject(this)
        setContentView(R.layout.activity_preview_post)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        tvPostMessage.text = postContent.message

        cvLinkPreview.setVisible(postContent.link?.isNotEmpty().orFalse())
        // Checks the visibility that was just set instead of repeating the link test, so the
        // card's fields are filled only when the card shows.
        if (cvLinkPreview.isVisible) {

            tvLinkTitle.text = postContent.linkSummaryDescription
            tvLinkTitle.setVisible(postContent.linkSummaryDescription.isNotEmpty())

            tvLinkUrl.text = postContent.link
            tvLinkUrl.setVisible(postContent.link?.isNotEmpty().orFalse())

            // The thumbnail is loaded even when tvLinkTitle or tvLinkUrl are hidden for empty
            // values.
            ivLinkPhoto.loadCenterCropImage(postContent.linkThumbnail)
        }

        // The post picture is only shown when there is no link preview
        ivPostPhoto.setVisible(postContent.picture.isNotEmpty() && cvLinkPreview.isGone)
        // The image is loaded only when the view is shown. With a link present, the picture is
        // never fetched.
        if (ivPostPhoto.isVisible) {
            ivPostPhoto.loadCenterCropImage(postContent.picture)
        }

        // throttleFirstWindow keeps rapid repeat taps from opening several dialogs. The
        // subscription is registered so that it ends with the activity.
        disposableManager.addDisposable(ivPostPhoto.clicks()
                .throttleFirstWindow()
                .subscribe {
                    // The dialog gets a Content that carries only the post picture's URL, plus the
                    // publisherConfig.
                    val fragment = ContentPreviewDialog.newInstance(
                            Content(
                                    pictureURL = postContent.picture
                            ),
                            null,
                            false,
                            publisherConfig
                    )
                    fragment.show(supportFragmentManager, "ContentPreviewDialog")
                })

        disposableManager.addDisposable(cvLinkPreview.clicks()
                .throttleFirstWindow()
                .subscribe {
                    // With a null link, nothing is opened.
                    postContent.link?.let {
                        openCustomTab(url = it)
                    }
                })

        // Keeps the accounts whose network appears in the post's networks. For example, if the
        // networks are [TWITTER] and the accounts are on FACEBOOK and TWITTER, only ivTwitter
        // becomes visible.
        val includedAccounts = publisherConfig.accounts.filter {
            postContent.networks.contains(it.network)
        }
        ivFacebook.setVisible(includedAccounts.any { it.network == Network.FACEBOOK })
        ivTwitter.setVisible(includedAccounts.any { it.network == Network.TWITTER })
        ivLinkedIn.setVisible(includedAccounts.any { it.network == Network.LINKEDIN })
        // The POLY network is shown through the ivSites icon.
        ivSites.setVisible(includedAccounts.any { it.network == Network.POLY })
        ivInstagram.setVisible(includedAccounts.any { it.network == Network.INSTAGRAM })
        ivGoogleMyBusiness.setVisible(includedAccounts.any { it.network == Network.GOOGLE_MY_BUSINESS })

        tvPostDate.text = date

        // Both the post body and the publish area only report that the action is not implemented.
        clContainer.setOnClickListener {
            showSnackbar()
        }
        clPublish.setOnClickListener {
            showSnackbar()
        }
    }

    private fun showSnackbar() {
        Snackbar.make(clContainer, getString(R.string.not_implemented_message), Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        // Disposes the click subscriptions before the views are torn down, so they no longer hold
        // the activity.
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object
}
