package app.fragment.callbacks;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.valdevel.component_base_feature.BaseAppFragment;
import com.valdevel.component_base_feature.BaseFragment;

import java.util.Iterator;
import java.util.Map;

/**
 * Passes each result to callback, then clears resultKey from the current back stack entry and
 * detaches observers tied to the fragment's view lifecycle.
 */
public final class NavResultObserver implements Observer {
    public final String resultKey;
    public final BaseFragment fragment;
    public final ud.l_2 callback;

    public NavResultObserver(ud.l_2 callback, BaseAppFragment fragment, String resultKey) {
        this.callback = callback;
        this.fragment = fragment;
        this.resultKey = resultKey;
    }

    @Override
    public void onChanged(Object result) {
        // callback runs first, so it sees the result before the key is cleared.
        callback.g(result);
        // drop the delivered result from the current entry's saved state
        NavBackStackEntry currentBackStackEntry = NavHostFragment.findNavController(fragment).c();
        if (currentBackStackEntry != null) {
            SavedStateHandle savedStateHandle = currentBackStackEntry.a();
            if (savedStateHandle != null) {
                savedStateHandle.a.remove(resultKey);
                SavedStateHandle.SavingStateLiveData v = (SavedStateHandle.SavingStateLiveData) savedStateHandle.c.remove(resultKey);
                if (v != null) {
                    v.m = null;
                }
                savedStateHandle.d.remove(resultKey);
            }
        }

        // The controller is looked up again, so this step uses whichever entry is current after
        // the callback.
        NavBackStackEntry currentBackStackEntry2 = NavHostFragment.findNavController(fragment).c();
        if (currentBackStackEntry2 != null) {
            SavedStateHandle savedStateHandle = currentBackStackEntry2.a();
            if (savedStateHandle != null) {
                LiveData savedStateLiveData = savedStateHandle.b(resultKey);
                // getViewLifecycleOwner throws if the fragment has no view, so this must run while
                // the view exists.
                LifecycleOwner thisFragmentOwner = fragment.getViewLifecycleOwner();
                // remove every observer bound to this fragment's view lifecycle
                LiveData.assertMainThread("removeObservers");
                Iterator iterator = savedStateLiveData.b.iterator();
                while (iterator.hasNext()) {
                    Map.Entry observerEntry = (Map.Entry) iterator.next();
                    if (((LiveData.c_2) observerEntry.getValue()).e(thisFragmentOwner)) {
                        savedStateLiveData.i((Observer) observerEntry.getKey());
                    }
                }
            }
        }
    }
}
