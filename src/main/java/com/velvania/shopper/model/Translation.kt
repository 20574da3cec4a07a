package com.velvania.shopper.model

/**
 * One value per app language plus a fallback, in the order the server sends them: tr, en, az,
 * ar, ru, de, default. Read through getLocaleValue()/getLocaleValueWithDefault() (util/Extension).
 */
class Translation<T>(
    val tr: T,
    val en: T,
    val az: T,
    val ar: T,
    val ru: T,
    val de: T,
    val default: T?
)
