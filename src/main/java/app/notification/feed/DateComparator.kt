/*
 * Orders notification items ascending by their date field; the constructor's variant number picks
 * a branch, but each of variants 0 through 9 compares dates in the same way.
 */
package app.notification.feed

import com.melnerex.moveeasy.model.notification.ResultsItem
import java.util.Comparator

/*
    * 比較Notification列表ResultsItem的date
*/

class DateComparator<T> : Comparator<T> {
	
	private var variant = 0
	
	constructor()
	
	constructor(variant: Int) {
		this.variant = variant
	}
	
	/**
	 * Both arguments are cast to ResultsItem, so any other element type fails with
	 * ClassCastException, and compareValues puts a null date before any non-null one. A variant
	 * outside 0..9 throws NullPointerException.
	 */
	override fun compare(o1: T, o2: T): Int {
		return when (variant) {
			0 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			1 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			2 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			3 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			4 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			5 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			6 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			7 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			8 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			9 -> compareValues((o1 as ResultsItem).date,
				   (o2 as ResultsItem).date)
			else -> throw NullPointerException()
		}
	}
}
