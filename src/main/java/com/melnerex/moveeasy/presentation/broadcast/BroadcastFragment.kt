/*
 * Wires three buttons to BroadcastClickListener with selectors 0, 1 and 2. It also holds the sheet
 * dialog that ImageOptionClickListener closes.
 */
package com.melnerex.moveeasy.presentation.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.moveeasy.c21affiliated.R

/** Opens the broadcast detail, the image source sheet and the text screen. */
class BroadcastFragment : Fragment() {

    lateinit var bottomView: View
    /**
     * Java code reads this as a plain field. ImageOptionClickListener throws
     * UninitializedPropertyAccessException while it is unset, so it must be assigned before any
     * sheet row is tapped.
     */
    lateinit var mBottomSheetDialog: BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_broadcast, container, false)
        root.findViewById<View>(R.id.btnBroadcastDetail).setOnClickListener(BroadcastClickListener(0, this))
        root.findViewById<View>(R.id.btnBroadcastImage).setOnClickListener(BroadcastClickListener(1, this))
        root.findViewById<View>(R.id.btnBroadcastText).setOnClickListener(BroadcastClickListener(2, this))
        return root
    }
}
