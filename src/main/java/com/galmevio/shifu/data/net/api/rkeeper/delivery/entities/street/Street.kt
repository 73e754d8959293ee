/*
 * A street as the delivery service sends it, carrying only its name.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.street

class Street(val name: String)
