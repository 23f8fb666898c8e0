package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Asks for the signed-in user's profile; only the base AppID, Token and ID are sent.
 */
public class GetUserProfileReq extends BaseRequest {
}
