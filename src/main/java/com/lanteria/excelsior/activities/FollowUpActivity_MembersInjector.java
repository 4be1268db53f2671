/*
 * Gives a FollowUpActivity the ActionCard.NewLead it follows up on and its view-model factory;
 * both static setters are bare field assignments with no checks and no required order.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.models.actionlist.ActionCard;
import com.lanteria.excelsior.viewmodels.FollowUpViewModel;

public final class FollowUpActivity_MembersInjector {
  public static void injectNewLead(FollowUpActivity instance, ActionCard.NewLead newLead) {
    instance.newLead = newLead;
  }

  public static void injectViewModelFactory(FollowUpActivity instance,
      ViewModelFactory<FollowUpViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
