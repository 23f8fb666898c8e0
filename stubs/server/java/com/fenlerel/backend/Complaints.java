package com.fenlerel.backend;

/** The backend stand-in's the complaint and complaint-message endpoints (issue 13), on Api's state. */
final class Complaints {

    private Complaints() {
    }

    static void register(Api api) {
    }
}
