/*
 * Handles a tap on a notification row. It calls c_2.j when the view has a context, then passes the
 * notification to onLinkClick only if its link is non-empty. TextUtils.isEmpty treats both null
 * and a zero-length string as empty, so a tap on such a row does nothing further.
 */
package app.ui.garrodor

import android.text.TextUtils
import android.view.View
import androidx.activity.result.c_2
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.valdevel.core.ValdevelApp

class NotificationClickListener(
    v: View,
    private val notification: NotificationDomainDao,
    private val adapter: NotificationAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp, v)
        }
        if (!TextUtils.isEmpty(notification.link)) {
            adapter.listener.onLinkClick(notification)
        }
    }
}
