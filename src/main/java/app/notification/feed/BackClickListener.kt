/*
 * Turns a click on the view it is attached to into a back press on the activity.
 */
package app.notification.feed

import android.view.View
import com.melnerex.moveeasy.presentation.notification.notification_new.NotificationActivity

class BackClickListener(private val activity: NotificationActivity) : View.OnClickListener {
	
	override fun onClick(view: View) {
		activity.onBackPressed()
	}
}
