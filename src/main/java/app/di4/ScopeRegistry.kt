package app.di4

import module.Module
import org.koin.core.Koin
import org.koin.core.scope.Scope
import qualifier.Qualifier
import qualifier.qualifierOf
import util.MapFactory

class ScopeRegistry(private val koin: Koin) {
    private val rootScope = Scope(rootQualifier, "_root_", true, koin)

    private val scopesById: MutableMap<String, Scope> = MapFactory.create()
    /**
     * Only grows: loadModules adds to it and closeScope leaves it untouched. The set collapses
     * duplicates.
     */
    private val scopeIds = HashSet<Qualifier>().apply {
        add(rootScope.m())
    }

    init {
        // The root scope is reachable by id like any other registered scope.
        scopesById[rootScope.i()] = rootScope
    }

    fun getRootScope(): Scope = rootScope

    fun closeScope(scope: Scope) {
        koin.b().c(scope)
        scopesById.remove(scope.i())
    }

    fun loadModules(modules: Set<Module>) {
        modules.forEach(::addModuleScopes)
    }

    private fun addModuleScopes(module: Module) {
        scopeIds.addAll(module.scopeQualifiers())
    }

    companion object {
        val rootQualifier: Qualifier = qualifierOf("_root_")
    }
}
