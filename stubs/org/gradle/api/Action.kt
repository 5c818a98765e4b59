// A plain stand-in for the host build tool's API, not the real one: only what the accessors call.
package org.gradle.api

/** Configures the object handed to it; a fun interface, so that a build script can pass a lambda. */
fun interface Action<T> {
    fun execute(t: T)
}
