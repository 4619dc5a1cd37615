/*
 * Classifies attachment types such as AssignmentContent.type: "PDF" counts as pdf, "jpeg" is not a
 * supported image, and a null type matches nothing.
 */
package com.welmeria.sms.features.menus.screens.assignment

import java.util.Locale

/** File types, matched without regard to case. */
private fun String?.isOneOf(vararg types: String) = this?.lowercase(Locale.ROOT) in types

fun isPdfFile(type: String?) = type.isOneOf("pdf")

fun isWordFile(type: String?) = type.isOneOf("doc", "docx")

fun isSupportedImage(type: String?) = type.isOneOf("png", "jpg")
