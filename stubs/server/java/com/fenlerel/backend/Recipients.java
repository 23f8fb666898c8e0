package com.fenlerel.backend;

/** The backend stand-in's the recipient (benes/...) and bank endpoints (issue 9), on Api's state. */
final class Recipients {

    private Recipients() {
    }

    static void register(Api api) {
    }
}
