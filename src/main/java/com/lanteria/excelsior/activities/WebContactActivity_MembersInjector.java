/*
 * Stores the ActionCard.NewLead a WebContactActivity works with by assigning it directly to the
 * newLead field.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.models.actionlist.ActionCard;

public final class WebContactActivity_MembersInjector {
  public static void injectNewLead(WebContactActivity instance, ActionCard.NewLead newLead) {
    instance.newLead = newLead;
  }
}
