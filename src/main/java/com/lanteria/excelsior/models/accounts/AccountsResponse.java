/*
 * Gson maps the "data" array onto the SocialAccount list, which stays empty when that key is
 * absent.
 */
package com.lanteria.excelsior.models.accounts;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountsResponse {

    @SerializedName("data")
    private List<SocialAccount> mSocialAccounts = new ArrayList<>();

    AccountsResponse() {}

}
