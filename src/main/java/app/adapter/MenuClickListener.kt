/*
 * Handles a tap on a menu tile: it calls c_2.j when the view has a context, then hands the menu on
 * only if it has a url.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_common.data.MenuDomainDao

class MenuClickListener(view: View, val menu: MenuDomainDao, val adapter: MenuAdapter): View.OnClickListener {
    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp.Companion, v)
        }
        // TextUtils.isEmpty treats null and "" alike, so a menu with either kind of url gets no
        // callback.
        if (!TextUtils.isEmpty(menu.url))
            adapter.onItemClick(menu)
    }

}
