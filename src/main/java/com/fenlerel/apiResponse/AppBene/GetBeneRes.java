/*
 * Pairs an AppResult with one AppBene. Unlike its sibling response classes, it exposes them
 * through getAceResult and getAceBene rather than getResult and getData.
 */
package com.fenlerel.apiResponse.AppBene;

import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.models.AppBene;

public class GetBeneRes {
    private AppResult AceResult;
    private AppBene AceBene;

    public AppResult getAceResult() {
        return AceResult;
    }

    public void setAceResult(AppResult aceResult) {
        this.AceResult = aceResult;
    }

    public AppBene getAceBene() {
        return AceBene;
    }

    public void setAceBene(AppBene aceBene) {
        this.AceBene = aceBene;
    }
}
