/*
 * Generic holder for a single value of type T, kept in the decs field.
 */
package com.fenlerel.apiResponse;

public class ErrorDescription<T>  {
    private  T decs;

    public T getDecs() {
        return decs;
    }

    public void setDecs(T decs) {
        this.decs = decs;
    }
}
