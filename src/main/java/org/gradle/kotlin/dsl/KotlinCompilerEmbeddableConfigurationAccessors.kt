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

fun DependencyHandler.kotlinCompilerEmbeddable(dependencyNotation: Any): Dependency? =
    add("kotlinCompilerEmbeddable", dependencyNotation)

fun DependencyHandler.kotlinCompilerEmbeddable(dependencyNotation: String, dependencyConfiguration: Action<ExternalModuleDependency>): ExternalModuleDependency =
    addDependencyTo(this, "kotlinCompilerEmbeddable", dependencyNotation, dependencyConfiguration)

/**
 * A Provider needs an action to reach this overload; a Provider passed alone matches the Any
 * overload instead. The return type is inferred from addConfiguredDependencyTo.
 */
fun DependencyHandler.kotlinCompilerEmbeddable(dependencyNotation: Provider<*>, dependencyConfiguration: Action<ExternalModuleDependency>) =
    addConfiguredDependencyTo(this, "kotlinCompilerEmbeddable", dependencyNotation, dependencyConfiguration)

fun DependencyHandler.kotlinCompilerEmbeddable(
    group: String,
    name: String,
    version: String? = null,
    configuration: String? = null,
    classifier: String? = null,
    ext: String? = null,
    dependencyConfiguration: Action<ExternalModuleDependency>? = null
): ExternalModuleDependency =
    addExternalModuleDependencyTo(this, "kotlinCompilerEmbeddable", group, name, version, configuration, classifier, ext, dependencyConfiguration)

/**
 * Adds a dependency to the 'kotlinCompilerEmbeddable' configuration.
 * @param dependency the dependency to add
 * @return the dependency
 */
fun DependencyHandler.kotlinCompilerEmbeddable(dependency: Dependency, action: Action<Dependency>): Dependency? {
    // The caller's action sees the dependency first, and only then is it handed to add. Reversing
    // the two calls would register the dependency before it was configured.
    action.execute(dependency)
    return this.add("kotlinCompilerEmbeddable", dependency)
}

fun DependencyConstraintHandler.kotlinCompilerEmbeddable(constraintNotation: Any): DependencyConstraint =
    add("kotlinCompilerEmbeddable", constraintNotation)

/**
 * The block is passed to the constraint handler together with the notation, rather than being run
 * here, and the handler returns the resulting DependencyConstraint.
 */
fun DependencyConstraintHandler.kotlinCompilerEmbeddable(constraintNotation: Any, block: Action<DependencyConstraint>): DependencyConstraint =
    add("kotlinCompilerEmbeddable", constraintNotation, block)

fun ArtifactHandler.kotlinCompilerEmbeddable(artifactNotation: Any): PublishArtifact =
    add("kotlinCompilerEmbeddable", artifactNotation)

/**
 * The configure action is typed as ConfigurablePublishArtifact, so it can adjust the artifact that
 * the handler creates from the notation before that artifact is returned.
 */
fun ArtifactHandler.kotlinCompilerEmbeddable(artifactNotation: Any, configureAction: Action<ConfigurablePublishArtifact>): PublishArtifact =
    add("kotlinCompilerEmbeddable", artifactNotation, configureAction)
