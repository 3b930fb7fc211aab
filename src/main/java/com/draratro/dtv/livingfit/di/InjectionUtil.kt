/*
 * Finds the dagger-android injector for a View or a Context by walking upward until an object
 * implementing HasAndroidInjector turns up. For a view, its fragment and that fragment's parents
 * are checked first, then the hosting activity, then the view's context and its application
 * context. A Context lookup checks only itself and its application context and throws
 * IllegalArgumentException when neither qualifies.
 */
package com.draratro.dtv.livingfit.di

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment

import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

object InjectionUtil {
    fun androidInjector(view: View): AndroidInjector<Any> {
        return findHasAndroidInjectorForView(view).androidInjector()
    }

    fun androidInjector(context: Context): AndroidInjector<Any> {
        return findHasAndroidInjector(context).androidInjector()
    }
}

/**
 * Traverses the View's ancestor [Fragment]s and activity looking for a [HasAndroidInjector].
 */
private fun findHasAndroidInjectorForView(view: View): HasAndroidInjector {
    var fragment: Fragment? = null
    // findFragment throws IllegalStateException when the view is not inside a fragment; swallowing
    // it leaves fragment null so the search skips straight to the context checks.
    try {
        fragment = view.findFragment<Fragment>()
    } catch (e: IllegalStateException) {
    }

    // Read before the loop because the loop walks fragment up to null, after which the activity
    // could no longer be reached.
    val activity: FragmentActivity? = fragment?.activity

    // The view's own fragment is checked first, then its ancestors.
    do {
        if (fragment == null) {
            break
        }
        if (fragment is HasAndroidInjector) {
            return fragment
        }
        fragment = fragment.parentFragment
    } while (true)

    if (activity is HasAndroidInjector) {
        return activity
    }

    return findHasAndroidInjector(view.context)
}

/**
 * Traverses the Context hierarchy looking for a [HasAndroidInjector].
 */
private fun findHasAndroidInjector(context: Context): HasAndroidInjector {
    if (context is HasAndroidInjector) {
        return context
    }
    val applicationContext = context.applicationContext
    if (applicationContext is HasAndroidInjector) {
        return applicationContext
    } else {
        throw IllegalArgumentException("No injector was found for $context")
    }
}
