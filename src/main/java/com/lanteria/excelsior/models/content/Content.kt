/*
 * Content models one piece of organization content, with its text, picture or link details,
 * scheduling times, modification rule and target networks. It can be built from server JSON by the
 * nested Deserializer and passed between Android components through Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel keeps
 * no field names. Each nullable scalar or list is written behind an int flag, 0 for null and 1 for
 * present, and each network list is stored as a count followed by enum names.
 */
package com.lanteria.excelsior.models.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName
import com.lanteria.excelsior.models.accounts.Network
import com.lanteria.excelsior.utils.serializedName
import java.lang.reflect.Type

data class Content(val organizationContentId: Int = 0,
                   val message: String = "",
                   val posts: Int = 0,
                   val pictureURL: String? = null,
                   val linkURL: String? = null,
                   val linkTitle: String? = null,
                   val linkSummary: String? = null,
                   val linkThumbnailURL: String? = null,
                   val engagements: Int = 0,
                   val releaseDate: Long? = 0L,
                   val publishOnTimestamp: Long? = null,
                   val recommendTo : List<Network>? = null,
                   val expirationDate: String? = null,
                   @ModificationRule val modificationRule: Int = CAN_CHANGE,
                   val pictureId: Int? = null,
                   val isRequestingApproval: Boolean = false,
                   val isUsingSuggestedTimes: Boolean = false,
                   val type: PostType = PostType.MESSAGE,
                   val networks: List<Network>? = null) : Parcelable {
    enum class PostType {
        @SerializedName("picture")
        PICTURE,
        @SerializedName("link")
        LINK,
        @SerializedName("message")
        MESSAGE
    }

    companion object {
        const val CAN_CHANGE = 0
        const val CANNOT_MODIFY = 1
        const val REQUIRED = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                // Every read below matches one write in writeToParcel, in the same order. For
                // example, for releaseDate the code reads a flag int: 0 gives null, and anything
                // else is followed by reading a long.
                return Content(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else {
                            // The size is read only after a nonzero flag. List(size) runs the
                            // lambda size times, and each run reads one name and resolves it with
                            // valueOf, which throws if the name matches no Network constant.
                            val size = parcel.readInt()
                            List(size) {
                                Network.valueOf(parcel.readString())
                            }
                        },
                        parcel.readString(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        PostType.valueOf(parcel.readString()),
                        if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            List(size) {
                                Network.valueOf(parcel.readString())
                            }
                        }
                )
            }

            // newArray only allocates an empty array of the requested length, for the framework to
            // fill.
            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(organizationContentId)
        out.writeString(message)
        out.writeInt(posts)
        out.writeString(pictureURL)
        out.writeString(linkURL)
        out.writeString(linkTitle)
        out.writeString(linkSummary)
        out.writeString(linkThumbnailURL)
        out.writeInt(engagements)
        // A present value writes the flag and then the long: releaseDate 1500 writes int 1 and
        // then long 1500. Null writes only int 0, so the reader skips the long.
        releaseDate.let {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        publishOnTimestamp.let {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        // A list is written as flag, size, then names: [FACEBOOK, TWITTER] becomes 1, 2,
        // "FACEBOOK", "TWITTER".
        recommendTo.let {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (n in it) {
                    out.writeString(n.name)
                }
            }
        }
        out.writeString(expirationDate)
        // The rule is stored as its raw int and read back unchanged.
        out.writeInt(modificationRule)
        pictureId.let {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        // Booleans become 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isRequestingApproval) 1 else 0)
        out.writeInt(if (isUsingSuggestedTimes) 1 else 0)
        // The type is stored by enum name and restored with PostType.valueOf.
        out.writeString(type.name)
        networks.let {
            if(it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (n in it) {
                    out.writeString(n.name)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @IntDef(CAN_CHANGE, CANNOT_MODIFY, REQUIRED)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ModificationRule

    /**
     * The Deserializer builds Content by hand from snake_case keys instead of relying on Gson's
     * reflective mapping, so it can map values and apply defaults.
     */
    class Deserializer : JsonDeserializer<Content> {
        override fun deserialize(json: JsonElement,
                                 type: Type?,
                                 context: JsonDeserializationContext?): Content {
            // The keys id, message, posts, engagements, modification_rule and type are read
            // without null checks, so each must be present and hold a value of the right kind.
            val jsonObject = json.asJsonObject
            return Content(
                    jsonObject["id"].asInt,
                    jsonObject["message"].asString,
                    jsonObject["posts"].asInt,
                    jsonObject["picture"].takeUnless { it is JsonNull }?.asString,
                    when (jsonObject["link"] is JsonNull) {
                        true -> null
                        false -> jsonObject["link"].asString
                    },
                    jsonObject["link_summary_title"].takeUnless { it is JsonNull }?.asString,
                    jsonObject["link_summary_description"].takeUnless { it is JsonNull }?.asString,
                    jsonObject["link_thumbnail"].takeUnless { it is JsonNull }?.asString,
                    jsonObject["engagements"].asInt,
                    when (jsonObject["release_date"] is JsonNull) {
                        true -> null
                        false -> jsonObject["release_date"].asLong
                    },
                    jsonObject["publish_on_timestamp"]?.asLong,
                    jsonObject["recommend_to"]?.asJsonArray?.map { n ->
                        when (n.asString) {
                            Network.FACEBOOK.serializedName() -> Network.FACEBOOK
                            Network.GRAIL.serializedName() -> Network.GRAIL
                            Network.INSTAGRAM.serializedName() -> Network.INSTAGRAM
                            Network.POLY.serializedName() -> Network.POLY
                            Network.TWITTER.serializedName() -> Network.TWITTER
                            Network.LINKEDIN.serializedName() -> Network.LINKEDIN
                            Network.GOOGLE_MY_BUSINESS.serializedName() -> Network.GOOGLE_MY_BUSINESS
                            else -> Network.OTHER
                        }
                    },
                    when (jsonObject["expiration_date"] is JsonNull) {
                        true -> null
                        // An explicit JSON null gives null, while a missing key makes the lookup
                        // return Kotlin null, which falls back to "".
                        false -> jsonObject["expiration_date"]?.asString ?: ""
                    },
                    jsonObject["modification_rule"].asInt,
                    when (jsonObject["picture_id"] is JsonNull) {
                        true -> null
                        false -> jsonObject["picture_id"].asInt
                    },
                    jsonObject["request_approval"]?.asBoolean ?: false,
                    jsonObject["use_suggested_times"]?.asBoolean ?: false,
                    when (jsonObject["type"].asString) {
                        PostType.PICTURE.serializedName() -> PostType.PICTURE
                        PostType.LINK.serializedName() -> PostType.LINK
                        else -> PostType.MESSAGE
                    },
                    jsonObject["networks"]?.asJsonArray?.map { n ->
                        when (n.asString) {
                            Network.FACEBOOK.serializedName() -> Network.FACEBOOK
                            Network.GRAIL.serializedName() -> Network.GRAIL
                            Network.INSTAGRAM.serializedName() -> Network.INSTAGRAM
                            Network.POLY.serializedName() -> Network.POLY
                            Network.TWITTER.serializedName() -> Network.TWITTER
                            Network.LINKEDIN.serializedName() -> Network.LINKEDIN
                            Network.GOOGLE_MY_BUSINESS.serializedName() -> Network.GOOGLE_MY_BUSINESS
                            else -> Network.OTHER
                        }
                    }
            )
        }
    }

}
