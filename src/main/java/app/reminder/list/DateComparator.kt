/*
 * Orders reminder items by their date through DateUtils.compareDate, with a key that selects one
 * of twenty branches. Every key from 0 to 19 gives the same comparison, and any other key makes
 * compare throw NullPointerException.
 */
package app.reminder.list

import app.utils.DateUtils
import com.melnerex.moveeasy.model.reminder_new.NewReminderModel

/**
 * key is not checked at construction; ReminderLoadRunnable gives each call site its own key, yet
 * all of them produce the same ordering.
 */
class DateComparator<T>(val key: Int) : Comparator<T> {
    /**
     * Both arguments are cast to NewReminderModel whatever T is, so a list of any other element
     * type fails with ClassCastException on the first comparison.
     */
    override fun compare(o1: T, o2: T): Int {
        when (key) {
            // All twenty branches run the same expression. For example, key 10 and key 12 return
            // the same value for the same two reminders, so sorted lists differ only by whether
            // the caller applies reversed().
            0 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            1 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            2 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            3 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            4 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            5 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            6 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            7 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            8 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            9 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }

            10 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            11 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            12 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }

            13 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            14 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            15 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            16 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            17 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            18 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }
            19 -> {
                return DateUtils.compareDate((o1 as NewReminderModel).date, (o2 as NewReminderModel).date)
            }

        }

        // Reached only for a key outside 0 to 19. Kotlin's sortedWith returns a list of zero or
        // one element without comparing, so such a key fails only once a list has two or more
        // items.
        throw NullPointerException()
    }


}
