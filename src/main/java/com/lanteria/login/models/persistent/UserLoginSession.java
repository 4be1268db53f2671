/*
 * Stores nine session values, each under its own key, and reads them back with defaults: -1 for
 * ids, an empty string for text and false for the MDM flag. A missing value can only be recognized
 * by its default. The save methods overlap: saveUser and saveGroup both write the group id, and
 * saveGroup and saveOrg both write the org id, so whichever runs last wins. clearSession removes
 * every key that the setters write.
 */
package com.lanteria.login.models.persistent;

import android.content.SharedPreferences;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.login.models.network.Group;
import com.lanteria.login.models.network.Organization;
import com.lanteria.login.models.network.User;

/**
 * Keeps the logged-in user, group and org in the vault store under the USR_* keys; every write
 * commits synchronously.
 */
public class UserLoginSession {

    public static final String USR_GROUP_ID = "usr_group_id";
    private static final String USR_ORG_NAME = "user_org_name";
    public static final String USR_ID = "usr_id";
    public static final String USR_NAME = "usr_name";
    public static final String USR_GROUP_NAME = "usr_group_name";
    public static final String USR_ORG_ID = "usr_org_id";
    public static final String USR_GROUP_LOGO = "usr_group_logo";
    public static final String USR_GROUP_MDM_ENFORCED = "mdm_enabled";
    public static final String USR_EMAIL = "usr_email";


    /**
     * The single backing store, passed in through the constructor. Other holders of the same vault
     * read and write these same keys.
     */
    SharedPreferenceVault mSharedPreferences;
    private Organization mCurrentOrgInfo;

    public UserLoginSession(SharedPreferenceVault anonymousVault) {
        mSharedPreferences = anonymousVault;
    }

    /**
     * All keys are removed in one editor, so the clear is a single commit. Afterwards each getter
     * returns its default.
     */
    public void clearSession() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(USR_GROUP_ID);
        editor.remove(USR_ORG_ID);
        editor.remove(USR_NAME);
        editor.remove(USR_GROUP_LOGO);
        editor.remove(USR_GROUP_NAME);
        editor.remove(USR_ID);
        editor.remove(USR_ORG_NAME);
        editor.remove(USR_GROUP_MDM_ENFORCED);
        editor.remove(USR_EMAIL);
        editor.commit();
    }

    public String getUserEmail(){
        return mSharedPreferences.getString(USR_EMAIL, "");
    }

    /**
     * -1 means neither saveUser nor saveGroup has stored a group yet.
     */
    public int getGroupId() {
        return mSharedPreferences.getInt(UserLoginSession.USR_GROUP_ID, -1);
    }

    public String getGroupName() {
        return mSharedPreferences.getString(UserLoginSession.USR_GROUP_NAME, "");
    }

    /**
     * -1 means neither saveGroup nor saveOrg has stored an org yet.
     */
    public int getOrgId() {
        return mSharedPreferences.getInt(UserLoginSession.USR_ORG_ID, -1);
    }

    public String getGroupLogo() {
        return mSharedPreferences.getString(UserLoginSession.USR_GROUP_LOGO, "");
    }

    public String getOrgName() {
        return mSharedPreferences.getString(UserLoginSession.USR_ORG_NAME, "");
    }

    /**
     * -1 until saveUser runs.
     */
    public int getUserId() {
        return mSharedPreferences.getInt(UserLoginSession.USR_ID, -1);
    }

    public String getUserName() {
        return mSharedPreferences.getString(UserLoginSession.USR_NAME, "");
    }

    public boolean isMdmEnabled() {
        return mSharedPreferences.getBoolean(UserLoginSession.USR_GROUP_MDM_ENFORCED, false);
    }

    /**
     * Writes the group's id, name and org id but not the org name. Until saveOrg runs, getOrgName
     * may still return an earlier org's name.
     */
    public void saveGroup(Group group) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(UserLoginSession.USR_GROUP_ID, group.getId());
        editor.putString(UserLoginSession.USR_GROUP_NAME, group.getName());
        editor.putInt(UserLoginSession.USR_ORG_ID, group.getOrgId());
        editor.commit();
    }

    /**
     * Replaces any org id that saveGroup stored.
     */
    public void saveOrg(int id, String name) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(UserLoginSession.USR_ORG_ID, id);
        editor.putString(UserLoginSession.USR_ORG_NAME, name);
        editor.commit();
    }

    public void setMdmEnabled(boolean enabled) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(UserLoginSession.USR_GROUP_MDM_ENFORCED, enabled);
        editor.commit();
    }

    public void setGroupLogo(String logo) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(UserLoginSession.USR_GROUP_LOGO, logo);
        editor.commit();
    }

    /**
     * The group id comes from the argument, not the user object. The group name is left untouched,
     * so saveGroup is needed for the id and name to match.
     */
    public void saveUser(User user, int groupId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(UserLoginSession.USR_GROUP_ID, groupId);
        editor.putString(UserLoginSession.USR_NAME, user.getName());
        editor.putInt(UserLoginSession.USR_ID, user.getId());
        editor.putString(UserLoginSession.USR_EMAIL, user.getEmail());
        editor.commit();
    }
}
