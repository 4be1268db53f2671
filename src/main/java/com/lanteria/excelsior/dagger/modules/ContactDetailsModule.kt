/*
 * Supplies the contact from the Intent, a local-contact flag and the Activity's LayoutInflater.
 */
package com.lanteria.excelsior.dagger.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ContactDetailsModule {

    /**
     * Throws if "contact" is absent or of another type, since the cast targets a non-null Contact.
     */
    @Provides
    @ActivityScope
    fun provideContact(intent: Intent) =
            intent.getParcelableExtra<Parcelable>("contact") as Contact

    /**
     * Unscoped, so the extra is re-read on each request; an absent extra yields false.
     */
    @Provides
    fun provideIsLocalContact(intent: Intent) =
            intent.getBooleanExtra("is_local_contact", false)

    /**
     * The system service is cast to LayoutInflater, and scoping keeps one per component.
     */
    @Provides
    @ActivityScope
    fun provideLayoutInflater(activity: Activity) =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
}
