// Plays the build script's part: the host build tool is not to be had here, so this declares
// through the accessors on the stand-in handlers, then prints what each configuration holds.
package example

import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.dsl.ArtifactHandler
import org.gradle.api.artifacts.dsl.DependencyConstraintHandler
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.provider.Provider
import org.gradle.kotlin.dsl.jarsToShade
import org.gradle.kotlin.dsl.kotlinCompilerEmbeddable
import org.gradle.kotlin.dsl.localLibsRepositoryElements
import org.gradle.kotlin.dsl.manifestClasspath
import org.gradle.kotlin.dsl.shadedImplementation
import org.gradle.kotlin.dsl.shadedRuntimeElements
import java.io.File

fun main() {
    // Each handler keeps separate lists per configuration name; the loop below reads all three for
    // each name.
    val dependencies = DependencyHandler()
    val constraints = DependencyConstraintHandler()
    val artifacts = ArtifactHandler()

    dependencies.jarsToShade("com.google.code.gson:gson:2.10.1")
    dependencies.kotlinCompilerEmbeddable("org.jetbrains.kotlin:kotlin-compiler-embeddable:2.2.21") { it.isTransitive = false }
    // The provider is read, and the block run, only when the loop reads this configuration's
    // dependencies.
    dependencies.manifestClasspath(Provider { "org.slf4j:slf4j-api:2.0.9" }) { it.isTransitive = false }
    // Named coordinates land in separate fields, so describe prints
    // io.netty:netty-transport-native-epoll:4.1.100.Final classifier linux-x86_64.
    dependencies.shadedImplementation(group = "io.netty", name = "netty-transport-native-epoll", version = "4.1.100.Final", classifier = "linux-x86_64")
    // The three positional values fill group, name and version; this prints com.example:tools:1.0
    // ext zip configuration runtimeElements non-transitive.
    dependencies.shadedRuntimeElements("com.example", "tools", "1.0", configuration = "runtimeElements", ext = "zip") { it.isTransitive = false }
    // The cast holds because create turns a string notation into an ExternalModuleDependency.
    dependencies.localLibsRepositoryElements(dependencies.create("org.ow2.asm:asm:9.6")) { (it as ExternalModuleDependency).isTransitive = false }

    constraints.jarsToShade("com.google.guava:guava:33.0.0-jre")
    // The reason set by because comes out in the loop as the constraint's because suffix.
    constraints.shadedImplementation("org.apache.commons:commons-text:1.11.0") { it.because("1.10.0 has a known vulnerability") }

    artifacts.localLibsRepositoryElements(File("build/libs/app.jar"))
    // A path string is turned into a File, so this prints artifact app.jar classifier all.
    artifacts.shadedRuntimeElements("build/libs/app.jar") { it.classifier = "all" }

    for (name in listOf("jarsToShade", "kotlinCompilerEmbeddable", "localLibsRepositoryElements", "manifestClasspath", "shadedImplementation", "shadedRuntimeElements")) {
        println(name)
        dependencies.dependenciesOf(name).forEach { println("  dependency ${describe(it)}") }
        constraints.constraintsOf(name).forEach { println("  constraint ${it.group}:${it.name}:${it.version}" + (it.reason?.let { r -> " because $r" } ?: "")) }
        artifacts.artifactsOf(name).forEach { println("  artifact ${it.name}.${it.extension}" + (it.classifier?.let { c -> " classifier $c" } ?: "")) }
    }
}

private fun describe(dependency: Dependency): String {
    // listOfNotNull drops null parts, so a module with no version prints g:a, not g:a:null.
    val coordinates = listOfNotNull(dependency.group, dependency.name, dependency.version).joinToString(":")
    // Only an ExternalModuleDependency carries classifier, extension, target configuration and
    // transitivity, so any other Dependency prints its coordinates alone.
    if (dependency !is ExternalModuleDependency) return coordinates
    return coordinates +
        (dependency.classifier?.let { " classifier $it" } ?: "") +
        (dependency.extension?.let { " ext $it" } ?: "") +
        (dependency.targetConfiguration?.let { " configuration $it" } ?: "") +
        (if (dependency.isTransitive) "" else " non-transitive")
}
