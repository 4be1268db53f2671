package excelsior.rx.unit

import d.a.b0.Function

/**
 * Maps every value to [Unit].
 */
object AnyToUnit : Function<Any, Unit> {
    /**
     * The value is ignored and the body returns Unit for every input.
     */
    override fun apply(value: Any) {}
}
