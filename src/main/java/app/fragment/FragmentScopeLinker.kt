package app.fragment

import androidx.fragment.app.Fragment
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.g0_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/**
 * Creates the scope of [fragment] and links it to the scope of its activity when that scope exists.
 */
public class FragmentScopeLinker(private val fragment: Fragment) : (Koin) -> Scope {
    override fun invoke(koin: Koin): Scope {
        // The fragment scope is created before the activity is examined, so it is returned even
        // when no activity scope is found to link.
        val fragmentScope = koin.createScope(g0_2.A(fragment), TypeQualifier(fragment::class))
        val activity = fragment.activity
        // A fragment with no activity gets a scope with no links.
        val activityScope = if (activity == null) {
            null
        } else {
            // An activity that is not KoinComponent uses the fallback instance; if that is null the
            // call throws instead of skipping the link.
            val activityKoin = if (activity is KoinComponent) activity.koin else GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
            activityKoin.scopeRegistry.scopes[g0_2.A(activity)]
        }
        if (activityScope != null) {
            // A root scope cannot take links, so this throws rather than linking.
            if (fragmentScope.isRoot) {
                error("Can't add scope link to a root scope")
            }
            fragmentScope.linkedScopes.addAll(arrayOf(activityScope))
        }
        return fragmentScope
    }
}
