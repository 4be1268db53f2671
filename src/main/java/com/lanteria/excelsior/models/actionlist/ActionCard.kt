/*
 * Models the entries of an action list as a sealed hierarchy of card classes, each carrying the
 * shared id, type, creation date and title. Gson builds cards through Deserializer, which reads
 * the "item_type" value of a JSON object and deserializes the whole object into the matching
 * class. Most card classes are also Parcelable: writeToParcel writes fields in a fixed order and
 * the CREATOR reads them back in exactly that order, so the two must always be changed together.
 * AllowContacts has no JSON mapping and is built locally from defaults.
 */
package com.lanteria.excelsior.models.actionlist

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.lanteria.excelsior.models.accounts.Network
import java.lang.reflect.Type
import java.util.Random

/**
 * Action cards, where fields that are attributes of each entry exist in each item. Fields that differ
 * between card types are declared in their own classes, which extend this sealed class.
 */
sealed class ActionCard {
    abstract val id: Int
    abstract val type: ActionCardType
    abstract val createDate: String
    abstract val title: String

    /**
     * Picks the concrete class from the type tag and delegates the actual field mapping to the
     * Gson context; a tag that has no class yields null rather than an error.
     */
    class Deserializer : JsonDeserializer<ActionCard> {

        // Maps the serialized name of each ActionCardType that has its own card class to that class; built on first use.
        private val serializedTypeToClassMap: Map<String, Class<out ActionCard>> by lazy {
                ArrayMap<String, Class<out ActionCard>>().apply {
                    ActionCardType.values().forEach { actionCardType ->
                        val clazz = when (actionCardType) {
                            ActionCardType.NEW_LEAD -> NewLead::class.java
                            ActionCardType.PUBLISH_REMINDER -> PublishReminder::class.java
                            ActionCardType.SETUP_MAIL -> SetupEmailAccount::class.java
                            ActionCardType.CAMPAIGN -> SubscribeToCampaign::class.java
                            ActionCardType.URL -> CorporateUrl::class.java
                            else -> null
                        }
                        // The key is the enum constant's @SerializedName value, read by reflection
                        // on the enum field, and falls back to the constant name, so it matches
                        // the form the tag takes in JSON; e.g. a constant annotated
                        // @SerializedName("a") is looked up as "a", an unannotated one by its own
                        // name.
                        val key = ActionCardType::class.java.getField(actionCardType.name).getAnnotation(SerializedName::class.java)?.value
                                ?: actionCardType.name
                        // Types without a card class, such as CONTACTS_PERMISSION used by
                        // AllowContacts, are left out, so JSON with those tags deserializes to
                        // null.
                        if (clazz != null) put(key, clazz)
                    }
                }
        }
        override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): ActionCard? {
            // The cast throws if the element is not a JSON object, including a null element; a
            // missing "item_type" gives a null key, the lookup finds nothing and the result is
            // null.
            val typeName = (json as JsonObject).get("item_type")?.asString
            val clazz = serializedTypeToClassMap[typeName]
            return if (clazz != null) {
                context.deserialize<ActionCard>(json, clazz)
            } else {
                null
            }
        }
    }

    data class NewLead(
            val contact: NewLeadContact,
            val followUp: NewLeadFollowUp,
            @SerializedName("item_id") override val id: Int,
            @SerializedName("item_type") override val type: ActionCardType,
            override val title: String,
            override val createDate: String,
            val referentId: String
    ) : ActionCard(), Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The nested contact and follow-up write themselves first and are read back through their
         * own CREATORs at the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            contact.writeToParcel(dest, flags)
            followUp.writeToParcel(dest, flags)
            dest.writeInt(id)
            // The type is stored by enum name and restored with valueOf, which throws if the name
            // no longer matches a constant.
            dest.writeString(type.name)
            dest.writeString(title)
            dest.writeString(createDate)
            dest.writeString(referentId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewLead> = object : Parcelable.Creator<NewLead> {
                override fun createFromParcel(source: Parcel) = NewLead(
                        NewLeadContact.CREATOR.createFromParcel(source),
                        NewLeadFollowUp.CREATOR.createFromParcel(source),
                        source.readInt(),
                        ActionCardType.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<NewLead>(size)
            }
        }
    }

    data class PublishReminder(
            @SerializedName("item_id") override val id: Int,
            @SerializedName("item_type") override val type: ActionCardType,
            override val title: String,
            override val createDate: String,
            private val connectedNetworks : List<Network>,
            val posts: List<PostContent>
    ) : ActionCard(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(type.name)
            dest.writeString(title)
            dest.writeString(createDate)
            // Each list is written as its size followed by its elements, so the reader knows how
            // many entries to consume; networks are stored by enum name.
            dest.writeInt(connectedNetworks.size)
            connectedNetworks.forEach { network ->
                dest.writeString(network.name)
            }
            dest.writeInt(posts.size)
            posts.forEach { post ->
                post.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PublishReminder> = object : Parcelable.Creator<PublishReminder> {
                // (1..n).map reads exactly n entries and gives an empty list when n is 0, since
                // 1..0 is an empty range; e.g. a size of 2 reads two network names before the
                // posts size is read.
                override fun createFromParcel(source: Parcel): PublishReminder = PublishReminder(
                        source.readInt(),
                        ActionCardType.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readString()!!,
                        (1..source.readInt()).map { Network.valueOf(source.readString()!!) },
                        (1..source.readInt()).map { PostContent.CREATOR.createFromParcel(source) }
                )

                override fun newArray(size: Int): Array<PublishReminder?> = arrayOfNulls(size)
            }
        }
    }

    data class SubscribeToCampaign(
        @SerializedName("item_id") override val id: Int,
        @SerializedName("item_type") override val type: ActionCardType,
        override val title: String,
        override val createDate: String,
        private val referentId: String,
        private val organizationId: Int,
        val campaign: Campaign,
        val nextContent: PostContent?
    ) : ActionCard(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(type.name)
            dest.writeString(title)
            dest.writeString(createDate)
            dest.writeString(referentId)
            dest.writeInt(organizationId)
            campaign.writeToParcel(dest, flags)
            // An int flag marks whether nextContent follows: 0 means absent and nothing more is
            // written, 1 means the post's own data comes next.
            if (nextContent == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                nextContent.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubscribeToCampaign> = object : Parcelable.Creator<SubscribeToCampaign> {
                // The parcel parameter is nullable here and is forced non-null on first use; the
                // flag read just before nextContent decides whether a PostContent is built or null
                // is passed.
                override fun createFromParcel(source: Parcel?) = SubscribeToCampaign(
                        source!!.readInt(),
                        ActionCardType.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        Campaign.CREATOR.createFromParcel(source),
                        if (source.readInt() != 0) {
                            PostContent.CREATOR.createFromParcel(source)
                        } else {
                            null
                        }
                )
                override fun newArray(size: Int) = arrayOfNulls<SubscribeToCampaign>(size)
            }
        }
    }

    data class CorporateUrl(
        @SerializedName("item_id") override val id: Int,
        @SerializedName("item_type") override val type: ActionCardType,
        override val title: String,
        override val createDate: String,
        val cardText: String?,
        val buttonText: String?,
        val actionUrl: String?
    ) : ActionCard(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(type.name)
            dest.writeString(title)
            dest.writeString(createDate)
            // The three optional strings may be null; writeString accepts null and the matching
            // reads in createFromParcel skip the non-null assertion, so a null survives the round
            // trip.
            dest.writeString(cardText)
            dest.writeString(buttonText)
            dest.writeString(actionUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CorporateUrl> = object : Parcelable.Creator<CorporateUrl> {
                override fun createFromParcel(source: Parcel?) = CorporateUrl(
                        source!!.readInt(),
                        ActionCardType.valueOf(source.readString()!!),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<CorporateUrl>(size)
            }
        }
    }

    /**
     * Instances come only from Gson, which fills the mutable fields by reflection, since the
     * constructor is protected; reading a lateinit field before it is set throws. It is not
     * Parcelable, unlike the other JSON-backed cards, and equals, hashCode and toString are
     * written by hand over the same four fields.
     */
    protected class SetupEmailAccount protected constructor() : ActionCard() {
        @SerializedName("item_id")
        override var id: Int = 0
        @SerializedName("item_type")
        override lateinit var type: ActionCardType
        override lateinit var createDate: String
        override lateinit var title: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetupEmailAccount) return false
            if (id != other.id) return false
            if (type != other.type) return false
            if (createDate != other.createDate) return false
            if (title != other.title) return false
            return true
        }

        /**
         * Combines the four fields with the usual multiplier of 31, using the same fields as
         * equals so equal objects share a hash; on an instance whose lateinit fields are unset
         * this throws.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + createDate.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String =
                "SetupEmailAccount(id=$id, type=$type, createDate=$createDate, title=$title)"
    }

    /**
     * Every field has a default, and the id is a new random number for each instance, so two
     * AllowContacts built with defaults almost never compare equal, because data-class equality
     * includes the id.
     */
    data class AllowContacts(
        override val id: Int =  Random().nextInt(),
        override val type: ActionCardType = ActionCardType.CONTACTS_PERMISSION,
        override val createDate: String = "",
        override val title: String = ""
    ) : ActionCard()
}
