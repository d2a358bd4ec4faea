// Stand-in for Splitties views (splitties.views), written for this project: the view's id, after giving it a
// generated one when it had none.
package splitties.views

import android.view.View

val View.existingOrNewId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }
