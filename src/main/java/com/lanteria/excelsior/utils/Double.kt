package com.lanteria.excelsior.utils

/**
 * Rounds via rint, which takes half to even. For example, 3.14159f with two places gives 3.14.
 */
fun Float.roundToPlaces(places : Int = 2): Double  {
    val modifier = (0 until places).fold(1.0, { acc, entry -> acc * 10 })
    return Math.rint(this * modifier) / modifier
}
