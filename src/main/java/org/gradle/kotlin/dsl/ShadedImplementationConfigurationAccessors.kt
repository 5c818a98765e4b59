/*
 * Kotlin DSL extension functions that write into the "shadedImplementation" configuration through
 * the dependency, constraint and artifact handlers of a Gradle build. Every overload delegates in
 * one step, passing the fixed configuration name plus the caller's notation and any configuring
 * action. They keep no state of their own. The handler resolves the name at each call, so a
 * configuration named "shadedImplementation" must exist.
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

fun DependencyHandler.shadedImplementation(dependencyNotation: Any): Dependency? =
    add("shadedImplementation", dependencyNotation)

/**
 * This overload is chosen only for a String plus an action, for example
 * shadedImplementation("g:a:1") { ... }. Without the action, the call resolves to the Any overload
 * and returns a nullable Dependency instead.
 */
fun DependencyHandler.shadedImplementation(dependencyNotation: String, dependencyConfiguration: Action<ExternalModuleDependency>): ExternalModuleDependency =
    addDependencyTo(this, "shadedImplementation", dependencyNotation, dependencyConfiguration)

fun DependencyHandler.shadedImplementation(dependencyNotation: Provider<*>, dependencyConfiguration: Action<ExternalModuleDependency>) =
    addConfiguredDependencyTo(this, "shadedImplementation", dependencyNotation, dependencyConfiguration)

/**
 * The group and name parameters are mandatory. The remaining coordinates and the action default to
 * null and are passed to addExternalModuleDependencyTo unchanged.
 */
fun DependencyHandler.shadedImplementation(
    group: String,
    name: String,
    version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(this, "shadedImplementation", group, name, version, configuration, classifier, ext, dependencyConfiguration)

/**
 * Adds a dependency to the 'shadedImplementation' configuration.
 * @param dependency the dependency to add
 * @return the dependency
 */
fun DependencyHandler.shadedImplementation(dependency: Dependency, action: Action<Dependency>): Dependency? {
    // Running the action first means the dependency is configured by the time add registers it;
    // the result is add's nullable return value.
    action.execute(dependency)
    return this.add("shadedImplementation", dependency)
}

fun DependencyConstraintHandler.shadedImplementation(constraintNotation: Any): DependencyConstraint =
    add("shadedImplementation", constraintNotation)

fun DependencyConstraintHandler.shadedImplementation(constraintNotation: Any, block: Action<DependencyConstraint>): DependencyConstraint =
    add("shadedImplementation", constraintNotation, block)

fun ArtifactHandler.shadedImplementation(artifactNotation: Any): PublishArtifact =
    add("shadedImplementation", artifactNotation)

/**
 * The artifact handler creates the PublishArtifact from the notation, lets the action configure it
 * as a ConfigurablePublishArtifact, and then returns it.
 */
fun ArtifactHandler.shadedImplementation(artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
    add("shadedImplementation", artifactNotation, configureAction)
