/*
 * A Koin module with no definitions, so loading it registers nothing.
 */
package app.di3

import org.koin.dsl.module

val emptyModule = module {}
