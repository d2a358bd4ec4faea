/*
 * Immutable pair of a commenter's nickname and the comment text.
 */
package com.bradevel.garvevex.model.entity

data class CommentBean(val nickname: String, val comment: String)
