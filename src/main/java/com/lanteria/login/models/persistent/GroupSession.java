/*
 * Identifies a group within an organization and renders the pair as one string id.
 */
package com.lanteria.login.models.persistent;

public class GroupSession {

    public static final String UNIQUE_ID_TEMPLATE = "org_%s_group_%s";

    int mGroupId;
    int mOrgId;

    public int getOrgId() {
        return mOrgId;
    }

    /**
     * Example: org 7 and group 42 give "org_7_group_42". toString returns the same string.
     */
    public String getUniqueId() {
        return String.format(UNIQUE_ID_TEMPLATE, mOrgId, mGroupId);
    }

    @Override
    public String toString() {
        return getUniqueId();
    }
}
