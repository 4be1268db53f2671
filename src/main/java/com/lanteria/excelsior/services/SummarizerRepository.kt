/*
 * Sends links and image files to the summarizer API under the current organization, the image as a
 * multipart upload. Constructing the repository turns on cookie acceptance.
 */
package com.lanteria.excelsior.services

import android.webkit.CookieManager
import com.lanteria.excelsior.interfaces.apis.SummarizerApiInterface
import com.lanteria.excelsior.models.content.publishing.PostImage
import com.lanteria.excelsior.models.content.publishing.Summarizer
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.services.UserService
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

@UserScope
class SummarizerRepository(
	private val summarizerApiInterface: SummarizerApiInterface,
	private val userService: UserService
) {

	/**
	 * CookieManager is a process-wide singleton, so this setting affects the whole app.
	 */
	init {
		CookieManager.getInstance().setAcceptCookie(true)
	}

	fun summarizeLink(linkToSummarize: String): Single<Summarizer> {
		return summarizerApiInterface.summarizeUrl(userService.getOrganizationId(), linkToSummarize)
	}

	fun uploadImage(file: File): Single<PostImage> {
		// The file is sent as image/png under form field image_upload and keeps its own file name.
		val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file)
		val body = MultipartBody.Part.createFormData("image_upload", file.name, requestFile)

		return summarizerApiInterface.summarizeImage(userService.getCurrentOrgId(), body)
	}
}
