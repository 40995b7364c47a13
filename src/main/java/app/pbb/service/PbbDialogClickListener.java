/*
 * Handles a button press in the PBB service fragment's dialog, using the action code fixed at
 * construction to pick what happens. Code 0 starts a draft deletion and any other code hands the
 * builder to the fragment's dismissAndExit.
 */
package app.pbb.service;

import android.content.DialogInterface;

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment;
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel;

public final class PbbDialogClickListener
        implements DialogInterface.OnClickListener {
    public final int action;

    public final androidx.appcompat.app.AlertDialog.Builder dialog;

    public final PbbServiceFragment fragment;

    public PbbDialogClickListener(androidx.appcompat.app.AlertDialog.Builder dialog, PbbServiceFragment fragment, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                this.dialog.create().dismiss();
                // The observer is registered before deleteDraft runs, so the state change that the
                // deletion causes reaches DeleteDraftStateHandler. The fragment is the lifecycle
                // owner, so observation stops with it.
                this.fragment.getViewModel().getUploadState().observe(this.fragment, new DeleteDraftStateHandler(this.fragment));
                PbbServiceViewModel viewModel = this.fragment.getViewModel();
                long draftId = this.fragment.getDraftId();
                viewModel.deleteDraft(draftId);
                return;
            default:
                this.fragment.dismissAndExit(this.dialog);
                return;
        }
    }
}
