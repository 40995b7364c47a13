/*
 * Dismisses a dialog when one of its buttons is clicked: onClick builds an AlertDialog from the
 * stored builder and dismisses it. The builder is kept from construction, so every click uses its
 * current settings.
 */
package app.fragment.callbacks;

import android.content.DialogInterface;

/**
 * Every action value, listed or not, runs the same builder.create().dismiss() call, so action never
 * changes behaviour. which is ignored as well.
 */
public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Only the switch reads this. Values 0 through 12 have their own cases, and any other value
     * goes to default.
     */
    public final int action;
    public final androidx.appcompat.app.AlertDialog.Builder builder;

    public DialogDismissClickListener(androidx.appcompat.app.AlertDialog.Builder builder, int action) {
        this.action = action;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface positiveDialog, int which) {
        switch (action) {
            case 0: {
                // create() makes a new AlertDialog on each call, so every click creates and
                // dismisses its own instance.
                builder.create().dismiss();
                break;
            }
            case 1: {
                builder.create().dismiss();
                break;
            }
            case 2: {
                builder.create().dismiss();
                break;
            }
            case 3: {
                builder.create().dismiss();
                break;
            }
            case 4: {
                builder.create().dismiss();
                break;
            }
            case 5: {
                builder.create().dismiss();
                break;
            }
            case 6: {
                builder.create().dismiss();
                break;
            }
            case 7: {
                builder.create().dismiss();
                break;
            }
            case 8: {
                builder.create().dismiss();
                break;
            }
            case 9: {
                builder.create().dismiss();
                break;
            }
            case 10: {
                builder.create().dismiss();
                break;
            }
            case 11: {
                builder.create().dismiss();
                break;
            }
            case 12: {
                builder.create().dismiss();
                break;
            }
            default: {
                // Reached for action values such as -1 or 13, with the same result as every listed
                // case.
                builder.create().dismiss();
                break;
            }
        }
    }
}
