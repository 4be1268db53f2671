/*
 * Shows a read-only preview of an injected EmailContent: its title and HTML message as text, then
 * either a link preview card or a standalone picture. Injection must finish before any field is
 * read, and the layout must be set before the synthetic view references are used. Tapping the card
 * opens the link in a custom tab, with clicks passed through throttleFirstWindow first.
 */
package com.lanteria.excelsior.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.excelsior.utils.fromHtml
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.loadCenterCropImage
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.android.synthetic.main.activity_email_content_preview.*

class EmailPreviewActivity : AppCompatActivity() {

    @Inject
    lateinit var content: EmailContent

    public override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs right after super.onCreate because content is lateinit, and reading it
        // before inject would throw.
        super.onCreate(savedInstanceState)
        (application as HearsayEngageApp).engageAppComponent.appUserService.groupComponent
                .emailPreviewComponentBuilder().activity(this).build().inject(this)

        // The layout must be set before the synthetic properties such as toolbar and tv_title are
        // read.
        setContentView(R.layout.activity_email_content_preview)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        tv_title.text = content.organizationContent.title
        // The message is converted from HTML, then trimmed of leading and trailing whitespace.
        tv_content.text = content.organizationContent.message.fromHtml().trim()

        // The card is shown only when there is a link, so an empty link hides it and skips every
        // card field below.
        cvLinkPreview.setVisible(content.organizationContent.link.isNotEmpty())
        if (cvLinkPreview.isVisible) {
            tvLinkTitle.text = content.organizationContent.linkDescription
            tvLinkTitle.setVisible(content.organizationContent.linkDescription.isNotEmpty())
            tvLinkUrl.text = content.organizationContent.link
            tvLinkUrl.setVisible(content.organizationContent.link.isNotEmpty())
            ivLinkPhoto.loadCenterCropImage(content.organizationContent.linkThumbnail)
        }

        // The standalone picture is only shown when there is no link preview card
        ivEmailPicture.setVisible(content.organizationContent.picture.isNotEmpty() && cvLinkPreview.isGone)
        // The image is loaded only when the view is visible, so a hidden picture triggers no load.
        if (ivEmailPicture.isVisible)
            ivEmailPicture.loadCenterCropImage(content.organizationContent.picture)

        // Clicks can only arrive while the card is visible, which requires a non-empty link.
        cvLinkPreview.clicks()
                .throttleFirstWindow()
                .subscribe {
                    openCustomTab(content.organizationContent.link)
                }
    }

    // Home, the up arrow enabled in onCreate, acts as back, and other items go to default
    // handling.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
