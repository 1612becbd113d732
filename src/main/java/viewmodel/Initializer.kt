/*
 * Pairs a class with the function that builds its instance from creation extras.
 */
package viewmodel

class Initializer(
    val clazz: Class<*>,
    val initializer: (CreationExtras) -> Any?
)
