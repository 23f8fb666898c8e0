package com.fenlerel;

/**
 * CLass for providing information for bindings.
 */
public class DataBindingInfo {
}
