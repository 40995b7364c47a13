/*
 * Registers MembershipRepository (AuthRepository under an import alias) and UserRepository in a
 * Koin module as factories. NetworkRepositoryDefinition and SessionRepositoryDefinition build each
 * repository around a UserApi, so both need the UserApi definition from ConfigModule to resolve.
 */
package app.di.modules2

import app.domain.user.AuthRepository as MembershipRepository
import app.domain.user.UserRepository
import kotlinx.coroutines.g0_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

object FeatureModule {

    val featureModule: Module = g0_2.I(Declaration)

    /** Adds both repositories to the module as factories. */
    object Declaration : (Module) -> Unit {
        override fun invoke(module: Module) {
            val scopeQualifier = sf.c_2.f
            // Factory kind makes Koin run the definition on every get, so each caller receives a
            // new repository instead of a shared one.
            val kind = Kind.Factory

            // The definition is keyed on AuthRepository, the type behind the MembershipRepository
            // alias, so callers must request AuthRepository.
            val networkDefinition = BeanDefinition(
                scopeQualifier, MembershipRepository::class, null, NetworkRepositoryDefinition, kind, emptyList()
            )
            val networkFactory = androidx.activity.result.c_2.i(
                networkDefinition, module, g0_2.C(networkDefinition.primaryType, null, scopeQualifier), false
            )
            Pair(module, networkFactory)

            val sessionDefinition = BeanDefinition(
                scopeQualifier, UserRepository::class, null, SessionRepositoryDefinition, kind, emptyList()
            )
            val sessionFactory = androidx.activity.result.c_2.i(
                sessionDefinition, module, g0_2.C(sessionDefinition.primaryType, null, scopeQualifier), false
            )
            Pair(module, sessionFactory)
        }
    }

}
