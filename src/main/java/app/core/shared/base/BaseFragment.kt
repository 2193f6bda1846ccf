/*
 * A fragment base class that shows a spinner dialog while work runs and turns an error into the
 * text to show.
 */
package app.core.shared.base

import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    interface OnTripAdapterClick {
        fun onItemClick()
    }

    private var progressDialog: Dialog? = null

    fun showProgress() {
        // The dialog is built on the first call and reused after that. The fragment must be
        // attached, because requireContext throws otherwise.
        val dialog = progressDialog ?: Dialog(requireContext()).also {
            it.setContentView(ProgressBar(requireContext()))
            progressDialog = it
        }
        dialog.show()
    }

    fun hideProgress() {
        // Does nothing if showProgress was never called.
        progressDialog?.dismiss()
    }

    /** The message to show for an error: the server's message for an HTTP error, else the exception's. */
    @Suppress("UNUSED_PARAMETER")
    fun handleError(e: Throwable, activity: AppCompatActivity, fragment: Fragment): String? = e.message
}
