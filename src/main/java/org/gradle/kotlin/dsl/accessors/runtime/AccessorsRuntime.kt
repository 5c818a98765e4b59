/*
 * Helpers that put a module dependency into a named configuration of a DependencyHandler.
 * addExternalModuleDependencyTo turns named coordinates into a map notation and hands it to
 * addDependencyTo, which creates, configures and then adds. addConfiguredDependencyTo passes the
 * provider straight to the handler, so nothing is created yet.
 */
package org.gradle.kotlin.dsl.accessors.runtime

import org.gradle.api.Action
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.provider.Provider

/**
 * Creates the dependency from the notation, configures it, then adds it, so that it enters the
 * configuration already configured.
 */
fun addDependencyTo(
    dependencies: DependencyHandler,
    configuration: String,
    dependencyNotation: Any,
    action: Action<ExternalModuleDependency>
): ExternalModuleDependency =
    (dependencies.create(dependencyNotation) as ExternalModuleDependency).also {
        // A block that reads the configuration therefore does not yet see this dependency.
        action.execute(it)
        dependencies.add(configuration, it)
    }

/**
 * Leaves the provider unread: the handler makes and configures the dependency when the
 * configuration's dependencies are read.
 */
fun addConfiguredDependencyTo(
    dependencies: DependencyHandler,
    configuration: String,
    dependencyNotation: Provider<*>,
    action: Action<ExternalModuleDependency>
) {
    dependencies.addProvider(configuration, dependencyNotation, action)
}

/**
 * Only the coordinates that are not null go into the notation, so the others stay unset.
 */
fun addExternalModuleDependencyTo(
    dependencies: DependencyHandler,
    targetConfiguration: String,
    group: String,
    name: String,
    version: String?,
    configuration: String?,
    classifier: String?,
    ext: String?,
    action: Action<ExternalModuleDependency>?
): ExternalModuleDependency {
    // With group g, name a and classifier cls this keeps just those three keys, so version,
    // configuration and ext are absent from the map.
    val notation = mapOf(
        "group" to group, "name" to name, "version" to version,
        "configuration" to configuration, "classifier" to classifier, "ext" to ext
    ).filterValues { it != null }
    return addDependencyTo(dependencies, targetConfiguration, notation) { action?.execute(it) }
}
