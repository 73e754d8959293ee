/*
 * Declares an empty Kodein TypeReference over Any; the file-level suppressions allow this
 * subclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference

class KodeinX173: TypeReference<Any>()
