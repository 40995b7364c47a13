/*
 * Answers area-dependent questions from the area stored as JSON under the SELECTED_AREA preference
 * key. Each check calls getSelectedArea, which reads and parses the preference again, so every
 * answer follows the latest stored value and nothing is cached. The isRegion checks and
 * isLocationCode compare the literal "prod" with "dev" and "demo", so only their last branch ever
 * runs. Checks written with !! need an area to be stored first. isRestricted and the checks
 * written with ?. return false instead.
 */
package app.area

import android.text.TextUtils
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import prefs.PrefsStore

object SelectedArea {

    /**
     * Areas with the small upload limit: only PDF and common image formats, at most 2 MB (the file-pick
     * pipeline and the multi-photo capture). Region C; false while no area is stored.
     */
    fun isRestricted(): Boolean = getSelectedArea() != null && isRegionC()

    /** The same rule as isRestricted(): the multi-photo capture keeps to the small limit there. */
    fun hasSmallFileLimit(): Boolean = isRestricted()

    /**
     * Areas with their own menus or input rules, by kabupatenKotaId (ids of this build and its stand-in backend);
     * false while no area is stored.
     */
    fun isBogor(): Boolean = getSelectedArea()?.kabupatenKotaId == 3201
    /**
     * Compares with ==, so a null area gives null == 1403, which is false.
     */
    fun isBengkalis(): Boolean = getSelectedArea()?.kabupatenKotaId == 1403
    /**
     * Tests the same id as isBogor, so the two are always true together.
     */
    fun isKecamatanOnly(): Boolean = getSelectedArea()?.kabupatenKotaId == 3201
    /**
     * isBengkalis, isCommaDecimalArea and isDecimalOmsetArea all test 1403, so all three always
     * agree.
     */
    fun isCommaDecimalArea(): Boolean = getSelectedArea()?.kabupatenKotaId == 1403
    fun isDecimalOmsetArea(): Boolean = getSelectedArea()?.kabupatenKotaId == 1403
    
    /**
     * Returns null when nothing is stored, when the string is empty, or when parsing throws. The
     * exception is only printed, so a corrupt value looks the same as no selection.
     */
    fun getSelectedArea(): LocalGovtDomainDao? {
        val ars = PrefsStore.getString("SELECTED_AREA")
        if (!TextUtils.isEmpty(ars)) {
            try {
                return ValdevelApp.jsonConverter.fromJson(LocalGovtDomainDao::class.java, ars)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return null
    }
    
    /**
     * The !! throws NullPointerException when no area is stored. Both string comparisons are
     * false, so id 135 gives true and 177 gives false.
     */
    fun isRegionB() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 177
            }
            "prod" == "demo" -> {
                v == 228
            }
            else -> {
                v == 135
            }
        }
    }
    
    /**
     * Only the else branch runs, so the result is just id == 1. The extra id 4 in the dev branch
     * is never tested.
     */
    fun isRegionC() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 1 || v == 4
            }
            "prod" == "demo" -> {
                v == 1
            }
            else -> {
                v == 1
            }
        }
    }
    
    /**
     * In the branch that runs, true only for id 401.
     */
    fun isRegionD() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 420
            }
            "prod" == "demo" -> {
                v == 455
            }
            else -> {
                v == 401
            }
        }
    }
    
    /**
     * In the branch that runs, true only for id 155.
     */
    fun isRegionE() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 31
            }
            "prod" == "demo" -> {
                v == 29
            }
            else -> {
                v == 155
            }
        }
    }
    
    /**
     * All three branches test 3, so the result is id == 3 in any build.
     */
    fun isRegionF() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 3
            }
            "prod" == "demo" -> {
                v == 3
            }
            else -> {
                v == 3
            }
        }
    }
    
    /**
     * The branch that runs tests 228.
     */
    fun isRegionG() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 80
            }
            "prod" == "demo" -> {
                v == 302
            }
            else -> {
                v == 228
            }
        }
    }
    
    /**
     * dev and demo share 422; the branch that runs tests 403.
     */
    fun isRegionH() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 422
            }
            "prod" == "demo" -> {
                v == 422
            }
            else -> {
                v == 403
            }
        }
    }
    
    /**
     * The branch that runs tests 133.
     */
    fun isRegionI() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 175
            }
            "prod" == "demo" -> {
                v == 226
            }
            else -> {
                v == 133
            }
        }
    }

    /**
     * The branch that runs tests 39.
     */
    fun isRegionJ() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 62
            }
            "prod" == "demo" -> {
                v == 61
            }
            else -> {
                v == 39
            }
        }
    }
    
    /**
     * The branch that runs tests 107.
     */
    fun isRegionK() : Boolean {
        val v = getSelectedArea()!!.kabupatenKotaId
        return when {
            "prod" == "dev" -> {
                v == 22
            }
            "prod" == "demo" -> {
                v == 7
            }
            else -> {
                v == 107
            }
        }
    }
    
    /**
     * Tests the argument, not the stored area, so it works with no area selected. It returns true
     * only for loc 20.
     */
    fun isLocationCode(loc: Int): Boolean {
        return when {
            "prod" == "dev" -> {
                loc == 17
            }
            "prod" == "demo" -> {
                loc == 42
            }
            else -> {
                loc == 20
            }
        }
    }

    // payments: the bank that takes QRIS payments in the selected area (area-id tables).
    fun isNagariRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 20

    /**
     * 135 and 155 are the ids that isRegionB and isRegionE match in the branch that runs, so an
     * area true for either of those is also true here.
     */
    fun isNagariSecondaryRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId.let { it == 135 || it == 155 }

    /**
     * Each primary and secondary pair tests different ids, so one area is never true for both
     * checks of a pair.
     */
    fun isBankBaliRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 51

    fun isBankBaliSecondaryRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 52

    fun isBankLampungRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 71

    /**
     * Ids 73 and 74 are tested by this check and the secondary one below, so at most one of the
     * two is true for an area.
     */
    fun isIxneTecRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 73

    fun isIxneTecSecondaryRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 74

    /**
     * Like every payment check, it throws NullPointerException via !! when no area is stored.
     */
    fun isBankRiauKepriRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 157

    /**
     * True only for id 33.
     */
    fun isBankJatengRegion(): Boolean = getSelectedArea()!!.kabupatenKotaId == 33
    // end payments
}
