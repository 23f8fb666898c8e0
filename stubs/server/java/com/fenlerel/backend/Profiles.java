package com.fenlerel.backend;

/** The backend stand-in's the profile, photo, post-code and contact-preference endpoints (issue 8), on Api's state. */
final class Profiles {

    private Profiles() {
    }

    static void register(Api api) {
    }
}
