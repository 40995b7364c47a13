package retrofit

/** Retrofit under this package's name. */
typealias Retrofit = retrofit2.Retrofit
