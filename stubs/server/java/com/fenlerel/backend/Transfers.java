package com.fenlerel.backend;

/** The backend stand-in's the transfer history, cancel and receipt endpoints (issue 11), on Api's state. */
final class Transfers {

    private Transfers() {
    }

    static void register(Api api) {
    }
}
