/*
 * Models push notification payloads as a sealed family of data classes and lets Gson turn a JSON
 * payload into the right subclass. The Deserializer reads the payload's "messageType" string and
 * looks it up in a lazily built map from each PushNotificationType's serialized code to a
 * subclass. It then hands the same JSON back to the Gson context with that class. A missing or
 * unrecognised type is first overwritten with GENERIC's code, so such payloads decode as Generic.
 * All five subclasses carry identical fields and are Parcelable.
 */
package com.lanteria.excelsior.models.notifications

import android.os.Parcelable
import androidx.collection.arrayMapOf
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.lanteria.excelsior.utils.serializedName
import kotlinx.android.parcel.Parcelize
import java.lang.reflect.Type

sealed class PushNotificationData {
    /**
     * Every subclass overrides both properties, so callers can read the type and alert text
     * without knowing the concrete class.
     */
    abstract val messageType: PushNotificationType
    abstract val alert: String

    /**
     * The SerializedName strings are the wire codes for messageType, and the deserializer's map
     * keys are read from them. A new constant needs a code here and a branch in the map's when;
     * otherwise it decodes as Generic.
     */
    enum class PushNotificationType {
        @SerializedName("3100") GENERIC,
        @SerializedName("3101") EMAIL_VERIFIED,
        @SerializedName("3102") PUBLISH_REMINDER,
        @SerializedName("3103") NEW_LEAD,
        @SerializedName("3700") RELOAD_CONFIG,
    }

    class Deserializer : JsonDeserializer<PushNotificationData> {
        /**
         * Built once, on first use, by reflection. getField(type.name) finds the constant's field
         * and reads its SerializedName value, falling back to the constant name if the annotation
         * is absent. For example, "3103" maps to NewLead, and "3100" lands on Generic through
         * else.
         */
        private val serializedTypeToClassMap: Map<String, Class<out PushNotificationData>> by lazy {
            val pushNoticationTypeClass = PushNotificationType::class.java
            arrayMapOf<String, Class<out PushNotificationData>>().apply {
                PushNotificationType.values().forEach { pushNotificationType ->
                    put(pushNotificationType.let { type ->
                        pushNoticationTypeClass.getField(type.name).getAnnotation(SerializedName::class.java)?.value ?: type.name
                    }, when (pushNotificationType) {
                        PushNotificationType.EMAIL_VERIFIED -> EmailVerified::class.java
                        PushNotificationType.PUBLISH_REMINDER -> PublishReminder::class.java
                        PushNotificationType.NEW_LEAD -> NewLead::class.java
                        PushNotificationType.RELOAD_CONFIG -> ReloadConfig::class.java
                        else -> Generic::class.java
                    })
                }
            }
        }

        /**
         * The cast means a null or non-object element fails here rather than yielding null.
         */
        override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): PushNotificationData? =
                (json as JsonObject).let { jsonObject ->
                    (jsonObject["messageType"]?.asString.let { messageType ->
                        var actualMessageType = messageType
                        // Unknown or missing message types are treated as generic notifications
                        if (!PushNotificationData.PushNotificationType.values().any { it.serializedName() == actualMessageType }) {
                            actualMessageType = PushNotificationData.PushNotificationType.GENERIC.serializedName()
                            // This mutates the caller's JsonObject. That matters because the
                            // context decodes this same object, so an unknown code such as "9999"
                            // arrives as "3100" and the subclass's messageType reads as GENERIC.
                            jsonObject.addProperty("messageType", actualMessageType)
                        }
                        serializedTypeToClassMap[actualMessageType]
                    })?.let { context.deserialize<PushNotificationData>(json, it) }
                }
    }

    /**
     * Parcelize generates the Parcelable code, so these objects can be placed in a Parcel. alert
     * has no SerializedName, so its JSON key is the property name.
     */
    @Parcelize
    data class EmailVerified(
            @SerializedName("messageType") override val messageType: PushNotificationType,
            @SerializedName("organizationId") val organizationId: Int,
            @SerializedName("groupId") val groupId: Int,
            override val alert: String
    ) : PushNotificationData(), Parcelable

    @Parcelize
    data class NewLead(
            @SerializedName("messageType") override val messageType: PushNotificationType,
            @SerializedName("organizationId") val organizationId: Int,
            @SerializedName("groupId") val groupId: Int,
            override val alert: String
    ) : PushNotificationData(), Parcelable

    @Parcelize
    data class PublishReminder(
            @SerializedName("messageType") override val messageType: PushNotificationType,
            @SerializedName("organizationId") val organizationId: Int,
            @SerializedName("groupId") val groupId: Int,
            override val alert: String
    ) : PushNotificationData(), Parcelable

    @Parcelize
    data class ReloadConfig(
            @SerializedName("messageType") override val messageType: PushNotificationType,
            @SerializedName("organizationId") val organizationId: Int,
            @SerializedName("groupId") val groupId: Int,
            override val alert: String
    ) : PushNotificationData(), Parcelable

    /**
     * Target for code 3100 and for every payload whose type was missing or unknown.
     */
    @Parcelize
    data class Generic(
            @SerializedName("messageType") override val messageType: PushNotificationType,
            @SerializedName("organizationId") val organizationId: Int,
            @SerializedName("groupId") val groupId: Int,
            override val alert: String
    ) : PushNotificationData(), Parcelable
}
