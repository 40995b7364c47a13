/*
 * Handles a confirm click in one of two ways: it closes the dialog and runs onConfirm, or, when
 * nextUrl is non-null, it hands selectedUrl to the fragment as the download URL, sets a
 * capitalised file name taken from its last path segment and starts the download.
 */
package app.fragment.callbacks;

import android.view.View;

import com.valdevel.component_base_feature.BaseAppFragment;

import java.util.Locale;

public final class ConfirmClickListener implements View.OnClickListener {
    public final boolean dismissDialog;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final String nextUrl;
    public final BaseAppFragment fragment;
    public final String selectedUrl;

    public ConfirmClickListener(boolean dismissDialog,
                                androidx.appcompat.app.AlertDialog dialog,
                                kotlin.jvm.functions.Function0 onConfirm,
                                String nextUrl,
                                BaseAppFragment fragment,
                                String selectedUrl) {
        this.dismissDialog = dismissDialog;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
        this.nextUrl = nextUrl;
        this.fragment = fragment;
        this.selectedUrl = selectedUrl;
    }

    @Override
    public void onClick(View v) {
        // dismissDialog takes priority over nextUrl: when it is true, no download starts.
        if (dismissDialog) {
            dialog.dismiss();
            onConfirm.invoke();
        } else if (nextUrl != null) {
            fragment.setDownloadUrl(selectedUrl);
            // With no '/' in the URL, lastIndexOf returns -1 and the +1 keeps the whole string;
            // a/b/report.pdf gives report.pdf.
            String file_name = selectedUrl.substring(
                    selectedUrl.lastIndexOf('/') + 1
            );
            // Turns report.pdf into Report.pdf. An empty name, from a URL ending in '/', makes
            // substring(0, 1) throw here.
            fragment.setDownloadFileName(file_name.substring(0, 1).toUpperCase(Locale.getDefault()) + file_name.substring(1));
            fragment.downloadFile(null);

        }
    }
}
