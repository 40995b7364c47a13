/*
 * Extends the fragment navigator so that graph destinations can carry a module name.
 * createDestination yields DynamicDestination, which reads moduleName from the graph XML during
 * inflation. When navigate gets such a destination with a non-null name and moduleInstaller.a
 * returns true for it, moduleInstaller.b handles navigation. Otherwise control falls back to the
 * standard fragment navigation. Registered under the name "fragment", it replaces any navigator of
 * that name once added to a NavigatorProvider.
 */
package app.dynamic.navigation

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import j1.b_2
import j1.e_2

@Navigator.Name("fragment")
class DynamicFragmentNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int,
    val moduleInstaller: e_2
) : FragmentNavigator(context, manager, containerId) {

    /**
     * Every destination inflated for this navigator becomes a DynamicDestination, which lets
     * navigate check its moduleName.
     */
    override fun createDestination(): Destination {
        return DynamicDestination(this)
    }

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // Extras of type b_2 are kept for the module path. Other extras turn this into null and
        // are passed on unchanged below.
        val moduleExtras = navigatorExtras as? b_2
        if (destination is DynamicDestination) {
            val moduleName = destination.moduleName
            // Destinations with a module name go through the installer when it accepts the module
            if (moduleName != null) {
                if (moduleInstaller.a(moduleName)) {
                    return moduleInstaller.b(
                        destination,
                        args,
                        moduleExtras,
                        moduleName
                    )
                }
            }
        }
        // Reached for destinations without a module name, or when a returns false. If the extras
        // were a b_2, its b field goes to the fragment navigator instead of the wrapper.
        return super.navigate(
            destination, args, navOptions, if (moduleExtras != null) moduleExtras.b else navigatorExtras
        )
    }

    /**
     * Fragment destination that also carries the name of the module it
     * belongs to, read from the moduleName attribute.
     */
    class DynamicDestination : Destination {
        /**
         * Stays null when the graph entry sets no moduleName, which sends navigation straight to
         * the fragment navigator.
         */
        var moduleName: String? = null

        constructor(navigatorProvider: NavigatorProvider) : super(navigatorProvider)

        constructor(navigator: Navigator<out Destination>) : super(navigator)

        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)

            // getString returns null when the attribute is absent. The TypedArray must be recycled
            // once read, which recycle does.
            context.obtainStyledAttributes(
                attrs, R.styleable.DynamicFragmentNavigator, 0, 0
            ).apply {
                moduleName = getString(
                    R.styleable.DynamicFragmentNavigator_moduleName
                )
                recycle()
            }
        }
    }

}
