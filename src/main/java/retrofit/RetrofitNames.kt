package retrofit

/** Retrofit's types under the names the shrinker gave them. */
typealias Retrofit = retrofit2.Retrofit
