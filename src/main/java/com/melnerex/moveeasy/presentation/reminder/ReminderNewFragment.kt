/*
 * Shows stored reminders in a sectioned list. onCreateView binds the views, attaches a
 * SectionAdapter in its loading state and starts a Loader on a plain thread. The Loader reads
 * every reminder through ReminderDao off the main thread, stores them in reminderList, then posts
 * a ReminderLoadRunnable built from itself to the UI thread. Through the Loader's public owner,
 * that step can reach this fragment's views, adapter and lists, which are left public for it and
 * for tests.
 */
package com.melnerex.moveeasy.presentation.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.shared.base.SectionAdapter
import app.reminder.list.ReminderLoadRunnable
import com.moveeasy.c21affiliated.R
import com.melnerex.moveeasy.common.AppApplication
import com.melnerex.moveeasy.common.ReminderDao
import com.melnerex.moveeasy.model.reminder_new.NewReminderModel

/** The reminders in Past, Today and Upcoming sections. */
class ReminderNewFragment : Fragment() {

    lateinit var reminderRecyclerView: RecyclerView
    lateinit var noDataView: View
    lateinit var progressView: View
    lateinit var rlTitle: View
    lateinit var reminderDao: ReminderDao
    lateinit var reminderAdapter: SectionAdapter

    /**
     * A var because the Loader replaces the whole list from its worker thread instead of filling
     * the existing one.
     */
    var reminderList = ArrayList<NewReminderModel>()
    val todayUpcomingList = ArrayList<NewReminderModel>()
    val reminderHashMap = HashMap<String, ArrayList<NewReminderModel>>()
    val adapterItems = ArrayList<Any>()
    val reminderItemList = ArrayList<NewReminderModel>()
    val todayReminderList = ArrayList<NewReminderModel>()
    val reminderModelList = ArrayList<NewReminderModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_reminder_new, container, false)
        reminderRecyclerView = root.findViewById(R.id.reminderRecyclerView)
        noDataView = root.findViewById(R.id.noDataView)
        progressView = root.findViewById(R.id.progressView)
        rlTitle = root.findViewById(R.id.rlTitle)
        reminderDao = AppApplication.getDatabase().reminderDao()
        // The lambda casts with as, so it throws ClassCastException if it is ever applied to
        // anything but a NewReminderModel.
        reminderAdapter = SectionAdapter({ Pair((it as NewReminderModel).title, it.date) })
        // Set before the adapter is attached, so the list starts out loading rather than empty.
        reminderAdapter.isLoading = true
        reminderRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        reminderRecyclerView.adapter = reminderAdapter
        // The database read must stay off the main thread; sorted is false here.
        Thread(Loader(this, false)).start()
        return root
    }

    /** Reads the reminders from the database, then hands them to ReminderLoadRunnable on the UI thread. */
    class Loader(val owner: ReminderNewFragment, val sorted: Boolean) : Runnable {
        override fun run() {
            // Assigned before the UI step is posted, so that step sees the loaded list.
            owner.reminderList = owner.reminderDao.getAllReminders()
            // activity is null once the fragment is detached; the result is then dropped and no
            // view is touched.
            owner.activity?.runOnUiThread(ReminderLoadRunnable(this))
        }
    }
}
