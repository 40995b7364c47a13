package androidx.lifecycle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/** The library types under the names the shrinker gave them. */
typealias s_2<T> = MutableLiveData<T>
typealias e0_2 = ViewModel
typealias h0_2 = ViewModelStoreOwner
