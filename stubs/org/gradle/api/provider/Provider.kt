// A plain stand-in for the host build tool's API, not the real one: only what the accessors call.
package org.gradle.api.provider

/** A value that is only computed when it is read. */
fun interface Provider<T : Any> {
    fun get(): T
}
