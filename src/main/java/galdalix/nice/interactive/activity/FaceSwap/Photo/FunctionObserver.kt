/*
 * Wraps a plain function as a LiveData Observer that passes each changed value to it. Equality and
 * hash follow the wrapped function, so wrappers of one function match.
 */
package galdalix.nice.interactive.activity.FaceSwap.Photo

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
