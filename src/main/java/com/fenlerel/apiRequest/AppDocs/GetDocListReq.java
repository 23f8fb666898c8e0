package com.fenlerel.apiRequest.AppDocs;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Asks for the signed-in user's documents; only the base AppID, Token and ID are sent.
 */
public class GetDocListReq extends BaseRequest {
}
