/*
 * Exposes the reaction bindings as a Koin module built from ReactionModuleDeclaration.
 */
package ru.calrerel.dbosme.di.reaction

import org.koin.core.module.Module
import org.koin.dsl.module

val reactionModule: Module = module(false, ReactionModuleDeclaration)
