/*
 * Kotlin DSL accessors that attach dependencies, constraints and artifacts to the
 * "manifestClasspath" configuration from a build script. Each overload forwards to a Gradle
 * handler or a runtime helper and hard-codes only the configuration name. The caller decides which
 * path is taken through the notation type and through whether an action is supplied. Adding a
 * member means the project must define "manifestClasspath" before any of these run.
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

/**
 * Returns Dependency? because that is the declared result of DependencyHandler.add, so callers
 * must allow for null.
 */
fun DependencyHandler.manifestClasspath(dependencyNotation: Any): Dependency? =
    add("manifestClasspath", dependencyNotation)

fun DependencyHandler.manifestClasspath(dependencyNotation: String, dependencyConfiguration: Action<ExternalModuleDependency>): ExternalModuleDependency =
    addDependencyTo(this, "manifestClasspath", dependencyNotation, dependencyConfiguration)

/**
 * This overload matches only when a Provider comes with an action. A bare Provider falls back to
 * the Any overload, and addConfiguredDependencyTo decides the inferred result type.
 */
fun DependencyHandler.manifestClasspath(dependencyNotation: Provider<*>, dependencyConfiguration: Action<ExternalModuleDependency>) =
    addConfiguredDependencyTo(this, "manifestClasspath", dependencyNotation, dependencyConfiguration)

fun DependencyHandler.manifestClasspath(
    group: String,
    name: String,
    version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(this, "manifestClasspath", group, name, version, configuration, classifier, ext, dependencyConfiguration)

/**
 * Adds a dependency to the 'manifestClasspath' configuration.
 * @param dependency the dependency to add
 * @return the dependency
 */
fun DependencyHandler.manifestClasspath(dependency: Dependency, action: Action<Dependency>): Dependency? {
    // The action configures the dependency before add registers it, and the method returns the
    // nullable value that add gives back.
    action.execute(dependency)
    return this.add("manifestClasspath", dependency)
}

fun DependencyConstraintHandler.manifestClasspath(constraintNotation: Any): DependencyConstraint =
    add("manifestClasspath", constraintNotation)

/**
 * The constraint action is passed to the handler along with the notation instead of being run
 * here. The returned DependencyConstraint comes from the handler.
 */
fun DependencyConstraintHandler.manifestClasspath(constraintNotation: Any, block: Action<DependencyConstraint>): DependencyConstraint =
    add("manifestClasspath", constraintNotation, block)

fun ArtifactHandler.manifestClasspath(artifactNotation: Any): PublishArtifact =
    add("manifestClasspath", artifactNotation)

fun ArtifactHandler.manifestClasspath(artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
    add("manifestClasspath", artifactNotation, configureAction)
