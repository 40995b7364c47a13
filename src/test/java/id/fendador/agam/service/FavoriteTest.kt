/*
 * Saves a favourite directly through the DomainDataSource from Koin, then opens the favourites
 * list and taps its first row, which must navigate to the request history. The favourite is saved
 * after launch and before navigating, so the list can read it when it opens.
 */
package id.fendador.agam.service

import androidx.recyclerview.widget.RecyclerView
import domain.DomainDataSource
import id.fendador.agam.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** A favourite the device keeps (as a sent request stores it) is listed and opens its screen. */
class FavoriteTest : ServiceTest() {
    @Test
    fun listsAFavouriteAndOpensIt() {
        signInCitizen()
        val activity = launch()
        // saveFavorite suspends, so it runs inside runBlocking.
        runBlocking {
            GlobalContext.get().get<DomainDataSource>()
                .saveFavorite(activity.getString(R.string.telnevia_my_request), "Kabupaten Agam", 20, "Riwayat permohonan", 0)
        }
        navigate(activity, R.string.feature_favorite)
        assertTrue(waitUntil { screenTexts(activity).contains("Riwayat permohonan") })
        val row = activity.findViewById<RecyclerView>(R.id.rv_favorite).findViewHolderForAdapterPosition(0)!!.itemView
        row.performClick()
        assertTrue(waitUntil { currentScreen(activity) == "MyRequestFragment" })
    }
}
