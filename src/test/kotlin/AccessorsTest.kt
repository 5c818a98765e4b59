/*
 * Checks that the six configuration accessors on the dependency, constraint and artifact handlers
 * put what they return into the configuration of their own name. Each job test declares through
 * every accessor in one overload. It then hands name and result pairs to assertLands, which reads
 * the handler back through dependenciesOf, constraintsOf or artifactsOf. The last three tests pin
 * down order and defaults: a block runs before its item is added, null named coordinates stay
 * unset, and a provider is read only when the dependencies are read.
 */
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
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

class AccessorsTest {
    private val deps = DependencyHandler()

    /** Each item must be exactly what the configuration of its name holds, in the order added. */
    private fun assertLands(read: (String) -> List<Any?>, vararg added: Pair<String, Any?>) =
        added.groupBy({ it.first }, { it.second }).forEach { (configuration, items) -> assertEquals(items, read(configuration), configuration) }

    /**
     * The handler's types are plain classes without equals, so assertLands passes only if
     * dependenciesOf returns the very objects the accessors returned, one per name.
     */
    @Test
    fun `job 1 adds any notation to its configuration`() = assertLands(deps::dependenciesOf,
        "jarsToShade" to deps.jarsToShade("g:a:1"),
        "kotlinCompilerEmbeddable" to deps.kotlinCompilerEmbeddable("g:a:1"),
        "localLibsRepositoryElements" to deps.localLibsRepositoryElements("g:a:1"),
        "manifestClasspath" to deps.manifestClasspath("g:a:1"),
        "shadedImplementation" to deps.shadedImplementation("g:a:1"),
        "shadedRuntimeElements" to deps.shadedRuntimeElements("g:a:1"))

    @Test
    fun `job 2 adds a configured module from a string`() = assertLands(deps::dependenciesOf,
        "jarsToShade" to deps.jarsToShade("g:a:1") {},
        "kotlinCompilerEmbeddable" to deps.kotlinCompilerEmbeddable("g:a:1") {},
        "localLibsRepositoryElements" to deps.localLibsRepositoryElements("g:a:1") {},
        "manifestClasspath" to deps.manifestClasspath("g:a:1") {},
        "shadedImplementation" to deps.shadedImplementation("g:a:1") {},
        "shadedRuntimeElements" to deps.shadedRuntimeElements("g:a:1") {})

    /**
     * Results are not compared here, because the dependency does not exist until it is read; each
     * provider's module name equals its configuration name instead.
     */
    @Test
    fun `job 3 adds a dependency from a provider`() {
        deps.jarsToShade(Provider { "g:jarsToShade:1" }) {}
        deps.kotlinCompilerEmbeddable(Provider { "g:kotlinCompilerEmbeddable:1" }) {}
        deps.localLibsRepositoryElements(Provider { "g:localLibsRepositoryElements:1" }) {}
        deps.manifestClasspath(Provider { "g:manifestClasspath:1" }) {}
        deps.shadedImplementation(Provider { "g:shadedImplementation:1" }) {}
        deps.shadedRuntimeElements(Provider { "g:shadedRuntimeElements:1" }) {}
        for (name in listOf("jarsToShade", "kotlinCompilerEmbeddable", "localLibsRepositoryElements", "manifestClasspath", "shadedImplementation", "shadedRuntimeElements"))
            // A list of exactly one name shows each configuration got one dependency, built from
            // its own provider.
            assertEquals(listOf(name), deps.dependenciesOf(name).map { it.name })
    }

    /**
     * No version is given, so each module here has a null version.
     */
    @Test
    fun `job 4 adds a module from named coordinates`() = assertLands(deps::dependenciesOf,
        "jarsToShade" to deps.jarsToShade(group = "g", name = "a"),
        "kotlinCompilerEmbeddable" to deps.kotlinCompilerEmbeddable(group = "g", name = "a"),
        "localLibsRepositoryElements" to deps.localLibsRepositoryElements(group = "g", name = "a"),
        "manifestClasspath" to deps.manifestClasspath(group = "g", name = "a"),
        "shadedImplementation" to deps.shadedImplementation(group = "g", name = "a"),
        "shadedRuntimeElements" to deps.shadedRuntimeElements(group = "g", name = "a"))

    /**
     * Each call creates its own g:a:1 module, so the six entries are distinct objects.
     */
    @Test
    fun `job 5 adds an existing dependency after its block`() = assertLands(deps::dependenciesOf,
        "jarsToShade" to deps.jarsToShade(deps.create("g:a:1")) {},
        "kotlinCompilerEmbeddable" to deps.kotlinCompilerEmbeddable(deps.create("g:a:1")) {},
        "localLibsRepositoryElements" to deps.localLibsRepositoryElements(deps.create("g:a:1")) {},
        "manifestClasspath" to deps.manifestClasspath(deps.create("g:a:1")) {},
        "shadedImplementation" to deps.shadedImplementation(deps.create("g:a:1")) {},
        "shadedRuntimeElements" to deps.shadedRuntimeElements(deps.create("g:a:1")) {})

