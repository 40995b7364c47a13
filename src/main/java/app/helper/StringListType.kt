package app.helper

import rb.a_2

class StringListType : a_2<ArrayList<String>>()
