/*
 * Kotlin DSL extension functions that let a build script write jarsToShade(...) in dependencies,
 * constraints and artifacts blocks. Each one forwards to the receiving Gradle handler, or to a
 * runtime helper, with the configuration name fixed as "jarsToShade". The functions share no state
 * and differ only in which notation type and configuring action they accept. Because the name is a
 * literal, the project must have a configuration called "jarsToShade" when these calls run.
 */
package org.gradle.kotlin.dsl

import org.gradle.api.Action
import org.gradle.api.artifacts.ConfigurablePublishArtifact
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.DependencyConstraint
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.PublishArtifact
import org.gradle.api.artifacts.dsl.ArtifactHandler
import org.gradle.api.artifacts.dsl.DependencyConstraintHandler
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.provider.Provider
import org.gradle.kotlin.dsl.accessors.runtime.addConfiguredDependencyTo
import org.gradle.kotlin.dsl.accessors.runtime.addDependencyTo
import org.gradle.kotlin.dsl.accessors.runtime.addExternalModuleDependencyTo

fun DependencyHandler.jarsToShade(dependencyNotation: Any): Dependency? =
    add("jarsToShade", dependencyNotation)

/**
 * Kotlin picks the overload by argument types: jarsToShade("g:a:1") with no action goes to the Any
 * overload above, while the same string plus an action lands here, with the action typed as
 * ExternalModuleDependency.
 */
fun DependencyHandler.jarsToShade(dependencyNotation: String, dependencyConfiguration: Action<ExternalModuleDependency>): ExternalModuleDependency =
    addDependencyTo(this, "jarsToShade", dependencyNotation, dependencyConfiguration)

fun DependencyHandler.jarsToShade(dependencyNotation: Provider<*>, dependencyConfiguration: Action<ExternalModuleDependency>) =
    addConfiguredDependencyTo(this, "jarsToShade", dependencyNotation, dependencyConfiguration)

/**
 * Only group and name are required: jarsToShade("g", "a") forwards version, configuration,
 * classifier, ext and the action to the helper as null.
 */
fun DependencyHandler.jarsToShade(
    group: String,
    name: String,
    version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(this, "jarsToShade", group, name, version, configuration, classifier, ext, dependencyConfiguration)

/**
 * Adds a dependency to the 'jarsToShade' configuration.
 * @param dependency the dependency to add
 * @return the dependency
 */
fun DependencyHandler.jarsToShade(dependency: Dependency, action: Action<Dependency>): Dependency? {
    // The action runs before add, so the dependency is already configured when it is registered.
    // The result is whatever add returns, which is nullable.
    action.execute(dependency)
    return this.add("jarsToShade", dependency)
}

fun DependencyConstraintHandler.jarsToShade(constraintNotation: Any): DependencyConstraint =
    add("jarsToShade", constraintNotation)

fun DependencyConstraintHandler.jarsToShade(constraintNotation: Any, block: Action<DependencyConstraint>): DependencyConstraint =
    add("jarsToShade", constraintNotation, block)

fun ArtifactHandler.jarsToShade(artifactNotation: Any): PublishArtifact =
    add("jarsToShade", artifactNotation)

fun ArtifactHandler.jarsToShade(artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
    add("jarsToShade", artifactNotation, configureAction)
