// Stand-in for the GuideView library's GuideListener (see yf/b_2.kt).
package zf

interface a_2 {
    fun onDismiss()
}
