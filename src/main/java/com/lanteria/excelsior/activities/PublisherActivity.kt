/*
 * Provides the screen where a user composes a post, attaches a photo or link, picks social
 * accounts and a publish time, and publishes it through PublisherViewModel. State lives in the
 * view model: its LiveData values reach the views through the observer fields, and user actions,
 * camera, gallery and picker results write back into it. Rx subscriptions made here go into
 * disposableManager, which is emptied in onDestroy. Injection in onCreate must finish before
 * anything reads viewModel, because the lazy view model needs the injected factory.
 */
package com.lanteria.excelsior.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.lanteria.excelsior.BuildConfig
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.modules.GlideApp
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.dialogs.ContentPreviewDialog
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.accounts.SocialAccount
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.publishing.PhotoAttestation
import com.lanteria.excelsior.models.responses.ErrorBody
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.PhotoUtils
import com.lanteria.excelsior.utils.TimestampUtils
import com.lanteria.excelsior.utils.createMessageDialog
import com.lanteria.excelsior.utils.remainingCharCount
import com.lanteria.excelsior.utils.remainingTweetLength
import com.lanteria.excelsior.utils.isGone
import com.lanteria.excelsior.utils.isValidWebUrl
import com.lanteria.excelsior.utils.isVisible
import com.lanteria.excelsior.utils.loadImage
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.excelsior.utils.openCustomTab
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.PhotoUploadState
import com.lanteria.excelsior.viewmodels.PublishState
import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel
import com.lanteria.excelsior.viewmodels.PublisherViewModel
import com.lanteria.excelsior.viewmodels.SelectedTimesState
import com.lanteria.login.services.ErrorReportingService
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import retrofit2.HttpException
import com.lanteria.excelsior.utils.setVisible

class PublisherActivity : AppCompatActivity() {

    companion object {

    }
    /**
     * Set by the publisher component's inject call in onCreate; reading viewModel before that call
     * fails because this lateinit property is still unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PublisherViewModel>

    /**
     * Used only to turn an HTTP error body from a failed photo upload into an ErrorBody.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var errorReportingService: ErrorReportingService

    /**
     * Holds the subscriptions that are added to it so onDestroy can dispose them together.
     */
    private val disposableManager by lazy { DisposableManager() }

    /**
     * Created on first access; the first access in onCreate comes after injection, so
     * viewModelFactory is set by then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PublisherViewModel::class.java)
    }

    /**
     * Each observer forwards one LiveData value to its handler; registered in onCreate with this
     * activity as owner, they only receive values while the activity is at least started.
     */
    private val contentObserver =
        Observer<Content> { onContentChanged(it) }
    private val socialAccountsObserver =
        Observer<List<SocialAccount>> { onSocialAccountsChanged(it) }
    /**
     * Bound to selectedIndexLiveData, so the stored attestation id decides whether the attestation
     * section shows.
     */
    private val attestationCountObserver =
        Observer<Int> { updateAttestationDivider(it) }
    private val photoUploadStateObserver =
        Observer<PhotoUploadState> { onPhotoUploadStateChanged(it) }
    private val photoFileObserver =
        Observer<File> { onPhotoFileChanged(it) }
    private val selectedTimesObserver =
        Observer<SelectedTimesState> { onSelectedTimesChanged(it) }
    private val publishStateObserver =
        Observer<PublishState> { onPublishStateChanged(it) }

