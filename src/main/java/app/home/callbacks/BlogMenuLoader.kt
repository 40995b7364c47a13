/*
 * Loads up to five blog posts for the saved area into viewModel.blogs and announces them through
 * blogLiveData. The area is decoded from the SELECTED_AREA preference and passed to the
 * notification repository. Any result other than Success leaves the current blogs untouched.
 */
package app.home.callbacks

import android.text.TextUtils
import app.fragment.callbacks.SuccessState
import app.result.Success
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import id.fendador.feature_installer.ui.home.HomeViewModel
import prefs.PrefsStore

class BlogMenuLoader(private val viewModel: HomeViewModel, completion: Any? = null) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any exception in the load, including one from userArea!! when no area was decoded, is
        // printed, and the load ends without posting a state.
        try{
            val localArea = PrefsStore.getString("SELECTED_AREA")
            val userArea: LocalGovtDomainDao? = if (!TextUtils.isEmpty(localArea)) {
                try {
                    ValdevelApp.jsonConverter.fromJson(
                        LocalGovtDomainDao::class.java,
                        localArea
                    ) as LocalGovtDomainDao?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null

            //Menu Berita
            when (val result = viewModel.notificationRepository.getBlogPage(
                30,
                userArea!!.kabupatenKotaId, false
            )) {
                is Success -> {
                    val listBlog = result.data
                    viewModel.blogs.clear()
                    // Example: 12 posts returned become the first 5, while 3 posts stay as 3.
                    // toMutableList builds a new list either way.
                    val listBlog2 =
                        if (listBlog.size > 5) listBlog.subList(
                            0,
                            5
                        ).toMutableList() else listBlog.toMutableList()
                    viewModel.blogs.addAll(listBlog2)

                    // A state is posted only on Success, and postValue allows the call from a
                    // background thread.
                    viewModel.blogLiveData.postValue(
                        SuccessState(viewModel.blogs)
                    )

                }
                else -> {}
            }

        }catch (e: java.lang.Exception){ e.printStackTrace()}

    }
}
