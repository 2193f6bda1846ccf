/*
 * A RecyclerView adapter for a mixed list in which String items are section labels and all other
 * items are rows. The caller supplies how a row's two lines are read and what a tap does.
 * updateList swaps in a copy of the list and redraws everything, and each position's view type
 * picks a one-line or a two-line platform layout.
 */
package app.core.shared.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of section labels (Strings) and the items under them. [lines] gives an item's two lines; a tap on an
 * item goes to [onItemClick]. While [isLoading] the list shows nothing.
 */
class SectionAdapter(
    private val lines: (Any) -> Pair<String?, String?>,
    private val onItemClick: (Any) -> Unit = {}
) : RecyclerView.Adapter<SectionAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var isLoading = false
    private var items: List<Any> = emptyList()

    @Suppress("UNUSED_PARAMETER")
    fun updateList(items: List<Any>, sorted: Boolean) {
        // A copy, so later changes to the caller's list reach the adapter only through another
        // updateList.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    // Changing isLoading redraws nothing by itself; the count is read again on the next notify,
    // such as the one in updateList.
    override fun getItemCount() = if (isLoading) 0 else items.size

    // 0 for a label and 1 for a row; onCreateViewHolder picks the layout by this number.
    override fun getItemViewType(position: Int) = if (items[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) android.R.layout.simple_list_item_1 else android.R.layout.simple_list_item_2
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val first = holder.itemView.findViewById<TextView>(android.R.id.text1)
        if (item is String) {
            first.text = item
            holder.itemView.setOnClickListener(null)
        } else {
            val (title, subtitle) = lines(item)
            first.text = title
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = subtitle
            holder.itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
