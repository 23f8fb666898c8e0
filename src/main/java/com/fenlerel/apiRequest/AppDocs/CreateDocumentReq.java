/*
 * Request body for saving an identity document: number, type, dates, issuing country and the
 * document's front and back as strings. Callers fill it through setters only, and nothing in the
 * class reads the fields back. Unset string fields stay null.
 */
package com.fenlerel.apiRequest.AppDocs;

import com.fenlerel.apiRequest.BaseRequest;

/**
 * Body of both docs/createdoc and docs/updatedoc; DocID picks the document on an update and stays 0
 * on a create.
 */
public class CreateDocumentReq extends BaseRequest {
    private int DocID;
    private int UserId;
    private String DocType;
    private String DocNumber;
    /**
     * Issue and expiry dates are plain strings; no format or order between them is checked here.
     */
    private String DocIssueDate;
    private String DocExpireDate;
    private String IssuerCountryIsoCode;
    /**
     * Front and back bodies are independent fields, so setting one never fills the other.
     */
    private String DocBody;
    private String DocBodyBack;

    public void setDocID(int docID) {
        DocID = docID;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public void setDocNumber(String docNumber) {
        DocNumber = docNumber;
    }

    public void setDocIssueDate(String docIssueDate) {
        DocIssueDate = docIssueDate;
    }

    public void setDocExpireDate(String docExpireDate) {
        DocExpireDate = docExpireDate;
    }

    public void setIssuerCountryIsoCode(String issuerCountryIsoCode) {
        IssuerCountryIsoCode = issuerCountryIsoCode;
    }

    public void setDocBody(String docBody) {
        DocBody = docBody;
    }

    public void setDocBodyBack(String docBodyBack) {
        DocBodyBack = docBodyBack;
    }
}
