package com.fenlerel.backend;

/** The backend stand-in's the identity document endpoints (issue 12), on Api's state. */
final class Documents {

    private Documents() {
    }

    static void register(Api api) {
    }
}
