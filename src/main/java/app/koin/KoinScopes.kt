/*
 * Gives any Android ComponentCallbacks the Koin root scope, from its own Koin when it is a
 * KoinComponent and otherwise from the global context.
 */
package app.koin

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
val ComponentCallbacks.koinScope: Scope
	inline get() = if (this is KoinComponent) getKoin().scopeRegistry.rootScope else GlobalContext.get().scopeRegistry.rootScope
