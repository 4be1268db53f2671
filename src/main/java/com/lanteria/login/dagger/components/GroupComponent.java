/*
 * Declares the group-scoped component, whose builder takes a Group before build() returns the
 * component.
 */
package com.lanteria.login.dagger.components;

import com.lanteria.login.dagger.scopes.GroupScope;
import com.lanteria.login.models.network.Group;

/**
 * Component for the Group Scope
 */
@GroupScope
public interface GroupComponent {
    interface Builder {
        Builder setGroup(Group group);
        GroupComponent build();
    }
}
