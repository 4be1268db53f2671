/*
 * Content kinds, each mapped by Gson to a lowercase JSON string.
 */
package com.lanteria.excelsior.models.content

import com.google.gson.annotations.SerializedName

enum class ContentType {
    @SerializedName("picture")
    PICTURE,
    @SerializedName("link")
    LINK,
    @SerializedName("message")
    MESSAGE,
    @SerializedName("video")
    VIDEO
}
