/*
 * Orders string keys by DateUtils.compareDate with both arguments swapped.
 */
package app.reminder.list

import app.utils.DateUtils

class ReverseKeyComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return DateUtils.compareDate(o2 as String, o1 as String)
    }
}
