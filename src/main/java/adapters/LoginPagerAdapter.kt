/*
 * Supplies the two pages of a ViewPager2 as fragments, creating a new instance whenever the pager
 * asks for a page; FragmentStateAdapter keeps and restores their state through the given
 * FragmentManager and Lifecycle.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdevel.feature_user.ui.login.LoginContentLoginRegistFragment
import com.valdevel.telnevia.ui.publicAccess.LoginContentPublicSearchTicketFragment

/**
 * The two pages of the installer login screen: login or create an account, then check a ticket's status.
 */
class LoginPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 yields the ticket search page; with a count of 2 that is only
     * position 1.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) LoginContentLoginRegistFragment() else LoginContentPublicSearchTicketFragment()
}
