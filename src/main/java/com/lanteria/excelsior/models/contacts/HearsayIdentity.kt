/*
 * Identity type names shared by the converter and ContactIdentity. The StringDef annotation lets
 * lint check that annotated strings use one of these six values.
 */
package com.lanteria.excelsior.models.contacts

import androidx.annotation.StringDef

object HearsayIdentity {

  @StringDef(
      HearsayIdentity.EMAIL,
      HearsayIdentity.FACEBOOK,
      HearsayIdentity.LINKEDIN,
      HearsayIdentity.PHONE,
      HearsayIdentity.TWITTER,
      HearsayIdentity.OTHER)
  @Retention(AnnotationRetention.SOURCE)
  annotation class HearsayIdentityType

  const val EMAIL = "email"
  const val FACEBOOK = "facebook"
  const val LINKEDIN = "linkedin"
  const val OTHER = "other"
  const val PHONE = "phone"
  const val TWITTER = "twitter"
}
