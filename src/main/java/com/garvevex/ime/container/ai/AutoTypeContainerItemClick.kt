/*
 * Forwards a tone grid item click unchanged to the container's onItemClickListener.
 */
package com.garvevex.ime.container.ai

import com.bradevel.garvevex.adapter.FloatToneGridAdapter

fun AutoTypeContainer.itemClickHandler(position: Int, adapter: FloatToneGridAdapter) {
    onItemClickListener(position, adapter)
}
