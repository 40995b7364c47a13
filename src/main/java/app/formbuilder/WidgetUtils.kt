package app.formbuilder

import android.view.View
import android.view.ViewGroup
import app.user.session.UserSession
import app.util.DimensUtil
import com.valdevel.domain_form_builder.data.ElementDomainDao

object WidgetUtils {
    val formKeyPrefix = "FORMBUILDER_WIDGET_FORM_"
    val titleKeyPrefix = "FORMBUILDER_WIDGET_TITLE_"
    val mapKeyPrefix = "WIDGET_MAP_"
    val autoCompleteKeyPrefix = "WIDGET_PLACE_AUTO_COMPLETE_"
    val modeOfficer = 1
    /**
     * Mode 0 is treated like modeAll by the form builders in this package.
     */
    val modeAll = 3
    val noIndex = -1
    val areaLoadingSuffix = "_AREA_LOADING"
    val areaRefreshSuffix = "_AREA_REFRESH"
    val areaDataSuffix = "_AREA_DATA"
    val recyclerDescriptionSuffix = "_RECYCLER_DESCRIPTION"

    /**
     * True when at least one authorization entry matches the session user. An empty authorization
     * list gives false.
     */
    fun isAuthorized(element: ElementDomainDao): Boolean {
        val userDao = UserSession.getUserDomainDao() ?: return false
        // Without officer data this returns false even for entries of reference type 1 or 2, which
        // only need the user.
        val officerDomainDao = userDao.officerDomainDao ?: return false
        // The reference type selects which of the user's or officer's ids has to match
        val authorizationDomainDao = element.elementAuthorization.firstOrNull { authorizationDomainDao ->
            when (authorizationDomainDao.referenceType) {
                1 -> {
                    authorizationDomainDao.referenceId == userDao.id
                }
                2 -> {
                    // A null roles list counts as no match.
                    userDao.roles?.any { it.id == authorizationDomainDao.referenceId } == true
                }
                3 -> {
                    authorizationDomainDao.referenceId == officerDomainDao.dinasId
                }
                4 -> {
                    authorizationDomainDao.referenceId == officerDomainDao.pegawaiId
                }
                else -> {
                    // Any reference type other than 1 to 4 is compared with divisiId.
                    authorizationDomainDao.referenceId == officerDomainDao.divisiId
                }
            }
        }
        return authorizationDomainDao != null
    }

    /**
     * True for an element that is only a section header: type 11 with subType 1 (the forms give no
     * other header marker; type 11 with any other subType is a group list).
     */
    fun isHeader(type: Int, subType: Int): Boolean = type == 11 && subType == 1

    fun autoCompleteKey(element: ElementDomainDao): String {
        return "$autoCompleteKeyPrefix${element.elementId}"
    }

    fun indexedFormKey(element: ElementDomainDao, index: Int): String {
        // For example, elementId 7 and index 2 give "FORMBUILDER_WIDGET_7_2".
        return formKey(element) + "_" + index
    }

    fun formKey(element: ElementDomainDao): String {
        return "FORMBUILDER_WIDGET_${element.elementId}"
    }

    fun resultKey(element: ElementDomainDao): String {
        // For example, elementId 7 gives "FORMBUILDER_WIDGET_7_AREA_DATA_result".
        return "FORMBUILDER_WIDGET_${element.elementId}$areaDataSuffix" + "_result"
    }

    fun titleKey(element: ElementDomainDao): String {
        return "$titleKeyPrefix${element.elementId}"
    }

    fun setMarginsDp(view: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        // The cast throws if the view's layout params are not MarginLayoutParams.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Only positive values are applied. Zero or a negative value keeps the existing margin.
        if (left > 0){
            params.leftMargin = DimensUtil.dpToPx(left)
        }
        if (top > 0){
            params.topMargin = DimensUtil.dpToPx(top)
        }
        if (right > 0){
            params.rightMargin = DimensUtil.dpToPx(right)
        }
        if (bottom > 0){
            params.bottomMargin = DimensUtil.dpToPx(bottom)
        }
        // The params are assigned back so that the view is laid out again with the new margins.
        view.layoutParams = params
    }

    fun newViewId(): Int {
        // generateViewId returns positive ids, so the negated id cannot equal any positive view
        // id; one more keeps it off View.NO_ID (-1), which the first generated id would give.
        return View.generateViewId() * -1 - 1
    }
}
