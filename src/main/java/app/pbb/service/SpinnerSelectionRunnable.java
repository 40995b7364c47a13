/*
 * Applies a stored selection index to one of four spinners in the PBB service fragment's binding.
 * It is wrapped as a Runnable so the call can be run later, for example by posting it to a view.
 */
package app.pbb.service;

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment;

public final class SpinnerSelectionRunnable
        implements Runnable {
    public final int target;

    public final PbbServiceFragment fragment;

    public final int position;

    /**
     * position goes to setSelection unchanged; target 0 picks service type, 1 kecamatan and 2
     * kelurahan.
     */
    public SpinnerSelectionRunnable(PbbServiceFragment fragment, int position, int target) {
        this.target = target;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // target picks the spinner whose selection is restored
        switch (this.target) {
            case 0:
                this.fragment.getBinding().spServiceType.setSelection(this.position);
                return;
            case 1:
                this.fragment.getBinding().spKecamatan.setSelection(this.position);
                return;
            case 2:
                this.fragment.getBinding().spKelurahan.setSelection(this.position);
                return;
            // Every target other than 0, 1 or 2 lands here, so 3 and out-of-range values both
            // select on the decision-type spinner.
            default:
                this.fragment.getBinding().spDecisionType.setSelection(this.position);
                return;
        }
    }
}
