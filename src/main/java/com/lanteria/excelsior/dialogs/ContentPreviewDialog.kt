/*
 * Shows a frameless dialog with a content item's picture, a close button and an optional publish
 * button that opens the publisher screen. newInstance packs the inputs into the fragment's
 * arguments bundle, and onCreate reads them back into fields before onCreateView builds the views.
 * Both button click streams pass through throttleFirstWindow. Their subscriptions are kept in a
 * shared DisposableManager and disposed in onDestroyView.
 */
package com.lanteria.excelsior.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.PublisherActivity
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.responses.PeakTimes
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.loadFitCenterImage
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.jakewharton.rxbinding2.view.clicks

/**
 * A dialog with a content preview and a launcher for the publisher.
 */
class ContentPreviewDialog : DialogFragment() {

    /**
     * These fields are filled from the arguments in onCreate and stay at these defaults when no
     * arguments were set.
     */
    private var content: Content? = null
    private var peakTimes: PeakTimes? = null
    private var isFromPublisher = false
    private var publisherConfig: PublisherConfig? = null

    /**
     * Created lazily on first use in onCreateView and shared by both click subscriptions.
     */
    private val disposableManager by lazy { DisposableManager() }

    companion object {

        /**
         * Creates the preview dialog.
         *
         * @param content the content
         * @param peakTimes the peak times
         * @param isFromPublisher whether the dialog is opened from the publisher; hides the publish icon
         * @param publisherConfig the social publisher configuration
         */
        fun newInstance(
            content: Content?,
            peakTimes: PeakTimes?,
            isFromPublisher: Boolean,
            publisherConfig: PublisherConfig
        ): ContentPreviewDialog {
            // The values go through the arguments bundle rather than constructor parameters, so
            // they are restored when the system recreates the fragment.
            return ContentPreviewDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("content", content)
                    putParcelable("peakTimes", peakTimes)
                    putBoolean("isFromPublisher", isFromPublisher)
                    putParcelable("publisherConfig", publisherConfig)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)
        arguments?.let {
            content = it.getParcelable("content")
            peakTimes = it.getParcelable("peakTimes")
            isFromPublisher = it.getBoolean("isFromPublisher")
            publisherConfig = it.getParcelable("publisherConfig")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_content_preview_dialog, container, false)

        val publishIcon = view.findViewById<ImageView>(R.id.liteDistroPublishIcon)
        val previewImage = view.findViewById<ImageView>(R.id.previewImage)
        val closeIcon = view.findViewById<ImageView>(R.id.previewCloseIcon)

        previewImage.setVisible(content?.pictureURL?.isNotEmpty().orFalse())
        // The image load runs even when the view is hidden; a null URL is turned into an empty
        // string by orEmpty.
        previewImage.loadFitCenterImage(content?.pictureURL.orEmpty())
        // The publish button is hidden when the dialog was opened from the publisher.
        publishIcon.setVisible(!isFromPublisher)

        disposableManager.addDisposable(
            publishIcon.clicks()
                .throttleFirstWindow()
                .subscribe {
                    launchPublisherActivity()
                }
        )

        disposableManager.addDisposable(
            closeIcon.clicks()
                .throttleFirstWindow()
                .subscribe {
                    onCloseClicked()
                }
        )

        return view
    }

    override fun onDestroyView() {
        // Disposing before super stops the click handlers from firing while the view hierarchy is
        // being torn down.
        disposableManager.disposeAll()
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // window can be null, and in that case the custom enter and exit animation is simply
            // not applied.
            window?.run {
                attributes.windowAnimations = R.style.ContentPreviewDialogAnimation
            }
        }
    }

    private fun launchPublisherActivity() {
        val buildIntent = Intent(requireContext(), PublisherActivity::class.java).apply {
            putExtra("content", content)
            putExtra("peakTimes", peakTimes)
            // The config extra is added only when it is non-null, while content and peakTimes are
            // put even when null.
            publisherConfig?.let {
                putExtra("publisherConfig", publisherConfig)
            }
        }
        // A negative request code means no result is delivered back, so this works like a plain
        // launch; the preview then closes itself.
        startActivityForResult(buildIntent, -1, null)
        dismiss()
    }

    private fun onCloseClicked() {
        dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If a fragment with this tag is already attached, show does nothing, so repeated calls do
        // not stack duplicate dialogs.
        val fragmentFinder = manager.findFragmentByTag(tag)
        if (fragmentFinder == null)
            super.show(manager, tag)
    }

}
