/*
 * Root singleton Dagger component that injects LivingDecorApplication, combining the
 * dagger-android injection module, the application-wide providers and the per-class injector
 * builders. The Context passed to the builder's context call is bound as an instance, so every
 * provider here that takes a Context receives that object.
 */
package com.draratro.dtv.livingfit.di

import android.content.Context

import com.draratro.dtv.livingfit.LivingDecorApplication

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import javax.inject.Singleton

@Singleton
@Component(
    modules = [AndroidInjectionModule::class,
               LivingDecorApplicationModule::class,
               BuildersModule::class]
)
interface AppComponent : AndroidInjector<LivingDecorApplication> {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun context(context: Context): Builder

        fun build(): AppComponent
    }
}
