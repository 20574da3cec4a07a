package com.velvania.shopper.model

/** A language the store offers (init language_list). */
class LanguageItem(val id: String = "", val name: String = "")
