/*
 * Keeps an editable draft of one piece of content, plus the publishing choices (target accounts,
 * time mode, post index, photo file), in LiveData and sends them to the content repository for
 * publishing. The init block seeds the draft from the constructor content, preselects accounts,
 * defaults the time to immediate and sets an empty PublishState. Edits such as the message, link
 * summaries and uploaded images replace contentLiveData with copies. The constructor `content`
 * stays the unedited original that canPublish and hasPendingEdits compare against. Network calls
 * run on the IO scheduler and deliver results on the main thread, where the handlers update
 * LiveData and report errors to errorReportingService.
 */
package com.lanteria.excelsior.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.models.accounts.SocialAccount
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.publishing.PostImage
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.content.publishing.Summarizer
import com.lanteria.excelsior.models.responses.PeakTimes
import com.lanteria.excelsior.models.responses.PublishResponse
import com.lanteria.excelsior.services.ContentRepository
import com.lanteria.excelsior.services.SummarizerRepository
import com.lanteria.excelsior.utils.PhotoUtils
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.orTrue
import com.lanteria.excelsior.utils.roundToPlaces
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel.TimeMode
import com.lanteria.login.models.network.GroupSettings
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import retrofit2.Response

class PublisherViewModel(
    application: Application,
    val content: Content,
    val peakTimes: PeakTimes,
    val publisherConfig: PublisherConfig,
    private val groupSettings: GroupSettings,
    private val summarizerRepository: SummarizerRepository,
    private val errorReportingService: ErrorReportingService,
    private val contentRepository: ContentRepository
) : AndroidViewModel(application) {

    /**
     * The working draft. Every mutator copies its current value, so with no value set those
     * mutators do nothing.
     */
    val contentLiveData = MutableLiveData<Content>()
    private val photoUploadLiveData = MutableLiveData<PhotoUploadState>()
    val publishLiveData = MutableLiveData<PublishState>()
    val socialAccountsLiveData = MutableLiveData<List<SocialAccount>>()
    val selectedTimesLiveData = MutableLiveData<SelectedTimesState>()
    val photoFileLiveData = MutableLiveData<File>()
    val selectedIndexLiveData = MutableLiveData<Int>()

    val selectedAccounts: MutableList<SocialAccount> = arrayListOf()

    init {
        contentLiveData.value = content

        selectedAccounts.clear()

        selectedAccounts.addAll(
            if (isImmediatePublish()) {
                // If it's an immediate publish then all accounts are selected, otherwise, most are selected besides the ones that aren't recommended
                ArrayList(publisherConfig.accounts)
            } else {
                // Keeps only accounts whose network appears in recommendTo. When recommendTo is
                // null, getNetworks returns an empty list and no account is preselected.
                ArrayList(publisherConfig.accounts.filter { getNetworks().contains(it.network).orFalse() })
            }
        )

        socialAccountsLiveData.value = selectedAccounts

        // The default mode is immediate, and the date is the current time in milliseconds.
        selectedTimesLiveData.value = SelectedTimesState(TimeMode.IMMEDIATELY, Calendar.getInstance().timeInMillis)

        publishLiveData.value = PublishState()
    }

    /**
     * An organizationContentId of 0 decides account preselection, hasAccountSelectionChanged and
     * the branches of canPublish and hasPendingEdits.
     */
    fun isImmediatePublish() =
        content.organizationContentId == 0

    fun getNetworks(): List<Network> {
        return content.recommendTo ?: emptyList()
    }

    fun getScheduledTime(): Long? {
        // A non-empty expirationDate is read as seconds and scaled to milliseconds, e.g. "120"
        // becomes 120000. A non-numeric string makes toLong throw NumberFormatException.
        return if (content.expirationDate?.isEmpty().orTrue()) { // Missing or empty date maps to 0
            0L
        } else {
            content.expirationDate?.toLong()?.times(1000L)
        }
    }

    fun publish(): Disposable? {
        val value = contentLiveData.value
        if (value == null) {
            return null
        }

        val times = selectedTimesLiveData.value
        // publishOnTimestamp is null for immediate publishing or when no time state exists.
        // Otherwise it is the chosen date in seconds, e.g. 90500 ms becomes 90.
        // isUsingSuggestedTimes is true only in SUGGESTED_TIME mode.
        val updatedContent = value.copy(
            publishOnTimestamp =
                when {
                    times?.timeMode == TimeMode.IMMEDIATELY -> null
                    else -> times?.date?.div(1000)
                },
            isUsingSuggestedTimes = times?.timeMode == TimeMode.SUGGESTED_TIME
        )

        val selectedAccountIds = socialAccountsLiveData.value?.map { it.assetId } ?: emptyList()

        // An index is sent only when it is greater than 0. Zero, negative or unset becomes null,
        // so the value 0 that resetState writes sends no index.
        val selectedPostIndex = when {
            selectedIndexLiveData.value != null && selectedIndexLiveData.value?.let { it > 0 }.orFalse() -> selectedIndexLiveData.value
            else -> null
        }

        // The request runs on IO, and both outcomes are handled on the main thread. The caller
        // owns the returned Disposable.
        return contentRepository.publishContent(
            updatedContent,
            selectedAccountIds,
            selectedPostIndex
        ).subscribeOnIoSingle().observeOnMainSingle()
            .subscribe(
                { response -> onPublishResponse(response) },
                { throwable -> onPublishError(throwable) }
            )
    }

    /**
     * Codes 296 and 298 fall inside 2xx, so they pass isSuccessful and are told apart here. Any
     * other successful code carries the server message. A non-2xx response becomes ERROR with no
     * throwable.
     */
    private fun onPublishResponse(response: Response<PublishResponse>) {
        if (response.isSuccessful) {
            when (response.code()) {
                HTTP_APPROVAL_REQUIRED -> {
                    publishLiveData.value = PublishState(
                        LoadingStatus.SUCCESS,
                        statusCode = HTTP_APPROVAL_REQUIRED
                    )
                }
                HTTP_INFRACTIONS -> {
                    publishLiveData.value = PublishState(
                        LoadingStatus.SUCCESS,
                        statusCode = HTTP_INFRACTIONS,
                        infractions =
                            response.body()?.meta?.infractions?.values?.flatten() ?: emptyList(),
                        isForceApproval = true
                    )
                }
                else ->
                    publishLiveData.value = PublishState(
                        LoadingStatus.SUCCESS,
                        message = response.body()?.data?.message
                    )
            }
        } else {
            publishLiveData.value = PublishState(LoadingStatus.ERROR, error = null)
        }
    }

    /**
     * Handles failures where no HTTP response arrived. The throwable is recorded and then exposed
     * to observers.
     */
    private fun onPublishError(throwable: Throwable) {
        errorReportingService.recordError(throwable)
        publishLiveData.value = PublishState(
            LoadingStatus.ERROR,
            error = throwable
        )
    }

    /**
     * The thumbnail is the first summarized image, or null when the image list is empty.
     */
    private fun onSummarizerSuccess(summarizer: Summarizer) {
        contentLiveData.value = contentLiveData.value?.copy(
            linkURL = summarizer.url,
            linkTitle = summarizer.title,
            linkSummary = summarizer.summary,
            linkThumbnailURL = summarizer.images.firstOrNull()
        )
    }

    private fun onSummarizerError(throwable: Throwable) {
        errorReportingService.recordError(throwable)
    }

    /**
     * The draft is updated before SUCCESS is posted, so observers reacting to SUCCESS already see
     * the new pictureURL and pictureId.
     */
    private fun onImageUploaded(image: PostImage) {
        contentLiveData.value = contentLiveData.value?.copy(
            pictureURL = image.url,
            pictureId = image.id
        )
        photoUploadLiveData.value = PhotoUploadState(LoadingStatus.SUCCESS)
    }

    private fun onImageUploadError(throwable: Throwable) {
        errorReportingService.recordError(throwable)
        photoUploadLiveData.value = PhotoUploadState(LoadingStatus.ERROR, throwable)
    }

    /**
     * Returns the private mutable instance itself, not a read-only view.
     */
    fun getPhotoUploadLiveData() = photoUploadLiveData

    /**
     * Clears all four link fields together with pictureURL, and leaves pictureId as it was.
     */
    fun clearLinkPreview() {
        contentLiveData.value = contentLiveData.value?.copy(
            linkURL = null,
            linkTitle = null,
            linkSummary = null,
            linkThumbnailURL = null,
            pictureURL = null
        )
    }

    /**
     * Drops the picture and the local file and sets the index to 0, which publish then sends as no
     * index.
     */
    fun resetState() {
        contentLiveData.value = contentLiveData.value?.copy(
            pictureURL = null,
            pictureId = null
        )
        photoFileLiveData.value = null
        setSelectedIndex(0)
    }

    /**
     * Writes the bitmap as PNG to a timestamp-named file and makes it the current photo file. It
     * does not upload it.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val file = PhotoUtils.getPublisherFile(getApplication<Application>(), PhotoUtils.createTimestampFileName())
        val stream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        stream.flush()
        stream.close()
        setPhotoFile(file)
    }

    fun insertImageToGallery(file: File?) {
        MediaStore.Images.Media.insertImage(
            getApplication<HearsayEngageApp>().contentResolver,
            file?.path, file?.name, file?.name
        )
    }

    /**
     * Marks the draft with isRequestingApproval = true and changes nothing else.
     */
    fun setHasPhotoFlag() {
        contentLiveData.value = contentLiveData.value?.copy(isRequestingApproval = true)
    }

    fun setPhotoFile(file: File) {
        photoFileLiveData.value = file
    }

    /**
     * Reads only the image bounds, without decoding pixels, and compares height divided by width,
     * rounded to 2 places, against the allowed list. A 1080 x 1350 image gives 1.25 and is valid.
     * A 1080 x 1920 image gives 1.78 and is reported invalid.
     */
    fun isInvalidAspectRatio():Boolean{
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(photoFileLiveData.value?.absolutePath, options)
        val aspectRatio= (options.outHeight / options.outWidth.toFloat()).roundToPlaces(2)
        val validAspectRatios = arrayOf((9f / 16f).roundToPlaces(2),
            1.0,
            1.25f.roundToPlaces(2), 0.5235602f.roundToPlaces(2))
        return !validAspectRatios.contains(aspectRatio) //return true is not in a list
    }

    /**
     * Moderation counts as on if either preapproval setting is on. Content with id 0 can publish
     * when moderation or force approval is on. Other content needs an edited message under
     * moderation, or force approval.
     */
    fun canPublish(): Boolean {
        val b1 = groupSettings.getContentForcePreapproval().orFalse()
        val b2 = groupSettings.getContentPreapproval().orFalse()
        val hasPhotoModeration = b1 || b2
        val isForceApproval = publishLiveData.value?.isForceApproval.orFalse()
        return when {
            content.organizationContentId == 0 -> hasPhotoModeration || isForceApproval
            else -> (content.message != contentLiveData.value?.message &&
                hasPhotoModeration) || isForceApproval
        }
    }

    /**
     * A successful summary fills the draft's link fields. A failure is only recorded, and no state
     * is emitted.
     */
    fun summarizeLink(link: String): Disposable {
        return summarizerRepository.summarizeLink(link)
            .subscribeOnIoSingle()
            .observeOnMainSingle()
            .subscribe(
                ::onSummarizerSuccess,
                ::onSummarizerError
            )
    }

    /**
     * Editing the message resets the status to NONE and clears isForceApproval, so an earlier
     * infractions response stops forcing approval.
     */
    fun setMessage(message: String) {
        contentLiveData.value = contentLiveData.value?.copy(message = message)
        publishLiveData.value = publishLiveData.value?.copy(
            loadingStatus = LoadingStatus.NONE,
            isForceApproval = false
        )
    }

    fun setSelectedIndex(i: Int) {
        selectedIndexLiveData.value = i
    }

    /**
     * The file and the LOADING state are published before the upload starts, so observers can show
     * the photo while it uploads.
     */
    fun uploadPhoto(uri: Uri): Disposable {
        val photoFile = PhotoUtils.copyUriToTempFile(getApplication<Application>(), uri)
        photoFileLiveData.value = photoFile
        photoUploadLiveData.value = PhotoUploadState(LoadingStatus.LOADING)
        return summarizerRepository.uploadImage(photoFile)
            .subscribeOnIoSingle()
            .observeOnMainSingle()
            .subscribe(
                ::onImageUploaded,
                ::onImageUploadError
            )
    }

    /**
     * For content with id 0, the result is true unless forced preapproval or force approval is on.
     * For other content, it needs an unchanged message or forced preapproval off, and also no
     * force approval.
     */
    fun hasPendingEdits(): Boolean {
        return when {
            content.organizationContentId == 0 -> {
                !groupSettings.getContentForcePreapproval().orFalse() &&
                    publishLiveData.value?.isForceApproval.orFalse().not()
            }
            else -> {
                (content.message == contentLiveData.value?.message ||
                    !groupSettings.getContentForcePreapproval().orFalse()) &&
                    publishLiveData.value?.isForceApproval.orFalse().not()
            }
        }
    }

    /**
     * Compares only the count of selected accounts with the configured count, so swapping one
     * account for another of equal count reads as unchanged.
     */
    fun hasAccountSelectionChanged(): Boolean {
        return if (isImmediatePublish()) {
            false
        } else {
            (socialAccountsLiveData.value?.size ?: 0) != publisherConfig.accounts.size
        }
    }

    /**
     * Integer division rounds down, so 9,437,183 bytes gives 8 MB and is not too large. Sizes from
     * 9 MB up return true, and having no file returns false.
     */
    fun isPhotoTooLarge(): Boolean {
        val photoFileSizeInMegaBytes = photoFileLiveData.value?.let { photoFile ->
            val photoFileSizeInBytes = photoFile.length()
            (photoFileSizeInBytes / 1024) / 1024 // bytes to MB
        }
        return (photoFileSizeInMegaBytes ?: 0L) > 8L
    }

    companion object {
        /**
         * Success codes inside 2xx that onPublishResponse maps to approval-required and infraction
         * states.
         */
        const val HTTP_APPROVAL_REQUIRED = 296

        const val HTTP_INFRACTIONS = 298
    }
}
