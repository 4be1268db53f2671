/*
 * Wraps the action list API for the session's organization and group. It fetches action cards and
 * reshapes them before returning them, and it sends card actions back: publish, follow-up,
 * campaign subscription, status update and the deleteActionableItem call. Every request takes
 * orgId and groupId from the shared UserLoginSession. Only getActionList transforms a response;
 * the other methods return the API's Single as is.
 */
package com.lanteria.excelsior.services

import com.lanteria.excelsior.interfaces.apis.ActionListApiInterface
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.excelsior.models.actionlist.ActionListResponse
import com.lanteria.excelsior.models.actionlist.CampaignSubscribeRequest
import com.lanteria.excelsior.models.actionlist.CampaignSubscribeResponse
import com.lanteria.excelsior.models.actionlist.NewLeadContactId
import com.lanteria.excelsior.models.actionlist.NewLeadFollowUpRequest
import com.lanteria.excelsior.models.actionlist.NewLeadFollowUpResponse
import com.lanteria.excelsior.models.actionlist.PublishReminderRequest
import com.lanteria.excelsior.models.actionlist.UpdateCardStatusRequest
import com.lanteria.excelsior.models.content.ContentType
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.models.persistent.UserLoginSession

import io.reactivex.Single

import okhttp3.ResponseBody

@UserScope
class ActionListService(
    private val actionListApi: ActionListApiInterface,
    private val userLoginSession: UserLoginSession
) {
    // Drops video posts from publish reminders, then removes reminders left without posts
    private fun filterActionList(needsContactsPermission: Boolean, actionList: ActionListResponse): ActionListResponse {
        // The response's actions are copied into a new mutable list, so the AllowContacts card can
        // be appended without touching the response object.
        val newActionList: MutableList<ActionCard> =
            arrayListOf<ActionCard>().apply { addAll(actionList.actions) }

        if (needsContactsPermission) {
            // The local card goes after the server cards and is not a PublishReminder, so the
            // filtering below always keeps it.
            newActionList.add(ActionCard.AllowContacts())
        }

        // The lambda never returns null, so every card maps to exactly one card; only
        // PublishReminder cards are changed.
        val filteredActionList = newActionList.mapNotNull { card ->
            when (card) {
                is ActionCard.PublishReminder -> {
                    // For example, a reminder with posts [VIDEO, VIDEO, one non-video post] keeps
                    // just the non-video post, while a reminder with only VIDEO posts is left with
                    // an empty list.
                    val filteredPosts = card.posts.filter { post ->
                        post.type != ContentType.VIDEO
                    }
                    card.copy(posts = filteredPosts)
                }
                else -> card
            }
        }
            .filter { card ->
                when (card) {
                    is ActionCard.PublishReminder -> {
                        // A reminder emptied by the video filter is removed here, so no reminder
                        // reaches the caller with zero posts.
                        card.posts.isNotEmpty()
                    }
                    else -> true
                }
            }

        // Only the actions list is replaced; the other response fields are kept.
        return actionList.copy(actions = filteredActionList)
    }

    fun fetchActionCardBody(actionableItemId: Int): Single<ResponseBody> {
        // Sends the item id to the API's deleteActionableItem call and returns the raw response
        // body unparsed.
        return actionListApi.deleteActionableItem(
            userLoginSession.orgId,
            userLoginSession.groupId,
            actionableItemId
        )
    }

    fun getActionList(needsContactsPermission: Boolean): Single<ActionListResponse> {
        return actionListApi.getActionableItems(userLoginSession.orgId, userLoginSession.groupId)
            .map {
                // The contacts-permission flag is applied on every fetch, so the AllowContacts
                // card appears exactly when the caller passes true.
                filterActionList(needsContactsPermission, it)
            }
    }

    /**
     * The list of publish requests is passed as one batch in a single API call.
     */
    fun publishPosts(postsToPublish: List<PublishReminderRequest>): Single<ResponseBody> {
        return actionListApi.publishReminders(
            userLoginSession.orgId,
            userLoginSession.groupId,
            postsToPublish
        )
    }

    /**
     * The request pairs the lead's referentId with a one-element contact list built from the
     * lead's follow-up contactId.
     */
    fun followUpNewLead(newLead: ActionCard.NewLead): Single<NewLeadFollowUpResponse> {
        return actionListApi.createNewLeadFollowUp(
            userLoginSession.orgId,
            userLoginSession.groupId,
            NewLeadFollowUpRequest(
                newLead.referentId,
                listOf(NewLeadContactId(newLead.followUp.contactId))
            )
        )
    }

    /**
     * The campaign id is passed as its own argument, and the request body carries only the
     * campaign's social networks.
     */
    fun subscribeToCampaign(subscribeCard: ActionCard.SubscribeToCampaign): Single<CampaignSubscribeResponse> {
        return actionListApi.subscribeToCampaign(
            userLoginSession.orgId,
            userLoginSession.groupId,
            subscribeCard.campaign.id,
            CampaignSubscribeRequest(subscribeCard.campaign.campaignSocialNetworks)
        )
    }

    /**
     * The status string is wrapped unchanged in UpdateCardStatusRequest.
     */
    fun updateCardStatus(actionCardId: Int, status: String): Single<ResponseBody> {
        return actionListApi.updateCardStatus(
                userLoginSession.orgId,
                userLoginSession.groupId,
                actionCardId,
                UpdateCardStatusRequest(status))
    }
}
