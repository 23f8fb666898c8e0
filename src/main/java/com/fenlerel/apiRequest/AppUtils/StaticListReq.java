/*
 * Request that names a list type and a classification id, both as Strings, on top of BaseRequest.
 */
package com.fenlerel.apiRequest.AppUtils;

import com.fenlerel.apiRequest.BaseRequest;

public class StaticListReq extends BaseRequest {

    /**
     * Both fields are null until set. ClassificationId is a String even though it names an id, so
     * it is not limited to numbers.
     */
    private String ListType;
    private String ClassificationId;

    public String getClassificationId() {
        return ClassificationId;
    }

    public void setClassificationId(String classificationId) {
        ClassificationId = classificationId;
    }

    public String getListType() {
        return ListType;
    }

    public void setListType(String listType) {
        ListType = listType;
    }
}
