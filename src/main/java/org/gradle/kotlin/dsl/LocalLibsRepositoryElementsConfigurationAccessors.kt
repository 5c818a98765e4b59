/*
 * Kotlin DSL accessors that register dependencies, dependency constraints and publish artifacts on
 * the "localLibsRepositoryElements" configuration. Each function is a single delegation: the
 * receiver handler, or one of the imported runtime helpers, receives the fixed configuration name
 * plus the caller's notation and optional action. The overloads hold no shared state and impose no
 * call order. However, a configuration with exactly that name must exist in the project.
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

fun DependencyHandler.localLibsRepositoryElements(dependencyNotation: Any): Dependency? =
    add("localLibsRepositoryElements", dependencyNotation)

/**
 * This overload applies only to a String notation given together with an action. The helper
 * receives this handler, the name, the string and the action, and returns an
 * ExternalModuleDependency rather than the nullable Dependency of the Any overload.
 */
fun DependencyHandler.localLibsRepositoryElements(dependencyNotation: String, dependencyConfiguration: Action<ExternalModuleDependency>): ExternalModuleDependency =
    addDependencyTo(this, "localLibsRepositoryElements", dependencyNotation, dependencyConfiguration)

fun DependencyHandler.localLibsRepositoryElements(dependencyNotation: Provider<*>, dependencyConfiguration: Action<ExternalModuleDependency>) =
    addConfiguredDependencyTo(this, "localLibsRepositoryElements", dependencyNotation, dependencyConfiguration)

/**
 * The defaults let a call name only the coordinates it needs. For example,
 * localLibsRepositoryElements("g", "a", "1") passes version "1" and leaves configuration,
 * classifier, ext and the action as null.
 */
fun DependencyHandler.localLibsRepositoryElements(
    group: String,
    name: String,
    version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(this, "localLibsRepositoryElements", group, name, version, configuration, classifier, ext, dependencyConfiguration)

/**
 * Adds a dependency to the 'localLibsRepositoryElements' configuration.
 * @param dependency the dependency to add
 * @return the dependency
 */
fun DependencyHandler.localLibsRepositoryElements(dependency: Dependency, action: Action<Dependency>): Dependency? {
    // The action is applied first, so add registers an already configured dependency; the nullable
    // result comes straight from add.
    action.execute(dependency)
    return this.add("localLibsRepositoryElements", dependency)
}

fun DependencyConstraintHandler.localLibsRepositoryElements(constraintNotation: Any): DependencyConstraint =
    add("localLibsRepositoryElements", constraintNotation)

fun DependencyConstraintHandler.localLibsRepositoryElements(constraintNotation: Any, block: Action<DependencyConstraint>): DependencyConstraint =
    add("localLibsRepositoryElements", constraintNotation, block)

/**
 * Without an action, the artifact handler builds the PublishArtifact from the notation under this
 * configuration name and returns it.
 */
fun ArtifactHandler.localLibsRepositoryElements(artifactNotation: Any): PublishArtifact =
    add("localLibsRepositoryElements", artifactNotation)

fun ArtifactHandler.localLibsRepositoryElements(artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
    add("localLibsRepositoryElements", artifactNotation, configureAction)
