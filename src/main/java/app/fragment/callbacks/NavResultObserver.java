package app.fragment.callbacks;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.valdevel.component_base_feature.BaseAppFragment;
import com.valdevel.component_base_feature.BaseFragment;

import kotlin.jvm.functions.Function1;
import java.util.Iterator;
import java.util.Map;

/**
 * Passes each result to callback, then clears resultKey from the current back stack entry and
 * detaches observers tied to the fragment's view lifecycle.
 */
public final class NavResultObserver implements Observer {
    public final String resultKey;
    public final BaseFragment fragment;
    public final Function1 callback;

    public NavResultObserver(Function1 callback, BaseFragment fragment, String resultKey) {
        this.callback = callback;
        this.fragment = fragment;
        this.resultKey = resultKey;
    }

    @Override
    public void onChanged(Object result) {
        // callback runs first, so it sees the result before the key is cleared.
        callback.invoke(result);
        // drop the delivered result from the current entry's saved state
        NavBackStackEntry currentBackStackEntry = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        if (currentBackStackEntry != null) {
            currentBackStackEntry.getSavedStateHandle().remove(resultKey);
        }

        // The controller is looked up again, so this step uses whichever entry is current after
        // the callback.
        NavBackStackEntry currentBackStackEntry2 = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        if (currentBackStackEntry2 != null) {
            LiveData savedStateLiveData = currentBackStackEntry2.getSavedStateHandle().getLiveData(resultKey);
            // getViewLifecycleOwner throws if the fragment has no view, so this must run while
            // the view exists.
            // remove every observer bound to this fragment's view lifecycle
            savedStateLiveData.removeObservers(fragment.getViewLifecycleOwner());
        }
    }
}
