/*
 * Body for signing in through a social provider. It holds the provider's user id and token plus
 * email, name and country, each stored by a plain setter. Fields left unset stay null.
 */
package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Login through a social media provider, identified by its id and token.
 */
public class SocialLoginReq extends BaseRequest {
    private String CountryIsoCode;
    private String Email;
    private String Name;
    private String SocialMediaId;
    private String SocialMediaToken;
    /**
     * The provider is a free string; nothing here limits it to known providers.
     */
    private String SocialMediaProvider;

    public void setCountryIsoCode(String countryIsoCode) {
        CountryIsoCode = countryIsoCode;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSocialMediaId(String socialMediaId) {
        SocialMediaId = socialMediaId;
    }

    public void setSocialMediaToken(String socialMediaToken) {
        SocialMediaToken = socialMediaToken;
    }

    public void setSocialMediaProvider(String socialMediaProvider) {
        SocialMediaProvider = socialMediaProvider;
    }
}
