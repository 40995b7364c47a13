package registry

/** Koin's types under the names the shrinker gave them. */
object CoreModule {
    /** The root scope's qualifier (ScopeRegistry.rootScopeQualifier). */
    @JvmField val rootQualifier = org.koin.core.qualifier.StringQualifier("_root_")
    @JvmField val qualifier = rootQualifier
}
