package di.scope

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
    clazz: hf.b_2<*>,
    qualifier: qg.a_2?,
    scopeQualifier: qg.a_2,
): String = "${ug.a_2.a(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"
