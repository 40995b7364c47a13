/*
 * Subclasses Gson's TypeToken so ArrayList<String> keeps its generic type at runtime.
 */
package app.helper

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<ArrayList<String>>()
