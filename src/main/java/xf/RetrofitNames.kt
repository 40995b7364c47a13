package xf

/** Retrofit's HTTP annotations under the names the shrinker gave them. */
typealias GET = retrofit2.http.GET
typealias POST = retrofit2.http.POST
typealias PATCH = retrofit2.http.PATCH
typealias Body = retrofit2.http.Body
typealias HeaderMap = retrofit2.http.HeaderMap
typealias Query = retrofit2.http.Query
typealias Url = retrofit2.http.Url
typealias a_2 = retrofit2.http.Body
typealias b_2 = retrofit2.http.DELETE
typealias f_2 = retrofit2.http.GET
typealias j_2 = retrofit2.http.HeaderMap
typealias l_2 = retrofit2.http.Multipart
typealias o_2 = retrofit2.http.POST
typealias q_2 = retrofit2.http.Part
typealias t_2 = retrofit2.http.Query
typealias y_2 = retrofit2.http.Url
