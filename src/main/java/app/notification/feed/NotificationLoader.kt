/*
 * Loads today's and earlier notifications from the local database and turns them into the
 * activity's feed. run() queries on its calling thread and stores each non-empty list in
 * activity.hashMap under a header such as "Today (3)" or "Past (5)". It then posts to the UI
 * thread, which appends each header followed by its date-sorted items to displayItems, fills
 * sortedNotifications and pastItems, and passes displayItems to the presenter. Nothing here clears
 * those activity collections before appending.
 */
package app.notification.feed

import android.os.Build
import com.melnerex.moveeasy.common.AppApplication
import com.melnerex.moveeasy.model.notification.ResultsItem
import com.melnerex.moveeasy.presentation.notification.notification_new.NotificationActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class NotificationLoader(
	private val activity: NotificationActivity
) : Runnable {
	
	override fun run() {
		/// 根據日期分為today/past
		val todaysCalendarDate = Calendar.getInstance().time
		// This yyyy-MM-dd string, in the device's default time zone, is the day boundary that both
		// DAO queries receive, together with the type "Notification".
		val todaysDate = SimpleDateFormat("yyyy-MM-dd").format(todaysCalendarDate)
		val notificationDaoToday = AppApplication.getDatabase().notificationDao()
		val todayList = notificationDaoToday.getTodayNotifications(todaysDate, "Notification")
		if (todayList.size > 0) {
			activity.hashMap["Today (" + todayList.size + ")"] = todayList
		}
		/// 根據日期分為today/past
		val notificationDaoPrevious =
			AppApplication.getDatabase().notificationDao()
		val previousList = notificationDaoPrevious.getPastNotifications(todaysDate, "Notification")
		if (previousList.size > 0) {
			activity.hashMap["Past (" + previousList.size + ")"] = previousList
		}
		// Building the lists and calling the presenter happen on the UI thread, while the database
		// reads above stay on the calling thread.
		activity.runOnUiThread {
			// If both queries returned nothing, the presenter is never called.
			if (activity.hashMap.isEmpty()) return@runOnUiThread
			/// 接收today/past的notification
			activity.displayItems.add(activity.hashMap.keys.elementAt(0))
			if (activity.hashMap[activity.hashMap.keys.elementAt(0)]!!.size > 0) {
				// Comparator.reversed() needs API 24, so N and later show the newest first, while
				// older devices keep ascending date order.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					activity.sortedNotifications.addAll(activity.hashMap[activity.hashMap.keys.elementAt(0)]!!
							                     .sortedWith(DateComparator<ResultsItem>(1).reversed()))
				} else {
					activity.sortedNotifications.addAll(activity.hashMap[activity.hashMap.keys.elementAt(0)]!!
							                     .sortedWith(DateComparator<Any?>(2)))
				}
				/// 給秀出來的
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					activity.displayItems.addAll(
						activity.hashMap[activity.hashMap.keys.elementAt(0)]!!
							.sortedWith(DateComparator<ResultsItem>(3).reversed())
					)
				} else {
					activity.displayItems.addAll(
						activity.hashMap[activity.hashMap.keys.elementAt(0)]!!
							.sortedWith(DateComparator<Any?>(4))
					)
				}
			}
			// elementAt follows the map's key iteration order. A second key exists only when both
			// lists are non-empty, so when only past notifications exist they land under key 0 and
			// pastItems stays empty.
			if (activity.hashMap.size > 1) {
				activity.displayItems.add(activity.hashMap.keys.elementAt(1))
				if (activity.hashMap[activity.hashMap.keys.elementAt(1)]!!.size > 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						activity.sortedNotifications.addAll(
							activity.hashMap[activity.hashMap.keys.elementAt(1)]!!
								.sortedWith(DateComparator<ResultsItem>(5).reversed())
						)
					} else {
						activity.sortedNotifications.addAll(activity.hashMap[activity.hashMap.keys.elementAt(1)]!!
								.sortedWith(DateComparator<Any?>(6)))
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						activity.pastItems.addAll(activity.hashMap[activity.hashMap.keys.elementAt(1)]!!
								.sortedWith(DateComparator<ResultsItem>(7).reversed()))
					} else {
						activity.pastItems.addAll(activity.hashMap[activity.hashMap.keys.elementAt(1)]!!
								.sortedWith(DateComparator<Any?>(8)))
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						activity.displayItems.addAll(activity.hashMap[activity.hashMap.keys.elementAt(1)]!!
								.sortedWith(DateComparator<ResultsItem>(9).reversed()))
					} else {
						activity.displayItems.addAll(activity.hashMap[activity.hashMap.keys.elementAt(1)]!!
								.sortedWith(DateComparator<Any?>()))
					}
				}
			}
			activity.presenter
				.showNotifications(activity.displayItems, "")
		}
	}
}
