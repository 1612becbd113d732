package app.koin

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope

val ComponentCallbacks.koinScope: Scope
	/**
	 * Owners resolve through their own Koin instance; every other component uses the global
	 * context's root scope.
	 */
	inline get() = if (this is KoinScopeOwner) getKoin().scopeRegistry.rootScope else KoinContext.get().scopeRegistry.rootScope
