/*
 * Checked wrapper that carries the underlying exception as its cause.
 */
package com.garvevex.ime.database

class DatabaseException(ex: Exception) : Exception(ex) {

    companion object {

        /**
         * discription：序列化UID
         */
        private const val serialVersionUID = 1L
    }
}
