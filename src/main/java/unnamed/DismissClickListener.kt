/*
 * Dismisses the given alert dialog when its cancel option is clicked.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissClickListener(private val dialog:AlertDialog):View.OnClickListener {
    public override fun onClick(v:View) {
        dialog.dismiss()
    }
}
