package com.lanteria.login.dagger.modules.user;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.models.network.GroupSettings;

public final class UserSessionModule_ProvideGroupSettingsFactory
    implements b_2<GroupSettings> {
  private UserSessionModule module;

  /**
   * Each call asks the module again, which builds a new GroupSettings.
   */
  public static GroupSettings proxyProvideGroupSettings(UserSessionModule instance) {
    return d_2.d(instance.provideGroupSettings());
  }

  @Override
  public GroupSettings get() {
    return proxyProvideGroupSettings(module);
  }
}
