/*
 * Read-only wrapper of an AppResult status and a list of AppComplaintChat messages, with getters
 * only.
 */
package com.fenlerel.apiResponse.AppUtils;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppComplaintChat;

import java.util.List;

/**
 * Messages of one complaint.
 */
public class ChatListRes {
    private AppResult result;
    private List<AppComplaintChat> data;

    public AppResult getResult() {
        return result;
    }

    public List<AppComplaintChat> getData() {
        return data;
    }
}
