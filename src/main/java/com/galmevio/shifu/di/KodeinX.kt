package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.Kodein

/** The container that the Application builds. */
object KodeinX {
    lateinit var kodein: Kodein
}
