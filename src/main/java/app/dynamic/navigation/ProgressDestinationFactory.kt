/*
 * Each invoke creates a new DynamicDestination for DefaultProgressFragment under the fixed id
 * dfn_progress_fragment. Its moduleName stays null, so DynamicFragmentNavigator.navigate sends it
 * straight to the fragment navigator.
 */
package app.dynamic.navigation

import androidx.navigation.dynamicfeatures.fragment.ui.DefaultProgressFragment

class ProgressDestinationFactory(
    val navigator: DynamicFragmentNavigator
) : () -> DynamicFragmentNavigator.DynamicDestination {
    override fun invoke(): DynamicFragmentNavigator.DynamicDestination =
        DynamicFragmentNavigator.DynamicDestination(navigator).apply {
            // Destination showing the default progress fragment, without a label
            setClassName(DefaultProgressFragment::class.java.name)
            id = R.id.dfn_progress_fragment
            label = null
        }
}
