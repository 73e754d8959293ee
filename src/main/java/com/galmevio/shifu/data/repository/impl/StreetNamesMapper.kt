/*
 * Maps streets to their names, keeping order; an empty list yields an empty list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.street.Street
import io.reactivex.functions.Function

internal object StreetNamesMapper : Function<List<Street>, List<String>> {

    override fun apply(streets: List<Street>) = streets.map { it.name }
}
