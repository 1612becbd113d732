/*
 * Holds a root scope built at construction, indexes scopes by id, and through loadModules adds
 * each module's scope qualifiers to a set seeded with the root qualifier. closeScope drops the
 * scope's instances through Koin's instance registry, then removes the scope from the id map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di4

import org.koin.core.module.Module
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier._q
import org.koin.mp.KoinPlatformTools

class ScopeRegistry(private val koin: Koin) {
    private val rootScope = Scope(rootQualifier, "_root_", true, koin)

    private val scopesById: MutableMap<String, Scope> = KoinPlatformTools.safeHashMap()
    private val scopeIds = HashSet<Qualifier>().apply {
        add(rootScope.scopeQualifier)
    }

    init {
        // Runs after the property initializers above, so rootScope is already built here.
        scopesById[rootScope.id] = rootScope
    }

    fun getRootScope(): Scope = rootScope

    fun closeScope(scope: Scope) {
        koin.instanceRegistry.dropScopeInstances(scope)
        scopesById.remove(scope.id)
    }

    fun loadModules(modules: Set<Module>) {
        modules.forEach(::addModuleScopes)
    }

    private fun addModuleScopes(module: Module) {
        scopeIds.addAll(module.scopes)
    }

    companion object {
        val rootQualifier: Qualifier = _q("_root_")
    }
}
