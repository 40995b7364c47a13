/*
 * A Gson type token that keeps the List<OptionDomainDao> element type, so a list of options can be
 * deserialized as that list type.
 */
package app.formbuilder

import com.valdevel.domain_form_builder.data.OptionDomainDao
import com.google.gson.reflect.TypeToken

class OptionListTypeToken : TypeToken<List<OptionDomainDao>>()
