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
    public final androidx.appcompat.app.c_2.a_2 builder;

    public DialogOptionClickListener(ud.a_2 onConfirm,
                                     androidx.appcompat.app.c_2.a_2 dialogBuilder,
                                     androidx.appcompat.app.c_2 modalDialog) {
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
                                     androidx.appcompat.app.c_2.a_2 dialogBuilder, int action) {
        this.action = action;
        this.target = fragment;
        this.argument = idohUrl;
        this.builder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface positiveDialog, int which) {
        switch (action) {
            case 0: {
                ud.a_2 onConfirm = (ud.a_2) target;
                androidx.appcompat.app.c_2 validate = (androidx.appcompat.app.c_2) argument;
                // onConfirm runs before either dialog is dismissed.
                onConfirm.invoke();
                builder.a().dismiss();
                validate.dismiss();
                break;
            }
            case 1: {
                final DetailMyRequestFragment instance = (DetailMyRequestFragment)target;
                final String token = (String)argument;
                instance.loadWithToken(token);
                builder.a().dismiss();
                break;
            }
            default: {
                final GroupDetailFragment instance = (GroupDetailFragment)target;
                final String detailUrl = (String)argument;
                instance.setDetailUrl(detailUrl);
                builder.a().dismiss();
                break;
            }
        }
    }
}
