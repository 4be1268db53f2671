package com.lanteria.excelsior.utils

import com.google.gson.annotations.SerializedName

fun Enum<*>.serializedName(): String {
    // This reads the constant's field by reflection and falls back to the constant name when no
    // @SerializedName is present.
    return javaClass.getField(name).getAnnotation(SerializedName::class.java)?.value ?: name
}
