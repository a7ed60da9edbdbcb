// Connect SDK replacement.
package com.connectsdk.service.sessions;

/**
 * Empty here, unlike Connect SDK's LaunchSession, which holds app and session ids.
 */
public class LaunchSession {
}
