/*
 * Wraps a lambda as an Observer whose equality and hash code follow the wrapped function.
 */
package com.garvevex.ime

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, not only to
     * this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
