/*
 * Dagger scope that BuildersModule puts on the MainActivity and MainDreamService subcomponents.
 */
package com.draratro.dtv.livingfit.di

import javax.inject.Scope

import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Scope
@Retention
@MustBeDocumented
annotation class ActivityScope
