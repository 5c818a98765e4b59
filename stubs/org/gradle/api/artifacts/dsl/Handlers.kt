// A plain stand-in for the host build tool's API, not the real one: only the members that the
// accessors, their runtime helpers and the example call, with a way to read what each
// configuration holds.
package org.gradle.api.artifacts.dsl

import org.gradle.api.Action
import org.gradle.api.artifacts.ConfigurablePublishArtifact
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.DependencyConstraint
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.PublishArtifact
import org.gradle.api.provider.Provider
import java.io.File

/** Reads a map with the keys group, name, version, configuration, classifier and ext, or a string group:name[:version[:classifier]][@ext]. */
internal fun moduleOf(notation: Any): ExternalModuleDependency {
    if (notation is Map<*, *>) {
        return ExternalModuleDependency(
            notation["group"] as String?, notation["name"] as String, notation["version"] as String?,
            notation["configuration"] as String?, notation["classifier"] as String?, notation["ext"] as String?
        )
    }
    val text = notation.toString()
    val parts = text.substringBefore('@').split(':')
    require(parts.size in 2..4 && parts.none { it.isEmpty() }) {
        "Cannot convert '$text' to a dependency: expected group:name[:version[:classifier]][@ext]"
    }
    return ExternalModuleDependency(parts[0], parts[1], parts.getOrNull(2), null, parts.getOrNull(3), text.substringAfter('@', "").ifEmpty { null })
}

class DependencyHandler {
    /**
     * Any configuration name gets a list on first use, here and in the two handlers below, whereas
     * Gradle throws for a configuration the project does not define.
     */
    private val declared = mutableMapOf<String, MutableList<Lazy<Dependency>>>()

    fun create(dependencyNotation: Any): Dependency =
        dependencyNotation as? Dependency ?: moduleOf(dependencyNotation)

    fun add(configurationName: String, dependencyNotation: Any): Dependency =
        create(dependencyNotation).also { declared.getOrPut(configurationName) { mutableListOf() } += lazyOf(it) }

    /** The provider is read, and the dependency configured, when the configuration's dependencies are first read. */
    fun addProvider(configurationName: String, dependencyNotation: Provider<*>, configuration: Action<ExternalModuleDependency>) {
        declared.getOrPut(configurationName) { mutableListOf() } +=
            lazy { (create(dependencyNotation.get()) as ExternalModuleDependency).also(configuration::execute) }
    }

    fun dependenciesOf(configurationName: String): List<Dependency> = declared[configurationName].orEmpty().map { it.value }
}

class DependencyConstraintHandler {
    private val declared = mutableMapOf<String, MutableList<DependencyConstraint>>()

    fun add(configurationName: String, dependencyConstraintNotation: Any): DependencyConstraint =
        add(configurationName, dependencyConstraintNotation) {}

    fun add(configurationName: String, dependencyConstraintNotation: Any, configureAction: Action<DependencyConstraint>): DependencyConstraint {
        val module = moduleOf(dependencyConstraintNotation)
        return DependencyConstraint(module.group, module.name, module.version).also {
            configureAction.execute(it)
            declared.getOrPut(configurationName) { mutableListOf() } += it
        }
    }

    fun constraintsOf(configurationName: String): List<DependencyConstraint> = declared[configurationName].orEmpty()
}

class ArtifactHandler {
    private val declared = mutableMapOf<String, MutableList<PublishArtifact>>()

    fun add(configurationName: String, artifactNotation: Any): PublishArtifact =
        add(configurationName, artifactNotation) {}

    /** The notation is a File or a path. */
    fun add(configurationName: String, artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
        ConfigurablePublishArtifact(artifactNotation as? File ?: File(artifactNotation as String)).also {
            configureAction.execute(it)
            declared.getOrPut(configurationName) { mutableListOf() } += it
        }

    fun artifactsOf(configurationName: String): List<PublishArtifact> = declared[configurationName].orEmpty()
}
