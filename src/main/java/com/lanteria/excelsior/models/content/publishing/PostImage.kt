/*
 * Image reference whose id comes from the JSON key "picture_file". Both properties have private
 * setters, and equality and hashing use id and url together.
 */
package com.lanteria.excelsior.models.content.publishing

import com.google.gson.annotations.SerializedName

class PostImage {
    @SerializedName("picture_file")
    var id: Int = 0
        private set
    var url: String = ""
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostImage) return false

        if (id != other.id) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Combines id with the url hash using the factor 31, so equal images hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostImage(id=$id, url=$url)"
    }
}
