/*
 * Gson reads the relation_types JSON array into a list of RelationBean.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class KeyBoardBaseInfo(
        @SerializedName("relation_types")
        val relations: List<RelationBean>,
)
