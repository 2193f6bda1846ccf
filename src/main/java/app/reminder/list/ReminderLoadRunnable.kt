/*
 * Fills the reminder screen's lists from the database when the owner fragment already holds
 * reminders, and otherwise switches the screen to its empty state. The outer run changes view
 * visibility, then starts a worker thread. That thread queries past, today and upcoming reminders,
 * stores each non-empty group in the owner's map under a labelled key, and copies the map into a
 * TreeMap ordered by ReverseKeyComparator. It then posts to the activity's UI thread, which walks
 * up to three keys in that order. For each key it appends a header string and the group's
 * date-sorted reminders to the owner's lists, then refreshes the adapter.
 */
package app.reminder.list

import android.os.Build
import android.view.View
import com.melnerex.moveeasy.model.reminder_new.NewReminderModel
import com.melnerex.moveeasy.presentation.reminder.ReminderNewFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TreeMap
import java.util.SortedMap

/**
 * Holds the Loader only to reach its owner, whose views, DAO, map and lists are read and changed
 * both here and on the worker thread.
 */
class ReminderLoadRunnable(val fragment: ReminderNewFragment.Loader) : Runnable {


    /**
     * Expected to run on the UI thread, since it sets view visibility directly before any thread
     * is started.
     */
    override fun run() {
        // The branch depends on reminderList, which this class never fills. The DAO results below
        // play no part in this choice, so the list view is shown even if all three queries later
        // come back empty.
        if (fragment.owner.reminderList.size > 0) {

            fragment.owner.reminderRecyclerView.visibility = View.VISIBLE
            fragment.owner.noDataView.visibility = View.GONE
            fragment.owner.progressView.visibility = View.GONE
            // Reminders are read from the database off the main thread; the lists are filled on the UI thread
            Thread(object : Runnable {
                override fun run() {
                    val calendar = Calendar.getInstance()
                    val currentDate = calendar.time
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val todayTime = simpleDateFormat.format(currentDate)
                    var todayList: ArrayList<NewReminderModel>
                    var pastList: ArrayList<NewReminderModel>
                    var upcomingList: ArrayList<NewReminderModel>

                    // The three queries run on the worker thread, and each result is kept as a
                    // separate group.
                    todayList = fragment.owner.reminderDao.getTodayReminders()
                    pastList = fragment.owner.reminderDao.getPastReminder()
                    upcomingList = fragment.owner.reminderDao.getUpcomingReminder()


                    // Appends today's reminders and then upcoming ones without clearing what
                    // todayUpcomingList already holds; past reminders are left out of it.
                    fragment.owner.todayUpcomingList.addAll(todayList)
                    fragment.owner.todayUpcomingList.addAll(upcomingList)
                    // Only non-empty groups get a key, and the label embeds the count, so 3 past
                    // reminders are stored under "Past (3)". The owner's map is not cleared here,
                    // so a key with a different count from an earlier fill stays beside the new
                    // one.
                    if (pastList.size > 0) {
                        fragment.owner.reminderHashMap.put("Past (" + pastList.size.toString() + ")", pastList)
                    }
                    if (todayList.size > 0) {
                        fragment.owner.reminderHashMap.put("Today (" + todayList.size.toString() + ")", todayList)
                    }
                    if (upcomingList.size > 0) {
                        fragment.owner.reminderHashMap.put("Upcoming (" + upcomingList.size.toString() + ")", upcomingList)
                    }
                    val reminderHashMap: MutableMap<String, ArrayList<NewReminderModel>> = fragment.owner.reminderHashMap
                    // Copies the groups into a TreeMap ordered by ReverseKeyComparator, so
                    // iteration order is the reverse of DateUtils.compareDate applied to the label
                    // strings. Keys that compare as 0 collapse into one entry, which keeps the
                    // first key and the last value put.
                    val reminderHashMap1: SortedMap<String, ArrayList<NewReminderModel>> = TreeMap(
                        ReverseKeyComparator()
                    )
                    reminderHashMap1.putAll(reminderHashMap)

                    // The activity is read on the worker thread. If the fragment has none by then,
                    // nothing is posted and the new data is never shown, although the map and
                    // todayUpcomingList have already been changed.
                    val activity = fragment.owner.activity
                    if (activity != null) {
                        activity.runOnUiThread(object : Runnable {
                            override fun run() {
                                // The first key becomes a header string in adapterItems, followed
                                // by that group's reminders, so adapterItems mixes String and
                                // NewReminderModel entries. At least one key is required here,
                                // because elementAt(0) on an empty key set throws.
                                fragment.owner.adapterItems.add(reminderHashMap1.keys.elementAt(0))
                                if (reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!.size > 0) {
                                    // From API 24 (N), Comparator.reversed() is available and
                                    // items come out in reverse compareDate order. Below that
                                    // level the comparator is used as is, so the same data is
                                    // ordered the opposite way on older devices. The same split
                                    // repeats for every list below.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        fragment.owner.reminderItemList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                .sortedWith(DateComparator<NewReminderModel>(10).reversed()))
                                    } else {
                                        fragment.owner.reminderItemList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                .sortedWith(DateComparator<NewReminderModel>(12)))
                                    }

                                    // Only when the first section is the Today group are its items
                                    // also copied into todayReminderList; the second and third
                                    // sections never feed that list.
                                    if (reminderHashMap1.keys.elementAt(0).startsWith("Today")) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            fragment.owner.todayReminderList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(13).reversed()))
                                        } else {
                                            fragment.owner.todayReminderList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(14)))
                                        }

                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        fragment.owner.reminderModelList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                .sortedWith(DateComparator<NewReminderModel>(15).reversed()))
                                    } else {
                                        fragment.owner.reminderModelList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                .sortedWith(DateComparator<NewReminderModel>(16)))
                                    }

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        fragment.owner.adapterItems.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                .sortedWith(DateComparator<NewReminderModel>(17).reversed()))
                                    } else {
                                        fragment.owner.adapterItems.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(0)]!!
                                                .sortedWith(DateComparator<NewReminderModel>(18)))
                                    }
                                }


                                // The second section is handled only if the map has at least two
                                // keys; with exactly 2 keys the third block below is skipped.
                                if (reminderHashMap1.size > 1) {
                                    fragment.owner.adapterItems.add(reminderHashMap1.keys.elementAt(1))
                                    if (reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!.size > 0) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            fragment.owner.reminderItemList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(19).reversed()))
                                        } else {
                                            fragment.owner.reminderItemList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(0)))
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            fragment.owner.reminderModelList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(1).reversed()))
                                        } else {
                                            fragment.owner.reminderModelList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(2)))
                                        }

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            fragment.owner.adapterItems.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(3).reversed()))
                                        } else {
                                            fragment.owner.adapterItems.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(1)]!!
                                                    .sortedWith(DateComparator<NewReminderModel>(4)))
                                        }
                                        // The third section sits inside the second section's
                                        // non-empty check, so it is filled only when the second
                                        // group has items and a third key exists.
                                        if (reminderHashMap1.keys.size > 2) {
                                            fragment.owner.adapterItems.add(reminderHashMap1.keys.elementAt(2))
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                fragment.owner.reminderItemList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(2)]!!
                                                        .sortedWith(DateComparator<NewReminderModel>(5).reversed()))
                                            } else {
                                                fragment.owner.reminderItemList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(2)]!!
                                                        .sortedWith(DateComparator<NewReminderModel>(6)))
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                fragment.owner.reminderModelList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(2)]!!
                                                        .sortedWith(DateComparator<NewReminderModel>(7).reversed()))
                                            } else {
                                                fragment.owner.reminderModelList.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(2)]!!
                                                        .sortedWith(DateComparator<NewReminderModel>(8)))
                                            }

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                fragment.owner.adapterItems.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(2)]!!
                                                        .sortedWith(DateComparator<NewReminderModel>(9).reversed()))
                                            } else {
                                                fragment.owner.adapterItems.addAll(reminderHashMap1["" + reminderHashMap1.keys.elementAt(2)]!!
                                                        .sortedWith(DateComparator<NewReminderModel>(11)))
                                            }

                                        }
                                    }
                                }
                                // The adapter is marked as no longer loading and notified before
                                // updateList hands it adapterItems together with the Loader's
                                // sorted value.
                                val adapter = fragment.owner.reminderAdapter
                                adapter.isLoading = false
                                adapter.notifyDataSetChanged()
                                fragment.owner.reminderAdapter.updateList(fragment.owner.adapterItems, fragment.sorted)


                            }
                        })
                    }



                }
            }).start()


        } else {

            // Empty state: no database query is made, and the title row is hidden along with the
            // list and progress views.
            fragment.owner.progressView.visibility = View.GONE
            fragment.owner.noDataView.visibility = View.VISIBLE
            fragment.owner.rlTitle.visibility = View.GONE
            fragment.owner.reminderRecyclerView.visibility = View.GONE
        }
    }

}
