/*
 * Binds the contact being edited and a LayoutInflater, each created once per component.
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
class EditContactModule {

    /**
     * Requires a "contact" extra of type Contact; otherwise the non-null cast throws.
     */
    @Provides
    @ActivityScope
    fun provideContact(intent: Intent) =
            intent.getParcelableExtra<Parcelable>("contact") as Contact

    /**
     * Obtained from the Activity's getSystemService rather than from the Application.
     */
    @Provides
    @ActivityScope
    fun provideLayoutInflater(activity: Activity) =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
}
