/*
 * Kotlin DSL extension functions targeting the "shadedRuntimeElements" configuration from the
 * dependency, constraint and artifact handlers. Each function forwards its arguments, together
 * with the literal configuration name, to the receiving handler or to a runtime accessor helper.
 * It does not transform them in between. No state is shared between the overloads, but each call
 * requires a configuration named "shadedRuntimeElements" to exist in the project.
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

fun DependencyHandler.shadedRuntimeElements(dependencyNotation: Any): Dependency? =
    add("shadedRuntimeElements", dependencyNotation)

fun DependencyHandler.shadedRuntimeElements(dependencyNotation: String, dependencyConfiguration: Action<ExternalModuleDependency>): ExternalModuleDependency =
    addDependencyTo(this, "shadedRuntimeElements", dependencyNotation, dependencyConfiguration)

/**
 * This overload is reached only by a Provider that comes with an action; a Provider given alone
 * binds to the Any overload. The return type here is inferred from addConfiguredDependencyTo.
 */
fun DependencyHandler.shadedRuntimeElements(dependencyNotation: Provider<*>, dependencyConfiguration: Action<ExternalModuleDependency>) =
    addConfiguredDependencyTo(this, "shadedRuntimeElements", dependencyNotation, dependencyConfiguration)

/**
 * Unset optional coordinates reach the helper as null. For example, shadedRuntimeElements("g",
 * "a", classifier = "all") sends a null version, configuration and ext, and no action.
 */
fun DependencyHandler.shadedRuntimeElements(
    group: String,
    name: String,
    version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(this, "shadedRuntimeElements", group, name, version, configuration, classifier, ext, dependencyConfiguration)

/**
 * Adds a dependency to the 'shadedRuntimeElements' configuration.
 * @param dependency the dependency to add
 * @return the dependency
 */
fun DependencyHandler.shadedRuntimeElements(dependency: Dependency, action: Action<Dependency>): Dependency? {
    // The dependency is configured by the action before add sees it. The value returned is add's
    // result, which may be null.
    action.execute(dependency)
    return this.add("shadedRuntimeElements", dependency)
}

fun DependencyConstraintHandler.shadedRuntimeElements(constraintNotation: Any): DependencyConstraint =
    add("shadedRuntimeElements", constraintNotation)

fun DependencyConstraintHandler.shadedRuntimeElements(constraintNotation: Any, block: Action<DependencyConstraint>): DependencyConstraint =
    add("shadedRuntimeElements", constraintNotation, block)

/**
 * With no action, the handler converts the notation into a PublishArtifact on this configuration
 * and returns it.
 */
fun ArtifactHandler.shadedRuntimeElements(artifactNotation: Any): PublishArtifact =
    add("shadedRuntimeElements", artifactNotation)

fun ArtifactHandler.shadedRuntimeElements(artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
    add("shadedRuntimeElements", artifactNotation, configureAction)
