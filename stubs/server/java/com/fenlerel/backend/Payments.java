package com.fenlerel.backend;

/** The backend stand-in's the send-money and payment endpoints (issue 10), on Api's state. */
final class Payments {

    private Payments() {
    }

    static void register(Api api) {
    }
}
