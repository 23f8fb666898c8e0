package com.fenlerel.apiRequest.AppUser;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Asks for the user's referral ledger; only the base AppID, Token and ID are sent.
 */
public class ReferralLedgerReq extends BaseRequest {
}
