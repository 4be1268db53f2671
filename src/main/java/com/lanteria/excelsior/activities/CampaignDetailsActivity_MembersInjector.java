/*
 * Gives a CampaignDetailsActivity its view-model factory and the EmailCampaign it shows; the two
 * static setters only assign fields, so neither depends on the other having run.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.viewmodels.CampaignDetailsViewModel;

public final class CampaignDetailsActivity_MembersInjector {
  public static void injectViewModelFactory(CampaignDetailsActivity instance,
      ViewModelFactory<CampaignDetailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCampaign(CampaignDetailsActivity instance, EmailCampaign campaign) {
    instance.emailCampaign = campaign;
  }
}
