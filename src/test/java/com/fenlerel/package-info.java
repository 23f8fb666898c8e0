/**
 * Tests run with Conscrypt off, so that the backend stand-in's JDK TLS server, running in the
 * same JVM, keeps the JDK's own crypto providers first.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.fenlerel;

import org.robolectric.annotation.ConscryptMode;