    @Test
    fun `job 6 adds constraints, with and without a block`() {
        val constraints = DependencyConstraintHandler()
        // Two constraints per name, so assertLands expects each list to be the one without a
        // block, then the one with it, in the order declared.
        assertLands(constraints::constraintsOf,
            "jarsToShade" to constraints.jarsToShade("g:a:1"),
            "jarsToShade" to constraints.jarsToShade("g:a:1") {},
            "kotlinCompilerEmbeddable" to constraints.kotlinCompilerEmbeddable("g:a:1"),
            "kotlinCompilerEmbeddable" to constraints.kotlinCompilerEmbeddable("g:a:1") {},
            "localLibsRepositoryElements" to constraints.localLibsRepositoryElements("g:a:1"),
            "localLibsRepositoryElements" to constraints.localLibsRepositoryElements("g:a:1") {},
            "manifestClasspath" to constraints.manifestClasspath("g:a:1"),
            "manifestClasspath" to constraints.manifestClasspath("g:a:1") {},
            "shadedImplementation" to constraints.shadedImplementation("g:a:1"),
            "shadedImplementation" to constraints.shadedImplementation("g:a:1") {},
            "shadedRuntimeElements" to constraints.shadedRuntimeElements("g:a:1"),
            "shadedRuntimeElements" to constraints.shadedRuntimeElements("g:a:1") { it.because("why") })
        // The reason set in the last block is kept, and last() picks that constraint because it
        // was added second.
        assertEquals("why", constraints.constraintsOf("shadedRuntimeElements").last().reason)
    }

    @Test
    fun `job 7 adds artifacts, with and without a block`() {
        val artifacts = ArtifactHandler()
        // One File backs all twelve artifacts; each call still makes a new artifact, named a with
        // extension jar.
        val jar = File("a.jar")
        assertLands(artifacts::artifactsOf,
            "jarsToShade" to artifacts.jarsToShade(jar),
            "jarsToShade" to artifacts.jarsToShade(jar) {},
            "kotlinCompilerEmbeddable" to artifacts.kotlinCompilerEmbeddable(jar),
            "kotlinCompilerEmbeddable" to artifacts.kotlinCompilerEmbeddable(jar) {},
            "localLibsRepositoryElements" to artifacts.localLibsRepositoryElements(jar),
            "localLibsRepositoryElements" to artifacts.localLibsRepositoryElements(jar) {},
            "manifestClasspath" to artifacts.manifestClasspath(jar),
            "manifestClasspath" to artifacts.manifestClasspath(jar) {},
            "shadedImplementation" to artifacts.shadedImplementation(jar),
            "shadedImplementation" to artifacts.shadedImplementation(jar) {},
            "shadedRuntimeElements" to artifacts.shadedRuntimeElements(jar),
            "shadedRuntimeElements" to artifacts.shadedRuntimeElements(jar) { it.classifier = "all" })
        // The classifier set in the block is on the stored artifact, so the block acted on the
        // object that was added.
        assertEquals("all", artifacts.artifactsOf("shadedRuntimeElements").last().classifier)
    }

    @Test
    fun `blocks run before the dependency is added`() {
        // Records what the configuration held while the block ran; null means the block never ran.
        var heldDuringBlock: List<Dependency>? = null
        val fromString = deps.jarsToShade("g:a:1") { heldDuringBlock = deps.dependenciesOf("jarsToShade"); it.isTransitive = false }
        // An empty list shows the block ran before the dependency was added.
        assertEquals(emptyList(), heldDuringBlock)
        assertFalse(fromString.isTransitive)
        // Reset so that the next check fails if the second block does not run.
        heldDuringBlock = null
        // Same order for an existing dependency: shadedImplementation is still empty while its
        // block runs.
        deps.shadedImplementation(deps.create("g:a:1")) { heldDuringBlock = deps.dependenciesOf("shadedImplementation") }
        assertEquals(emptyList(), heldDuringBlock)
    }

    @Test
    fun `named coordinates land in their own fields and null ones stay unset`() {
        // Version, configuration and ext are left out, so they read null, and transitivity keeps
        // its default of true.
        val bare = deps.manifestClasspath(group = "g", name = "a", classifier = "cls")
        assertEquals(listOf("g", "a", null, null, "cls", null, true),
            listOf(bare.group, bare.name, bare.version, bare.targetConfiguration, bare.classifier, bare.extension, bare.isTransitive))
        // Positional order is group, name, version, configuration, classifier, ext, as the
        // expected list below mirrors.
        val full = deps.manifestClasspath("g", "a", "1", "conf", "cls", "zip") { it.isTransitive = false }
        assertEquals(listOf("g", "a", "1", "conf", "cls", "zip", false),
            listOf(full.group, full.name, full.version, full.targetConfiguration, full.classifier, full.extension, full.isTransitive))
    }

    @Test
    fun `a provider is read, and its block run, only when the dependencies are read`() {
        var reads = 0
        // The lambda counts its reads, so the asserts can tell when the provider is read.
        deps.kotlinCompilerEmbeddable(Provider { reads++; "g:a:1" }) { it.isTransitive = false }
        // Declaring alone does not read the provider.
        assertEquals(0, reads)
        // single() also checks that the provider gave exactly one dependency.
        val dependency = deps.dependenciesOf("kotlinCompilerEmbeddable").single() as ExternalModuleDependency
        // The first read of the dependencies reads the provider once and runs the block, which
        // turned transitivity off.
        assertEquals(1, reads)
        assertFalse(dependency.isTransitive)
    }
}
