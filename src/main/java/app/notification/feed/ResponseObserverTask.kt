/*
 * Wraps the activity's notificationResponse in a new LiveData and observes it with the activity as
 * lifecycle owner. When the observer fires, it stores currentResponse.results as the notification
 * list, hides the progress bar and gif, and shows the title. It then asks the presenter to show
 * the list with a label chosen by the filter value.
 */
package app.notification.feed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.model.notification.NotificationResponse
import com.melnerex.moveeasy.model.notification.ResultsItem
import com.melnerex.moveeasy.presentation.notification.notification_new.NotificationActivity
import java.util.ArrayList

class ResponseObserverTask(
	private val owner: NotificationActivity.FilterTask
): Runnable {
	
	/*
        * 將notificationResponse包成LiveData後觀察
    */
	override fun run() {
		val responseLiveData = MutableLiveData<NotificationResponse>()
		// setValue must run on the main thread, so this Runnable has to run there. Because the
		// value is set before observe, the observer gets it once the activity is at least started.
		responseLiveData.value = owner.activity.notificationResponse
		responseLiveData.observe(owner.activity,
				Observer<NotificationResponse> {
					// This reads currentResponse rather than the observed value, and the cast
					// fails if results is not an ArrayList.
					owner.activity.notificationList = owner.activity.currentResponse
						.results as ArrayList<ResultsItem>
					/// 設定後，將進度條設為消失，以下同理
					val progressBar = owner.activity.findViewById<ProgressBar>(
						R.id.pbNotification
					)
					progressBar.visibility = View.GONE
					val rlTitle = owner.activity.findViewById<RelativeLayout>(
						R.id.rlTitle
					)
					rlTitle.visibility = View.VISIBLE
					val ivGif = owner.activity.findViewById<ImageView>(
						R.id.ivGif
					)
					ivGif.visibility = View.GONE
					// Filter values other than "1" or "0" still update the views but never call
					// the presenter.
					if (owner.filter == "1") {
						owner.activity.presenter.showNotifications(owner.activity.notificationList as ArrayList<Any>, "Show only commented posts")
						return@Observer
					}
					if (owner.filter == "0") {
						owner.activity.presenter.showNotifications(owner.activity.notificationList as ArrayList<Any>, "Hide commented posts")
					}
				})
	}
}
