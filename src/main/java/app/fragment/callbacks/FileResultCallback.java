/*
 * Passes a picked file's path to the fragment once an activity result arrives. With requestCode 0
 * the result is a permission grant, and the path comes from a value stored under
 * FileList.filePathKey in PrefsStore. With any other code the result is a Uri, which FileList
 * turns into a path.
 */
package app.fragment.callbacks;

import android.net.Uri;

import com.valdevel.component_base_feature.BaseAppFragment;

import app.helper.FileList;
import prefs.PrefsStore;

public final class FileResultCallback<O> implements androidx.activity.result.ActivityResultCallback<O> {
    public final int requestCode;
    public final BaseAppFragment fragment;

    public FileResultCallback(BaseAppFragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(O value) {
        switch (requestCode) {
            case 0: {
                // The cast must match requestCode. A null Boolean throws when it is unboxed in the
                // if.
                Boolean isGranted = (Boolean) (Object) value;
                if (isGranted) {
                    String file = PrefsStore.INSTANCE.getString(
                            FileList.filePathKey
                    );
                    // The stored path is read before it is cleared, so it is handed over once and
                    // is not left for a later grant.
                    PrefsStore.INSTANCE.putString(
                            FileList.filePathKey,
                            null
                    );
                    PrefsStore.INSTANCE.remove(
                            FileList.filePathKey
                    );
                    fragment.handlePickedFile(file);
                }
                break;
            }
            default: {
                Uri uri = (Uri) (Object) value;
                if (uri != null) {
                    fragment.handlePickedFile(
                            FileList.getPathFromUri(fragment.requireContext(), uri)
                    );
                }
                break;
            }
        }
    }
}
