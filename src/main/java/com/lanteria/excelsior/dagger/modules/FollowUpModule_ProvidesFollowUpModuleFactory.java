/*
 * Supplies an ActionCard.NewLead for injection: get() reads an Intent from its provider, and
 * FollowUpModule.provideNewLead builds the lead from it. The static provideFollowUpModule returns
 * that NewLead, not a module.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.actionlist.ActionCard;

import javax.inject.Provider;

public final class FollowUpModule_ProvidesFollowUpModuleFactory implements Factory<ActionCard.NewLead> {
  private final FollowUpModule module;

  private final Provider<Intent> intentProvider;

  public FollowUpModule_ProvidesFollowUpModuleFactory(FollowUpModule module,
      Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public ActionCard.NewLead get() {
    // The Intent is read on every call, so each lead reflects the provider's current Intent.
    return provideFollowUpModule(module, intentProvider.get());
  }

  public static FollowUpModule_ProvidesFollowUpModuleFactory create(FollowUpModule module,
      Provider<Intent> intentProvider) {
    return new FollowUpModule_ProvidesFollowUpModuleFactory(module, intentProvider);
  }

  public static ActionCard.NewLead provideFollowUpModule(FollowUpModule instance, Intent intent) {
    // Null from provideNewLead throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNewLead(intent));
  }
}
