/*
 * Contract for objects that can start an entry animation on demand.
 */
package com.garvevex.ime.container

interface IEnterAnim {

    fun startAnim()

}
