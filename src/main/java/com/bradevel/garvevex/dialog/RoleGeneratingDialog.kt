/*
 * A bare dialog that adds no layout or behaviour, since onCreate only calls the superclass.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

class RoleGeneratingDialog(context: Context) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
