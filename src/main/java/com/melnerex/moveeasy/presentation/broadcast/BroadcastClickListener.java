/*
 * Sends each click from the broadcast screen to one of three actions on a BroadcastFragment held
 * as the target, chosen by an integer selector. Selector 0 opens the broadcast detail screen and
 * selector 2 opens the text-entry screen. Selector 1 inflates an image-source bottom sheet and
 * stores the view and the dialog on the fragment's bottomView and mBottomSheetDialog fields. Its
 * close, phone-camera and gallery rows then get ImageOptionClickListener instances with selectors
 * 0, 1 and 2 that share the same fragment.
 */
package com.melnerex.moveeasy.presentation.broadcast;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ui.feature.broadcast.BottomSheetShowListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.moveeasy.c21affiliated.R;
import com.melnerex.moveeasy.common.AppApplication;
import com.melnerex.moveeasy.presentation.broadcast.broadcast_activity.BroadcastDetailActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves several buttons: the selector fixed at construction picks the branch on every
 * click, and for each handled selector the target is cast to BroadcastFragment.
 */
public final class BroadcastClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (selector != 0) {
            if (selector == 1) {
                BroadcastFragment broadcastFragment = (BroadcastFragment) this.target;
                LayoutInflater layoutInflater = broadcastFragment.getLayoutInflater();
                View inflate = layoutInflater.inflate(R.layout.select_image_bottom_design, null);
                Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(\n\u2026           null\n        )");
                // The inflated view is stored on the fragment first, so the close, camera and
                // gallery listeners and the dialog all work on this one view, which each later
                // step reads back from the field.
                broadcastFragment.bottomView = inflate;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(broadcastFragment.requireContext());
                broadcastFragment.mBottomSheetDialog = bottomSheetDialog;
                // The shared BottomSheetShowListener singleton runs when the sheet appears, so
                // every sheet built here gets the same show behaviour.
                bottomSheetDialog.setOnShowListener(BottomSheetShowListener.INSTANCE);
                View bottomView = broadcastFragment.bottomView;
                if (bottomView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomView");
                    throw null;
                }
                ((ImageView) bottomView.findViewById(R.id.ivClose)).setOnClickListener(new ImageOptionClickListener(0, broadcastFragment));
                bottomView = broadcastFragment.bottomView;
                if (bottomView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomView");
                    throw null;
                }
                ((LinearLayout) bottomView.findViewById(R.id.llPhoneCamera)).setOnClickListener(new ImageOptionClickListener(1, broadcastFragment));
                bottomView = broadcastFragment.bottomView;
                if (bottomView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomView");
                    throw null;
                }
                TextView selectOption = (TextView) bottomView.findViewById(R.id.tvSelectOption);
                // The text colour comes from the saved secondary_color preference, read on every
                // click. A value such as "#1E88E5" is parsed into that colour. Any exception from
                // Color.parseColor is printed and replaced by the dark grey colour resource, so a
                // bad saved value never stops the sheet from opening.
                String string = AppApplication.getPreferences().getString("secondary_color", "");
                if (string == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int textColor;
                try {
                    textColor = Color.parseColor(string);
                } catch (Exception e) {
                    e.printStackTrace();
                    textColor = broadcastFragment.requireContext().getResources().getColor(R.color.color_dark_grey);
                }
                selectOption.setTextColor(textColor);
                bottomView = broadcastFragment.bottomView;
                if (bottomView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomView");
                    throw null;
                }
                ((LinearLayout) bottomView.findViewById(R.id.llGallery)).setOnClickListener(new ImageOptionClickListener(2, broadcastFragment));
                BottomSheetDialog dialog = broadcastFragment.mBottomSheetDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetDialog");
                    throw null;
                }
                bottomView = broadcastFragment.bottomView;
                if (bottomView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomView");
                    throw null;
                }
                // The content view is set before show() so the sheet opens with the inflated
                // layout and its listeners already wired.
                dialog.setContentView(bottomView);
                Dialog shownDialog = broadcastFragment.mBottomSheetDialog;
                if (shownDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetDialog");
                    throw null;
                }
                shownDialog.show();
                return;
            } else if (selector == 2) {
                // Selector 2 starts EnterTextActivity from the fragment's context, and
                // requireContext throws if the fragment is not attached at click time.
                Intent intent = new Intent(((BroadcastFragment) this.target).requireContext(), EnterTextActivity.class);
                ((BroadcastFragment) this.target).startActivity(intent);
            } else {
                // Any selector other than 0, 1 or 2 throws a NullPointerException on click.
                throw null;
            }
        } else {
            Intent intent2 = new Intent(((BroadcastFragment) this.target).requireContext(), BroadcastDetailActivity.class);
            ((BroadcastFragment) this.target).startActivity(intent2);
        }
    }

    /**
     * Nothing is checked here: a wrong target type only shows up as a ClassCastException when the
     * view is clicked.
     */
    public BroadcastClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }
}
