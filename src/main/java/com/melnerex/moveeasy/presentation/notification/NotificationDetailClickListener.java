/*
 * Handles two actions on a RealtorNotificationDetailActivity, chosen by selector. Selector 0
 * shares the notification body's title and icon as plain text through a system chooser. Selector 1
 * posts the edAddComment text as a comment on the notification whose id is in the activity's
 * notificationId. It uses the activity's NotificationDetailViewModel and hands the result to
 * CommentResponseConsumer and CommentErrorConsumer, which both hold the activity.
 */
package com.melnerex.moveeasy.presentation.notification;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.core.ui.feature.notification.CommentErrorConsumer;
import app.core.ui.feature.notification.CommentResponseConsumer;
import app.core.ui.feature.notification.viewmodel.NotificationDetailViewModel;
import com.moveeasy.c21affiliated.R;
import com.melnerex.moveeasy.model.notification.Body;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class NotificationDetailClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public NotificationDetailClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (selector != 0) {
            if (selector == 1) {
                EditText editText = (EditText) ((RealtorNotificationDetailActivity) this.target).findCachedViewById(R.id.edAddComment);
                Intrinsics.checkNotNullExpressionValue(editText, "edAddComment");
                // Empty comment text makes the click do nothing, so no progress indicator or
                // request starts.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    RealtorNotificationDetailActivity realtorNotificationDetailActivity = (RealtorNotificationDetailActivity) this.target;
                    Objects.requireNonNull(realtorNotificationDetailActivity);
                    // Failures in this block are only printed, after showProgress has already run.
                    // These include a missing view model or a notificationId that cannot be
                    // parsed.
                    try {
                        realtorNotificationDetailActivity.showProgress();
                        NotificationDetailViewModel viewModel = realtorNotificationDetailActivity.notificationDetailViewModel;
                        if (viewModel != null) {
                            // notificationId is held as a string and must be a decimal int: "42"
                            // becomes 42, while "abc" throws NumberFormatException into the catch.
                            int parseInt = Integer.parseInt(realtorNotificationDetailActivity.notificationId);
                            // The comment field is looked up again so the text sent is whatever it
                            // holds at this moment.
                            EditText commentText = (EditText) realtorNotificationDetailActivity.findCachedViewById(R.id.edAddComment);
                            Intrinsics.checkNotNullExpressionValue(commentText, "edAddComment");
                            viewModel.addComment(parseInt, commentText.getText().toString())
                                    .subscribe(new CommentResponseConsumer<>(realtorNotificationDetailActivity), new CommentErrorConsumer<>(realtorNotificationDetailActivity));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("notificationDetailViewModel");
                        throw null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any selector other than 0 or 1 throws a NullPointerException on click.
                throw null;
            }
        } else {
            String title;
            // A null body ends in a NullPointerException from Intrinsics.throwNpe. The body is
            // fetched again from the notification model before each later read, and each fetch is
            // null-checked the same way.
            Body body = ((RealtorNotificationDetailActivity) this.target).getNotificationModel().getBody();
            if (body != null) {
                String icon = "";
                // Title and icon each stay empty when TextUtils.isEmpty reports them null or
                // empty. Otherwise String.valueOf copies them into the share text.
                if (!TextUtils.isEmpty(body.getTitle())) {
                    Body body2 = ((RealtorNotificationDetailActivity) this.target).getNotificationModel().getBody();
                    if (body2 != null) {
                        title = String.valueOf(body2.getTitle());
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    title = "";
                }
                Body body3 = ((RealtorNotificationDetailActivity) this.target).getNotificationModel().getBody();
                if (body3 != null) {
                    if (!TextUtils.isEmpty(body3.getIcon())) {
                        Body body4 = ((RealtorNotificationDetailActivity) this.target).getNotificationModel().getBody();
                        if (body4 != null) {
                            icon = String.valueOf(body4.getIcon());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    // Example: title "Open house" and icon "a.png" give "title: Open house" and,
                    // on a second line, "icon: a.png".
                    String shareText = "title: " + title + "\nicon: " + icon;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    ((RealtorNotificationDetailActivity) this.target).startActivity(Intent.createChooser(intent, "Send to.."));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
