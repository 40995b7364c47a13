package vf

/** Retrofit's types under the names the shrinker gave them. */
typealias Response<T> = retrofit2.Response<T>
typealias z_2<T> = retrofit2.Response<T>
typealias Retrofit = retrofit2.Retrofit
typealias a0_2 = retrofit2.Retrofit
