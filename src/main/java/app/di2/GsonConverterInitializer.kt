/*
 * Supplies the Gson-based Retrofit converter that NetworkModule registers as its Converter.Factory
 * singleton.
 */
package app.di2

import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.converter.gson.GsonConverterFactory

class GsonConverterInitializer : (Scope, ParametersHolder) -> GsonConverterFactory {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GsonConverterFactory {
        // Longs are written as JSON strings, so 42L becomes "42". Maps whose keys are not
        // primitives are written as arrays of key/value pairs instead of using each key's
        // toString.
        val gson = GsonBuilder()
            .setLongSerializationPolicy(LongSerializationPolicy.STRING)
            .enableComplexMapKeySerialization()
            .create()

        return GsonConverterFactory.create(gson)
    }

    companion object {
        val instance = GsonConverterInitializer()
    }
}
