/*
 * Builds the Gson used for JSON conversion, which accepts loosely formed JSON, maps camelCase
 * fields to snake_case keys, and sends timestamps, dates and several model types through their own
 * adapters.
 */
package com.lanteria.excelsior.dagger.modules

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactTypeConverter
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.notifications.PushNotificationData
import com.lanteria.login.utils.DateAdapter
import com.lanteria.login.utils.TimestampDeserializer
import dagger.Module
import dagger.Provides
import java.sql.Timestamp
import java.util.Date

/**
 * Module that provides the [Gson] instance used throughout the app.
 */
@Module
class GsonModule {

    /**
     * This provider is unscoped, so Dagger calls it on every injection and each consumer gets a
     * new Gson instance.
     */
    @Provides
    fun createGson(): Gson {
        // Each registerTypeAdapter call binds to that exact class only, so subclasses of these
        // types fall back to Gson's default reflective handling.
        return GsonBuilder()
            .setLenient()

            // Turns camel case into "underscore case" e.g. imageId to image_id in json objects
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

            .registerTypeAdapter(Timestamp::class.java, TimestampDeserializer())
            .registerTypeAdapter(Date::class.java, DateAdapter())
            .registerTypeAdapter(Content::class.java, Content.Deserializer())
            .registerTypeAdapter(Contact::class.java, ContactTypeConverter())
            .registerTypeAdapter(ActionCard::class.java, ActionCard.Deserializer())
            .registerTypeAdapter(PushNotificationData::class.java, PushNotificationData.Deserializer())
            .create()
    }
}
