/*
 * Handles two clicks on a DocumentDetailActivity, chosen by selector. Selector 0 shows the pbDoc
 * progress bar and asks the activity's DocumentsViewModel to fetch the document whose id comes
 * from the activity's model. Success goes to a DocumentResponseConsumer and failure to a
 * DocumentErrorConsumer, and both hold the same activity. Selector 1 dismisses the activity's
 * bottom sheet. The model, the view model and the sheet must be set on the activity before their
 * branch is clicked.
 */
package com.melnerex.moveeasy.presentation.documents;

import android.view.View;
import android.widget.ProgressBar;

import app.core.ui.feature.documents.DocumentErrorConsumer;
import app.core.ui.feature.documents.DocumentResponseConsumer;
import app.core.ui.feature.documents.DocumentsViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.moveeasy.c21affiliated.R;
import com.melnerex.moveeasy.model.document.recent_document.DocumentResultModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class DocumentClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public DocumentClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (selector != 0) {
            if (selector == 1) {
                // This branch has no catch, so a sheet that was never created makes the
                // uninitialized-property exception escape the click.
                BottomSheetDialog bottomSheetDialog = ((DocumentDetailActivity) this.target).mBottomSheetDialog;
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBottomSheetDialog");
                    throw null;
                }
            } else {
                // Any selector other than 0 or 1 throws a NullPointerException on click.
                throw null;
            }
        } else {
            DocumentDetailActivity documentDetailActivity = (DocumentDetailActivity) this.target;
            Objects.requireNonNull(documentDetailActivity);
            // Every exception in the fetch path is caught and only printed, including the
            // uninitialized-property ones raised below. When the view model or model is missing,
            // the progress bar has already been made visible and no request starts.
            try {
                ProgressBar progressBar = (ProgressBar) documentDetailActivity.findCachedViewById(R.id.pbDoc);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pbDoc");
                progressBar.setVisibility(View.VISIBLE);
                DocumentsViewModel documentsViewModel = documentDetailActivity.documentsViewModel;
                if (documentsViewModel != null) {
                    DocumentResultModel documentResultModel = documentDetailActivity.model;
                    if (documentResultModel != null) {
                        // The numeric id is passed as its decimal string, so id 17 becomes "17".
                        // Calling subscribe starts the request and routes its result or error to
                        // the two consumers.
                        documentsViewModel.fetchDocument(String.valueOf(documentResultModel.getId()))
                                .subscribe(new DocumentResponseConsumer<>(documentDetailActivity), new DocumentErrorConsumer<>(documentDetailActivity));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("documentsViewModel");
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
