package rb

/** The library types under the names the shrinker gave them. */
typealias a_2<T> = com.google.gson.reflect.TypeToken<T>
typealias OpdDomainListToken<T> = com.google.gson.reflect.TypeToken<T>
