/*
 * Supplies GroupSettings by calling UserSessionModule.provideGroupSettings, which takes no
 * dependencies, so the factory holds only the module; unlike its sibling factories it has no
 * static create method and is built through its constructor.
 */
package com.lanteria.login.dagger.modules.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.models.network.GroupSettings;

public final class UserSessionModule_ProvideGroupSettingsFactory
    implements Factory<GroupSettings> {
  private UserSessionModule module;

  public UserSessionModule_ProvideGroupSettingsFactory(UserSessionModule module) {
    this.module = module;
  }

  public static GroupSettings proxyProvideGroupSettings(UserSessionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupSettings());
  }

  @Override
  public GroupSettings get() {
    return proxyProvideGroupSettings(module);
  }
}
