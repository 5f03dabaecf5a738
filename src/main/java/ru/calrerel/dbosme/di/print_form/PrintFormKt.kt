/*
 * Exposes the print-form bindings as a Koin module built from PrintFormModuleDeclaration.
 */
package ru.calrerel.dbosme.di.print_form

import org.koin.core.module.Module
import org.koin.dsl.module

val printFormModule: Module = module(false, PrintFormModuleDeclaration)
