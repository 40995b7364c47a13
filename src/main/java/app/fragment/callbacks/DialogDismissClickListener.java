package app.fragment.callbacks;

import android.content.DialogInterface;

/**
 * Every action value, listed or not, runs the same builder.a().dismiss() call, so action never
 * changes behaviour. which is ignored as well.
 */
public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final androidx.appcompat.app.c_2.a_2 builder;

    public DialogDismissClickListener(androidx.appcompat.app.c_2.a_2 builder, int action) {
        this.action = action;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface positiveDialog, int which) {
        switch (action) {
            case 0: {
                builder.a().dismiss();
                break;
            }
            case 1: {
                builder.a().dismiss();
                break;
            }
            case 2: {
                builder.a().dismiss();
                break;
            }
            case 3: {
                builder.a().dismiss();
                break;
            }
            case 4: {
                builder.a().dismiss();
                break;
            }
            case 5: {
                builder.a().dismiss();
                break;
            }
            case 6: {
                builder.a().dismiss();
                break;
            }
            case 7: {
                builder.a().dismiss();
                break;
            }
            case 8: {
                builder.a().dismiss();
                break;
            }
            case 9: {
                builder.a().dismiss();
                break;
            }
            case 10: {
                builder.a().dismiss();
                break;
            }
            case 11: {
                builder.a().dismiss();
                break;
            }
            case 12: {
                builder.a().dismiss();
                break;
            }
            default: {
                builder.a().dismiss();
                break;
            }
        }
    }
}
