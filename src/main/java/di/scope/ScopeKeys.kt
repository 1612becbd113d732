package di.scope

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

/**
 * Creates the key for a definition lookup, in the form
 * `typeName:qualifierValue:scopeQualifier`; the qualifier part is empty when there is none.
 *
 * @param clazz The definition type's class
 * @param qualifier Optional qualifier for disambiguating same-type definitions
 * @param scopeQualifier The qualifier of the scope
 * @return The key for the definition
 */
fun createKey(
    clazz: KClass<*>,
    qualifier: Qualifier?,
    scopeQualifier: Qualifier,
): String = "${clazz.getFullName()}:${qualifier?.value ?: ""}:$scopeQualifier"
