/*
 * Immutable holder for a nullable id, name and description, defaulting null.
 */
package com.bradevel.garvevex.model.entity

data class RelationBean(
    val desc: String? = null,
    val id: Int? = null,
    val name: String? = null
)
