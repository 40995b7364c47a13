/*
 * Declares the single split-install request: a package name, a list, an options Bundle and a
 * listener binder.
 */
package app.remote;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

import splitinstall.SplitInstallListener;

public interface SplitInstallService extends IInterface {
    void startInstall(String packageName, ArrayList arrayList, Bundle bundle, SplitInstallListener splitInstallListener);
}
