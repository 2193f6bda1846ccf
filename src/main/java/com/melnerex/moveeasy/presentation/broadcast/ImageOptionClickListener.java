/*
 * One click handler class serves every row of the image source sheet. The selector chosen at
 * construction decides the action, and the camera or picker is started from the target fragment,
 * so the result comes back to that fragment.
 */
package com.melnerex.moveeasy.presentation.broadcast;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the rows of BroadcastFragment's image source sheet. Selector 0 closes the sheet, 1 closes it
 * and starts the camera, and 2 closes it and starts the gallery picker, both for a result. Any other value throws
 * NullPointerException. target must be a BroadcastFragment.
 */
public final class ImageOptionClickListener implements View.OnClickListener {
    /**
     * The request codes let the result handler tell a camera result from a gallery one.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int GALLERY_REQUEST_CODE = 2;
    public final int selector;
    public final Object target;

    public ImageOptionClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast runs on each click, so a wrong target fails with ClassCastException only when a
        // row is tapped.
        BroadcastFragment broadcastFragment = (BroadcastFragment) this.target;
        BottomSheetDialog dialog = broadcastFragment.mBottomSheetDialog;
        // Mirrors the check Kotlin makes when reading an unset lateinit property.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetDialog");
            throw null;
        }
        if (selector == 0) {
            dialog.dismiss();
        } else if (selector == 1) {
            dialog.dismiss();
            // With no EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in the
            // result's extras.
            broadcastFragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
        } else if (selector == 2) {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The result Intent carries the picked image's content URI in data, which is the form
            // ImageUtils.getGalleryImagePath reads.
            broadcastFragment.startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } else {
            throw null;
        }
    }
}
