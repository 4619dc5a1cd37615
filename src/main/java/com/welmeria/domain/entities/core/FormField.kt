package com.welmeria.domain.entities.core

/** A server error for one form field, by the field's name. */
data class FormField(val name: String = "", val message: String = "")
