/*
 * A stateless shared listener that makes a BottomSheetDialog open expanded rather than at its peek
 * height. Given any other kind of dialog, the cast throws ClassCastException.
 */
package app.core.ui.feature.broadcast

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens a bottom sheet fully as soon as it shows. */
object BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