    /**
     * Sets up the layout, injects dependencies, seeds the message field, registers the observers
     * and wires the camera and text streams, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publisher)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (application as HearsayEngageApp).engageAppComponent
            .appUserService
            .groupComponent
            .publisherComponentBuilder()
            .activity(this)
            .build()
            .inject(this)

        // The message field is filled from the current content before observing, and the cursor is
        // moved to the end of that text.
        val editMessage = findViewById<EditText>(R.id.etMessage)

        val iDraftContent = viewModel.contentLiveData.value
        editMessage.setText(iDraftContent?.message)
        editMessage.setSelection(editMessage.length())

        // LiveData sends its current value to a newly active observer, so each handler also runs
        // once for existing state after these calls.
        viewModel.contentLiveData.observe(this, contentObserver)
        viewModel.socialAccountsLiveData.observe(this, socialAccountsObserver)
        viewModel.selectedTimesLiveData.observe(this, selectedTimesObserver)
        viewModel.getPhotoUploadLiveData().observe(this, photoUploadStateObserver)
        viewModel.publishLiveData.observe(this, publishStateObserver)
        viewModel.photoFileLiveData.observe(this, photoFileObserver)
        viewModel.selectedIndexLiveData.observe(this, attestationCountObserver)

        // Camera taps are throttled so a quick double tap opens one chooser, not two.
        disposableManager.addDisposable(findViewById<ImageView>(R.id.ivCamera).clicks()
            .throttleFirstWindow()
            .subscribe {
                showPhotoChooser()
            })

        // Every edit runs updateMessage at once (view model and counter stay current), repeats are
        // dropped, and checkForLinks runs once the text has been still for one second; debounce
        // emits off the main thread, so results are moved back before views are touched. Typing
        // "see a.com" quickly gives one link check, one second after the last key.
        disposableManager.addDisposable(editMessage.afterTextChangeEvents()
            .map(::updateMessage)
            .distinctUntilChanged()
            .debounce(1L, TimeUnit.SECONDS)
            .observeOnMainThread()
            .subscribe(::onMessageDebounced))
    }

    /**
     * Cancelled or failed results are ignored entirely; only RESULT_OK is dispatched by request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Result of launchCamera: the camera wrote into the file stored in the view model
                // before launch. The photo goes to the gallery, then it is sent to the cropper
                // when ivInstagram is shown and the aspect ratio is invalid, and uploaded directly
                // otherwise.
                100 -> {
                    val photoUri = Uri.fromFile(viewModel.photoFileLiveData.value)
                    viewModel.insertImageToGallery(viewModel.photoFileLiveData.value)
                    if (findViewById<ImageView>(R.id.ivInstagram).isVisible() && viewModel.isInvalidAspectRatio()) {
                        ImageCropperActivity.start(this, photoUri)
                    } else {
                        disposableManager.addDisposable(viewModel.uploadPhoto(photoUri))
                    }
                }
                // Result of openGallery: the picked content URI is copied into a temporary file so
                // a file URI can be built and uploaded.
                101 -> {
                    data?.let { intent ->
                        val photoUri = Uri.fromFile(
                            PhotoUtils.copyUriToTempFile(
                                this,
                                intent.data
                            )
                        )
                        // the crop check reads the view model's photo file, so it must be the picked one
                        viewModel.setPhotoFile(File(photoUri.path!!))
                        if (findViewById<ImageView>(R.id.ivInstagram).isVisible() && viewModel.isInvalidAspectRatio()) {
                            ImageCropperActivity.start(this, photoUri)
                        } else {
                            disposableManager.addDisposable(viewModel.uploadPhoto(photoUri))
                        }
                    }
                }
                // Uploads the URI in the "croppedPhoto" extra; with no data or no extra nothing
                // happens.
                456 -> {
                    data?.let {
                        val photoUri = it.getParcelableExtra<Uri>("croppedPhoto")
                        photoUri?.let { uri ->
                            disposableManager.addDisposable(viewModel.uploadPhoto(uri))
                        }
                    }
                }
                // Rebuilds the time selection from the "timeMode" and "timestamp" extras; a
                // missing timestamp becomes 0L.
                12345 -> {
                    val mode =
                        data?.getSerializableExtra("timeMode") as PublisherTimeViewModel.TimeMode
                    val time =
                        data.getLongExtra("timestamp", 0L)
                    viewModel.selectedTimesLiveData.value = SelectedTimesState(mode, time)
                }
                // Replaces the account list with the returned selection, which runs
                // onSocialAccountsChanged through its observer.
                54321 -> {
                    viewModel.socialAccountsLiveData.value =
                        data?.getParcelableArrayListExtra<SocialAccount>("selected_accounts")?.toList()
                }
            }
        }
    }

    /**
     * Returning true makes the inflated menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Subscriptions are disposed before the activity finishes tearing down, so no stream calls
     * into destroyed views.
     */
    override fun onDestroy() {
        disposableManager.disposeAll()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Starts as handled; only items not listed here defer to the superclass result.
        var consumed = true
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            // The action sheet opens when the info banner is gone, or when it is visible and its
            // text does not contain "Instagram"; a visible banner containing "Instagram" blocks
            // it.
            R.id.menuItemTest -> {
                val tvInfoBanner = findViewById<TextView>(R.id.tvInfoBanner)
                if (tvInfoBanner.isGone() ||
                    (tvInfoBanner.isVisible() && !tvInfoBanner.text.contains("Instagram"))
                ) {
                    val dialog = BottomSheetDialog(this)
                    val view = View.inflate(this, R.layout.bottom_sheet_actions, null)

                    // Request-approval shows when canPublish() is true, and publish shows when
                    // hasPendingEdits() is true.
                    view.findViewById<TextView>(R.id.tvRequestApproval).setVisible(viewModel.canPublish())
                    view.findViewById<TextView>(R.id.tvPublish).setVisible(viewModel.hasPendingEdits())
                    with(view.findViewById<TextView>(R.id.tvPublish)) {
                        // The publish label reads all_sharing for IMMEDIATELY and all_scheduled
                        // for any other mode, including no selection at all.
                        text = if (viewModel.selectedTimesLiveData.value?.timeMode == PublisherTimeViewModel.TimeMode.IMMEDIATELY) getString(
                            R.string.all_sharing
                        ) else getString(R.string.all_scheduled)
                    }

                    view.findViewById<TextView>(R.id.tvRequestApproval).setOnClickListener {
                        onRequestApprovalClicked(dialog)
                    }

                    view.findViewById<TextView>(R.id.tvPublish).setOnClickListener {
                        onPublishClicked(dialog)
                    }

                    dialog.setContentView(view)
                    dialog.show()
                }
            }
            else -> {
                consumed = super.onOptionsItemSelected(item)
            }
        }
        return consumed
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 30 is the one showPhotoChooser requests with; only the first result, the read
        // permission, is checked, and a grant opens the gallery directly rather than the chooser
        // sheet.
        when (requestCode) {
            // Both storage permissions are requested together, so the result holds two entries
            30 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Without the read permission, both storage permissions are requested and no sheet appears;
     * with it, a sheet offers camera or library.
     */
    private fun showPhotoChooser() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                30
            )
        } else {
            val dialog = BottomSheetDialog(this)
            val view = View.inflate(this, R.layout.bottomsheet_photo_chooser, null)

            view.findViewById<TextView>(R.id.tvTakePhoto).setOnClickListener {
                launchCamera(dialog)
            }

            view.findViewById<TextView>(R.id.tvChooseFromLibrary).setOnClickListener {
                onChooseFromLibrary(dialog)
            }

            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * The new timestamp-named file is stored in the view model before launch because the
     * request-code 100 handler reads it back from photoFileLiveData; if no file is stored there,
     * no camera starts but the sheet still closes.
     */
    private fun launchCamera(dialog: BottomSheetDialog) {
        val photoFile =
            PhotoUtils.getPublisherFile(
                application,
                PhotoUtils.createTimestampFileName()
            )
        viewModel.setPhotoFile(photoFile)
        viewModel.photoFileLiveData.value?.let { file ->
            with(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) {
                // The camera gets a FileProvider content URI, with the application id as
                // authority, as the place to write the image.
                putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        application,
                        BuildConfig.APPLICATION_ID,
                        file
                    )
                )
                startActivityForResult(this, 100)
            }
        }
        dialog.dismiss()
    }

    /**
     * The sheet is dismissed after the picker is started, whatever the user picks.
     */
    private fun onChooseFromLibrary(dialog: BottomSheetDialog) {
        openGallery()
        dialog.dismiss()
    }

    /**
     * Runs on every edit: stores the text, refreshes the counter, then returns the same text so
     * the stream can drop repeats and debounce it.
     */
    private fun updateMessage(changes: TextViewAfterTextChangeEvent): String {
        viewModel.setMessage(changes.editable().toString())
        updateCharacterCount()
        return changes.editable().toString()
    }

    private fun onMessageDebounced(message: String) {
        checkForLinks(message)
    }

    /**
     * Unlike plain publish, this sets the photo flag first; a null from publish() means there is
     * nothing to track.
     */
    private fun onRequestApprovalClicked(dialog: BottomSheetDialog) {
        viewModel.setHasPhotoFlag()
        viewModel.publish()?.let { disposableManager.addDisposable(it) }
        dialog.dismiss()
    }

    private fun onPublishClicked(dialog: BottomSheetDialog) {
        viewModel.publish()?.let { disposableManager.addDisposable(it) }
        dialog.dismiss()
    }

    /**
     * Requests an openable image through ACTION_GET_CONTENT; the result comes back as request code
     * 101.
     */
    private fun openGallery() {
        Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }.run {
            startActivityForResult(this,
                101
            )
        }
    }

    /**
     * Any id above 0 shows both the divider and the attestation section; 0 hides them.
     */
    private fun updateAttestationDivider(count: Int) {
        findViewById<View>(R.id.photoAttestationDivider).setVisible(count > 0)
        findViewById<ConstraintLayout>(R.id.clPhotoAttestation).setVisible(count > 0)
    }

    /**
     * The progress bar shows only while LOADING, and the photo view stays visible during LOADING
     * and SUCCESS.
     */
    private fun onPhotoUploadStateChanged(state: PhotoUploadState) {
        findViewById<ProgressBar>(R.id.pbLoadingPhoto).setVisible(state.loadingStatus == LoadingStatus.LOADING)
        findViewById<ImageView>(R.id.ivPostPhoto).setVisible(state.loadingStatus == LoadingStatus.LOADING || state.loadingStatus == LoadingStatus.SUCCESS)
        if (state.loadingStatus == LoadingStatus.ERROR) {
            // For HTTP errors the body is parsed as ErrorBody JSON and its error text is shown; an
            // unreadable or unparsable body yields an empty message. Other errors use the generic
            // string.
            val message = if (state.error is HttpException) {
                val response = (state.error as HttpException).response()?.errorBody()
                response?.let {
                    runCatching { gson.fromJson(it.string(), ErrorBody::class.java)?.error }.getOrNull()
                }.orEmpty()
            } else {
                getString(R.string.sorry_there_was_error)
            }

            createMessageDialog(title = "", message = message)
        }
    }

    /**
     * Only the banner depends on the photo file, so the file value itself is not read here.
     */
    private fun onPhotoFileChanged(file: File?) {
        updateInfoBanner()
    }

    /**
     * On SUCCESS without a status code, the app moves to SuccessActivity and closes this screen;
     * codes 296 and 298 keep the user here with a dialog; other codes do nothing. ERROR shows a
     * generic failure, and other statuses are ignored.
     */
    private fun onPublishStateChanged(state: PublishState) {
        when {
            state.loadingStatus == LoadingStatus.SUCCESS -> {
                state.statusCode?.let { code ->
                    when (code.toInt()) {
                        296 -> createMessageDialog(
                            title = "",
                            message = getString(R.string.must_modify)
                        )
                        298 -> {
                            createMessageDialog(
                                title = "",
                                message = getString(R.string.publish_failed_compliance)
                            )
                            // Highlight every flagged term in the message
                            state.infractions.map { term ->
                                val matcher = Pattern.compile(Pattern.quote(term))
                                    .matcher(findViewById<EditText>(R.id.etMessage).text.toString())
                                // Each flagged term is matched as literal text. Every match in the
                                // message is coloured red.
                                while (matcher.find()) {
                                    // For the term "buy" in "buy it, buy", spans cover 0–3 and
                                    // 8–11; Pattern.quote makes "a.b" match only that literal
                                    // text.
                                    findViewById<EditText>(R.id.etMessage).text.setSpan(
                                        ForegroundColorSpan(Color.RED),
                                        matcher.start(),
                                        matcher.end(),
                                        0
                                    )
                                }
                            }
                        }
                        else -> Unit
                    }
                } ?: SuccessActivity.start(this, state.message.orEmpty()).also { finish() }
            }

            state.loadingStatus == LoadingStatus.ERROR -> {
                createMessageDialog(title = "", message = getString(R.string.publish_failed_unknown))
            }
        }
    }

    /**
     * Link lookup runs only for non-empty text when neither a link preview nor a post photo is
     * showing. The current field text is split on whitespace and the first token that passes
     * isValidWebUrl is summarized; no such token means no request.
     */
    private fun checkForLinks(message: String) {
        if (message.isNotEmpty().orFalse() &&
            findViewById<CardView>(R.id.cvLinkPreview).isGone() &&
            findViewById<ImageView>(R.id.ivPostPhoto).isGone()
        ) {
            findViewById<EditText>(R.id.etMessage).text.split(
                "\\s+".toRegex()
            ).firstOrNull { it.isValidWebUrl() }.orEmpty().let {
                if (it.isNotEmpty()) {
                    disposableManager.addDisposable(viewModel.summarizeLink(it))
                }
            }
        }
    }

    /**
     * Resets the view model's state and blanks the post image.
     */
    private fun clearPhoto() {
        viewModel.resetState()
        findViewById<ImageView>(R.id.ivPostPhoto).setImageDrawable(null)
    }

    /**
     * The Instagram-related checks come first: no post photo (wording depends on the link
     * preview), then an invalid aspect ratio, then an oversized photo. If ivInstagram is shown and
     * none of these hold, the text is null and the account message is not reached. The banner
     * hides whenever its text ends up empty.
     */
    private fun updateInfoBanner() {
        val tvInfoBanner = findViewById<TextView>(R.id.tvInfoBanner)
        tvInfoBanner.text = when {
            findViewById<ImageView>(R.id.ivInstagram).isVisible() -> {
                when {
                    findViewById<ImageView>(R.id.ivPostPhoto).isGone() ->
                        if (findViewById<CardView>(R.id.cvLinkPreview).isVisible()) getString(R.string.photo_toast_no_post_image_and_link)
                        else getString(R.string.photo_toast_no_post_no_image)
                    viewModel.isInvalidAspectRatio() -> getString(R.string.photo_toast_crop_required)
                    viewModel.isPhotoTooLarge() -> getString(R.string.photo_toast_photo_warning)
                    else -> null
                }
            }

            viewModel.hasAccountSelectionChanged() -> getString(R.string.info_banner_message)

            else -> null
        }
        tvInfoBanner.setVisible(!tvInfoBanner.text.isNullOrEmpty())
    }

    /**
     * Each network icon shows when at least one selected account uses that network; Network.POLY
     * drives ivSites.
     */
    private fun onSocialAccountsChanged(socialAccounts: List<SocialAccount>) {
        findViewById<ImageView>(R.id.ivFacebook).setVisible(socialAccounts.any {
            it.network == Network.FACEBOOK
        })
        findViewById<ImageView>(R.id.ivSites).setVisible(socialAccounts.any {
            it.network == Network.POLY
        })
        findViewById<ImageView>(R.id.ivLinkedin).setVisible(socialAccounts.any {
            it.network == Network.LINKEDIN
        })
        findViewById<ImageView>(R.id.ivTwitter).setVisible(socialAccounts.any {
            it.network == Network.TWITTER
        })
        findViewById<ImageView>(R.id.ivInstagram).setVisible(socialAccounts.any {
            it.network == Network.INSTAGRAM
        })
        // The listener is replaced on each update, so the picker always starts from the latest
        // list.
        findViewById<ConstraintLayout>(R.id.clSelectedAccounts).setOnClickListener {
            openAccountSelection(socialAccounts)
        }
        // Icons are set first because both the counter's visibility and updateCharacterCount read
        // them.
        val tvCharacterCounter = findViewById<TextView>(R.id.tvCharacterCounter)
        tvCharacterCounter.setVisible(
            findViewById<ImageView>(R.id.ivTwitter).isVisible() ||
                    findViewById<ImageView>(R.id.ivInstagram).isVisible()
        )
        if (tvCharacterCounter.isVisible()) {
            updateCharacterCount()
        }
        updateInfoBanner()
    }

    /**
     * A modificationRule of 1 makes the message unfocusable and hides the camera and remove
     * controls.
     */
    private fun onContentChanged(post: Content) {
        findViewById<EditText>(R.id.etMessage).isFocusable = post.modificationRule != 1
        val cvLinkPreview = findViewById<CardView>(R.id.cvLinkPreview)
        // The link preview shows only for a non-empty linkURL; its title and URL rows hide when
        // empty.
        cvLinkPreview.setVisible(post.linkURL?.isNotEmpty().orFalse())
        if (cvLinkPreview.isVisible()) {
            findViewById<TextView>(R.id.tvLinkTitle).apply {
                text = post.linkTitle
                setVisible(post.linkTitle?.isNotEmpty().orFalse())
            }
            findViewById<TextView>(R.id.tvLinkUrl).apply {
                text = post.linkURL
                setVisible(post.linkURL?.isNotEmpty().orFalse())
            }
            findViewById<ImageView>(R.id.ivLinkPhoto).loadImage(post.linkThumbnailURL.orEmpty())
        }

        // The post photo shows only with a non-empty pictureURL and no link preview, so a link
        // wins over a photo.
        val ivPostPhoto = findViewById<ImageView>(R.id.ivPostPhoto)
        ivPostPhoto.setVisible(
            post.pictureURL?.isNotEmpty().orFalse() &&
                    cvLinkPreview.isGone()
        )
        if (ivPostPhoto.isVisible()) {
            val listener = object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A server picture with a nonzero pictureId is saved locally once, while the
                    // view model has no photo file yet.
                    if (post.pictureId != 0 && viewModel.photoFileLiveData.value == null) {
                        viewModel.saveBitmap(resource)
                    }
                    // A photo that differs from the original post needs an attestation
                    if (post.pictureURL != viewModel.content.pictureURL) {
                        viewModel.publisherConfig.photoAttestation?.let { photoAttestation ->
                            showPhotoAttestationBottomSheet(photoAttestation, true)
                            findViewById<TextView>(R.id.tvPhotoAttestation).text = photoAttestation.attestationText
                            disposableManager.addDisposable(findViewById<ConstraintLayout>(R.id.clPhotoAttestation).clicks()
                                .throttleFirstWindow()
                                .subscribe {
                                    showPhotoAttestationBottomSheet(
                                        photoAttestation = photoAttestation,
                                        shouldShowActionButtons = false
                                    )
                                })
                        }
                    }
                    // Returning false lets Glide put the bitmap into ivPostPhoto as usual.
                    return false
                }
            }
            GlideApp.with(this)
                .asBitmap()
                .load(post.pictureURL.orEmpty())
                .listener(listener)
                .dontAnimate()
                .into(ivPostPhoto)
        }
        // The camera shows only when there is no link, no photo and the content is editable.
        findViewById<ImageView>(R.id.ivCamera).setVisible(
            cvLinkPreview.isGone() && ivPostPhoto.isGone() && post.modificationRule != 1
        )
        val ivRemoveLink = findViewById<ImageView>(R.id.ivRemoveLink)
        ivRemoveLink.setVisible(cvLinkPreview.isVisible() && post.modificationRule != 1)

        ivRemoveLink.clicks()
            .throttleFirstWindow()
            .subscribe {
                onRemoveLinkClicked()
            }

        val ivRemovePhoto = findViewById<ImageView>(R.id.ivRemovePhoto)
        ivRemovePhoto.setVisible(ivPostPhoto.isVisible() && post.modificationRule != 1)
        ivRemovePhoto.clicks()
            .throttleFirstWindow()
            .subscribe {
                onRemovePhotoClicked()
            }

        disposableManager.addDisposable(ivPostPhoto.clicks()
            .throttleFirstWindow()
            .subscribe {
                onPostPhotoClicked(post)
            })

        // Tapping the link preview opens linkURL in a custom tab; a null link does nothing.
        disposableManager.addDisposable(cvLinkPreview.clicks()
            .throttleFirstWindow()
            .subscribe {
                post.linkURL?.let { link ->
                    openCustomTab(url = link)
                }
            })

        // Run last so the banner sees the visibilities set above.
        updateInfoBanner()
    }

    /**
     * The picker gets three lists, each copied into an ArrayList: all configured accounts, the
     * ones currently shown and the view model's selected accounts.
     */
    private fun openAccountSelection(socialAccounts: List<SocialAccount>) {
        PublisherAccountSelectionActivity.start(
            this,
            ArrayList(viewModel.publisherConfig.accounts),
            ArrayList(socialAccounts),
            ArrayList(viewModel.selectedAccounts)
        )
    }

    /**
     * SUGGESTED_TIME shows best_time, IMMEDIATELY shows time_now and CUSTOM_TIME shows the
     * formatted time; a date on today's date reads as schedule_time_today, others are formatted.
     */
    private fun onSelectedTimesChanged(selectedTimesState: SelectedTimesState) {
        findViewById<TextView>(R.id.tvPublishTime).text = when (selectedTimesState.timeMode) {
            PublisherTimeViewModel.TimeMode.SUGGESTED_TIME -> getString(R.string.best_time)
            PublisherTimeViewModel.TimeMode.IMMEDIATELY -> getString(R.string.time_now)
            PublisherTimeViewModel.TimeMode.CUSTOM_TIME -> TimestampUtils.formatTime(selectedTimesState.date)
        }
        findViewById<TextView>(R.id.tvPublishDate).text = if (DateUtils.isToday(selectedTimesState.date)) {
            getString(R.string.schedule_time_today)
        } else {
            TimestampUtils.formatDate(selectedTimesState.date)
        }
        // Each change subscribes a new click handler that carries this state to the time picker.
        disposableManager.addDisposable(findViewById<ConstraintLayout>(R.id.clSelectedTimes).clicks()
            .throttleFirstWindow()
            .subscribe {
                openTimeSelection(selectedTimesState)
            })
    }

    private fun openTimeSelection(selectedTimesState: SelectedTimesState) {
        // A missing scheduled time is sent as 0L.
        PublisherTimeActivity.start(
            this,
            selectedTimesState.date,
            selectedTimesState.timeMode,
            viewModel.getScheduledTime() ?: 0L,
            viewModel.peakTimes
        )
    }

    /**
     * Clears the preview in the view model and blanks the thumbnail.
     */
    private fun onRemoveLinkClicked() {
        viewModel.clearLinkPreview()
        findViewById<ImageView>(R.id.ivLinkPhoto).setImageDrawable(null)
    }

    private fun onRemovePhotoClicked() {
        clearPhoto()
    }

    private fun showPhotoAttestationBottomSheet(
        photoAttestation: PhotoAttestation,
        shouldShowActionButtons: Boolean
    ) {
        // The agreement sheet does not open while the attestation section is already visible,
        // that is, while the attestation count is above 0.
        if (shouldShowActionButtons && findViewById<ConstraintLayout>(R.id.clPhotoAttestation).isVisible()) return

        // Not cancelable, so back presses and outside taps leave it open; only the icon, done or
        // remove buttons close it.
        val dialog = BottomSheetDialog(this).apply {
            setCancelable(false)
        }
        val view = View.inflate(
            this,
            R.layout.bottom_sheet_photo_attestation2,
            null
        )

        val containerOptions = view.findViewById<ConstraintLayout>(R.id.containerOptions)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val scrollText = view.findViewById<ScrollView>(R.id.scrollText)
        val attestationTextBox = view.findViewById<TextView>(R.id.textAttestation)
        val scrollArrows = view.findViewById<View>(R.id.scrollArrows)
        val removeButton = view.findViewById<MaterialButton>(R.id.removeButton)
        val doneButton = view.findViewById<MaterialButton>(R.id.doneButton)

        attestationTextBox.text = photoAttestation.attestationText
        // Agreement mode shows scroll arrows, remove and done; read-only mode shows the options
        // container instead.
        scrollArrows.setVisible(shouldShowActionButtons)
        removeButton.setVisible(shouldShowActionButtons)
        doneButton.setVisible(shouldShowActionButtons)
        containerOptions.setVisible(!shouldShowActionButtons)

        // Scrolling re-checks whether the bottom has been reached.
        scrollText.setOnScrollChangeListener { v, _, _, _, _ ->
            updateScrollButton(doneButton, v)
        }

        // Each layout pass also re-checks, so text that fits without scrolling enables done at
        // once.
        scrollText.viewTreeObserver.addOnGlobalLayoutListener {
            updateAgreeButtonEnabled(scrollText, doneButton)
        }
        doneButton.setOnClickListener { onAgreeClicked(photoAttestation, dialog) }

        removeButton.setOnClickListener { onRemoveImageClicked(dialog) }

        icon.setOnClickListener { onSheetDismissed(dialog) }

        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * With ivInstagram shown and editable content, a sheet offers crop or preview; otherwise the
     * preview dialog opens directly.
     */
    private fun onPostPhotoClicked(post: Content) {
        if (findViewById<ImageView>(R.id.ivInstagram).isVisible() && post.modificationRule != 1) {
            val dialog = BottomSheetDialog(this)
            val view = View.inflate(this, R.layout.bottomsheet_crop_preview, null)

            view.findViewById<TextView>(R.id.tvCrop).setOnClickListener {
                openImageCropper(dialog)
            }

            view.findViewById<TextView>(R.id.tvPreview).setOnClickListener {
                openContentPreview(post, dialog)
            }

            dialog.setContentView(view)
            dialog.show()
        } else {
            ContentPreviewDialog
                .newInstance(post, viewModel.peakTimes, true, viewModel.publisherConfig)
                .run {
                    show(supportFragmentManager, "ContentPreviewDialog")
                }
        }
    }

    private fun updateScrollButton(doneButton: MaterialButton, scrollView: View) {
        // canScrollVertically(1) is false at the bottom, so done is enabled only after the whole
        // text has been scrolled through.
        doneButton.isEnabled = !scrollView.canScrollVertically(1)
    }

    /**
     * Crops the file currently held in the view model.
     */
    private fun openImageCropper(dialog: BottomSheetDialog) {
        val uri = Uri.fromFile(viewModel.photoFileLiveData.value)
        ImageCropperActivity.start(this, uri)
        dialog.dismiss()
    }

    /**
     * Done is enabled when the text fits: a 300 px child in a 400 px ScrollView with 16 px padding
     * top and bottom leaves 368 px, so it does not overflow and done is enabled.
     */
    private fun updateAgreeButtonEnabled(
        scrollView: ScrollView,
        doneButton: MaterialButton
    ) {
        val childHeight = scrollView.getChildAt(0).height
        val scrollHeightAvailable =
            scrollView.height - (scrollView.paddingTop + scrollView.paddingBottom)
        val overflows = scrollHeightAvailable < childHeight
        doneButton.isEnabled = !overflows
    }

    private fun openContentPreview(post: Content, dialog: BottomSheetDialog) {
        val preview = ContentPreviewDialog.newInstance(
            post,
            viewModel.peakTimes,
            true,
            viewModel.publisherConfig
        )
        preview.show(supportFragmentManager, "ContentPreviewDialog")
        dialog.dismiss()
    }

    /**
     * The attestation id becomes the selected index; a positive id then shows the attestation
     * section through its observer.
     */
    private fun onAgreeClicked(photoAttestation: PhotoAttestation, dialog: BottomSheetDialog) {
        viewModel.setSelectedIndex(photoAttestation.attestationId)
        dialog.dismiss()
    }

    /**
     * Setting index 0 hides the attestation section along with the removed photo.
     */
    private fun onRemoveImageClicked(dialog: BottomSheetDialog) {
        clearPhoto()
        viewModel.setSelectedIndex(0)
        dialog.dismiss()
    }

    private fun onSheetDismissed(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }

    /**
     * Twitter takes precedence over Instagram for the remaining count; with neither shown the
     * counter is left as it was. A remaining count of -5 is shown as "-5" in red.
     */
    private fun updateCharacterCount() {
        val maxNum = when {
            findViewById<ImageView>(R.id.ivTwitter).isVisible() ->
                findViewById<EditText>(R.id.etMessage).text.remainingTweetLength()
            findViewById<ImageView>(R.id.ivInstagram).isVisible() ->
                findViewById<EditText>(R.id.etMessage).text.remainingCharCount()
            else -> null
        }
        maxNum?.let {
            val count = it.toInt()
            findViewById<TextView>(R.id.tvCharacterCounter).apply {
                setTextColor(
                    if (count < 0) getColor(android.R.color.holo_red_dark)
                    else getColor(R.color.colorAccentLight)
                )
                text = count.toString()
            }
        }
    }


}
