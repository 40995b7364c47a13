package app.fragment.callbacks;

import android.content.DialogInterface;

import com.valdevel.component_base_feature.BaseAppFragment;
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment;
import com.valdevel.telnevia.ui.group.GroupDetailFragment;

/**
 * The types of target and argument depend on action. For 0 they are a ud.a_2 and a c_2, for 1 a
 * DetailMyRequestFragment and a String, and for any other value a GroupDetailFragment and a
 * String. A mismatch throws ClassCastException in onClick.
 */
public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;
    public final androidx.appcompat.app.AlertDialog.Builder builder;

    public DialogOptionClickListener(kotlin.jvm.functions.Function0<?> onConfirm,
                                     androidx.appcompat.app.AlertDialog.Builder dialogBuilder,
                                     androidx.appcompat.app.AlertDialog modalDialog) {
        this.action = 0;
        this.target = onConfirm;
        this.builder = dialogBuilder;
        this.argument = modalDialog;
    }

    /**
     * action must not be 0 here, since case 0 would cast the fragment to ud.a_2. The fragment's
     * type must also match the chosen action.
     */
    public DialogOptionClickListener(BaseAppFragment fragment, String idohUrl,
                                     androidx.appcompat.app.AlertDialog.Builder dialogBuilder, int action) {
        this.action = action;
        this.target = fragment;
        this.argument = idohUrl;
        this.builder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface positiveDialog, int which) {
        switch (action) {
            case 0: {
                kotlin.jvm.functions.Function0<?> onConfirm = (kotlin.jvm.functions.Function0<?>) target;
                androidx.appcompat.app.AlertDialog validate = (androidx.appcompat.app.AlertDialog) argument;
                // onConfirm runs before either dialog is dismissed.
                onConfirm.invoke();
                builder.create().dismiss();
                validate.dismiss();
                break;
            }
            case 1: {
                final DetailMyRequestFragment instance = (DetailMyRequestFragment)target;
                final String token = (String)argument;
                instance.loadWithToken(token);
                builder.create().dismiss();
                break;
            }
            default: {
                final GroupDetailFragment instance = (GroupDetailFragment)target;
                final String detailUrl = (String)argument;
                instance.setDetailUrl(detailUrl);
                builder.create().dismiss();
                break;
            }
        }
    }
}
