/*
 * Hands out one builder per activity-level component, so each activity, and in some cases its
 * fragments, gets its injector from a single AppGroupComponent instance. The usual sequence is:
 * call Builder.build() to get the group component, request a child builder from it, bind the
 * Activity with activity(), call build(), then call inject() on the result. Objects in GroupScope
 * belong to this instance, while each child component holds its own ActivityScope objects.
 */
package com.lanteria.excelsior.dagger.components.subcomponents

import com.lanteria.excelsior.dagger.components.subcomponents.activities.ActionListComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.AddSubscribersComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.BiometricAuthComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.CampaignDetailsComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ComposeEmailComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ContactDetailsComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ContactsComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.EditContactComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.EmailPreviewComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.FeedbackComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.FollowUpComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.MailComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.NavDrawerComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PreviewPostComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PublisherAccountSelectionComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PublisherComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PublisherTimeComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.SettingsComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.SocialComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.TemplateListComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.WebContactComponent
import com.lanteria.excelsior.dagger.components.subcomponents.activities.WelcomeComponent
import com.lanteria.login.dagger.components.GroupComponent
import com.lanteria.login.dagger.scopes.GroupScope

/**
 * GroupScope ties a scoped binding to one AppGroupComponent instance, so such a binding is created
 * at most once per group component.
 */
@GroupScope
interface AppGroupComponent : GroupComponent {

    /**
     * The builder has no setter methods, so build() is the only step and no value is passed in
     * when the group component is created.
     */
    interface Builder {
        fun build(): AppGroupComponent
    }

    /**
     * Each method below returns a builder for one activity's component. As those components' own
     * docs require, activity() must be called on the builder before build(), and each build()
     * gives a component with its own ActivityScope objects.
     */
    fun mailComponentBuilder(): MailComponent.Builder
    fun publisherTimeComponentBuilder(): PublisherTimeComponent.Builder
    fun socialComponentBuilder(): SocialComponent.Builder
    fun webContactComponentBuilder(): WebContactComponent.Builder
    fun publisherAccountSelectionComponentBuilder(): PublisherAccountSelectionComponent.Builder
    fun campaignDetailsComponentBuilder(): CampaignDetailsComponent.Builder
    fun emailPreviewComponentBuilder(): EmailPreviewComponent.Builder
    fun navDrawerComponentBuilder(): NavDrawerComponent.Builder
    fun feedbackComponentBuilder(): FeedbackComponent.Builder
    fun welcomeComponentBuilder(): WelcomeComponent.Builder
    fun editContactComponentBuilder(): EditContactComponent.Builder
    fun templateListComponentBuilder(): TemplateListComponent.Builder
    fun settingsComponentBuilder(): SettingsComponent.Builder
    fun composeEmailComponentBuilder(): ComposeEmailComponent.Builder
    fun biometricAuthComponentBuilder(): BiometricAuthComponent.Builder
    fun actionListComponentBuilder(): ActionListComponent.Builder
    fun previewPostComponentBuilder(): PreviewPostComponent.Builder
    fun contactDetailsComponentBuilder(): ContactDetailsComponent.Builder
    fun publisherComponentBuilder(): PublisherComponent.Builder
    fun contactsComponentBuilder(): ContactsComponent.Builder
    /**
     * That component also injects BusinessSubscribersFragment and LocalSubscribersFragment, so
     * those fragments are injected through the same component as their activity.
     */
    fun addSubscribersComponentBuilder(): AddSubscribersComponent.Builder
    fun followUpComponentBuilder(): FollowUpComponent.Builder
}
