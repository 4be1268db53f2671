package excelsior.rx.unit

import io.reactivex.functions.Function

/**
 * Maps every value to [Unit].
 */
object AnyToUnit : Function<Any, Unit> {
    /**
     * The value is ignored and the body returns Unit for every input.
     */
    override fun apply(value: Any) {}
}
