/*
 * Forwards a tap on a favourite row to the adapter's FavoriteListener with the item bound at
 * construction. The view argument is not stored, and the context check only gates the
 * ViewClickSupport call.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.ViewClickSupport
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_common.data.FavoriteDomainDao

class FavoriteClickListener(view: View,
                            val adapter: FavoriteAdapter,
                            val favorite: FavoriteDomainDao)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null)
            ViewClickSupport.requirePrivateContext(view, ValdevelApp, view)
        adapter.listener.onFavoriteClick(favorite)
    }

}
