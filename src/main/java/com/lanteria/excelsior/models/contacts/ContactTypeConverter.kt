/*
 * Gson deserializer that turns one contact JSON object into a Contact. It reads the contact id,
 * group id and modified date, then walks the identities array. A "hearsay" entry supplies the
 * name, birthday and preferred name, plus optional phone and email identities. Facebook, twitter
 * and linkedin entries each add one profile identity, and other types are skipped. A shared
 * StringBuilder collects name, phone and email text along the way, and the final Contact gets its
 * first and last names from NameUtils.
 */
package com.lanteria.excelsior.models.contacts

import android.telephony.PhoneNumberUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.lanteria.excelsior.utils.NameUtils
import com.lanteria.excelsior.utils.orFalse
import java.lang.reflect.Type
import java.util.Locale

class ContactTypeConverter : JsonDeserializer<Contact> {
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Contact {
    val jsonObject = json.asJsonObject
    // Grows across all identities, and each phone or email identity stores a snapshot taken at
    // that moment. With name "Ann" and phone "555", the phone identity holds "Ann", "555" and the
    // E.164 form, and the later email identity holds all of that followed by the email.
    var compositeName = StringBuilder()
    val identities = mutableListOf<ContactIdentity>()
    // These three keys must be present; a missing key gives a null element, and the as-call on it
    // throws.
    val contactId = jsonObject.get("contact_id").asLong
    val groupId = jsonObject.get("group_id").asInt
    val dateUpdated = jsonObject.get("modified_date").asString
    var name = ""
    var preferredName = ""
    var birthday = ""
    var hasPhoneNumber = false
    jsonObject.get("identities").asJsonArray?.apply {
      for (index in 0 until size()) {
        val element = get(index)
        element?.apply {
          asJsonObject?.apply {
            val identityType = get("identity_type").asString
            val fields = get("fields").asJsonObject
            when (identityType) {
              "hearsay" -> {
                birthday = fields.get("hs_birthday")?.asString.orEmpty()
                // Unlike hs_birthday, hs_preferred_name and hs_name are not null-checked, so both
                // keys must be present.
                preferredName = fields.get("hs_preferred_name").asString.orEmpty()
                val serviceId = get("service_id").asString
                name = fields.get("hs_name").asString
                compositeName.append(name)
                fields.get("hs_phone")?.asString?.let { phoneNumber ->
                  val e164Num = PhoneNumberUtils.formatNumberToE164(phoneNumber, Locale.getDefault().country)
                  compositeName.apply {
                    append(phoneNumber)
                    append(e164Num)
                  }
                  identities.add(
                      ContactIdentity(
                          contactIdentityType = HearsayIdentity.PHONE,
                          contactId = contactId,
                          name = name,
                          phoneNumber = phoneNumber,
                          e164Num = e164Num,
                          serviceId = "$serviceId${HearsayIdentity.PHONE}",
                          groupId = groupId,
                          compositeName = compositeName.toString()
                      )
                  )
                  hasPhoneNumber = true
                }

                // The opt-out flag is attached only to the email identity.
                val isOptedOut = fields.get("hs_is_email_unsubscribed")?.asBoolean.orFalse()
                fields.get("hs_email")?.asString?.let { email ->
                  compositeName.append(email)

                  identities.add(
                      ContactIdentity(
                          contactIdentityType = HearsayIdentity.EMAIL,
                          contactId = contactId,
                          name = name,
                          email = email,
                          serviceId = "$serviceId${HearsayIdentity.EMAIL}",
                          groupId = groupId,
                          compositeName = compositeName.toString(),
                          isOptedOut = isOptedOut
                      )
                  )
                }
              }

              // Social identities keep the raw service id, carry no name and add nothing to
              // compositeName.
              HearsayIdentity.FACEBOOK -> {
                val serviceId = get("service_id").asString
                fields.get("fb_permalink")?.asString?.let { fbPermalink ->
                  identities.add(
                      ContactIdentity(
                          contactIdentityType = HearsayIdentity.FACEBOOK,
                          contactId = contactId,
                          serviceId = serviceId,
                          fbPermalink = fbPermalink,
                          groupId = groupId
                      )
                  )
                }
              }

              HearsayIdentity.TWITTER -> {
                val serviceId = get("service_id").asString
                fields.get("tw_screen_name")?.asString?.let { twScreenName ->
                  identities.add(
                      ContactIdentity(
                          contactIdentityType = HearsayIdentity.TWITTER,
                          contactId = contactId,
                          serviceId = serviceId,
                          twScreenName = twScreenName,
                          groupId = groupId
                      )
                  )
                }
              }

              HearsayIdentity.LINKEDIN -> {
                val serviceId = get("service_id").asString
                fields.get("li_public_profile_url")?.asString?.let { liPublicProfileUrl ->
                  identities.add(
                      ContactIdentity(
                          contactIdentityType = HearsayIdentity.LINKEDIN,
                          contactId = contactId,
                          serviceId = serviceId,
                          liPublicProfileUrl = liPublicProfileUrl,
                          groupId = groupId
                      )
                  )
                }
              }
            }
          }
        }
      }
    }

    // isLocal stays at its default of false for every deserialized contact.
    return Contact(
        contactId,
        identities,
        name,
        NameUtils.firstName(name),
        NameUtils.lastName(name),
        preferredName,
        birthday,
        hasPhoneNumber,
        groupId,
        dateUpdated,
        compositeName.toString()
    )
  }
}
