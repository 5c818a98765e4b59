// A plain stand-in for the host build tool's API, not the real one: only the members that the
// accessors, their runtime helpers and the example call.
package org.gradle.api.artifacts

import java.io.File

interface Dependency {
    val group: String?
    val name: String
    val version: String?
}

/** A module from a repository, with the coordinates that pick one of its artifacts. */
class ExternalModuleDependency(
    override val group: String?,
    override val name: String,
    override val version: String?,
    val targetConfiguration: String?,
    val classifier: String?,
    val extension: String?
) : Dependency {
    var isTransitive: Boolean = true
}

class DependencyConstraint(val group: String?, val name: String, val version: String?) {
    var reason: String? = null
        private set

    fun because(reason: String?) {
        this.reason = reason
    }
}

interface PublishArtifact {
    val file: File
    val name: String
    val extension: String
    val classifier: String?
}

/** An outgoing artifact whose name and extension start out as those of its file. */
class ConfigurablePublishArtifact(override val file: File) : PublishArtifact {
    override var name: String = file.nameWithoutExtension
    override var extension: String = file.extension
    override var classifier: String? = null
}
