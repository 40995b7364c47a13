package com.valdevel.telnevia.ui.create.services

import co.id.valdevel.domain_garrodor.data.OpdDomainDao

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/** Gson type token for `ArrayList<OpdDomainDao>`. */
internal class OpdDomainListToken : TypeToken<ArrayList<OpdDomainDao?>?>()
