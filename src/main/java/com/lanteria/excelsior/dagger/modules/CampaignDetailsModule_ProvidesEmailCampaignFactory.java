/*
 * Produces an EmailCampaign for the campaign details screen. Each get pulls the current Intent
 * from its provider and lets CampaignDetailsModule build the campaign from it.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailCampaign;

import javax.inject.Provider;

public final class CampaignDetailsModule_ProvidesEmailCampaignFactory implements Factory<EmailCampaign> {
  private final CampaignDetailsModule module;

  private final Provider<Intent> intentProvider;

  public CampaignDetailsModule_ProvidesEmailCampaignFactory(
      CampaignDetailsModule module, Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public EmailCampaign get() {
    // Both the Intent and the campaign are fetched on every call; no result is stored here.
    return provideEmailCampaign(module, intentProvider.get());
  }

  public static CampaignDetailsModule_ProvidesEmailCampaignFactory create(
      CampaignDetailsModule module, Provider<Intent> intentProvider) {
    return new CampaignDetailsModule_ProvidesEmailCampaignFactory(module, intentProvider);
  }

  public static EmailCampaign provideEmailCampaign(
      CampaignDetailsModule module, Intent intent) {
    // A null campaign returned by the module throws a NullPointerException here, before any
    // injection happens.
    return Preconditions.checkNotNullFromProvides(module.provideEmailCampaign(intent));
  }
}
