/*
 * Applies a group-edit result, sent as a JSON string, to the fragment's form builder. The string
 * is parsed into a GroupResultDomainDao. Its form's id and selected position pick the group item,
 * which is then replaced with the returned form or, if the result is marked deleted, cleared with
 * null. Nothing happens for null input, a null parse result or a missing form builder.
 */
package app.garrodor.createform

import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.GroupResultDomainDao
import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class GroupResultHandler(private val fragment: CreateMyRequestFragment) : ((String?) -> Unit) {
    override fun invoke(data: String?) {
        try {
            if (data != null) {
                val resultDao =
                    ValdevelApp.jsonParser.parse(GroupResultDomainDao::class.java, data)
                if (resultDao != null) {
                    val formBuilder = fragment.formBuilder
                    if (formBuilder != null) {
                        val pos = resultDao.selectedPosition
                        // If the form is missing, this throws, and the catch below stops the
                        // update.
                        val formBuilderDomainDao: FormBuilderDomainDao = resultDao.formBuilderDomainDao!!
                        val id = formBuilderDomainDao.formId
                        // For example, isDeleted with position 2 calls updateGroupItem(id, null,
                        // 2), which clears that slot.
                        if (resultDao.isDeleted) {
                            formBuilder.updateGroupItem(id, null, pos)
                        } else {
                            formBuilder.updateGroupItem(id, formBuilderDomainDao, pos)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors and null-form errors are only printed, so the form stays unchanged.
            e.printStackTrace()
        }
    }
}
