/*
 * Sends clicks on the settings screen to actions on a SettingsFragment held as the target, chosen
 * by selector. 0 opens profile editing for a result, 1 dials, 2 emails and 3 texts the first
 * profile's contact details, 4 shares the fragment's shareMessage, and 5 and 6 open the settings
 * detail and communication preference screens. The contact actions read only the first entry of
 * profileDetailsList and do nothing when that list is null or empty. Selectors 3 and 4 call
 * SettingsFragment.buildShareText before doing anything else.
 */
package com.melnerex.moveeasy.presentation.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.melnerex.moveeasy.model.realtorProfile.ProfileDetailsResponse;
import com.melnerex.moveeasy.presentation.realtor_profile.EditProfileActivity;
import com.melnerex.moveeasy.presentation.settings.communication_preference.CommunicationPreferenceActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public SettingsClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (selector == 0) {
            Intent intent = new Intent(((SettingsFragment) this.target).getActivity(), EditProfileActivity.class);
            ((SettingsFragment) this.target).startActivityForResult(intent, 121);
        } else if (selector == 1) {
            ArrayList<ProfileDetailsResponse> profileDetails = ((SettingsFragment) this.target).profileDetailsList;
            // Only the first profile is used. A blank phone makes the click do nothing, while a
            // null phone throws through Intrinsics.throwNpe.
            if (profileDetails != null && !profileDetails.isEmpty()) {
                String phone = profileDetails.get(0).getPhone();
                if (phone != null) {
                    if (phone.length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        StringBuilder sb = new StringBuilder();
                        sb.append("tel:");
                        // The phone is read again from the list and appended unchanged, so
                        // "5551234" gives "tel:5551234". ACTION_DIAL opens the dialer with the
                        // number filled in without placing the call.
                        sb.append(((SettingsFragment) this.target).profileDetailsList.get(0).getPhone());
                        intent.setData(Uri.parse(sb.toString()));
                        ((SettingsFragment) this.target).startActivity(intent);
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else if (selector == 2) {
            ArrayList<ProfileDetailsResponse> profileDetails = ((SettingsFragment) this.target).profileDetailsList;
            if (profileDetails == null || profileDetails.isEmpty()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A bare "mailto:" URI with ACTION_SENDTO limits the handlers to email apps. The
            // recipient is passed in EXTRA_EMAIL as a one-element array, and a null address
            // throws.
            intent.setData(Uri.parse("mailto:"));
            String[] recipients = new String[1];
            String realtor_email = profileDetails.get(0).getRealtor_email();
            if (realtor_email != null) {
                recipients[0] = realtor_email;
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Request for service");
                Activity activity = ((SettingsFragment) this.target).getActivity();
                ComponentName componentName = null;
                // componentName stays null without a host activity or package manager, and
                // resolveActivity returns null when no installed app handles the intent. In either
                // case nothing is started, which avoids an ActivityNotFoundException.
                if (activity != null) {
                    PackageManager packageManager = activity.getPackageManager();
                    if (packageManager != null) {
                        componentName = intent.resolveActivity(packageManager);
                    }
                }
                if (componentName != null) {
                    ((SettingsFragment) this.target).startActivity(intent);
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else if (selector == 3) {
            // buildShareText runs before the list check, so it runs even when no message is sent.
            SettingsFragment.buildShareText((SettingsFragment) this.target);
            ArrayList<ProfileDetailsResponse> profileDetails = ((SettingsFragment) this.target).profileDetailsList;
            if (profileDetails != null && (!profileDetails.isEmpty())) {
                StringBuilder builder = new StringBuilder().append("smsto:");
                String phone = ((SettingsFragment) this.target).profileDetailsList.get(0).getPhone();
                if (phone != null) {
                    builder.append(phone);
                    // For phone "5551234" the URI is "smsto:5551234". The sms_body extra is set to
                    // empty, so the messaging app opens with no text.
                    Uri uri = Uri.parse(builder.toString());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", "");
                    ((SettingsFragment) this.target).startActivity(intent);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else if (selector == 4) {
            // buildShareText is called before shareMessage is read for EXTRA_TEXT below.
            SettingsFragment.buildShareText((SettingsFragment) this.target);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            intent.putExtra(Intent.EXTRA_TEXT, ((SettingsFragment) this.target).shareMessage);
            ((SettingsFragment) this.target).startActivity(Intent.createChooser(intent, "Send to.."));
        } else if (selector == 5) {
            Intent intent = new Intent(((SettingsFragment) this.target).requireContext(), SettingsDetailActivity.class);
            ((SettingsFragment) this.target).startActivity(intent);
        } else if (selector == 6) {
            Intent intent = new Intent(((SettingsFragment) this.target).requireContext(), CommunicationPreferenceActivity.class);
            ((SettingsFragment) this.target).startActivity(intent);
        } else {
            // Any selector outside 0 to 6 throws a NullPointerException on click.
            throw null;
        }
    }
}
